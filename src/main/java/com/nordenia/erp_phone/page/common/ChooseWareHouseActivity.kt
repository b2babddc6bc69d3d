/*
 * Lets the user pick one warehouse, or several, from those that belong to the stores given by the
 * caller, then posts the choice on EventBus and closes. startPage puts the store ids, the
 * warehouse ids and two flags into the Intent. onCreate reads them back, splits the comma lists in
 * multi mode, then builds the list, wires the buttons and starts the query, in that order.
 * queryWhs loads the warehouses, and the build methods mark as selected those whose id matches an
 * id passed in, so earlier choices show ticked.
 */
package com.nordenia.erp_phone.page.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.ChooseWareHouseAdapter
import com.nordenia.erp_phone.adapter.model.WareHouseModel
import com.nordenia.erp_phone.message.WareHouseMessage
import com.nordenia.erp_phone.net.datasource.BaseDataSource
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpWhsEntity
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.GetAllBaseWareHouseParam
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus

//选择仓库页面
class ChooseWareHouseActivity : BaseActivity() {

    /**
     * Created in initRlv, which onCreate calls before queryWhs, so the network callbacks and the
     * confirm click always find it set.
     */
    private lateinit var mChooseWareHouseAdapter: ChooseWareHouseAdapter
    //当前选中的营业点id  多仓时以逗号分隔
    private var mAgencyId = ""
    //当前选中的仓库id  多仓时以逗号分隔
    private var mWhsId = ""
    //当前选中的营业点id集合 用多仓库
    private val mAgencyIdList by lazy {
        ArrayList<String>()
    }
    //当前选中的仓库id集合  用多仓库
    private val mWhsIdList by lazy {
        ArrayList<String>()
    }
    //是否设置为多仓
    private var isMultipleChoose = false
    /**
     * Not used on this screen except to be passed back unchanged in the WareHouseMessage posted on
     * confirm.
     */
    private var isDialog = false

