/*
 * Lets the user pick one business unit from a server list and returns the choice over EventBus.
 * startPage puts the previously chosen unit into the intent. onCreate reads it back, sets up the
 * list and title bar, then runs a first query with an empty keyword. buildModel turns each query
 * result into a row in mBusinessUnitsList, marking the incoming unit as selected. The confirm
 * button posts the chosen model and closes the page.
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
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.BusinessUnitChooseAdapter
import com.nordenia.erp_phone.adapter.model.BusinessUnitModel
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpBusinessUnit
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import java.io.Serializable

/**
 * description:   选择往来单位
 */
class ChooseBusinessUnitsActivity : BaseActivity() {

    //上个页面选中的往来单位
    private var mSelectedBusinessUnit: BusinessUnitModel? = null

    //搜索条件
    private var keyWords = ""

    //往来单位model
    private val mBusinessUnitsList = mutableListOf<BusinessUnitModel>()

    /**
     * Constructed with mBusinessUnitsList. The activity changes that list and then calls
     * notifyDataSetChanged on this adapter to refresh the rows.
     */
    private val mBusinessUnitChooseAdapter: BusinessUnitChooseAdapter = BusinessUnitChooseAdapter(
        R.layout.layout_choose_customer_item,
        mBusinessUnitsList,
    )

