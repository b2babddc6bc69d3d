/*
 * Lets the user choose agencies of one attribute type and sends them back as a
 * DeliveryCheckAgencyMessage over EventBus. startPage passes the earlier selection as a JSON
 * string together with the attribute type. initView decodes both, and getAgency loads agencies of
 * that type that match the keyword. buildAgencyModel pre-checks results whose id appears in the
 * earlier selection. The adapter holds the rows and reports the checked ones when confirm is
 * pressed.
 */
package com.nordenia.erp_phone.page.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.ChooseDeliveryCheckAgencyAdapter
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.message.DeliveryCheckAgencyMessage
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpAgency
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus

class ChooseDeliveryCheckAgencyActivity : BaseActivity() {
    //上次已选的机构
    private val selectedAgencyList: ArrayList<AgencyModel> = arrayListOf()

    /**
     * Assigned in initRlv, which onCreate runs before anything else can reach the adapter.
     */
    private lateinit var mChooseDeliveryCheckAgencyAdapter: ChooseDeliveryCheckAgencyAdapter

    //机构属性
    private var agencyAttributeType = 0

    //机构名称关键字
    private var keyWord = ""

    /**
     * initView runs before getAgency because getAgency sends agencyAttributeType, and
     * buildAgencyModel reads selectedAgencyList.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initRlv()
        initTopBar()
        initView()
        getAgency()
    }

    companion object {
        /**
         * initView decodes selectedAgency with Gson as a list of AgencyModel, so it must be JSON
         * in that shape.
         */
        fun startPage(
            context: Context, selectedAgency: String,
            selectedAgencyAttributes: Int
        ) {
            val intent = Intent(context, ChooseDeliveryCheckAgencyActivity::class.java)
            intent.putExtra(
                "selectedAgency",
                selectedAgency
            )
            intent.putExtra(
                "selectedAgencyAttributes",
                selectedAgencyAttributes
            )
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_choose_delivery_check_agency

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    /**
     * 接受前一个页面传递过来的已选机构、机构属性
     */
    private fun initView() {
        val selectedAgency = intent.getStringExtra("selectedAgency") ?: ""

        // Defaults to 0 when the extra is missing. getAgency sends this value as a one-element
        // list.
        agencyAttributeType = intent.getIntExtra("selectedAgencyAttributes", 0)


        // The TypeToken keeps the generic element type, so Gson builds AgencyModel objects rather
        // than generic maps.
        val list = Gson().fromJson<ArrayList<AgencyModel>>(selectedAgency, object : TypeToken<ArrayList<AgencyModel>>() {}.type) as ArrayList<AgencyModel>

        selectedAgencyList.addAll(list)

    }

    /**
     * 初始化RecycleView
     */
    private fun initRlv() {

        mChooseDeliveryCheckAgencyAdapter = ChooseDeliveryCheckAgencyAdapter(
            R.layout.layout_item_choose_agency, mutableListOf()
        )

        findViewById<RecyclerView>(R.id.rvAgency)?.layoutManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.rvAgency)?.adapter = mChooseDeliveryCheckAgencyAdapter

        findViewById<RecyclerView>(R.id.rvAgency)?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(AutoSizeUtils.dp2px(this, 1f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17)).build()
        )
    }

    /**
     * 初始化标题栏
     */
    private fun initTopBar() {
        findViewById<TextView>(R.id.tvTitleText).text = "机构"
        //返回按钮
        val ivBack: ImageView = findViewById(R.id.ivBack)
        ivBack.click {
            finish()
        }
        //搜索框编辑监听
        findViewById<EditText>(R.id.etSearchAgency).setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // A search only re-runs getAgency with the new keyword. The adapter is not cleared
                // here, so what addAllData does with existing rows decides what is shown.
                EditorInfo.IME_ACTION_SEARCH -> {
                    //获取关键字
                    keyWord = findViewById<EditText>(R.id.etSearchAgency).text?.toString() ?: ""
                    //查询
                    getAgency()
                }
            }
            false
        }
        //确定按钮
        val tvChooseAgencyConfirm: TextView = findViewById(R.id.tvChooseAgencyConfirm)

        tvChooseAgencyConfirm.click {

            //检查RecycleView中的已选机构
            val agencyModels = mChooseDeliveryCheckAgencyAdapter.getSelectAgency()
            //已选机构为空
            if (agencyModels.isNullOrEmpty()) {
                showShortToast(this, "请选择机构")
                return@click
            }

            // The posted message pairs the chosen list with agencyAttributeType.
            finish()
            //发送已选机构List
            EventBus.getDefault().post(
                DeliveryCheckAgencyMessage(agencyModels, agencyAttributeType)
            )
        }

    }

    private fun getAgency() {
        showLoading()
        TcSelectorDataSource.getInstance().getDeliveryErpAgency(this.lifecycleOwner, keyWord, arrayListOf(agencyAttributeType), 0, 100000, object : HttpObserver<ErpAgency>() {
            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                showShortToast(this@ChooseDeliveryCheckAgencyActivity, message)

                sendCrashReport("ChooseDeliveryCheckAgencyActivity   getAgency  onError    message: $message")
            }

            override fun onResult(result: ErpAgency) {
                dismissLoading()
                // A null or empty item list shows a toast and leaves the adapter untouched.
                if (result.items.isNullOrEmpty()) {
                    showShortToast(this@ChooseDeliveryCheckAgencyActivity, "没有获取到可选的机构")
                } else {
                    val data = buildAgencyModel(result.items!!)
                    mChooseDeliveryCheckAgencyAdapter.addAllData(data)
                }

            }

        })
    }

    /**
     * Builds one AgencyModel per server item, keeping their order. An item counts as selected when
     * any earlier selection has the same id, and that flag fills both of AgencyModel's boolean
     * arguments. A null name or address becomes an empty string, while id and code pass through
     * unchanged.
     */
    private fun buildAgencyModel(itemList: MutableList<ErpAgency.ItemsBean>): MutableList<AgencyModel> {
        val result = mutableListOf<AgencyModel>()
        itemList.forEach {
            //从已选列表中找到相同的id，则设为check状态
            val selected = selectedAgencyList.any { selected -> selected.id == it.id }

            val agencyModel = AgencyModel(it.id, it.name ?: "", it.address ?: "", selected, selected, it.code)
            result.add(agencyModel)
        }
        return result
    }
}
