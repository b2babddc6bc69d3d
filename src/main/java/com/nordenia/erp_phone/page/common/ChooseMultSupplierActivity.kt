/*
 * Lets the user pick several suppliers from a server list and hands the picks back over EventBus.
 * The caller passes the already chosen ids as one comma-joined string. onCreate splits that string
 * into originalSupplierIdList, then loads every supplier with an empty keyword. buildSupplierModel
 * marks a row selected when its id is in that list. Confirming posts a MultSupplierMessage with
 * the selected rows and closes the page, and a RefreshCompanyMessage reloads the list.
 */
package com.nordenia.erp_phone.page.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.SupplierMultAdapter
import com.nordenia.erp_phone.adapter.model.SupplierModel
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.MultSupplierMessage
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
import kotlinx.android.synthetic.main.activity_choose_mult_supplier.*
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChooseMultSupplierActivity : BaseActivity() {

    //最初进来选择好了的供应商id数据
    private val originalSupplierIdList = ArrayList<String>()

    /**
     * Starts with an empty list and is filled only by queryCompany results.
     */
    private var mSupplierAdapter: SupplierMultAdapter? = null

    /**
     * Read from the intent in onCreate and passed unchanged as the last argument of every
     * getAllErpCompany call.
     */
    private var isQueryDisabled = false

    companion object {

        /**
         * idString is the comma-joined list of preselected supplier ids, for example "12,15".
         */
        fun startPage(context: Context, idString: String, isQueryDisabled: Boolean) {
            val intent = Intent(context, ChooseMultSupplierActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                putExtra("idString", idString)
                putExtra("isQueryDisabled", isQueryDisabled)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before any query so a RefreshCompanyMessage can reach refreshCompany, and
        // unregistered in onDestroy.
        EventBus.getDefault().register(this)
        isQueryDisabled = intent.getBooleanExtra("isQueryDisabled", false)
        initTopBar()
        initRlv()
        //原有的供应商
        val idString = intent.getStringExtra("idString")
        // The empty check matters: splitting "" would add one empty id. "12,15" gives two ids.
        if (!idString.isNullOrEmpty()) {
            idString.split(",").forEach { originalSupplierIdList.add(it) }
        }
        // Searches only on the keyboard's search action. Returning false leaves the event to the
        // default IME handling.
        etSearchSupplier.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (ErpPermission.notEnable("Basic.Company.Get")) {
                    showShortToast("没有查询供应商的权限")
                } else {
                    val keyWord = etSearchSupplier?.text?.toString() ?: ""
                    queryCompany(keyWord)
                }
            }
            return@setOnEditorActionListener false
        }
        // The first load has no keyword, so it lists all suppliers the query returns.
        queryCompany("")
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_choose_mult_supplier
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    private fun initRlv() {
        mSupplierAdapter = SupplierMultAdapter(R.layout.layout_choose_supplier_item, ArrayList())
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
        ivBack.click { finish() }
        ivRightFunc1.setImageResource(R.drawable.topbar_icon_add)
        ivRightFunc1.click {
            if (ErpPermission.notEnable("Basic.Company.Create")) {
                showShortToast("没有创建供应商的权限")
            } else {
                AddCompanyActivity.startPage(this, 1)
            }
        }
        // Only rows whose isSelected is true are sent. With none selected, the page stays open and
        // shows a prompt.
        tvChooseSupplierConfirm.click {
            val selectedSupplier =
                mSupplierAdapter?.dataList?.filter { it.isSelected } as MutableList<SupplierModel>
            if (selectedSupplier.isNullOrEmpty()) {
                showShortToast("请选择供应商")
                return@click
            }
            EventBus.getDefault().post(
                MultSupplierMessage(selectedSupplier)
            )
            finish()
        }
    }


    private fun queryCompany(keyWord: String) {
        showLoading()
        // Loading is shown before the call and dismissed in both onError and onResult, so each
        // path clears it.
        TcSelectorDataSource.getInstance().getAllErpCompany(
            lifecycleOwner,
            "",
            keyWord,
            0, 10000, "",
            object : HttpObserver<ErpCompany>() {

                // Besides the toast, the error code and message are sent as a crash report.
                override fun onError(errorCode: Int, message: String) {
                    dismissLoading()
                    showShortToast(message)
                    sendCrashReport("SupplierChooseActivity getAllErpCompany onError  errorCode: $errorCode   message: $message")
                }

                override fun onResult(result: ErpCompany) {
                    // An empty or null result keeps the rows already shown and only shows a toast.
                    if (result.items.isNullOrEmpty()) {
                        showShortToast("没有获取到可选的供应商")
                    } else {
                        mSupplierAdapter?.refreshData(buildSupplierModel(result.items))
                    }
                    dismissLoading()
                }
            }, isQueryDisabled
        )
    }

    /**
     * Selection is rebuilt from originalSupplierIdList alone. So after a new search, a row picked
     * on the screen shows as selected again only if it was among the ids the page was opened with.
     */
    private fun buildSupplierModel(itemList: List<ErpCompany.ItemsBean>): List<SupplierModel> {
        val result = ArrayList<SupplierModel>()
        itemList.forEach {
            var isSelected = false
            // Compares each item id against every original id. It does not stop at the first
            // match.
            if (originalSupplierIdList.isNotEmpty()) {
                originalSupplierIdList.forEach { id ->
                    if (id == it.id) {
                        isSelected = true
                    }
                }
            }
            // The address joins province, city, zone and address with nulls taken as "". For
            // example, province "A", null city, zone "B" and address "C" give "ABC".
            result.add(
                SupplierModel(
                    it.id, it.name,
                    (it.province ?: "") + (it.city ?: "") + (it.zone ?: "") + (it.address
                        ?: ""), it.tel,
                    it.code, it.total, it.preTotal, isSelected, it.companyPresetBuyPrice
                )
            )
        }
        return result
    }

    /**
     * Runs on the main thread, because it shows loading and updates the adapter. It reloads the
     * full list with an empty keyword.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshCompany(message: RefreshCompanyMessage) {
        queryCompany("")
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so no event reaches this page once it is destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