    companion object {

        /**
         * The extra keys written here must match those read in onCreate.
         * FLAG_ACTIVITY_NO_ANIMATION turns off the opening transition.
         */
        fun startPage(
            context: Context,
            agencyId: String,
            whsId: String,
            isMultipleChoose: Boolean,
            isDialog: Boolean = false
        ) {
            context.startActivity(
                Intent(
                    context, ChooseWareHouseActivity::class.java
                ).apply {
                    putExtra("agencyId", agencyId)
                    putExtra("whsId", whsId)
                    putExtra("isMultipleChoose", isMultipleChoose)
                    putExtra("isDialog", isDialog)
                    flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                }

            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mAgencyId = intent.getStringExtra("agencyId") ?: ""
        mWhsId = intent.getStringExtra("whsId") ?: ""
        isMultipleChoose = intent.getBooleanExtra("isMultipleChoose", false)
        isDialog = intent.getBooleanExtra("isDialog", false)

        if (isMultipleChoose) {
            // Empty pieces are dropped, so "a,,b" gives [a, b] and an empty agencyId gives an
            // empty list.
            mAgencyId.split(",").forEach {
                if (it.length > 0) mAgencyIdList.add(it)
            }
            // Unlike the store ids, empty pieces are kept here, so an empty whsId gives a list
            // holding one empty string.
            mWhsId.split(",").forEach {
                mWhsIdList.add(it)
            }
        }
        initRlv()
        initView()
        queryWhs()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvTitleText).text = "仓库"
        findViewById<ImageView>(R.id.ivBack).click {
            finish()
        }
        findViewById<TextView>(R.id.tvChooseWareHouseConfirm)?.click {
            val newWhsList = mChooseWareHouseAdapter.getSelectedWhs()
            // In single mode an empty or null selection shows a toast and keeps the page open. In
            // multi mode even an empty selection is posted.
            if (!isMultipleChoose) {
                if (newWhsList == null || newWhsList.isEmpty()) {
                    showShortToast(this, "请选择仓库")
                    return@click
                }
            }

            // The message carries the adapter's selection and the isDialog flag given at start.
            EventBus.getDefault().post(WareHouseMessage(newWhsList, isDialog))
            finish()
        }
    }

    private fun initRlv() {
        mChooseWareHouseAdapter =
            ChooseWareHouseAdapter(R.layout.layout_item_choose_agency, ArrayList(), isMultipleChoose)
        // The same RecyclerView is looked up by id for each of the three settings.
        findViewById<RecyclerView>(R.id.rvWareHouse).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvWareHouse).adapter = mChooseWareHouseAdapter
        // Adds a 1dp divider, converted to pixels for this screen, between rows.
        findViewById<RecyclerView>(R.id.rvWareHouse).addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(AutoSizeUtils.dp2px(this, 1f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17))
                .build()
        )
    }

    private fun queryWhs() {
        // Every onError and onResult callback below calls dismissLoading, so the spinner closes on
        // both outcomes.
        showLoading()
        if (isMultipleChoose) {
            val getAllWareHouseParam = GetAllBaseWareHouseParam()
            // Multi mode sends every selected store id in one request, so the list can hold
            // warehouses from several stores.
            getAllWareHouseParam.storeIdList.addAll(mAgencyIdList)
            BaseDataSource.getInstance()
                .getAllWareHouse(lifecycleOwner,getAllWareHouseParam,(object :HttpObserver<ErpWhsEntity>(){
                    override fun onError(errorCode: Int, message: String) {
                        dismissLoading()
                        showShortToast(this@ChooseWareHouseActivity,message)
                        sendCrashReport("ChooseWareHouseActivity   queryWhs  onError    message: $message")
                    }

                    override fun onResult(result: ErpWhsEntity) {
                        dismissLoading()
                        // addData appends to the adapter's list, which initRlv creates empty, so
                        // one query fills it once.
                        mChooseWareHouseAdapter.addData(buildMultipleWhsModel(result.items))
                    }
                }))
        } else {
            // Single mode asks only for the warehouses of the one store in mAgencyId.
            TcSelectorDataSource.getInstance().getWhsByStoreId(lifecycleOwner,mAgencyId,0,5000,(object :HttpObserver<ErpWhsEntity>(){
                override fun onError(errorCode: Int, message: String) {
                    dismissLoading()
                    showShortToast(this@ChooseWareHouseActivity,message)
                    sendCrashReport("ChooseWareHouseActivity   queryWhs  onError    message: $message")
                }

                override fun onResult(result: ErpWhsEntity) {
                    dismissLoading()
                    mChooseWareHouseAdapter.addData(buildSingleWhsModel(result.items))
                }
            }))
        }
    }

    //构建单仓库集合
    private fun buildSingleWhsModel(itemList: List<ErpWhsEntity.ItemsBean>): List<WareHouseModel> {
        val mWareHouseList = ArrayList<WareHouseModel>()
        itemList.forEach {
            mWareHouseList.add(
                WareHouseModel(
                    id = it.id,
                    storeId = it.storeId,
                    code = it.code,
                    name = it.name,
                    isSelected = mWhsId == it.id
                )
            )
        }
        return mWareHouseList
    }

    //构建多仓库集合
    private fun buildMultipleWhsModel(itemList: List<ErpWhsEntity.ItemsBean>): List<WareHouseModel> {
        val mWareHouseList = ArrayList<WareHouseModel>()
        itemList.forEach {
            mWareHouseList.add(
                WareHouseModel(
                    id = it.id,
                    storeId = it.storeId,
                    code = it.code,
                    name = it.name,
                    isSelected = mWhsIdList.contains(it.id)
                )
            )
        }
        return mWareHouseList
    }

    /**
     * Returns the layout that holds the rvWareHouse list and the title, back and confirm views
     * this class looks up by id.
     */
    override fun getLayoutResourceId(): Int {

        return R.layout.activity_choose_ware_house

    }

    override fun setStatusBarDarkFont() = true
}
