/*
 * Lets the user pick one supplier for a shop and returns the choice over EventBus. startPage
 * passes the previously chosen supplier and the shop id as extras. onCreate reads them and runs
 * queryCompany, which also runs on a keyboard search and on a RefreshCompanyMessage.
 * buildSupplierModel turns each response item into a SupplierModel row, checking the row whose id
 * matches the original supplier. Confirm posts the adapter's selected model on the default bus and
 * closes the page, and the bus registration lasts from onCreate to onDestroy.
 */
package com.nordenia.erp_phone.page.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.SupplierAdapter
import com.nordenia.erp_phone.adapter.model.SupplierModel
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.RefreshCompanyMessage
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpCompany
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.companymanage.AddCompanyActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_supplier_choose.*
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SupplierChooseActivity : BaseActivity() {

    companion object {
        /**
         * The supplier may be null, in which case no row starts checked.
         */
        fun startPage(context: Context, supplierModel: SupplierModel?, shopId: String) {
            val intent = Intent(context, SupplierChooseActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            intent.putExtra("OriginalSupplier", supplierModel)
            intent.putExtra("shopId", shopId)
            context.startActivity(intent)
        }
    }

    private lateinit var mSupplierAdapter: SupplierAdapter

    private var originalSupplier: SupplierModel? = null

    /**
     * Stays an empty string when the shopId extra is absent, and is passed to every query as it
     * stands.
     */
    private var mShopId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration lets refreshCompany reload the list after a company is created elsewhere,
        // and onDestroy must undo it so the bus does not keep delivering to a finished activity.
        EventBus.getDefault().register(this)

        mShopId = intent.getStringExtra("shopId") ?: ""

        initTopBar()

        initRlv()

        // Read before the first queryCompany call, so buildSupplierModel can mark the preselected
        // row.
        originalSupplier = intent.getSerializableExtra("OriginalSupplier") as SupplierModel?

        etSearchSupplier.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Only the search action is handled, and the query permission is checked on each
                // search.
                if (ErpPermission.notEnable("Basic.Company.Get")) {
                    showShortToast(this, "没有查询供应商的权限")
                } else {
                    val keyword = etSearchSupplier.text?.toString() ?: ""
                    queryCompany(keyword)
                }
            }

            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            false
        }

        // The initial load uses an empty keyword and skips the permission check used for searches.
        queryCompany("")
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_supplier_choose
    }

    private fun initRlv() {
        // The list starts empty and is replaced through refreshData after each successful query.
        mSupplierAdapter = SupplierAdapter(R.layout.layout_choose_supplier_item, arrayListOf())
        rvSupplier.layoutManager = LinearLayoutManager(this)
        rvSupplier.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .margin(AutoSizeUtils.dp2px(this, 16F), AutoSizeUtils.dp2px(this, 16F))
                .size(AutoSizeUtils.dp2px(this, 2F))
                .color(ContextCompat.getColor(this, R.color.bg_color_17))
                .build()
        )
        rvSupplier.adapter = mSupplierAdapter
    }

    private fun initTopBar() {
        tvTitleText.text = "供应商"
        ivBack.click {
            finish()
        }

        ivRightFunc1.setImageResource(R.drawable.topbar_icon_add)
        // Creating a company opens AddCompanyActivity, and the list reloads when the resulting
        // RefreshCompanyMessage arrives.
        ivRightFunc1.click {
            if (ErpPermission.notEnable("Basic.Company.Create")) {
                showShortToast(this, "没有创建供应商的权限")
            } else {
                AddCompanyActivity.startPage(this, 1)
            }
        }

        tvChooseSupplierConfirm.click {
            // Nothing is posted without a selection; otherwise the SupplierModel itself is the
            // event, so subscribers receive it by its type.
            val selectedSupplier = mSupplierAdapter.getSelectedSupplier()
            if (null == selectedSupplier) {
                showShortToast(this, "请选择供应商")
            } else {
                EventBus.getDefault().post(selectedSupplier)
                finish()
            }
        }
    }

    private fun queryCompany(keyWord: String) {
        // Both callbacks below call dismissLoading, so the indicator is hidden on success and on
        // error.
        showLoading()

        // 这里传一个超级大的数字,一次取回全部供应商
        TcSelectorDataSource.getInstance().getAllErpCompany(
            lifecycleOwner,
            "",
            keyWord,
            0,
            10000,
            mShopId,
            object : HttpObserver<ErpCompany>() {
                override fun onResult(result: ErpCompany) {
                    // On null or empty items the adapter keeps its previous rows, so a search with
                    // no match leaves the earlier list on screen.
                    if (result.items.isNullOrEmpty()) {
                        showShortToast(this@SupplierChooseActivity, "没有获取到可选的供应商")
                    } else {
                        mSupplierAdapter.refreshData(buildSupplierModel(result.items))
                    }
                    dismissLoading()
                }

                // Errors hide the loading indicator, show the server message and send a crash
                // report with the error code.
                override fun onError(errorCode: Int, message: String) {
                    dismissLoading()
                    showShortToast(this@SupplierChooseActivity, message)
                    sendCrashReport("SupplierChooseActivity getAllErpCompany onError  errorCode: $errorCode   message: $message")
                }
            }
        )
    }

    private fun buildSupplierModel(itemList: List<ErpCompany.ItemsBean>): List<SupplierModel> {
        val supplierList = arrayListOf<SupplierModel>()
        itemList.forEach {
            // True only when an original supplier exists and its id equals this item's id; with
            // original id A and items A and B, only A is checked.
            val checked = originalSupplier?.let { supplier ->
                return@let supplier.id == it.id
            } ?: false
            supplierList.add(
                SupplierModel(
                    it.id,
                    it.name,
                    "${it.province ?: ""}${it.city ?: ""}${it.zone ?: ""}${it.address ?: ""}",
                    it.tel,
                    it.code,
                    it.total,
                    it.preTotal,
                    checked,
                    it.companyPresetBuyPrice
                )
            )
        }
        return supplierList
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCompany(message: RefreshCompanyMessage) {
        // 收到刷新消息后全量刷新列表
        queryCompany("")
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so no event reaches the activity while it is being
        // torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
