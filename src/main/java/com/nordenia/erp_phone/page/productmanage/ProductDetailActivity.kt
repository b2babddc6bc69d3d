/*
 * Shows one product's details, fetched by productId, and lets the user edit the product or change
 * its prices, depending on permissions. onCreate registers for EventBus, reads the two ids from
 * the intent, sets up the empty standards list, shows the loading indicator and starts the fetch.
 * The fetch callback stores the result in mProductDetail and renders it through initProduct. The
 * edit button and the price update both rely on that stored detail. A price change or a
 * RefreshProductInfoMessage runs the same fetch again, so the page redraws from the server's data.
 */
package com.nordenia.erp_phone.page.productmanage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.ProductDetailStandardAdapter
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.RefreshProductInfoMessage
import com.nordenia.erp_phone.net.datasource.BaseDataSource
import com.nordenia.erp_phone.net.datasource.ErpDataSource
import com.nordenia.erp_phone.net.entity.ProductDetail
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ModifyBaseProdPriceParam
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.dialog.ChildrenProductShowDialog
import com.nordenia.erp_phone.page.productmanage.modifyprice.ModifyPriceTypeSelectDialog
import com.nordenia.erp_phone.page.productmanage.modifyprice.ModifyProductPriceActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_product_detail.*
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 商品详情页
 */
class ProductDetailActivity : BaseActivity() {

    /**
     * Puts both ids into the intent extras and opens the page without a transition animation.
     * productId drives the fetch, while standardId is only passed on to the edit and price pages.
     */
    companion object {
        fun startPage(context: Context, productId: String, standardId: String) {
            val intent = Intent(context, ProductDetailActivity::class.java)
            intent.putExtra("productId", productId)
            intent.putExtra("standardId", standardId)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }

    /**
     * These stay empty strings when the launching intent lacks the extra.
     */
    private var productId = ""
    private var standardId = ""

    /**
     * Copied from each fetched detail and handed to ChildrenProductShowDialog. It stays 0 until
     * the first fetch succeeds.
     */
    private var mProductAttribute = 0
    /**
     * Null until the first successful fetch, and it keeps the last good result if a later fetch
     * fails.
     */
    private var mProductDetail: ProductDetail?=null
    private var mProductDetailStandardAdapter: ProductDetailStandardAdapter?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with the unregister in onDestroy, so refresh messages reach
        // only a live page.
        EventBus.getDefault().register(this)
        productId = intent.getStringExtra("productId")?:""
        standardId = intent.getStringExtra("standardId")?:""
        initTopBar()
        initRlv()
        // Each callback of getProductDetail dismisses this indicator, whether it succeeds or
        // fails.
        showLoading()
        getProductDetail()
    }

    private fun initTopBar() {
        findViewById<TextView>(R.id.tvTitleText)?.text = "商品详情"
        findViewById<ImageView>(R.id.ivBack)?.click { finish() }
        findViewById<ImageView>(R.id.ivRightFunc1)?.setImageResource(R.drawable.product_edit)
        findViewById<ImageView>(R.id.ivRightFunc1)?.click {
            // Both edit paths need the loaded detail, because the price parameter is built from
            // it.
            if (mProductDetail == null) {
                showShortToast("未查询到商品详情，请重新打开此页面")
                return@click
            }
            // If both permissions are denied, a toast is shown. If only Update is denied,
            // ModifyPrice must be granted, so the price-type dialog opens. If Update is granted,
            // the full edit page opens whatever ModifyPrice says.
            if (ErpPermission.notEnable("BaseProductArchives.BaseProduct.Update") && ErpPermission.notEnable("BaseProductArchives.BaseProduct.ModifyPrice")) {
                showShortToast("没有修改商品的权限")
                return@click
            }
            if (ErpPermission.notEnable("BaseProductArchives.BaseProduct.Update")) {
                showModifyPriceTypeDialog()
            } else {
                EditProductActivity.startPage(this, productId, standardId)
            }
        }
    }

    private fun showModifyPriceTypeDialog(){
        val dialog = ModifyPriceTypeSelectDialog()
        dialog.listener = object :ModifyPriceTypeSelectDialog.SelectListener{
            override fun onSelectCompanyType() {
                showLoading()
                // Sends every standard's current four prices with setStorePrice false. On success
                // it reloads the details, and on a false result or an error it dismisses the
                // indicator here.
                ErpDataSource.getInstance().updatePrice4Store(lifecycleOwner, buildModifyPriceParam(), object : HttpObserver<Boolean>() {
                    override fun onError(errorCode: Int, message: String) {
                        sendCrashReport("ProductDetailActivity   updatePrice4Store   onError:   message: $message")
                        showShortToast(message)
                        dismissLoading()
                    }

                    override fun onResult(result: Boolean) {
                        if (result){
                            showShortToast("商品价格修改成功")
                            // The indicator stays visible because the reload's callbacks dismiss
                            // it.
                            getProductDetail()
                        }else{
                            dismissLoading()
                            showShortToast("商品价格修改失败")
                        }
                    }
                })
            }

            // The store-level choice goes to a separate page and shows no loading indicator here.
            override fun onSelectStoreType() {
                ModifyProductPriceActivity.startPage(this@ProductDetailActivity, productId, standardId)
            }

        }
        dialog.show(supportFragmentManager,"")
    }

