/*
 * Lets the user pick delivery-check handlers from the full employee list and sends the picks back
 * through EventBus. startPage passes the current picks as a JSON extra, and initView parses them
 * into mSelectedHandler. initRlv builds the list, and loadData fetches employees, which
 * buildHandlerPerson turns into rows. A row starts selected when its id was preselected.
 * Confirming posts a DeliveryCheckHandlerMessage with the adapter's selection and closes the page.
 */
package com.nordenia.erp_phone.page.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.ChooseDeliveryCheckAdapter
import com.nordenia.erp_phone.adapter.model.HandlerModel
import com.nordenia.erp_phone.message.DeliveryCheckHandlerMessage
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpEmployee
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_choose_delivery_check_handler.*
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus

class ChooseDeliveryCheckHandlerActivity : BaseActivity() {

    /**
     * Created in initRlv. The confirm listener set earlier in initView only reads it when clicked,
     * and by then onCreate has finished.
     */
    private lateinit var mChooseDeliveryCheckAdapter: ChooseDeliveryCheckAdapter

    /**
     * Handlers chosen before the page opened, parsed from the intent extra. It is only used to
     * mark which fetched employees start as selected.
     */
    private val mSelectedHandler = ArrayList<HandlerModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView must run before loadData so that mSelectedHandler is filled when the employee
        // rows are built.
        initView()
        initTopBar()
        initRlv()
        loadData()
    }

    private fun initRlv(){
        mChooseDeliveryCheckAdapter = ChooseDeliveryCheckAdapter(R.layout.layout_handling_person_item, ArrayList())
        rvHandlingPerson.layoutManager = LinearLayoutManager(this)
        rvHandlingPerson.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .margin(AutoSizeUtils.dp2px(this, 16F), AutoSizeUtils.dp2px(this, 16F))
                .size(AutoSizeUtils.dp2px(this, 2F))
                .color(ContextCompat.getColor(this, R.color.bg_color_17)).build()
        )
        rvHandlingPerson.adapter = mChooseDeliveryCheckAdapter
    }

    private fun initView(){
        // An empty or missing json yields no preselected handlers
        val jsonList: ArrayList<HandlerModel>? = Gson().fromJson(intent.getStringExtra("handlerJson")?: "", object : TypeToken<ArrayList<HandlerModel>>(){}.type)
        jsonList?.let { mSelectedHandler.addAll(it) }
        // An empty selection shows a toast and keeps the page open. Otherwise the whole selection
        // goes out as one message.
        tvChooseHandlingPersonConfirm.click {
            val selected = mChooseDeliveryCheckAdapter.getSelectedHandler()
            if(selected.isNullOrEmpty()){
                showShortToast("请选择经手人")
                return@click
            }
            EventBus.getDefault().post(DeliveryCheckHandlerMessage(selected))
            finish()
        }
    }

    private fun initTopBar(){
        tvTitleText.text = "经手人"
        ivBack.click { finish() }
    }

    private fun loadData(){
        showLoading()
        // The result arrives in the observer below. The loading indicator shown above is dismissed
        // on both the error path and the result path.
        TcSelectorDataSource.getInstance().getAllEmployee(lifecycleOwner, "", 0, 50000, object : HttpObserver<ErpEmployee>(){
            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                showShortToast(message)
                sendCrashReport("ChooseHandlingPersonActivity   getAllEmployee  onError    message: $message")
            }

            override fun onResult(result: ErpEmployee) {
                // A null or empty item list leaves the adapter's current data, initially empty,
                // untouched and only shows a toast.
                if(result.items.isNullOrEmpty()){
                    showShortToast("没有获取到可选的经手人")
                }else{
                    mChooseDeliveryCheckAdapter.refreshData(buildHandlerPerson(result.items))
                }
                dismissLoading()
            }

        })
    }

    /**
     * Maps each employee to a row with type 0, selected when its id matches any preselected
     * handler. For example, preselected ids 3 and 7 with employees 3 and 5 give row 3 selected and
     * row 5 not. A preselected id that the fetched list lacks gets no row.
     */
    private fun buildHandlerPerson(dataList: List<ErpEmployee.ItemsBean>): MutableList<HandlerModel>{
        val list = ArrayList<HandlerModel>()
        dataList.forEach {item ->
            list.add(HandlerModel(item.id, item.name, item.phoneNumber, type = 0,
            mSelectedHandler.any { it.id == item.id }))
        }
        return list
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_choose_delivery_check_handler
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    companion object{
        /**
         * Callers pass the current selection serialized as a JSON list of HandlerModel, the same
         * shape initView parses back.
         */
        fun startPage(context: Context, handlerJson: String){
            val intent = Intent(context, ChooseDeliveryCheckHandlerActivity::class.java)
            intent.putExtra("handlerJson", handlerJson)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }
}
