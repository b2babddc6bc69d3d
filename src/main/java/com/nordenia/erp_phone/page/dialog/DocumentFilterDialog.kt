/*
 * Builds a full-screen filter form for a document query and, on confirm, posts the chosen criteria
 * as one DocumentFilterMessage over EventBus. onActivityCreated fills five single-choice option
 * grids and wires the clicks. It then overlays any previous message, so the form reopens as it was
 * last applied. Each tap keeps an option list and its matching scalar field in step, and the
 * confirm button reads only the fields. Business unit, people, agencies and warehouses are picked
 * in separate activities. Their results come back as EventBus events, handled on the main thread
 * while the fragment is registered between onCreate and onDestroy.
 */
package com.nordenia.erp_phone.page.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.ConstantFilterDialogAdapter
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.BusinessUnitModel
import com.nordenia.erp_phone.adapter.model.ConstantFilterModel
import com.nordenia.erp_phone.adapter.model.HandlerModel
import com.nordenia.erp_phone.adapter.model.WareHouseModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.DocumentFuncId
import com.nordenia.erp_phone.manager.ErpBillBusinessType
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.manager.ErpPermission
import com.nordenia.erp_phone.manager.ErpSettleState
import com.nordenia.erp_phone.message.DocumentFilterMessage
import com.nordenia.erp_phone.message.FilterSelectAgencyMessage
import com.nordenia.erp_phone.message.WareHouseMessage
import com.nordenia.erp_phone.page.common.ChooseBusinessUnitsActivity
import com.nordenia.erp_phone.page.common.ChooseHandlingPersonActivity
import com.nordenia.erp_phone.page.common.ChooseWareHouseActivity
import com.nordenia.erp_phone.page.common.FilterChooseAgencyActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat

/**
 * mSelectedMessage is the filter to restore when the dialog opens; when it is null, initMessage
 * changes nothing and the grids keep initFuncList's defaults.
 */
