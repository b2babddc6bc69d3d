/*
 * Lets the user pick any number of agencies as a filter and returns them over EventBus. startPage
 * passes the ids already chosen, and onCreate reads them, sets up the list, top bar and search,
 * then loads agencies. buildAgencyModel turns each returned item into an AgencyModel that starts
 * selected when its id is among those ids. The confirm button posts whatever the adapter reports
 * as selected, then closes the page.
 */
package com.nordenia.erp_phone.page.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.ChooseAgencyAdapter
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.message.FilterSelectAgencyMessage
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpAgency
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_choose_agency.*
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus

class FilterChooseAgencyActivity : BaseActivity() {

    companion object{
        /**
         * defaultIds is read back in onCreate under the same key and decides which rows start
         * selected.
         */
        fun startPage(context: Context,defaultIds: ArrayList<String>){
            context.startActivity(Intent(context,FilterChooseAgencyActivity::class.java).apply {
                this.putStringArrayListExtra("defaultIds",defaultIds)
            }.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION))
        }
    }

    /**
     * Created with an empty list; rows arrive only through addAllData after a query.
     */
    private val mAdapter = ChooseAgencyAdapter(R.layout.layout_item_choose_agency,arrayListOf(), true)
    private var mDefaultIds = arrayListOf<String>()
    private var keyWord = ""

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_choose_agency
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDefaultIds = intent.getStringArrayListExtra("defaultIds") as ArrayList<String>
        initRlv()
        initTopBar()
        getAllAgency()
    }

    private fun initTopBar() {
        tvTitleText.text = "机构"

        ivBack.click {
            finish()
        }

        // A search stores the typed text in keyWord and reloads; returning false leaves the editor
        // action to the default handling.
        etSearchAgency.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
                this.keyWord = etSearchAgency.text?.toString() ?: ""
                getAllAgency()
            }
            false
        }

        tvChooseAgencyConfirm.click {
            val selectAgency = mAdapter.getMultiSelectAgency()
            // The selection is copied into a new mutable list for the message, which is posted
            // before the page closes.
            EventBus.getDefault().post(FilterSelectAgencyMessage(selectAgency.toMutableList()))
            finish()
        }
    }

    private fun initRlv() {
        rvAgency?.layoutManager = LinearLayoutManager(this)
        rvAgency?.adapter = mAdapter
        rvAgency?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(AutoSizeUtils.dp2px(this,1f))
                .color(ContextCompat.getColor(this,R.color.bg_color_17))
                .build()
        )
    }

    /**
     * 获取所有机构
     */
    private fun getAllAgency(){
        showLoading()
        // Asks for offset 0 and up to 100000 agencies matching keyWord in one request.
        TcSelectorDataSource.getInstance().getAllErpAgency(lifecycleOwner,keyWord,0,100000,object : HttpObserver<ErpAgency>(){
            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                showShortToast(message)
                sendCrashReport("ChooseAgencyActivity   getAllAgency  onError    message: $message")
            }

            override fun onResult(result: ErpAgency) {
                // A null or empty item list only shows a toast and leaves the current rows as they
                // are; loading is dismissed in both branches.
                if (result.items.isNullOrEmpty()) {
                    showShortToast("没有获取到可选的机构")
                } else {
                    mAdapter.addAllData(buildAgencyModel(result.items))
                }
                dismissLoading()
            }
        })
    }

    /**
     * 把返回的机构转化成页面需要的 AgencyModel
     */
    private fun buildAgencyModel(itemList:List<ErpAgency.ItemsBean>): List<AgencyModel> {
        val list = mutableListOf<AgencyModel>()
        itemList.forEach {
            // Membership in the default ids sets both boolean arguments, e.g. default ids [5] make
            // the row with id 5 start selected and every other row start unselected.
            val selected = mDefaultIds.contains(it.id)
            list.add(
                AgencyModel(
                    it.id,
                    it.name ?: "",
                    it.address ?: "",
                    selected,
                    selected,
                    it.code,
                    0,
                    it.defaultWhsId ?: ""
                )
            )
        }
        return list
    }

}
