/*
 * Shows one product's price rows, fetched by its id, and lets the user edit and save them.
 * onCreate reads the ids from the intent, wires the save button and the back arrow, and builds the
 * list adapter before requesting the product detail. The detail result fills a data-bound header
 * model and the adapter's per-standard price rows. Saving first checks each row's member price
 * against its retail price, then sends every row as one request. On success it posts a
 * RefreshProductInfoMessage on EventBus and closes.
 */
package com.nordenia.erp_phone.page.productmanage.modifyprice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.ModifyProdPriceStandardAdapter
import com.nordenia.erp_phone.databinding.ActivityModifyProductPriceBindingImpl
import com.nordenia.erp_phone.message.RefreshProductInfoMessage
import com.nordenia.erp_phone.net.datasource.BaseDataSource
import com.nordenia.erp_phone.net.datasource.ErpDataSource
import com.nordenia.erp_phone.net.entity.ProductDetail
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ModifyBaseProdPriceParam
import com.nordenia.erp_phone.page.base.DataBindingBaseActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus

class ModifyProductPriceActivity : DataBindingBaseActivity<ActivityModifyProductPriceBindingImpl>() {

    companion object {
        /**
         * The extra keys "productId" and "standardId" must match the ones onCreate reads back.
         */
        fun startPage(context: Context, productId: String, standardId: String) {
            val intent = Intent(context, ModifyProductPriceActivity::class.java)
            intent.putExtra("productId", productId)
            intent.putExtra("standardId", standardId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_modify_product_price

    override fun setStatusBarDarkFont(): Boolean = true

    private var mProductInfo: ProductDetail? = null
    private var mProductStandardAdapter: ModifyProdPriceStandardAdapter? = null
    private var productId: String = ""
    private var standardId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, and getProductDetail is still called with it.
        productId = intent.getStringExtra("productId") ?: ""
        standardId = intent.getStringExtra("standardId") ?: ""

        initView()

        initTopBar()

        // This must run before getProductDetail, because onResult refreshes
        // mProductStandardAdapter through a safe call. A null adapter would leave the rows empty
        // without any error.
        initRlv()

        getProductDetail()


    }

    private fun initTopBar() {
        findViewById<TextView>(R.id.tvTitleText)?.text = "商品详情"
        findViewById<ImageView>(R.id.ivBack)?.click {
            finish()
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvSaveProductPrice)?.click {
            // Text that is empty or not a number counts as 0.0 here. For example, member "12"
            // against retail "abc" compares 12.0 > 0.0 and blocks the save. return@click stops at
            // the first such row, so no request is sent.
            mProductStandardAdapter?.dadaList?.let {
                it.forEach {
                    if (it.retailPrice != null && it.memberPrice != null) {
                        if ((it.memberPrice.get()!!.toDoubleOrNull() ?: 0.0) > ((it.retailPrice.get()!!.toDoubleOrNull()
                                ?: 0.0))
                        ) {
                            showShortToast("单位【${it.standardName}】会员价不能大于零售价")
                            return@click
                        }
                    }
                }
            }

            // The loading indicator is dismissed in both callbacks below, on error and on result.
            showLoading()
            ErpDataSource.getInstance()
                .updatePrice4Store(
                    lifecycleOwner,
                    buildModifyPriceParam(),
                    object : HttpObserver<Boolean>() {
                        override fun onError(errorCode: Int, message: String) {
                            sendCrashReport("ModifyProductPriceActivity   updatePrice4Store   onError:   message: $message")
                            showShortToast(message)
                            dismissLoading()
                        }

                        override fun onResult(result: Boolean) {
                            dismissLoading()
                            if (result) {
                                showShortToast("商品价格修改成功")

                                // The message is posted before finish, so other screens that
                                // listen for it can reload the product with its new prices.
                                EventBus.getDefault().post(RefreshProductInfoMessage())
                                finish()
                            } else {
                                // A false result keeps the screen open with the edited values, so
                                // the user can try again.
                                showShortToast("商品价格修改失败")
                            }
                        }
                    })
        }
    }

    private fun buildModifyPriceParam(): ModifyBaseProdPriceParam {
        val param = ModifyBaseProdPriceParam()
        param.setStorePrice = true
        param.productStandardList = ArrayList()
        if (mProductStandardAdapter?.dadaList.isNullOrEmpty()) {
            return param
        }

        for (item in mProductStandardAdapter!!.dadaList) {
            val standparam = ModifyBaseProdPriceParam.ProductStandardListBean()
            standparam.id = item.id
            standparam.productId = item.productId
            standparam.buyingPrice = item.buyingPrice.get()?.toDoubleOrNull()
            standparam.retailPrice = item.retailPrice.get()?.toDoubleOrNull()
            standparam.memberPrice = item.memberPrice.get()?.toDoubleOrNull()
            standparam.wholesalePrice = item.wholesalePrice.get()?.toDoubleOrNull()

            param.productStandardList.add(standparam)
        }
        return param
    }

    private fun initRlv() {
        mProductStandardAdapter = ModifyProdPriceStandardAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.rvProductUnitList).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvProductUnitList).adapter = mProductStandardAdapter
        // The divider is inset 14dp on both sides and is 1dp thick, converted to pixels through
        // AutoSizeUtils.
        findViewById<RecyclerView>(R.id.rvProductUnitList)?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .margin(AutoSizeUtils.dp2px(this, 14f), AutoSizeUtils.dp2px(this, 14f))
                .size(AutoSizeUtils.dp2px(this, 1f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17))
                .build()
        )
    }

    private fun getProductDetail() {
        showLoading()
        BaseDataSource.getInstance()
            .getProductDetail(
                lifecycleOwner,
                productId,
                object : HttpObserver<ProductDetail>() {
                    // On failure the header model and the price list stay as they were, which is
                    // empty on first load.
                    override fun onError(errorCode: Int, message: String) {
                        sendCrashReport("ModifyProductPriceActivity   getProductDetail   onError:   message: $message")
                        showShortToast(message)
                        dismissLoading()
                    }

                    // Rows are rebuilt from baseProductStandardList; the header model comes from
                    // the same result.
                    override fun onResult(result: ProductDetail) {
                        mProductInfo = result
                        dataBindingImp.productModel = ModifyPriceProdModel.buildProdModel(result)

                        mProductStandardAdapter?.refreshData(
                            ModifyPriceStandardModel.buildStandModelList(
                                result.baseProductStandardList
                            )
                        )

                        dismissLoading()
                    }
                }
            )
    }


}