class DocumentFilterDialog(val mSelectedMessage: DocumentFilterMessage?) :
    BaseDialogFragment() {
    /**
     * Handler and maker picks, filled by getHandler from type 2 and type 1 results; null means no
     * person criterion is sent.
     */
    private var handler: HandlerModel? = null
    private var maker: HandlerModel? = null
    /**
     * Business unit chosen in ChooseBusinessUnitsActivity and delivered through getBusiness; its
     * name is shown in tvDocuFilterCompany.
     */
    private var business: BusinessUnitModel? = null
    /**
     * True when the draft option is selected and false for accounted; set by initFuncList from the
     * first permitted option and by bill-state taps.
     */
    private var mIsDraft: Boolean = false
    /**
     * Bill type code of the selected entry, or null when 全部 is chosen, so no bill-type criterion
     * is sent.
     */
    private var mBillType: Int? = null
    /**
     * ErpBillBusinessType code for retail or wholesale; null means all business types.
     */
    private var mBusinessType: Int? = null
    /**
     * ErpSettleState code for the chosen pay state; null means all states.
     */
    private var mSettleState: Int? = null
    /**
     * Start and end dates held as text in sdf's yyyy-MM-dd format; selectStatementDate parses them
     * back to millis, so they must be in that format when the picker opens.
     */
    private var mStartTime = ""
    private var mEndTime = ""
    /**
     * Refreshed from the EditText only at confirm time; initMessage writes the restored code into
     * the EditText, not into this field.
     */
    private var mBillCode = ""
    /**
     * Posted as-is in the filter message; it defaults to all three values, and red-word taps,
     * reset and initMessage rewrite it in place with clear and add.
     */
    private val mRedWordTypeList: ArrayList<Int> = arrayListOf(0, 1, 2)//0：正常单据；1：红冲单据；2：被红冲单据
    /**
     * Agencies returned by FilterChooseAgencyActivity. Their ids seed that picker and, when the
     * current agency id is "0", also the warehouse picker's agency scope.
     */
    private val mAgencyList = arrayListOf<AgencyModel>()
    /**
     * Warehouses chosen in ChooseWareHouseActivity; their ids are passed back to that picker as a
     * comma-ended id string.
     */
    private val mWhsList = arrayListOf<WareHouseModel>()
    /**
     * Day-precision formatter shared by the date labels and the picker round trip; any time of day
     * in the picked millis is dropped, e.g. a start at 15:30 keeps only its date.
     */
    val sdf = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Supplies the layout whose views the init methods look up through view.
     */
    override fun getLayoutResourceId(): Int = R.layout.layout_document_filter_dialog

    /**
     * Styles the window, then runs initRlv, initView and initMessage in that order. initMessage
     * re-marks the option lists that initRlv's initFuncList fills, so restoring first would leave
     * nothing to mark and then be overwritten by the defaults.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A zero color int is fully transparent, so only the layout's own background shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        val lp = dialog?.window?.attributes
        dialog?.window?.setWindowAnimations(R.style.FromXAnim)
        // MATCH_PARENT in both directions makes the dialog cover the screen; the attributes are
        // assigned back to the window so the changes apply.
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = lp
        initRlv()
        initView()
        initMessage()
    }

    /**
     * Copies the previous message into the fields and labels and re-marks each option grid to
     * match. A grid whose restored value is null keeps initFuncList's default, and a value
     * matching no option leaves that grid with nothing marked.
     */
    private fun initMessage() {
        mSelectedMessage?.let {
            mStartTime = it.startTime
            mEndTime = it.endTime
            view?.findViewById<TextView>(R.id.tvDocuFilterStartTime)?.text = mStartTime
            view?.findViewById<TextView>(R.id.tvDocuFilterEndTime)?.text = mEndTime
            view?.findViewById<EditText>(R.id.etDocuFilterBillCode)?.setText(it.billCode)
            this.handler = it.handlerModel
            this.maker = it.makerModel
            this.business = it.businessUnit
            this.mIsDraft = it.isDraft
            this.mBillType = it.billType
            view?.findViewById<TextView>(R.id.tvDocuFilterCompany)?.text = business?.name ?: ""
            view?.findViewById<TextView>(R.id.tvDocuFilterHandler)?.text = handler?.personName ?: ""
            view?.findViewById<TextView>(R.id.tvDocuFilterMaker)?.text = maker?.personName ?: ""
            // Only the accounted and draft entries allowed by permissions exist, so isDraft marks
            // whichever of them is present; if only accounted exists and isDraft is true, no bill
            // state is marked.
            for (funcModel in mSelectBillStateList) {
                when (funcModel.funcId) {
                    DocumentFuncId.accounted -> funcModel.selected = !it.isDraft
                    DocumentFuncId.draft -> funcModel.selected = it.isDraft
                }
            }
            // Bill-type entries use the ErpBillType code as funcId, so the restored code is
            // matched directly; e.g. a restored SALE_BILL marks 销售订单 and clears 全部.
            if (it.billType != null) {
                for (funcModel in mSelectBillTypeList) {
                    funcModel.selected = false
                    if (it.billType != null && it.billType == funcModel.funcId) {
                        funcModel.selected = true
                    }
                }
                mBillTypeAdapter.notifyDataSetChanged()
            }
            // Business-type entries carry DocumentFuncId values, so the ErpBillBusinessType code
            // is translated per entry; the 全部 entry is only cleared.
            if (it.billBusinessType != null) {
                this.mBusinessType = it.billBusinessType
                for (funcModel in mSelectBusinessList) {
                    funcModel.selected = false
                    when (funcModel.funcId) {
                        DocumentFuncId.retail -> {
                            if (it.billBusinessType != null && it.billBusinessType == ErpBillBusinessType.RETAIL)
                                funcModel.selected = true
                        }
                        DocumentFuncId.wholeSale -> {
                            if (it.billBusinessType != null && it.billBusinessType == ErpBillBusinessType.WHOLESALE)
                                funcModel.selected = true
                        }
                    }
                }
                mBusinessTypeAdapter.notifyDataSetChanged()
            }
            // Settle state is translated the same way: UNBANLANCE, APART and COMPLETE mark 未付款, 部分
            // and 完全.
            if (it.billSettleType != null) {
                this.mSettleState = it.billSettleType
                for (funcModel in mSelectPayStateList) {
                    funcModel.selected = false
                    when (funcModel.funcId) {
                        DocumentFuncId.notPayState -> {
                            if (it.billSettleType != null && it.billSettleType == ErpSettleState.UNBANLANCE)
                                funcModel.selected = true
                        }
                        DocumentFuncId.payPartState -> {
                            if (it.billSettleType != null && it.billSettleType == ErpSettleState.APART)
                                funcModel.selected = true
                        }
                        DocumentFuncId.payState -> {
                            if (it.billSettleType != null && it.billSettleType == ErpSettleState.COMPLETE)
                                funcModel.selected = true
                        }
                    }
                }
                mAccountStateAdapter.notifyDataSetChanged()
            }
            // The red-word option is recognized from the list's shape: three values mean 全部, a
            // lone 0 means 非红冲单据, and two values starting with 1 mean 红冲单据. E.g. [1, 2] marks 红冲单据
            // and rebuilds mRedWordTypeList as [1, 2]; any other shape marks nothing and leaves
            // the list unchanged.
            if (it.redWordList.isNotEmpty()) {
                for (funcModel in mSelectRedWordList) {
                    funcModel.selected = false
                    when (funcModel.funcId) {
                        DocumentFuncId.dashOrNoBill -> {
                            if (it.redWordList.size == 3) {
                                funcModel.selected = true
                                mRedWordTypeList.clear()
                                mRedWordTypeList.add(0)
                                mRedWordTypeList.add(1)
                                mRedWordTypeList.add(2)
                            }
                        }
                        DocumentFuncId.normalBill -> {
                            if (it.redWordList.size == 1 && it.redWordList[0] == 0) {
                                funcModel.selected = true
                                mRedWordTypeList.clear()
                                mRedWordTypeList.add(0)
                            }
                        }
                        DocumentFuncId.dashBill -> {
                            if (it.redWordList.size == 2 && it.redWordList[0] == 1) {
                                funcModel.selected = true
                                mRedWordTypeList.clear()
                                mRedWordTypeList.add(1)
                                mRedWordTypeList.add(2)
                            }
                        }
                    }
                }
                mDashFilterAdapter.notifyDataSetChanged()
            }
            // Restored agencies are appended to mAgencyList, and updateAgencyText shows their
            // names.
            if (it.agencyList != null && it.agencyList.isNotEmpty()) {
                mAgencyList.addAll(it.agencyList)
                updateAgencyText()
            }
            // Restored warehouses are appended and their names shown, each followed by a space,
            // e.g. W1 and W2 display as "W1 W2 ".
            if (it.whsIdList != null && it.whsIdList.isNotEmpty()) {
                mWhsList.addAll(it.whsIdList)
                var whsStr = ""
                mWhsList.forEach {
                    whsStr = "${whsStr}${it.name} "
                }
                view?.findViewById<TextView>(R.id.tvDocuFilterWareHouse)!!.text = whsStr
            }
        }
    }

    private fun initView() {
        // 公司版本为1002时显示仓库选择
        if (DataManager.token!!.companyVersion == 1002) {
            // The warehouse row is only ever made visible here; otherwise its visibility comes
            // from the layout.
            view?.findViewById<ConstraintLayout>(R.id.clChooseWhs)!!.visibility = View.VISIBLE
        }
        view?.findViewById<ImageView>(R.id.ivDocuFilterBack)?.click {
            dismiss()
        }
        // Rebuilds the option lists, sets both dates to today, then clears every picked value so
        // the fields agree with the freshly defaulted grids.
        view?.findViewById<TextView>(R.id.tvDocuFilterReset)?.click {
            //重置查询条件
            initFuncList()//初始化功能列表ui
            initSearchTime()//初始化时间
            mIsDraft = mSelectBillStateList.firstOrNull()?.funcId == DocumentFuncId.draft
            mBillCode = ""
            mBusinessType = null
            mBillType = null
            mSettleState = null
            handler = null
            business = null
            maker = null
            mWhsList.clear()
            mAgencyList.clear()
            view?.findViewById<EditText>(R.id.etDocuFilterBillCode)?.setText(mBillCode)
            view?.findViewById<TextView>(R.id.tvDocuFilterCompany)?.text = ""
            view?.findViewById<TextView>(R.id.tvDocuFilterHandler)?.text = ""
            view?.findViewById<TextView>(R.id.tvDocuFilterMaker)?.text = ""
            view?.findViewById<TextView>(R.id.tvDocuFilterWareHouse)?.text = ""
            view?.findViewById<TextView>(R.id.tvDocuFilterAgency)?.text = ""
            // Matches the 全部 red-word entry that initFuncList marks as selected.
            mRedWordTypeList.clear()
            mRedWordTypeList.add(0)
            mRedWordTypeList.add(1)
            mRedWordTypeList.add(2)
        }
        // Reads the bill code from the EditText, dismisses, then posts one DocumentFilterMessage
        // built from the current fields and lists for whatever subscribes to it.
        view?.findViewById<TextView>(R.id.tvDocuFilterConfirm)?.click {
            //确认
            mBillCode = view?.findViewById<EditText>(R.id.etDocuFilterBillCode)?.text?.toString()
                ?: ""
            dismiss()
            val filterMessage = DocumentFilterMessage(
                mStartTime,
                mEndTime,
                mBillCode,
                handler,
                maker,
                business,
                mIsDraft,
                mBillType,
                mBusinessType,
                mSettleState,
                mRedWordTypeList,
                mAgencyList,
                mWhsList
            )
            EventBus.getDefault().post(filterMessage)
        }
        // Passes the ids of the currently chosen agencies; the picker's result arrives in
        // onSelectedAgency.
        view?.findViewById<TextView>(R.id.tvDocuFilterAgency)?.click {
            FilterChooseAgencyActivity.startPage(context!!,
                mAgencyList.map { agencyModel -> agencyModel.id } as ArrayList<String>)
        }
        view?.findViewById<TextView>(R.id.tvDocuFilterCompany)?.click {
            // Passes the current business unit, which may be null; the choice comes back through
            // getBusiness.
            ChooseBusinessUnitsActivity.startPage(context!!, business)
        }
        view?.findViewById<TextView>(R.id.tvDocuFilterHandler)?.click {
            // The last argument, 2, is the type value getHandler switches on for the handler; the
            // maker launch below uses 1.
            ChooseHandlingPersonActivity.startPage(context!!, handler, 2)
        }
        view?.findViewById<TextView>(R.id.tvDocuFilterMaker)?.click {
            ChooseHandlingPersonActivity.startPage(context!!, maker, 1)
        }
        // Builds the warehouse picker's agency scope. With current agency id "0" it is the chosen
        // agency ids, each followed by a comma, e.g. A and B give "A,B," and no agencies give an
        // empty string; otherwise it is the current agency id alone. Chosen warehouse ids are
        // joined the same way.
        view?.findViewById<TextView>(R.id.tvDocuFilterWareHouse)?.click {
            var agencyStr = ""
            if (DataManager.getAgency()?.id == "0") {
                mAgencyList.forEach {
                    agencyStr = "${agencyStr}${it.id},"
                }
            } else {
                agencyStr = DataManager.getAgency()?.id ?: ""
            }
            var whsIdStr = ""
            mWhsList.forEach {
                whsIdStr = "${whsIdStr}${it.id},"
            }
            ChooseWareHouseActivity.startPage(context!!, agencyStr, whsIdStr, true, false)
        }
        // Both date labels open the same range picker, which edits start and end together.
        view?.findViewById<TextView>(R.id.tvDocuFilterStartTime)?.click {
            selectStatementDate()
        }
        view?.findViewById<TextView>(R.id.tvDocuFilterEndTime)?.click {
            selectStatementDate()
        }
    }

    /**
     * Sets both dates to today in sdf's format and shows them; called by reset.
     */
    private fun initSearchTime() {
        val todayString = sdf.format(System.currentTimeMillis())
        mStartTime = todayString
        mEndTime = todayString
        view?.findViewById<TextView>(R.id.tvDocuFilterStartTime)?.text = mStartTime
        view?.findViewById<TextView>(R.id.tvDocuFilterEndTime)?.text = mEndTime
    }

    /**
     * Fills the option lists, then attaches a three-column grid and a click listener for each
     * list; initAgency only hides a row.
     */
    private fun initRlv() {
        initAgency()
        initFuncList()
        initBillStateRlv()
        initBillTypeRlv()
        initBusinessTypeRlv()
        initAccountStateRlv()
        initDashFilterRlv()
    }

    /**
     * 初始化机构显示（当前机构id不为"0"时隐藏机构选择）
     */
    private fun initAgency() {
        // The row stays visible only when the current agency id is exactly "0"; a null agency also
        // hides it, because null differs from "0".
        if (DataManager.getAgency()?.id != "0") {
            view?.findViewById<LinearLayout>(R.id.llDocuFilterAgency)?.visibility = View.GONE
        }
    }

    /**
     * Clears and refills the five option lists, with the first entry of each selected, and
     * notifies every adapter. Bill-state entries depend on permissions, and two extra bill types
     * appear only when companyVersion is 1002.
     */
    private fun initFuncList() {
        mSelectBillStateList.clear()
        mSelectBillTypeList.clear()
        mSelectBusinessList.clear()
        mSelectPayStateList.clear()
        mSelectRedWordList.clear()

        // Each bill-state entry is added only when ErpPermission.notEnable returns false for its
        // key; with both allowed, the order is accounted then draft.
        if (!ErpPermission.notEnable("ErpReportCenter.BusinessReport.ErpBusinessProcess.Get")) {
            mSelectBillStateList.add(
                ConstantFilterModel(
                    DocumentFuncId.accounted, "已记账", true
                )
            )
        }
        if (!ErpPermission.notEnable("ErpReportCenter.BusinessReport.ErpBusinessDrift.Get")) {
            mSelectBillStateList.add(ConstantFilterModel(DocumentFuncId.draft, "草稿", false))
        }
        mSelectBillStateList.firstOrNull()?.selected =
            true//默认选中首个
        // Worked cases: both permitted gives [accounted, draft] with accounted selected and
        // mIsDraft false. Only draft permitted gives [draft] selected and mIsDraft true. Neither
        // gives an empty grid and mIsDraft false.
        mIsDraft = mSelectBillStateList.firstOrNull()?.funcId == DocumentFuncId.draft

        // The 全部 entry's funcId is DocumentFuncId.allBillType, which the tap handler turns into a
        // null mBillType; the other entries carry ErpBillType codes directly.
        mSelectBillTypeList.add(
            ConstantFilterModel(
                DocumentFuncId.allBillType, "全部", true
            )
        )
        mSelectBillTypeList.add(
            ConstantFilterModel(
                ErpBillType.BUY_BILL, "采购订单", false
            )
        )
        mSelectBillTypeList.add(
            ConstantFilterModel(
                ErpBillType.PURCHASE_IN_BILL, "采购入库单", false
            )
        )
        mSelectBillTypeList.add(
            ConstantFilterModel(
                ErpBillType.PURCHASE_RETURN_BILL, "采购退货单", false
            )
        )
        mSelectBillTypeList.add(
            ConstantFilterModel(
                ErpBillType.SALE_BILL, "销售订单", false
            )
        )
        mSelectBillTypeList.add(
            ConstantFilterModel(
                ErpBillType.SALE_OUT_BILL, "销售出库单", false
            )
        )
        mSelectBillTypeList.add(
            ConstantFilterModel(
                ErpBillType.SALE_RETURN_BILL, "销售退货单", false
            )
        )
        mSelectBillTypeList.add(
            ConstantFilterModel(
                ErpBillType.SAME_PRICE_ALLOT, "同价调拨单", false
            )
        )
        mSelectBillTypeList.add(
            ConstantFilterModel(
                ErpBillType.OVER_FLOW_BILL, "报溢单", false
            )
        )
        mSelectBillTypeList.add(
            ConstantFilterModel(
                ErpBillType.LOSS_BILL, "报损单", false
            )
        )
        mSelectBillTypeList.add(
            ConstantFilterModel(
                ErpBillType.PAY_BILL, "付款单", false
            )
        )
        mSelectBillTypeList.add(
            ConstantFilterModel(
                ErpBillType.RECEIPT_PAYMENT, "收款单", false
            )
        )
        mSelectBillTypeList.add(
            ConstantFilterModel(
                ErpBillType.OTHER_INCOME_BILL, "其他收入单", false
            )
        )
        mSelectBillTypeList.add(
            ConstantFilterModel(
                ErpBillType.OTHER_FEE_BILL, "其他费用单", false
            )
        )
        // These two types are offered under the same companyVersion test that shows the warehouse
        // row.
        if (DataManager.token!!.companyVersion == 1002) {
            mSelectBillTypeList.add(
                ConstantFilterModel(
                    ErpBillType.APPLY_GOODS_BILL, "要货单", false
                )
            )
            mSelectBillTypeList.add(
                ConstantFilterModel(
                    ErpBillType.DELIVER_CHECK_BILL, "配送验收单", false
                )
            )
        }

        // The business, pay-state and red-word grids each start with 全部 selected, which matches
        // the null mBusinessType and mSettleState and the full mRedWordTypeList defaults.
        mSelectBusinessList.add(
            ConstantFilterModel(
                DocumentFuncId.allBusinessType, "全部", true
            )
        )

        mSelectBusinessList.add(ConstantFilterModel(DocumentFuncId.retail, "零售", false))
        mSelectBusinessList.add(ConstantFilterModel(DocumentFuncId.wholeSale, "批发", false))

        mSelectPayStateList.add(
            ConstantFilterModel(
                DocumentFuncId.allAccountState, "全部", true
            )
        )
        mSelectPayStateList.add(ConstantFilterModel(DocumentFuncId.notPayState, "未付款", false))
        mSelectPayStateList.add(ConstantFilterModel(DocumentFuncId.payPartState, "部分", false))
        mSelectPayStateList.add(ConstantFilterModel(DocumentFuncId.payState, "完全", false))

        mSelectRedWordList.add(
            ConstantFilterModel(
                DocumentFuncId.dashOrNoBill, "全部", true
            )
        )
        mSelectRedWordList.add(ConstantFilterModel(DocumentFuncId.normalBill, "非红冲单据", false))
        mSelectRedWordList.add(ConstantFilterModel(DocumentFuncId.dashBill, "红冲单据", false))

        mBillStateAdapter.notifyDataSetChanged()
        mBillTypeAdapter.notifyDataSetChanged()
        mBusinessTypeAdapter.notifyDataSetChanged()
        mAccountStateAdapter.notifyDataSetChanged()
        mDashFilterAdapter.notifyDataSetChanged()
    }

    /**
     * Each adapter is declared after its list because property initializers run top to bottom, and
     * the list must exist when the adapter is constructed with it.
     */
    private val mSelectBillStateList: ArrayList<ConstantFilterModel> = arrayListOf()
    private val mBillStateAdapter =
        ConstantFilterDialogAdapter(R.layout.layout_document_filter_dialog_btn_item, mSelectBillStateList)

    /**
     * 单据状态
     */
    private fun initBillStateRlv() {

        // Single choice: clear every entry, mark the tapped one and refresh, then set mIsDraft to
        // false for accounted and true for draft.
        mBillStateAdapter.setOnItemClickListener { adapter, _, position ->
            mSelectBillStateList.forEach {
                it.selected = false
            }
            mSelectBillStateList[position].selected = true
            mBillStateAdapter.notifyDataSetChanged()
            when (mSelectBillStateList[position].funcId) {
                DocumentFuncId.accounted -> mIsDraft = false
                DocumentFuncId.draft -> mIsDraft = true
            }
        }
        // Three columns with nested scrolling disabled; the other four grids use the same setup.
        view?.findViewById<RecyclerView>(R.id.rvSelectBillStates)?.run {
            this.layoutManager = GridLayoutManager(this@DocumentFilterDialog.context, 3)
            this.isNestedScrollingEnabled = false
            adapter = mBillStateAdapter
        }
    }

    private val mSelectBillTypeList: ArrayList<ConstantFilterModel> = arrayListOf()
    private val mBillTypeAdapter =
        ConstantFilterDialogAdapter(R.layout.layout_document_filter_dialog_btn_item, mSelectBillTypeList)

    /**
     * 类型功能栏
     */
    private fun initBillTypeRlv() {

        // Maps the tapped entry to mBillType, e.g. 全部 gives null and 采购入库单 gives
        // ErpBillType.PURCHASE_IN_BILL.
        mBillTypeAdapter.setOnItemClickListener { adapter, _, position ->
            mSelectBillTypeList.forEach {
                it.selected = false
            }
            mSelectBillTypeList[position].selected = true
            mBillTypeAdapter.notifyDataSetChanged()
            mBillType =
                if (mSelectBillTypeList[position].funcId == DocumentFuncId.allBillType) null
                else mSelectBillTypeList[position].funcId
        }
        view?.findViewById<RecyclerView>(R.id.rvSelectBillType)?.run {
            this.layoutManager = GridLayoutManager(this@DocumentFilterDialog.context, 3)
            this.isNestedScrollingEnabled = false
            adapter = mBillTypeAdapter
        }
    }

    private val mSelectBusinessList: ArrayList<ConstantFilterModel> = arrayListOf()
    private val mBusinessTypeAdapter =
        ConstantFilterDialogAdapter(R.layout.layout_document_filter_dialog_btn_item, mSelectBusinessList)

    /**
     * 业务类型功能栏
     */
    private fun initBusinessTypeRlv() {

        // Translates DocumentFuncId choices into ErpBillBusinessType codes; 全部 clears the
        // criterion to null.
        mBusinessTypeAdapter.setOnItemClickListener { adapter, _, position ->
            mSelectBusinessList.forEach {
                it.selected = false
            }
            mSelectBusinessList[position].selected = true
            mBusinessTypeAdapter.notifyDataSetChanged()
            when (mSelectBusinessList[position].funcId) {
                DocumentFuncId.allBusinessType -> mBusinessType = null
                DocumentFuncId.retail -> mBusinessType = ErpBillBusinessType.RETAIL
                DocumentFuncId.wholeSale -> mBusinessType = ErpBillBusinessType.WHOLESALE
            }
        }
        view?.findViewById<RecyclerView>(R.id.rvSelectBusinessType)?.run {
            this.layoutManager = GridLayoutManager(this@DocumentFilterDialog.context, 3)
            this.isNestedScrollingEnabled = false
            adapter = mBusinessTypeAdapter
        }
    }

    private val mSelectPayStateList: ArrayList<ConstantFilterModel> = arrayListOf()
    private val mAccountStateAdapter =
        ConstantFilterDialogAdapter(R.layout.layout_document_filter_dialog_btn_item, mSelectPayStateList)

    /**
     * 收付款状态功能栏
     */
    private fun initAccountStateRlv() {
        // Same single-choice pattern, storing the ErpSettleState code, or null for 全部.
        mAccountStateAdapter.setOnItemClickListener { adapter, _, position ->
            mSelectPayStateList.forEach {
                it.selected = false
            }
            mSelectPayStateList[position].selected = true
            mAccountStateAdapter.notifyDataSetChanged()
            when (mSelectPayStateList[position].funcId) {
                DocumentFuncId.allAccountState -> mSettleState = null
                DocumentFuncId.notPayState -> mSettleState = ErpSettleState.UNBANLANCE
                DocumentFuncId.payPartState -> mSettleState = ErpSettleState.APART
                DocumentFuncId.payState -> mSettleState = ErpSettleState.COMPLETE
            }
        }
        view?.findViewById<RecyclerView>(R.id.rvSelectAccountState)?.run {
            this.layoutManager = GridLayoutManager(this@DocumentFilterDialog.context, 3)
            this.isNestedScrollingEnabled = false
            this.adapter = mAccountStateAdapter
        }
    }

    private val mSelectRedWordList: ArrayList<ConstantFilterModel> = arrayListOf()
    private val mDashFilterAdapter =
        ConstantFilterDialogAdapter(R.layout.layout_document_filter_dialog_btn_item, mSelectRedWordList)

    /**
     * 红冲功能栏
     */
    private fun initDashFilterRlv() {
        // Rebuilds mRedWordTypeList for the tapped entry: 全部 gives [0, 1, 2], 非红冲单据 gives [0] and
        // 红冲单据 gives [1, 2]. initMessage relies on these exact shapes, including 1 coming first,
        // to restore the option.
        mDashFilterAdapter.setOnItemClickListener { adapter, _, position ->
            mSelectRedWordList.forEach {
                it.selected = false
            }
            mSelectRedWordList[position].selected = true
            mDashFilterAdapter.notifyDataSetChanged()
            when (mSelectRedWordList[position].funcId) {
                DocumentFuncId.dashOrNoBill -> {
                    mRedWordTypeList.clear()
                    mRedWordTypeList.add(0)
                    mRedWordTypeList.add(1)
                    mRedWordTypeList.add(2)
                }
                DocumentFuncId.normalBill -> {
                    mRedWordTypeList.clear()
                    mRedWordTypeList.add(0)
                }
                DocumentFuncId.dashBill -> {
                    mRedWordTypeList.clear()
                    mRedWordTypeList.add(1)
                    mRedWordTypeList.add(2)
                }
            }
        }
        view?.findViewById<RecyclerView>(R.id.rvDashFilter)?.run {
            this.layoutManager = GridLayoutManager(this@DocumentFilterDialog.context, 3)
            this.isNestedScrollingEnabled = false
            this.adapter = mDashFilterAdapter
        }
    }

    /**
     * 时间区间选择
     */
    private fun selectStatementDate() {
        // Seeds the range picker with the current dates parsed to millis at local midnight; the
        // callback formats the picked millis back into sdf text and updates both labels.
        val dialog =
            IntervalDateSelectDialog(sdf.parse(mStartTime).time, sdf.parse(mEndTime).time)
        dialog.setDateCallback(object : IntervalDateSelectDialog.DateCallback {
            override fun onSelected(start: Long, end: Long) {
                try {
                    this@DocumentFilterDialog.mStartTime = sdf.format(start)
                    this@DocumentFilterDialog.mEndTime = sdf.format(end)
                    view?.findViewById<TextView>(R.id.tvDocuFilterStartTime)!!.text = mStartTime
                    view?.findViewById<TextView>(R.id.tvDocuFilterEndTime)!!.text = mEndTime
                    BuglyLog.i("selectStatementDate", "$start   $end")
                } catch (e: Exception) {
                    e.printStackTrace()
                    ErpApp.app.showShortToast("时间筛选错误，请重新选择")
                }
            }
        })
        // Shown through childFragmentManager, so the picker is attached to this dialog fragment.
        dialog.show(childFragmentManager, "")
    }

    /**
     * Answers false to the base class hook; in initView, dismissal goes through the back icon and
     * the confirm button.
     */
    override fun dismissByClickOutside(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration spans onCreate to onDestroy, so picker results posted while a picker
        // activity covers the dialog still reach this instance while it is alive.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Receives person picks: type 1 is the maker and 2 is the handler, the same values passed to
     * ChooseHandlingPersonActivity in initView; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getHandler(message: HandlerModel) {
        when (message.type) {
            1 -> {//制单人
                maker = message
                view?.findViewById<TextView>(R.id.tvDocuFilterMaker)!!.text =
                    maker?.personName ?: ""
            }
            2 -> {//经办人
                handler = message
                view?.findViewById<TextView>(R.id.tvDocuFilterHandler)!!.text =
                    handler?.personName ?: ""
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getBusiness(message: BusinessUnitModel) {
        business = message
        view?.findViewById<TextView>(R.id.tvDocuFilterCompany)?.text = business?.name ?: ""
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectWareHouse(message: WareHouseMessage) {
        mWhsList.clear()
        mWhsList.addAll(message.selectedWareHouse)
        var whsStr = ""
        mWhsList.forEach {
            whsStr = "${whsStr}${it.name} "
        }
        view?.findViewById<TextView>(R.id.tvDocuFilterWareHouse)!!.text = whsStr
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedAgency(message: FilterSelectAgencyMessage) {
        mAgencyList.clear()
        mAgencyList.addAll(message.agencyList)
        updateAgencyText()
    }

    /**
     * Joins agency names, each followed by a space, e.g. N1 and N2 show "N1 N2 "; an empty list
     * shows an empty label.
     */
    private fun updateAgencyText() {
        var agencyStr = ""
        mAgencyList.forEach {
            agencyStr += "${it.name} "
        }
        view?.findViewById<TextView>(R.id.tvDocuFilterAgency)!!.text = agencyStr
    }
}
