/*
 * Loads one delivery-check bill by id, lets the user edit checked quantities, date and handler,
 * then saves it as a draft, posts it, or saves it and prints. onCreate registers with EventBus,
 * builds the top bar, asks the presenter for the bill detail and binds the product list. The
 * presenter answers through getDeliveryCheckDetailResult, which stores the bill, fills the shared
 * product list and refreshes the page. Every save goes through presenter.updateDeliveryCheckBill,
 * and updateDeliveryCheckBillResult closes the page on success, opening the print template first
 * when asked. A chosen handler comes back as a HandlerModel event handled by onSelectHandler.
 */
package com.nordenia.erp_phone.page.delivercheck

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.DeliveryCheckBillProductAdapter
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.HandlerModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.message.ChangeAccountingTextMsg
import com.nordenia.erp_phone.net.entity.DeliveryCheckBillDetail
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.common.ChooseHandlingPersonActivity
import com.nordenia.erp_phone.page.dialog.ConfirmDialog
import com.nordenia.erp_phone.page.dialog.DateSelectDialog
import com.nordenia.erp_phone.page.dialog.EditDeliveryCheckProductDialog
import com.nordenia.erp_phone.templateprint.deliverychecktemplate.DeliveryCheckTemplateActivity
import com.nordenia.erp_phone.utils.buildDeliveryCheckPrintModel
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getDateString
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.getTimeMillis
import com.nordenia.erp_phone.utils.mul
import com.nordenia.erp_phone.utils.showShortToast
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import me.jessyan.autosize.utils.AutoSizeUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeliveryCheckBillActivity : BaseActivity(), DeliverCheckContract.View {

    override var presenter: DeliverCheckContract.Presenter = DeliverCheckPresenter(this)
    private var mAgency: AgencyModel? = null
    private var mBillId: String? = ""
    /**
     * The adapter renders this list; it starts empty and is filled on a successful load. addAll
     * adds the same BillSerialBean objects held in mDeliveryCheckBillDetail.billSerial, so edits
     * made through the row dialog change the bill that is later saved.
     */
    private val mDeliveryCheckBillProductList = mutableListOf<DeliveryCheckBillDetail.BillSerialBean>()
    internal lateinit var mDeliveryCheckBillProductAdapter: DeliveryCheckBillProductAdapter
    internal var mDeliveryCheckBillDetail: DeliveryCheckBillDetail? = null
    /**
     * Read once when the activity is built; with no token the price counts as visible. When false,
     * totals show "***" and posting is refused.
     */
    private val isVisibleDeliveryPrice: Boolean = DataManager.token?.isVisibleDeliveryPrice ?: true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy so onSelectHandler receives HandlerModel
        // events only while the page exists.
        EventBus.getDefault().register(this)
        initTopBar()
        initView()
        initRlv()
    }

    private fun initRlv() {
        mDeliveryCheckBillProductAdapter = DeliveryCheckBillProductAdapter(R.layout.layout_delivery_check_product_item, mDeliveryCheckBillProductList)
        // Tapping a row opens the edit dialog for that row's bean, with the agency built in
        // initPageInfo and the bill's source warehouse id; when the dialog reports a change the
        // whole list is redrawn.
        mDeliveryCheckBillProductAdapter.setOnItemClickListener { _, _, position ->
            val data = mDeliveryCheckBillProductList[position]
            val editProductDialog = EditDeliveryCheckProductDialog(data, mAgency!!, mDeliveryCheckBillDetail!!.fromWhsId, object : EditDeliveryCheckProductDialog.ModifyProductCallback {
                override fun onModifyFinished() {
                    mDeliveryCheckBillProductAdapter.notifyDataSetChanged()
                }
            })
            editProductDialog.show(supportFragmentManager, "")
        }
        // Recomputes the footer from the bill's rows whenever the adapter reports a
        // checked-quantity change. The count is the sum of checkedQty and the total is the sum of
        // checkedQty times price: rows (2, price 3.5) and (1, price 10) give count 3 and total 17.
        mDeliveryCheckBillProductAdapter.mOnCheckQtyChanged = object : DeliveryCheckBillProductAdapter.OnCheckQtyChanged {
            override fun checkQtyChange() {
                findViewById<TextView>(R.id.tvProductCount).text = "已验收数量: ${getSubNumber(mDeliveryCheckBillDetail!!.billSerial.sumByDouble { it.checkedQty })}"
                findViewById<TextView>(R.id.tvDeliveryCheckBottomTotal).text = if (isVisibleDeliveryPrice) {
                    getSubNumber(mDeliveryCheckBillDetail!!.billSerial.sumByDouble { it.checkedQty.mul(it.price) })
                } else {
                    "***"
                }
            }
        }
        findViewById<RecyclerView>(R.id.rvDeliveryCheckSelectedProduct).layoutManager = LinearLayoutManager(this)

        // Adds a 1dp divider between rows, converted to pixels by AutoSizeUtils.
        findViewById<RecyclerView>(R.id.rvDeliveryCheckSelectedProduct)?.addItemDecoration(HorizontalDividerItemDecoration
            .Builder(this)
            .size(AutoSizeUtils.dp2px(this, 1f))
            .color(ContextCompat.getColor(this, R.color.bg_color_17))
            .build()
        )
        findViewById<RecyclerView>(R.id.rvDeliveryCheckSelectedProduct).adapter = mDeliveryCheckBillProductAdapter
    }

    private fun initView() {
        // The id comes from the extra set by startPage; a missing extra is sent to the presenter
        // as an empty id.
        mBillId = intent.getStringExtra("billId")

        // The loading indicator stays until getDeliveryCheckDetailResult, which dismisses it
        // whether or not the request succeeded.
        showLoading()
        presenter.getDeliveryCheckDetail(mBillId ?: "")

        val companyVersion = DataManager.token!!.companyVersion
        // The warehouse rows and their separators are shown for every company version other than
        // 1002, including a null version; for 1002 they keep the layout's own visibility.
        if (companyVersion == null || companyVersion != 1002) {
            findViewById<View>(R.id.view1).visibility = View.VISIBLE
            findViewById<View>(R.id.view2).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llFromWhs).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llToWhs).visibility = View.VISIBLE
        }

        // 记账
        findViewById<TextView>(R.id.tvDeliveryCheckAccounting)?.click {
            // Posting needs both the posting permission and price visibility, and a loaded bill,
            // before the rows are checked.
            if (ErpPermission.notEnable("Delivery.DeliveryCheckBill.Posting")) {
                showShortToast("没有配送验收单记账权限")
            } else {
                if (!isVisibleDeliveryPrice) {
                    showShortToast("没有查看配送价权限，无法记账")
                    return@click
                }
                mDeliveryCheckBillDetail ?: return@click
                // 判断数量和串号
                mDeliveryCheckBillDetail!!.billSerial.forEach {
                    if (it.productInfo.enableSerialNumber) {
                        if (it.checkedSequenceNumberArray.isNullOrEmpty() || it.basicStandardCheckedQty.toInt() != it.checkedSequenceNumberArray.size) {
                            showShortToast("${it.productInfo.name}数量和序列号个数不一致")
                            return@click
                        }
                    }
                }

                // draft false marks the bill as posted; the false argument means no printing after
                // the save.
                mDeliveryCheckBillDetail!!.draft = false
                showLoading()
                presenter.updateDeliveryCheckBill(mDeliveryCheckBillDetail!!, false)
            }
        }

        // 保留草稿
        findViewById<TextView>(R.id.tvDeliveryCheckDraft)?.click {
            mDeliveryCheckBillDetail ?: return@click
            // Same save path as posting but keeps the bill a draft, with no permission, price or
            // serial checks.
            mDeliveryCheckBillDetail!!.draft = true
            showLoading()
            presenter.updateDeliveryCheckBill(mDeliveryCheckBillDetail!!, false)
        }

        // 设置日期
        findViewById<TextView>(R.id.tvDeliveryCheckBillDate)?.click {
            mDeliveryCheckBillDetail ?: return@click
            // The dialog opens on the bill's current date, or on an empty string when none is set.
            val dateSelectDialog = DateSelectDialog(mDeliveryCheckBillDetail!!.billDate ?: "", object : DateSelectDialog.DateCallback {
                override fun onSelected(date: String) {
                    // A date whose time in millis is earlier than the current date string's is
                    // rejected and the bill stays unchanged.
                    if (getDateString().getTimeMillis() > date.getTimeMillis()) {
                        showShortToast("日期不能小于当前日期")
                        return
                    }
                    mDeliveryCheckBillDetail!!.billDate = date
                    // billDate and billTime both receive the same chosen string.
                    mDeliveryCheckBillDetail!!.billTime = date
                    findViewById<TextView>(R.id.tvDeliveryCheckBillDate).text = date
                }
            })

            dateSelectDialog.show(supportFragmentManager, "")
        }

        // 经手人
        findViewById<TextView>(R.id.tvDeliveryCheckHandlingPerson)?.click {
            // Changing the handler is gated by the same posting permission key.
            if (ErpPermission.notEnable("Delivery.DeliveryCheckBill.Posting")) {
                showShortToast("没有配送验收单记账权限")
            } else {
                mDeliveryCheckBillDetail ?: return@click
                // The current handler id is passed as text; onSelectHandler turns the chosen id
                // back into a Long, so it expects a numeric id.
                val handlerModel = HandlerModel(mDeliveryCheckBillDetail!!.handler.toString(), mDeliveryCheckBillDetail!!.handlerName, "", 2, true)
                ChooseHandlingPersonActivity.startPage(this, handlerModel, 2)
            }
        }
    }

    /**
     * On failure only the loading indicator is dismissed and the page stays blank; on success a
     * null detail adds no rows.
     */
    override fun getDeliveryCheckDetailResult(isSuccess: Boolean, billDetail: DeliveryCheckBillDetail?) {
        dismissLoading()
        if (isSuccess) {
            mDeliveryCheckBillDetail = billDetail
            mDeliveryCheckBillProductList.addAll(billDetail?.billSerial ?: mutableListOf())
            initPageInfo()
        }
    }

    /**
     * Bill codes are not used on this page; the callback only dismisses the loading indicator.
     */
    override fun onGetBillCode(success: Boolean, errorMessage: String, erpBillCode: ErpBillCode?) {
        dismissLoading()
    }

    /**
     * isPrint echoes the flag passed to updateDeliveryCheckBill, so only the top-bar print path
     * opens the template, built from the bill as it was saved.
     */
    override fun updateDeliveryCheckBillResult(isSuccess: Boolean, isPrint: Boolean) {
        dismissLoading()
        if (isSuccess) {
            if (isPrint) {
                DeliveryCheckTemplateActivity.startPage(this, buildDeliveryCheckPrintModel(mDeliveryCheckBillDetail!!))
            }
            showShortToast("操作成功")
            finish()
            // Posted after finish with two empty strings, for any subscriber of
            // ChangeAccountingTextMsg.
            EventBus.getDefault().post(ChangeAccountingTextMsg("", ""))
        }
    }

    /**
     * Copies the bill into the views, showing empty text for missing strings, and recomputes the
     * footer with the same formulas as checkQtyChange, using 0.0 when there are no rows.
     */
    private fun initPageInfo() {
        if (mDeliveryCheckBillDetail != null) {
            findViewById<TextView>(R.id.tvDeliveryCheckBillCode).text = mDeliveryCheckBillDetail?.billCode
            findViewById<TextView>(R.id.tvDeliveryCheckToAgency).text = mDeliveryCheckBillDetail?.toShopName ?: ""
            findViewById<TextView>(R.id.tvDeliveryCheckFromAgency).text = mDeliveryCheckBillDetail?.fromShopName ?: ""
            // The product count is the number of rows, not the sum of quantities.
            findViewById<TextView>(R.id.tvDeliveryCheckProdCount).text = "已选${mDeliveryCheckBillDetail?.billSerial?.size}种商品"
            findViewById<TextView>(R.id.tvDeliveryCheckBillDate).text = mDeliveryCheckBillDetail?.billDate ?: ""
            findViewById<TextView>(R.id.tvDeliveryCheckHandlingPerson).text = mDeliveryCheckBillDetail?.handlerName ?: ""
            findViewById<EditText>(R.id.etDeliveryCheckBillComment).setText(mDeliveryCheckBillDetail?.comment ?: "")
            findViewById<TextView>(R.id.tvFromWarehouse).text = mDeliveryCheckBillDetail?.fromWhsName ?: ""
            findViewById<TextView>(R.id.tvToWarehouse).text = mDeliveryCheckBillDetail?.toWhsName ?: ""
            findViewById<TextView>(R.id.tvProductCount).text = "已验收数量: ${getSubNumber(mDeliveryCheckBillDetail?.billSerial?.sumByDouble { it.checkedQty } ?: 0.0)}"
            findViewById<TextView>(R.id.tvDeliveryCheckBottomTotal).text = if (isVisibleDeliveryPrice) {
                getSubNumber(mDeliveryCheckBillDetail?.billSerial?.sumByDouble { it.checkedQty.mul(it.price) } ?: 0.0)
            } else {
                "***"
            }
            // Needed because rows were added to the adapter's list directly, without a per-item
            // notification.
            mDeliveryCheckBillProductAdapter.notifyDataSetChanged()
            // mAgency is built from the destination shop and is what the row dialog receives, so
            // it exists only after a successful load.
            mAgency = AgencyModel(mDeliveryCheckBillDetail!!.toShopId.toString(), mDeliveryCheckBillDetail!!.toShopName, "", true, true)
        }
    }

    private fun initTopBar() {
        findViewById<TextView>(R.id.tvTitleText)?.text = "配送验收"
        findViewById<ImageView>(R.id.ivBack)?.click {
            finish()
        }
        findViewById<ImageView>(R.id.ivRightFunc1)?.setImageResource(R.drawable.topbar_icon_print)
        // The print button asks for confirmation, then saves the bill as a draft with the print
        // flag set; printing starts only after the save succeeds.
        findViewById<ImageView>(R.id.ivRightFunc1)?.click {
            ConfirmDialog("提示", "是否保存草稿并打印?", object : ConfirmDialog.CmdCallBack {
                override fun onCancel() {
                }

                override fun onConfirm() {
                    mDeliveryCheckBillDetail!!.draft = true
                    showLoading()
                    presenter.updateDeliveryCheckBill(mDeliveryCheckBillDetail!!, true)
                }
            }).show(supportFragmentManager, "")
        }
    }

    /**
     * Runs on the main thread; stores the chosen handler's id as a Long and its name in the bill
     * and shows the name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectHandler(handlerModel: HandlerModel) {
        mDeliveryCheckBillDetail!!.handler = handlerModel.id.toLong()
        mDeliveryCheckBillDetail!!.handlerName = handlerModel.personName
        findViewById<TextView>(R.id.tvDeliveryCheckHandlingPerson).text = handlerModel.personName
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so no event reaches a destroyed page.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_delivery_check_bill
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    /**
     * Opens this page for one bill id, without a transition animation.
     */
    companion object {
        fun startPage(context: Context, billId: String) {
            val intent = Intent(context, DeliveryCheckBillActivity::class.java)
            intent.putExtra("billId", billId)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }

    }
}
