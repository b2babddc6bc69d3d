/*
 * Routes Android data-binding requests for this module's layouts to their generated binding
 * classes, and translates between layout tags, layout resource ids and bindable property ids. A
 * layout resource id is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a private index from 1
 * to 17. That index picks a switch case, and the root view's tag is checked against the one
 * expected string before the matching BindingImpl is built. getLayoutId goes the other way, from
 * tag to resource id, through InnerLayoutIdLookup, and convertBrIdToString turns a BR id back into
 * its property name through InnerBrLookup. All three tables are static, filled once when their
 * class is first initialised, and only read afterwards.
 */
package com.nordenia.erp_phone;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nordenia.erp_phone.databinding.ActivityApplyGoodsPrintTempSettingBindingImpl;
import com.nordenia.erp_phone.databinding.ActivityApplyGoodsTempalteBindingImpl;
import com.nordenia.erp_phone.databinding.ActivityDeliveryCheckPrintTempSettingBindingImpl;
import com.nordenia.erp_phone.databinding.ActivityDeliveryCheckTemplateBindingImpl;
import com.nordenia.erp_phone.databinding.ActivityFundBillPrintTempSettingBindingImpl;
import com.nordenia.erp_phone.databinding.ActivityFundBillTemplateBindingImpl;
import com.nordenia.erp_phone.databinding.ActivityInventoryBillTemplateBindingImpl;
import com.nordenia.erp_phone.databinding.ActivityInventoryPrintTempSettingBindingImpl;
import com.nordenia.erp_phone.databinding.ActivityModifyProductPriceBindingImpl;
import com.nordenia.erp_phone.databinding.ActivityPurchaseInPrintTempSettingBindingImpl;
import com.nordenia.erp_phone.databinding.ActivityPurchaseInTemplateBindingImpl;
import com.nordenia.erp_phone.databinding.ActivityStockManagePrintTempSettingBindingImpl;
import com.nordenia.erp_phone.databinding.ActivityStockManageTemplateBindingImpl;
import com.nordenia.erp_phone.databinding.LayoutItemModifyPriceStandardBindingImpl;
import com.nordenia.erp_phone.databinding.LayoutItemPrintInventoryProductBindingImpl;
import com.nordenia.erp_phone.databinding.LayoutItemPrintPayDetailBindingImpl;
import com.nordenia.erp_phone.databinding.LayoutItemPrintProductBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private indices start at 1 because SparseIntArray.get returns 0 for a key it lacks, so 0 can
   * only mean that a layout id is not one of these 17.
   */
  private static final int LAYOUT_ACTIVITYAPPLYGOODSPRINTTEMPSETTING = 1;

  private static final int LAYOUT_ACTIVITYAPPLYGOODSTEMPALTE = 2;

  private static final int LAYOUT_ACTIVITYDELIVERYCHECKPRINTTEMPSETTING = 3;

  private static final int LAYOUT_ACTIVITYDELIVERYCHECKTEMPLATE = 4;

  private static final int LAYOUT_ACTIVITYFUNDBILLPRINTTEMPSETTING = 5;

  private static final int LAYOUT_ACTIVITYFUNDBILLTEMPLATE = 6;

  private static final int LAYOUT_ACTIVITYINVENTORYBILLTEMPLATE = 7;

  private static final int LAYOUT_ACTIVITYINVENTORYPRINTTEMPSETTING = 8;

  private static final int LAYOUT_ACTIVITYMODIFYPRODUCTPRICE = 9;

  private static final int LAYOUT_ACTIVITYPURCHASEINPRINTTEMPSETTING = 10;

  private static final int LAYOUT_ACTIVITYPURCHASEINTEMPLATE = 11;

  private static final int LAYOUT_ACTIVITYSTOCKMANAGEPRINTTEMPSETTING = 12;

  private static final int LAYOUT_ACTIVITYSTOCKMANAGETEMPLATE = 13;

  private static final int LAYOUT_LAYOUTITEMMODIFYPRICESTANDARD = 14;

  private static final int LAYOUT_LAYOUTITEMPRINTINVENTORYPRODUCT = 15;

  private static final int LAYOUT_LAYOUTITEMPRINTPAYDETAIL = 16;

  private static final int LAYOUT_LAYOUTITEMPRINTPRODUCT = 17;

  /**
   * Maps each R.layout id to its private index above. The capacity of 17 equals the number of
   * entries put in the static block, so the array does not need to grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // Every layout listed here also needs a case in getDataBinder and a tag in
    // InnerLayoutIdLookup; a layout added here without a case falls through to the null return.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_apply_goods_print_temp_setting, LAYOUT_ACTIVITYAPPLYGOODSPRINTTEMPSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_apply_goods_tempalte, LAYOUT_ACTIVITYAPPLYGOODSTEMPALTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_delivery_check_print_temp_setting, LAYOUT_ACTIVITYDELIVERYCHECKPRINTTEMPSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_delivery_check_template, LAYOUT_ACTIVITYDELIVERYCHECKTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fund_bill_print_temp_setting, LAYOUT_ACTIVITYFUNDBILLPRINTTEMPSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fund_bill_template, LAYOUT_ACTIVITYFUNDBILLTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inventory_bill_template, LAYOUT_ACTIVITYINVENTORYBILLTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inventory_print_temp_setting, LAYOUT_ACTIVITYINVENTORYPRINTTEMPSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_product_price, LAYOUT_ACTIVITYMODIFYPRODUCTPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_purchase_in_print_temp_setting, LAYOUT_ACTIVITYPURCHASEINPRINTTEMPSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_purchase_in_template, LAYOUT_ACTIVITYPURCHASEINTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_stock_manage_print_temp_setting, LAYOUT_ACTIVITYSTOCKMANAGEPRINTTEMPSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_stock_manage_template, LAYOUT_ACTIVITYSTOCKMANAGETEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_modify_price_standard, LAYOUT_LAYOUTITEMMODIFYPRICESTANDARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_print_inventory_product, LAYOUT_LAYOUTITEMPRINTINVENTORYPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_print_pay_detail, LAYOUT_LAYOUTITEMPRINTPAYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_print_product, LAYOUT_LAYOUTITEMPRINTPRODUCT);
  }

  /**
   * Builds the binding for a single-root layout, or returns null when layoutId is not one of this
   * module's layouts, so that other mappers can handle it.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown ids come back as 0 and skip straight to the null return at the end.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // An untagged root cannot be matched to a layout variant, so this throws instead of
      // returning null, which would look like an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For example, R.layout.activity_fund_bill_template maps to 6, so only the tag
      // layout/activity_fund_bill_template_0 yields an ActivityFundBillTemplateBindingImpl; any
      // other tag on that view throws IllegalArgumentException naming the tag it received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAPPLYGOODSPRINTTEMPSETTING: {
          // Each case accepts exactly one tag, the variant ending in _0. equals is called on the
          // string literal, so a tag that is not a String simply fails the match and reaches the
          // throw.
          if("layout/activity_apply_goods_print_temp_setting_0".equals(tag)) {
            return new ActivityApplyGoodsPrintTempSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_apply_goods_print_temp_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPLYGOODSTEMPALTE: {
          if("layout/activity_apply_goods_tempalte_0".equals(tag)) {
            return new ActivityApplyGoodsTempalteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_apply_goods_tempalte is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDELIVERYCHECKPRINTTEMPSETTING: {
          if("layout/activity_delivery_check_print_temp_setting_0".equals(tag)) {
            return new ActivityDeliveryCheckPrintTempSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_delivery_check_print_temp_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDELIVERYCHECKTEMPLATE: {
          if("layout/activity_delivery_check_template_0".equals(tag)) {
            return new ActivityDeliveryCheckTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_delivery_check_template is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFUNDBILLPRINTTEMPSETTING: {
          if("layout/activity_fund_bill_print_temp_setting_0".equals(tag)) {
            return new ActivityFundBillPrintTempSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fund_bill_print_temp_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFUNDBILLTEMPLATE: {
          if("layout/activity_fund_bill_template_0".equals(tag)) {
            return new ActivityFundBillTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fund_bill_template is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVENTORYBILLTEMPLATE: {
          if("layout/activity_inventory_bill_template_0".equals(tag)) {
            return new ActivityInventoryBillTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inventory_bill_template is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVENTORYPRINTTEMPSETTING: {
          if("layout/activity_inventory_print_temp_setting_0".equals(tag)) {
            return new ActivityInventoryPrintTempSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inventory_print_temp_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMODIFYPRODUCTPRICE: {
          if("layout/activity_modify_product_price_0".equals(tag)) {
            return new ActivityModifyProductPriceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_modify_product_price is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPURCHASEINPRINTTEMPSETTING: {
          if("layout/activity_purchase_in_print_temp_setting_0".equals(tag)) {
            return new ActivityPurchaseInPrintTempSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_purchase_in_print_temp_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPURCHASEINTEMPLATE: {
          if("layout/activity_purchase_in_template_0".equals(tag)) {
            return new ActivityPurchaseInTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_purchase_in_template is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTOCKMANAGEPRINTTEMPSETTING: {
          if("layout/activity_stock_manage_print_temp_setting_0".equals(tag)) {
            return new ActivityStockManagePrintTempSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_stock_manage_print_temp_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTOCKMANAGETEMPLATE: {
          if("layout/activity_stock_manage_template_0".equals(tag)) {
            return new ActivityStockManageTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_stock_manage_template is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMMODIFYPRICESTANDARD: {
          if("layout/layout_item_modify_price_standard_0".equals(tag)) {
            return new LayoutItemModifyPriceStandardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_modify_price_standard is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMPRINTINVENTORYPRODUCT: {
          if("layout/layout_item_print_inventory_product_0".equals(tag)) {
            return new LayoutItemPrintInventoryProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_print_inventory_product is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMPRINTPAYDETAIL: {
          if("layout/layout_item_print_pay_detail_0".equals(tag)) {
            return new LayoutItemPrintPayDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_print_pay_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTITEMPRINTPRODUCT: {
          if("layout/layout_item_print_product_0".equals(tag)) {
            return new LayoutItemPrintProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_print_product is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unknown layout ids, because every known case either returns a binding or
    // throws.
    return null;
  }

  /**
   * This multi-root overload checks the first view's tag like the single-view method, but it
   * returns null for every input, including known layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so indexing below cannot go out
    // of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same lookup as in the single-view method; unknown ids skip the tag check
    // entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; later views in the array are not looked at.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Does the reverse of getDataBinder's lookup: it turns a root view's tag string into its
   * R.layout id, with 0 meaning not found.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing key becomes 0 first.
    // For example, layout/activity_modify_product_price_0 gives
    // R.layout.activity_modify_product_price, while a tag not in the table gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks the id up in InnerBrLookup: 7 gives fundPrintModel and 0 gives _all, while any id
   * outside 0 to 55 gives null, because SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers whose layouts and BR ids this app also binds; the data-binding runtime
   * consults them as well as this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // This is the mapper from the androidx data-binding base adapters library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // This is the mapper generated for the com.chad.library module, whose layouts this class does
    // not cover itself.
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * The table sits in a nested class, so Java's lazy class initialisation builds it only when
   * convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    /**
     * The 56 entries match BR constants 0 through 55; each key and name here must agree with BR,
     * or convertBrIdToString returns the wrong name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(56);

    static {
      // Keys follow BR exactly: _all at 0, then the properties in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "applyGoodsPrintModel");
      sKeys.put(2, "applyGoodsSetting");
      sKeys.put(3, "bottomAd");
      sKeys.put(4, "deliveryCheckPrintModel");
      sKeys.put(5, "deliveryCheckSetting");
      sKeys.put(6, "fundBillSetting");
      sKeys.put(7, "fundPrintModel");
      sKeys.put(8, "inventoryBillSetting");
      sKeys.put(9, "inventoryPrintModel");
      sKeys.put(10, "inventoryPrintSetting");
      sKeys.put(11, "model");
      sKeys.put(12, "printAgency");
      sKeys.put(13, "printBarCode");
      sKeys.put(14, "printBillCode");
      sKeys.put(15, "printBillDate");
      sKeys.put(16, "printBillState");
      sKeys.put(17, "printComment");
      sKeys.put(18, "printCompanyAddress");
      sKeys.put(19, "printCompanyCode");
      sKeys.put(20, "printCompanyName");
      sKeys.put(21, "printCompanyPhone");
      sKeys.put(22, "printDiscountTotal");
      sKeys.put(23, "printFinalTotal");
      sKeys.put(24, "printFromAgency");
      sKeys.put(25, "printFromWhsName");
      sKeys.put(26, "printHandler");
      sKeys.put(27, "printHandlerPhone");
      sKeys.put(28, "printInShop");
      sKeys.put(29, "printInWhsName");
      sKeys.put(30, "printMoneyTotal");
      sKeys.put(31, "printOutShop");
      sKeys.put(32, "printOutWhsName");
      sKeys.put(33, "printPayDetail");
      sKeys.put(34, "printPayTotal");
      sKeys.put(35, "printPayWay");
      sKeys.put(36, "printProductBarCode");
      sKeys.put(37, "printProductWareHouse");
      sKeys.put(38, "printProductWhsName");
      sKeys.put(39, "printQty");
      sKeys.put(40, "printQtyTotal");
      sKeys.put(41, "printSerialNumber");
      sKeys.put(42, "printTime");
      sKeys.put(43, "printToAgency");
      sKeys.put(44, "printToWhsName");
      sKeys.put(45, "printTotal");
      sKeys.put(46, "printWareHouse");
      sKeys.put(47, "printWhsName");
      sKeys.put(48, "productModel");
      sKeys.put(49, "purchaseInPrintModel");
      sKeys.put(50, "purchaseInTempSetting");
      sKeys.put(51, "standardModel");
      sKeys.put(52, "stockManagePrintModel");
      sKeys.put(53, "stockManageTempSetting");
      sKeys.put(54, "title");
      sKeys.put(55, "topAd");
    }
  }

  /**
   * Holds the tag-to-layout table for getLayoutId, which is likewise built lazily on first access.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap with an initial capacity of 17 rounds up to 32 buckets with a resize threshold of
     * 24, so the 17 entries fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      // Each tag string must equal the one getDataBinder compares against for the same layout, or
      // the two directions disagree.
      sKeys.put("layout/activity_apply_goods_print_temp_setting_0", R.layout.activity_apply_goods_print_temp_setting);
      sKeys.put("layout/activity_apply_goods_tempalte_0", R.layout.activity_apply_goods_tempalte);
      sKeys.put("layout/activity_delivery_check_print_temp_setting_0", R.layout.activity_delivery_check_print_temp_setting);
      sKeys.put("layout/activity_delivery_check_template_0", R.layout.activity_delivery_check_template);
      sKeys.put("layout/activity_fund_bill_print_temp_setting_0", R.layout.activity_fund_bill_print_temp_setting);
      sKeys.put("layout/activity_fund_bill_template_0", R.layout.activity_fund_bill_template);
      sKeys.put("layout/activity_inventory_bill_template_0", R.layout.activity_inventory_bill_template);
      sKeys.put("layout/activity_inventory_print_temp_setting_0", R.layout.activity_inventory_print_temp_setting);
      sKeys.put("layout/activity_modify_product_price_0", R.layout.activity_modify_product_price);
      sKeys.put("layout/activity_purchase_in_print_temp_setting_0", R.layout.activity_purchase_in_print_temp_setting);
      sKeys.put("layout/activity_purchase_in_template_0", R.layout.activity_purchase_in_template);
      sKeys.put("layout/activity_stock_manage_print_temp_setting_0", R.layout.activity_stock_manage_print_temp_setting);
      sKeys.put("layout/activity_stock_manage_template_0", R.layout.activity_stock_manage_template);
      sKeys.put("layout/layout_item_modify_price_standard_0", R.layout.layout_item_modify_price_standard);
      sKeys.put("layout/layout_item_print_inventory_product_0", R.layout.layout_item_print_inventory_product);
      sKeys.put("layout/layout_item_print_pay_detail_0", R.layout.layout_item_print_pay_detail);
      sKeys.put("layout/layout_item_print_product_0", R.layout.layout_item_print_product);
    }
  }
}