    /**
     * Copies id, productId and the buying, retail, member and wholesale prices of each standard
     * from the last fetched detail. With no detail, or an empty standard list, the result has an
     * empty productStandardList.
     */
    private fun buildModifyPriceParam():ModifyBaseProdPriceParam{
        val param = ModifyBaseProdPriceParam()
        param.setStorePrice = false
        param.productStandardList = ArrayList()
        mProductDetail?.let {product->
            val productStandardList = product.baseProductStandardList
            if (!productStandardList.isNullOrEmpty()){
                productStandardList.forEach {
                    val item = ModifyBaseProdPriceParam.ProductStandardListBean()
                    item.id = it.id
                    item.productId = it.productId
                    item.buyingPrice = it.buyingPrice
                    item.retailPrice = it.retailPrice
                    item.memberPrice = it.memberPrice
                    item.wholesalePrice = it.wholesalePrice
                    param.productStandardList.add(item)
                }
            }
        }
        return param
    }

    private fun initRlv(){
        // The adapter starts empty and is filled by initProduct after each fetch.
        mProductDetailStandardAdapter = ProductDetailStandardAdapter(R.layout.layout_item_product_standard, ArrayList())
        rvProductUnitList.layoutManager = LinearLayoutManager(this)
        rvProductUnitList.adapter = mProductDetailStandardAdapter
        mProductDetailStandardAdapter?.addChildClickViewIds(R.id.ll_standard_set)
        mProductDetailStandardAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ll_standard_set) {
                // The item is read at click time and must exist at that position. The attribute
                // passed is the value from the most recent fetch.
                ChildrenProductShowDialog(mProductDetailStandardAdapter?.getItem(position)!!,mProductAttribute).show(supportFragmentManager,"")
            }
        }
        // Each divider is 1dp thick and inset 14dp on both sides.
        rvProductUnitList?.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .margin(AutoSizeUtils.dp2px(this, 14F),AutoSizeUtils.dp2px(this, 14F))
                .size(AutoSizeUtils.dp2px(this, 1F))
                .color(ContextCompat.getColor(this, R.color.bg_color_17)).build())
    }
    /**
     * The request uses only productId. On success it stores the result before rendering, so later
     * clicks see the new data.
     */
    private fun getProductDetail() {
        BaseDataSource.getInstance().getProductDetail(lifecycleOwner, productId, object : HttpObserver<ProductDetail>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("ProductDetailActivity   getProductDetail   onError:   message: $message")
                showShortToast(message)
                dismissLoading()
            }

            override fun onResult(result: ProductDetail) {
                dismissLoading()
                mProductDetail = result
                initProduct(result)
            }
        })
    }

    private fun initProduct(result: ProductDetail) {
        var defaultStandard:ProductDetail.BaseProductStandardListBean?=null
        // The default standard is the last one whose standardRelation equals 1.0. If none matches,
        // the adapter receives an empty name.
        result.baseProductStandardList.forEach {
            it.id == standardId
            if (it.standardRelation == 1.0){
                defaultStandard = it
            }
        }
        tvProductName.text = result.name
        tvProductCode.text = result.code
        tvProductPyCode.text = result.pyCode
        // Nullable fields are shown as empty text rather than "null".
        tvProductStandardName.text = result.spec?:""
        tvProductModel.text = result.model?:""
        tvProductCategoryName.text = result.productCategoryIdName?:""
        tvProductBrandName.text = result.brandName?:""
        tvProductAttribute.text = result.productAttributeName?:""
        tvProductPriceMode.text = result.pricingModeName?:""
        mProductAttribute = result.productAttribute

        // Relative image paths are prefixed with the image host
        val url : String = result.imgUrl?.let {
            // A non-empty path that does not contain "https" anywhere gets the host prefixed, for
            // example "/p/1.jpg". A path that already contains "https" is kept as is, and a null
            // or empty path becomes "".
            when {
                it.isNotEmpty() -> if (!it.contains("https")) "https://product-images.example" + it else it
                else -> ""
            }
        }?:""
        // A load that fails shows the default product poster.
        Glide.with(this).load(url).error(R.drawable.product_default_poster).
        into(ivProductPic)

        // The adapter gets the full standard list together with the default standard's name and
        // the product attribute.
        mProductDetailStandardAdapter?.addDataList(result.baseProductStandardList, defaultStandard?.standardName?:"",result.productAttribute)
    }

    /**
     * Delivered on the main thread, so it can show the loading indicator and reload directly. The
     * reload replaces everything the page displays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshProductInfo(message: RefreshProductInfoMessage) {
        showLoading()
        getProductDetail()
    }

    override fun onDestroy() {
        // Unregistering before super keeps any message from arriving while the activity is torn
        // down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
    override fun getLayoutResourceId(): Int {
        return R.layout.activity_product_detail
    }
    override fun setStatusBarDarkFont(): Boolean {
        return true
    }
}
