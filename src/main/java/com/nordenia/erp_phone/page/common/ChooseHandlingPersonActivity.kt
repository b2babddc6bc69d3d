/*
 * Lets the user pick a single person, as document maker or handler depending on the type extra,
 * from the full employee list. The chosen HandlerModel is posted through EventBus. startPage
 * passes the previously chosen person and the type, and onCreate reads both before building the
 * title and list. loadData fetches employees, and buildHandlerPerson marks the row whose id
 * matches the previous person. Confirming posts the adapter's selection and closes the page.
 */
package com.nordenia.erp_phone.page.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.HandlingPersonAdapter
import com.nordenia.erp_phone.adapter.model.HandlerModel
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpEmployee
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_choose_handling_person.*
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus

/**
 * type  1 制单人  2 经手人
 */
class ChooseHandlingPersonActivity : BaseActivity() {

    /**
     * Nullable and created in initRlv. The confirm listener and the result callback both reach it
     * through safe calls.
     */
    private var mHandlingPersonAdapter: HandlingPersonAdapter? = null

    /**
     * The person chosen before the page opened, or null when none. It is only used to preselect
     * the matching row.
     */
    private var originalHandlingPerson : HandlerModel? = null

    /**
     * Read from the intent in onCreate with 1 as the default. Every check compares against 2, so
     * any other value gets the maker wording.
     */
    private var type = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both extras are read before initTopBar, because the title depends on type and the rows
        // built later depend on both values.
        originalHandlingPerson = intent.getSerializableExtra("OriginalHandlingPerson") as HandlerModel?
        type = intent.getIntExtra("type", 1)
        initTopBar()
        initRlv()
        // With no selection, the toast wording follows type and the page stays open. Otherwise the
        // HandlerModel itself is the EventBus event.
        tvChooseHandlingPersonConfirm.click {
            val handlingPerson = mHandlingPersonAdapter?.getSelectedHandler()
            if(handlingPerson == null){
                if(type == 2){
                    showShortToast("请选择经手人")
                }else{
                    showShortToast("请选择制单人")
                }
                return@click
            }
            EventBus.getDefault().post(handlingPerson)
            finish()
        }
        loadData()
    }

    private fun initRlv(){
        mHandlingPersonAdapter = HandlingPersonAdapter(R.layout.layout_handling_person_item, ArrayList())
        rvHandlingPerson.layoutManager = LinearLayoutManager(this)
        rvHandlingPerson.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .margin(AutoSizeUtils.dp2px(this, 16F), AutoSizeUtils.dp2px(this, 16F))
                .size(AutoSizeUtils.dp2px(this, 2F))
                .color(ContextCompat.getColor(this, R.color.bg_color_17)).build()
        )
        rvHandlingPerson.adapter = mHandlingPersonAdapter
    }

    private fun loadData(){
        showLoading()
        // Same employee request as on the delivery-check handler page. Loading is dismissed on
        // both the error path and the result path.
        TcSelectorDataSource.getInstance().getAllEmployee(lifecycleOwner,"",0,50000,object: HttpObserver<ErpEmployee>(){
            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                showShortToast(message)
                sendCrashReport("ChooseHandlingPersonActivity   getAllEmployee  onError    message: $message")
            }

            override fun onResult(result: ErpEmployee) {
                // A null or empty list only shows a toast that depends on type and leaves the list
                // unchanged.
                if(result.items.isNullOrEmpty()){
                    if(type == 2){
                        showShortToast("没有获取到可选的经手人")
                    }else{
                        showShortToast("没有获取到可选的制单人")
                    }
                }else{
                    mHandlingPersonAdapter?.refreshData(buildHandlerPerson(result.items))
                }
                dismissLoading()
            }
        })
    }

    /**
     * Each row carries the page type and is selected only when its id equals the original person's
     * id. With no original person, such as on a first pick, no row starts selected.
     */
    private fun buildHandlerPerson(dataList: List<ErpEmployee.ItemsBean>): List<HandlerModel>{
        val list = ArrayList<HandlerModel>()
        dataList.forEach {item ->
            list.add(HandlerModel(item.id, item.name, item.phoneNumber, type, originalHandlingPerson != null && originalHandlingPerson!!.id == item.id))
        }
        return list
    }


    private fun initTopBar(){
        if (type == 2){
            tvTitleText.text = "经手人"
        }else{
            tvTitleText.text = "制单人"
        }
        ivBack.click { finish() }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_choose_handling_person
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    companion object{
        /**
         * handlingPersonModel may be null. The cast to Serializable lets the nullable model go in
         * as a serializable extra, which onCreate casts back to HandlerModel.
         */
        fun startPage(context: Context, handlingPersonModel: HandlerModel?, type: Int){
            val intent = Intent(context, ChooseHandlingPersonActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("OriginalHandlingPerson", handlingPersonModel as Serializable?)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
