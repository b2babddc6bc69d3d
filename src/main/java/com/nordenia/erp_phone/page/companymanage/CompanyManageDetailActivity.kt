/*
 * Shows the detail of one supplier or customer. The companion's startPage puts the company id and
 * a type into the intent. onCreate reads them back, labels the screen by type and fetches the
 * detail, and initCompany copies the result into the views. The edit button opens
 * EditCompanyActivity only when the matching update permission is enabled. The activity stays
 * registered on EventBus from onCreate until onDestroy, so any RefreshCompanyMessage posted in
 * that time reloads the detail.
 */
package com.nordenia.erp_phone.page.companymanage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.RefreshCompanyMessage
import com.nordenia.erp_phone.net.datasource.BaseDataSource
import com.nordenia.erp_phone.net.entity.CompanyDetailResult
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getPresetInPriceName
import com.nordenia.erp_phone.utils.getPresetWholePriceName
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**供应商|客户详情页面*/
class CompanyManageDetailActivity : BaseActivity() {
    companion object {
        /**
         * type 1 供应商  2 客户
         * */
        fun startPage(context: Context, companyId: String, type: Int) {
            // The extra keys here must match the ones read in onCreate; type 1 means supplier and
            // type 2 means customer.
            val intent = Intent(context, CompanyManageDetailActivity::class.java)
            intent.putExtra("companyId", companyId)
            intent.putExtra("clientType", type)

            // Assigning flags replaces all existing flags, so the intent carries only the
            // no-animation flag.
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }

    /**
     * Stays empty when the extra is missing, and the detail request is still sent with that empty
     * id.
     */
    private var companyId = ""

    /**
     * 客户类型 1 供应商  2 客户
     * */
    private var mClientType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        companyId = intent.getStringExtra("companyId") ?: ""
        mClientType = intent.getIntExtra("clientType", 0)

        // Labels are set from mClientType before the request, so they appear even if the request
        // fails.
        initTopBar()
        getCompanyDetail()
    }

    private fun initTopBar() {
        // Only type 2 selects the customer labels; 1, 0 or any other value falls to the supplier
        // branch. Each branch makes only its own preset-price row visible.
        if (mClientType == 2) {
            //客户
            this.findViewById<TextView>(R.id.tvTitleText).text = "客户详情"
            this.findViewById<TextView>(R.id.tvCompanyNameFlag).text = "客户名称"
            this.findViewById<TextView>(R.id.tvCategoryFlag).text = "客户分类"
            this.findViewById<LinearLayout>(R.id.llShowCustomerPresetWholePrice).visibility = View.VISIBLE
        } else {
            //供应商
            this.findViewById<TextView>(R.id.tvTitleText).text = "供应商详情"
            this.findViewById<TextView>(R.id.tvCompanyNameFlag).text = "供应商名称"
            this.findViewById<TextView>(R.id.tvCategoryFlag).text = "供应商分类"
            this.findViewById<LinearLayout>(R.id.llShowSupplierPresetInPrice).visibility = View.VISIBLE
        }

        findViewById<ImageView>(R.id.ivBack).click {
            finish()
        }
        // The right icon is looked up as nullable, so a layout without it skips both the icon and
        // the edit handler.
        findViewById<ImageView?>(R.id.ivRightFunc1)?.let { it.setImageResource(R.drawable.product_edit) }

        findViewById<ImageView?>(R.id.ivRightFunc1)?.click {
            // The permission key is chosen by type: 1 checks the supplier update key, and any
            // other value checks the customer key. On denial a toast is shown and the editor is
            // not opened.
            if (mClientType == 1) {
                //供应商
                if (ErpPermission.notEnable("Basic.Company.Update")) {
                    showShortToast(this@CompanyManageDetailActivity, "没有修改供应商信息的权限")
                    return@click
                }
            } else {
                //客户
                if (ErpPermission.notEnable("Basic.Customer.Update")) {
                    showShortToast(this@CompanyManageDetailActivity, "没有修改客户信息的权限")
                    return@click
                }
            }

            EditCompanyActivity.startPage(this@CompanyManageDetailActivity, companyId, mClientType)
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_customer_manage_detail
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    private fun getCompanyDetail() {
        // Both callback paths dismiss the loading view; on error the fields keep whatever text
        // they already had.
        showLoading()
        BaseDataSource.instance.getCompanyDetail(lifecycleOwner, companyId, object : HttpObserver<CompanyDetailResult>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("CompanyManageDetailActivity   getCompanyDetail   onError    message: $message")
                showShortToast(this@CompanyManageDetailActivity, message)
                dismissLoading()
            }

            override fun onResult(result: CompanyDetailResult) {
                dismissLoading()
                initCompany(result)
            }
        })
    }

    private fun initCompany(result: CompanyDetailResult) {
        findViewById<TextView>(R.id.tvCompanyName).text = result.name ?: ""
        findViewById<TextView>(R.id.tvCompanyCode).text = result.code ?: ""
        findViewById<TextView>(R.id.tvCompanyPyCode).text = result.pinYinCode ?: ""
        // Category, contact and address are assigned directly, without the empty-string fallback
        // used for the other fields.
        findViewById<TextView>(R.id.tvCompanyCategory).text = result.assist.companyCategoryName
        findViewById<TextView>(R.id.tvCompanyContactName).text = result.assist.contacts

        //客户预设售价
        findViewById<TextView>(R.id.tvCustomerPresetWholePrice).text = getPresetWholePriceName(result.customerPresetWholePrice)
        //供应商预设采购价
        findViewById<TextView>(R.id.tvSupplierPresetInPrice).text = getPresetInPriceName(result.companyPresetBuyPrice)

        findViewById<TextView>(R.id.tvCompanyPhone).text = result.assist.tel ?: ""

        // Non-empty parts are joined with "/": province "A", city "B" and zone "C" give "A/B/C",
        // and with the city empty the result is "A/C". The "" branch of each if expression is
        // discarded.
        var city = ""
        result.assist.province.let { if (it.isNullOrEmpty()) "" else city += it }
        result.assist.city.let { if (it.isNullOrEmpty()) "" else city += "/${result.assist.city}" }
        result.assist.zone.let { if (it.isNullOrEmpty()) "" else city += "/${result.assist.zone}" }
        findViewById<TextView>(R.id.tvCompanyCity).text = city

        findViewById<TextView>(R.id.tvCompanyAddress).text = result.assist.address
        findViewById<TextView>(R.id.tvCompanyBank).text = result.assist.bank ?: ""
        findViewById<TextView>(R.id.tvCompanyAccount).text = result.assist.bankAndAccount ?: ""
        findViewById<TextView>(R.id.tvCompanyTaxCode).text = result.assist.taxNumber ?: ""
        findViewById<TextView>(R.id.tvCompanyLicenseCode).text = result.assist.businessLicenseNumber ?: ""
    }

    /**
     * Runs on the main thread because the reload ends in initCompany, which writes to views. Each
     * message triggers a full request with the loading indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshDetail(message: RefreshCompanyMessage) {
        getCompanyDetail()
    }

    override fun onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so the bus holds no
        // reference to the activity after it is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