    companion object {
        // A null model is allowed. The cast to Serializable? keeps the extra null, so onCreate
        // reads back null and no row starts out selected.
        fun startPage(context: Context, businessModel: BusinessUnitModel?) {
            val intent = Intent(context, ChooseBusinessUnitsActivity::class.java)
            intent.putExtra(
                "businessModel",
                businessModel as Serializable?
            )
            // This flag only suppresses the activity transition animation.
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }


    /**
     * The incoming unit is read before queryData runs, because buildModel compares every result
     * with it to set each row's initial selected flag.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //获取传递过来的往来单位
        mSelectedBusinessUnit = this.intent.getSerializableExtra("businessModel") as BusinessUnitModel?
        //初始化RecycleView
        initRlv()
        //初始化标题栏
        initTopBar()
        //数据初始化
        queryData()

    }

    /**
     * 初始化RecycleView
     */
    private fun initRlv() {
        // Each step looks the RecyclerView up again. If the id is absent, the ?. calls turn all
        // three steps into no-ops.
        findViewById<RecyclerView>(R.id.rvBusinessUnit)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvBusinessUnit)?.adapter = mBusinessUnitChooseAdapter
        // The dividers are 2dp high and inset 16dp on each side. The dp values are converted to
        // pixels through AutoSizeUtils.
        findViewById<RecyclerView>(R.id.rvBusinessUnit)?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .margin(AutoSizeUtils.dp2px(this, 16f), AutoSizeUtils.dp2px(this, 16f)).size(AutoSizeUtils.dp2px(this, 2f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17)).build()
        )
    }

    /**
     * 初始化标题栏
     */
    private fun initTopBar() {
        //标题栏文字设置为 往来单位
        val tvTitleText: TextView? = findViewById(R.id.tvTitleText)
        tvTitleText?.text = "往来单位"
        //标题栏返回按钮
        val ivBack = findViewById<ImageView?>(R.id.ivBack)
        ivBack?.click { finish() }
        //搜索框
        val etText: EditText? = findViewById<EditText?>(R.id.etSearchBusinessUnit)
        // Only the search action starts a query. Returning false leaves the action unconsumed, so
        // TextView's default handling of it still runs.
        etText?.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // The old rows are dropped before the request, so results never accumulate; the
                // adapter is told of the change straight away.
                EditorInfo.IME_ACTION_SEARCH           // 当输入法按下搜索时触发
                -> {
                    //获取搜索框内容
                    keyWords = findViewById<EditText?>(R.id.etSearchBusinessUnit)?.text?.toString() ?: ""
                    //清空往来单位Model
                    mBusinessUnitsList.clear()
                    mBusinessUnitChooseAdapter.notifyDataSetChanged()
                    //查询
                    queryData()
                }
            }

            false
        }
        //确定按钮
        findViewById<TextView?>(R.id.tvChooseBusinessConfirm)?.click {
            //轮询往来单位model，检查selected为true的model，有则赋值
            mBusinessUnitsList.forEach {
                // The loop keeps the last row whose selected flag is true. If no row is selected,
                // mSelectedBusinessUnit still holds the unit passed in through the intent. The
                // toast therefore appears only when nothing was passed in and nothing is chosen.
                if (it.selected) {
                    mSelectedBusinessUnit = it
                }
            }
            //没有就弹一个Toast提示用户，有就发送EventBus通知选中结果，关闭页面
            if (mSelectedBusinessUnit == null) {
                showShortToast(
                    this,
                    "请选择往来单位"
                )
                return@click
            }
            // The model itself is the event, so subscribers receive it by its type,
            // BusinessUnitModel.
            EventBus.getDefault().post(mSelectedBusinessUnit)
            finish()
        }
    }

    /**
     *
     * 数据初始化
     */
    private fun queryData() {

        // Both callbacks below dismiss this loading indicator.
        showLoading()
        // keyWords is empty on the first load. After that it holds the last submitted search text.
        TcSelectorDataSource.getInstance().getAllErpBusinessUnits(
            this.lifecycleOwner,
            keyWords,
            0,
            50000,
            true,
            object : HttpObserver<ErpBusinessUnit>() {
                // On failure the rows are left as they were. After a search, that means the list
                // stays cleared and empty. The crash report records both the error code and the
                // message.
                override fun onError(errorCode: Int, message: String) {
                    //关闭Loading
                    dismissLoading()
                    //Toast提示
                    showShortToast(this@ChooseBusinessUnitsActivity, message)
                    //崩溃日志
                    sendCrashReport("ChooseBusinessUnitsActivity queryData onError  errorCode: $errorCode   message: $message")
                }

                // buildModel appends to the list rather than replacing it. Only the search handler
                // clears old rows. A null or empty item list shows a toast and leaves the list
                // unchanged.
                override fun onResult(result: ErpBusinessUnit) {
                    //关闭Loading
                    dismissLoading()
                    //如果查询结果非空
                    if (!result.items.isNullOrEmpty()) {
                        //构建往来单位model
                        buildModel(result.items!!)
                        //刷新RecycleView
                        mBusinessUnitChooseAdapter.notifyDataSetChanged()
                    } else {
                        //否则弹出Toast提示
                        showShortToast(this@ChooseBusinessUnitsActivity, "暂无数据")
                    }
                }

            }
        )
    }

    /**
     * 构建往来单位model
     */
    private fun buildModel(dataList: MutableList<ErpBusinessUnit.ItemsBean>) {
        //轮询结果集中的model
        dataList.forEach {
            //selected = 传递进来的往来单位（已选中）Model非空，且与查询结果中的code、clientType相同
            val selected = (mSelectedBusinessUnit != null && mSelectedBusinessUnit?.code == it.code && mSelectedBusinessUnit?.clientType == it.clientType)
            //构建BusinessModel
            val businessModel = BusinessUnitModel(
                id = it.id ?: "",
                code = it.code ?: "",
                name = it.name ?: "",
                fullName = it.fullName ?: "",
                total = it.total ?: 0.0,
                preTotal = it.preTotal ?: 0.0,
                address = it.address ?: "",
                contac = it.contacts ?: "",
                tel = it.tel ?: "",
                selected = selected,
                clientType = it.clientType
            )
            //把构建的businessModel加入到往来单位model的集合中
            mBusinessUnitsList.add(
                businessModel
            )
        }
    }

    /**
     * Supplies this page's layout to BaseActivity.
     */
    override fun getLayoutResourceId(): Int = R.layout.activity_choose_business_units

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }
}
