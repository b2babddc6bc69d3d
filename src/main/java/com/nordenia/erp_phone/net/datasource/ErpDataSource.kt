/*
 * Wraps each ERP bill operation as a request built through the ErpApi service and passed, with the
 * caller's LifecycleOwner and HttpObserver, to NetManager.asyncCall. The operations are create,
 * update, fetch, delete, post, stock checks, price changes and order queries. ErpDataSource is a
 * process-wide singleton that obtains its NetManager and creates its ErpApi service once, so every
 * method shares the same pair. Each method reads the access token from DataManager at the moment
 * it runs and passes it as a "Bearer " string argument. Several methods take an ErpBillType code
 * and use a when to pick the endpoint, either calling ErpApi directly or delegating to the
 * single-type methods in the class. None of the request methods returns a value; results reach the
 * caller only through the observer.
 */
package com.nordenia.erp_phone.net.datasource

import androidx.lifecycle.LifecycleOwner

import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.net.NetManager
import com.nordenia.erp_phone.net.api.ErpApi
import com.nordenia.erp_phone.net.entity.ApplyGoodsBillDetail
import com.nordenia.erp_phone.net.entity.CommonListEntity
import com.nordenia.erp_phone.net.entity.ConsultBillSerial
import com.nordenia.erp_phone.net.entity.ConsultSimpleBill
import com.nordenia.erp_phone.net.entity.DeliveryCheckBillDetail
import com.nordenia.erp_phone.net.entity.DeliveryCheckBillList
import com.nordenia.erp_phone.net.entity.ErpAllotBillDetail
import com.nordenia.erp_phone.net.entity.ErpBillCode
import com.nordenia.erp_phone.net.entity.ErpBillPosting
import com.nordenia.erp_phone.net.entity.ErpBillPostingResult
import com.nordenia.erp_phone.net.entity.ErpBuyBill
import com.nordenia.erp_phone.net.entity.ErpBuyBillDetail
import com.nordenia.erp_phone.net.entity.ErpCreateBillResult
import com.nordenia.erp_phone.net.entity.ErpFrmLossBillDetail
import com.nordenia.erp_phone.net.entity.ErpFundsBill
import com.nordenia.erp_phone.net.entity.ErpFundsBillDetail
import com.nordenia.erp_phone.net.entity.ErpPosting
import com.nordenia.erp_phone.net.entity.ErpPostingResult
import com.nordenia.erp_phone.net.entity.ErpPurchaseBill
import com.nordenia.erp_phone.net.entity.ErpPurchaseSaleBillDetail
import com.nordenia.erp_phone.net.entity.ErpSaleOutBill
import com.nordenia.erp_phone.net.entity.ErpStockManage
import com.nordenia.erp_phone.net.entity.InventoryBill
import com.nordenia.erp_phone.net.entity.InventoryBillDetail
import com.nordenia.erp_phone.net.entity.InventoryNoEnoughProduct
import com.nordenia.erp_phone.net.entity.NoStockResult
import com.nordenia.erp_phone.net.entity.SerialNumberEntity
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ApplyGoodsParam
import com.nordenia.erp_phone.net.param.ConsultBuySaleParam
import com.nordenia.erp_phone.net.param.DeliveryCheckBillListParam
import com.nordenia.erp_phone.net.param.ErpBilLRedParam
import com.nordenia.erp_phone.net.param.InventoryBillPostingParam
import com.nordenia.erp_phone.net.param.InventoryBillSerialParam
import com.nordenia.erp_phone.net.param.ModifyBaseProdPriceParam
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.net.param.UpdateProdCostPriceParam
import com.nordenia.erp_phone.net.param.VerifyProdNoStockParam
import com.nordenia.erp_phone.net.param.VerifyProductInventoryParam

/**
 * Holds one NetManager and one ErpApi for its whole lifetime. Obtain it through getInstance or
 * instance so that the service is created only once per process.
 */
class ErpDataSource {

    /**
     * Fetched once at construction. The !! makes the constructor throw NullPointerException if
     * getNetManagerInstance returns null. In that case getInstance throws before assigning, so
     * mInstance stays null and the next call tries again.
     */
    private var mRetrofitManager: NetManager = NetManager.getNetManagerInstance()!!
    /**
     * Created once and reused by every method below. Each mErpApi call here only produces the
     * request object that is then handed to asyncCall together with the observer.
     */
    private var mErpApi: ErpApi = mRetrofitManager.createService(ErpApi::class.java)

    companion object {
        // @Volatile makes the assignment in getInstance visible to other threads, so the unlocked
        // first check cannot observe a partly published instance.
        @Volatile
        private var mInstance: ErpDataSource? = null

        // Uses double-checked locking. The outer check skips the lock once an instance exists. The
        // inner check, made under the class lock, stops two threads that both passed the outer
        // check from each building an instance. The final !! cannot fail, because the field is
        // either already set or assigned just above; if the constructor throws, the method exits
        // before reaching it.
        fun getInstance(): ErpDataSource {
            if (mInstance == null) {
                synchronized(ErpDataSource::class.java) {
                    if (mInstance == null) {
                        mInstance = ErpDataSource()
                    }
                }
            }

            return mInstance!!
        }

        // Property form of getInstance for Kotlin callers. @JvmName renames its getter to
        // instance(), because the default JVM getter name getInstance() would clash with the
        // function of the same signature just above.
        val instance: ErpDataSource @JvmName("instance") get() = getInstance()

    }

    //创建销售单
    fun createSaleBill(
        lifecycleOwner: LifecycleOwner,
        saleOutBill: ErpSaleOutBill,
        observer: HttpObserver<ErpCreateBillResult>
    ) {
        // The token is read from DataManager on every call rather than stored in a field, so a
        // token replaced after login or refresh is used by the next request. The ErpSaleOutBill is
        // forwarded unchanged, and the outcome arrives as ErpCreateBillResult, the type most
        // create and update methods here report.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.createSaleBill(
                "Bearer ${DataManager.token?.accessToken}",
                saleOutBill
            ),
            observer
        )
    }

    //创建销售退货单
    fun createSaleReturnBill(
        lifecycleOwner: LifecycleOwner,
        saleOutBill: ErpSaleOutBill,
        observer: HttpObserver<ErpCreateBillResult>
    ) {
        // Uses the same ErpSaleOutBill body and ErpCreateBillResult as createSaleBill; only the
        // ErpApi method differs. updateSaleReturnBill is its edit counterpart.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.createSaleReturnBill(
                "Bearer ${DataManager.token?.accessToken}",
                saleOutBill
            ),
            observer
        )
    }

    //获取单据编号
    fun getErpBillCode(
        lifecycleOwner: LifecycleOwner,
        paramMap: ParamMap,
        observer: HttpObserver<ErpBillCode>
    ) {
        // The ParamMap is passed through unchanged, and nothing is added here. The caller must
        // fill every key the endpoint expects before calling.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.getErpBillCode(
                "Bearer ${DataManager.token?.accessToken}",
                paramMap
            ),
            observer
        )
    }

    //创建采购单
    fun createPurchaseInBill(
        lifecycleOwner: LifecycleOwner,
        erpPurchaseBill: ErpPurchaseBill,
        observer: HttpObserver<ErpCreateBillResult>
    ) {
        // ErpPurchaseBill is the body shared by the purchase-in and purchase-return create and
        // update methods. The four methods differ only in which ErpApi method they call.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.createPurchaseInBill(
                "Bearer ${DataManager.token?.accessToken}",
                erpPurchaseBill
            ),
            observer
        )
    }

    /**
     * Edit counterpart of createPurchaseInBill, with the same body and result types but a
     * different ErpApi method.
     */
    fun updatePurchaseInBill(
        lifecycleOwner: LifecycleOwner,
        erpPurchaseBill: ErpPurchaseBill,
        observer: HttpObserver<ErpCreateBillResult>
    ) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.updatePurchaseInBill(
                "Bearer ${DataManager.token?.accessToken}",
                erpPurchaseBill
            ),
            observer
        )
    }

    //创建采购退货单
    fun createPurchaseReturnBill(
        lifecycleOwner: LifecycleOwner,
        erpPurchaseBill: ErpPurchaseBill,
        observer: HttpObserver<ErpCreateBillResult>
    ) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.createPurchaseReturnBill(
                "Bearer ${DataManager.token?.accessToken}",
                erpPurchaseBill
            ),
            observer
        )
    }

    /**
     * Edit counterpart of createPurchaseReturnBill, with the same ErpPurchaseBill body and
     * ErpCreateBillResult observer.
     */
    fun updatePurchaseReturnBill(
        lifecycleOwner: LifecycleOwner,
        erpPurchaseBill: ErpPurchaseBill,
        observer: HttpObserver<ErpCreateBillResult>
    ) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.updatePurchaseReturnBill(
                "Bearer ${DataManager.token?.accessToken}",
                erpPurchaseBill
            ),
            observer
        )
    }

    //获取采购入库单
    fun getBillDetail(
        lifecycleOwner: LifecycleOwner,
        billId: String,
        billType: Int,
        observer: HttpObserver<ErpPurchaseSaleBillDetail>
    ) {
        // Four bill types share the ErpPurchaseSaleBillDetail result, so one observer can serve
        // any of them. Any billType other than these four matches no branch: no request is built
        // and the observer is never called.
        when (billType) {
            ErpBillType.PURCHASE_IN_BILL -> {
                mRetrofitManager.asyncCall(
                    lifecycleOwner,
                    mErpApi.getPurchaseInBill(
                        "Bearer ${DataManager.token?.accessToken}",
                        billId
                    ),
                    observer
                )
            }

            //获取采购退货单
            ErpBillType.PURCHASE_RETURN_BILL -> {
                mRetrofitManager.asyncCall(
                    lifecycleOwner,
                    mErpApi.getPurchaseReturnBill(
                        "Bearer ${DataManager.token?.accessToken}",
                        billId
                    ),
                    observer
                )
            }

            //获取销售单
            ErpBillType.SALE_OUT_BILL -> {
                // Makes the same ErpApi call, with the same arguments, as getSaleOutBill further
                // down.
                mRetrofitManager.asyncCall(
                    lifecycleOwner,
                    mErpApi.getSaleOutBill(
                        "Bearer ${DataManager.token?.accessToken}",
                        billId
                    ),
                    observer
                )
            }

            //获取销售退货单
            ErpBillType.SALE_RETURN_BILL -> {
                // Makes the same ErpApi call, with the same arguments, as getSaleReturnOutBill
                // further down.
                mRetrofitManager.asyncCall(
                    lifecycleOwner,
                    mErpApi.getSaleReturnOutBill(
                        "Bearer ${DataManager.token?.accessToken}",
                        billId
                    ),
                    observer
                )
            }
        }
    }

    //删除单据
    fun deleteBill(
        lifecycleOwner: LifecycleOwner,
        billId: String,
        billType: Int,
        observer: HttpObserver<Boolean>
    ) {
        // Builds a fresh map on each call. The keys are spelled Id and BillType with capitals,
        // unlike the lowercase id used by forceComplete and getConsultBillDetail, and they go into
        // the map exactly as written. Example: deleteBill(owner, "42", type, obs) passes {Id:
        // "42", BillType: type} to ErpApi.
        val map = ParamMap.create()
        map["Id"] = billId
        map["BillType"] = billType
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.deleteBill(
                "Bearer ${DataManager.token?.accessToken}",
                map
            ),
            observer
        )
    }

    /**
     * Forwards the ErpBilLRedParam as is. Because the observer is typed Any, callers receive no
     * specific result type from this call.
     */
    fun erpBillRed(
        lifecycleOwner: LifecycleOwner,
        param: ErpBilLRedParam,
        observer: HttpObserver<Any>
    ) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.erpBillRed(
                "Bearer ${DataManager.token?.accessToken}", param
            ),
            observer
        )
    }

    //查询销售单
    fun getSaleOutBill(
        lifecycleOwner: LifecycleOwner,
        billId: String,
        observer: HttpObserver<ErpPurchaseSaleBillDetail>
    ) {
        // Fixed-type form of the SALE_OUT_BILL branch of getBillDetail. Both call the same ErpApi
        // method, so either can be used when the type is known in advance.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.getSaleOutBill(
                "Bearer ${DataManager.token?.accessToken}",
                billId
            ),
            observer
        )
    }

    fun updateSaleBill(
        lifecycleOwner: LifecycleOwner,
        erpSaleOutBill: ErpSaleOutBill,
        observer: HttpObserver<ErpCreateBillResult>
    ) {
        // Here mErpApi.updateSaleBill receives an ErpSaleOutBill, while updateBuySaleBill calls an
        // ErpApi method of the same name with an ErpBuyBill. For both calls to compile, ErpApi
        // must accept each argument type under that name.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.updateSaleBill(
                "Bearer ${DataManager.token?.accessToken}",
                erpSaleOutBill
            ),
            observer
        )
    }

    /**
     * Uses ErpPosting and ErpPostingResult, not the ErpBillPosting and ErpBillPostingResult of
     * erpSaleOutBillPosting and the erpBillPosting router. Callers therefore cannot switch between
     * the two posting paths without changing both body and observer types.
     */
    fun postingSaleBill(
        lifecycleOwner: LifecycleOwner,
        erpSaleOutBill: ErpPosting,
        observer: HttpObserver<ErpPostingResult>
    ) {
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.postingSaleBill(
                "Bearer ${DataManager.token?.accessToken}",
                erpSaleOutBill
            ),
            observer
        )
    }

    //查询销售退货单
    fun getSaleReturnOutBill(
        lifecycleOwner: LifecycleOwner,
        billId: String,
        observer: HttpObserver<ErpPurchaseSaleBillDetail>
    ) {
        // Fixed-type form of the SALE_RETURN_BILL branch of getBillDetail, calling the same ErpApi
        // method.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.getSaleReturnOutBill(
                "Bearer ${DataManager.token?.accessToken}",
                billId
            ),
            observer
        )
    }

    fun updateSaleReturnBill(
        lifecycleOwner: LifecycleOwner,
        erpSaleOutBill: ErpSaleOutBill,
        observer: HttpObserver<ErpCreateBillResult>
    ) {
        // Sends the same ErpSaleOutBill body type as updateSaleBill, but to the sale-return
        // endpoint.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.updateSaleReturnBill(
                "Bearer ${DataManager.token?.accessToken}",
                erpSaleOutBill
            ),
            observer
        )
    }

    fun postingSaleReturnBill(
        lifecycleOwner: LifecycleOwner,
        erpSaleOutBill: ErpPosting,
        observer: HttpObserver<ErpPostingResult>
    ) {
        // Like postingSaleBill, this works with the ErpPosting types rather than the
        // ErpBillPosting ones used by the router.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.postingSaleReturnBill(
                "Bearer ${DataManager.token?.accessToken}",
                erpSaleOutBill
            ),
            observer
        )
    }

    //创建付款单
    fun createPayingBill(
        lifecycleOwner: LifecycleOwner,
        billType: Int,
        erpFundsBill: ErpFundsBill,
        observer: HttpObserver<ErpCreateBillResult>
    ) {
        // Handles only PAY_BILL and RECEIPT_PAYMENT, both with an ErpFundsBill body. Any other
        // billType, for example OTHER_INCOME_BILL, reaches no branch and sends nothing.
        // createOtherIncomeBill and createOtherFeeBill accept the same ErpFundsBill type for those
        // two kinds.
        when (billType) {
            ErpBillType.PAY_BILL -> {
                mRetrofitManager.asyncCall(
                    lifecycleOwner,
                    mErpApi.createPayingBill(
                        "Bearer ${DataManager.token?.accessToken}",
                        erpFundsBill
                    ),
                    observer
                )
            }

            // Creating a RECEIPT_PAYMENT bill uses the receipt-payment endpoint, whereas posting
            // the same type goes through erpGatherBillPosting in the router.
            ErpBillType.RECEIPT_PAYMENT -> {
                mRetrofitManager.asyncCall(
                    lifecycleOwner,
                    mErpApi.createReceiptPaymentBill(
                        "Bearer ${DataManager.token?.accessToken}",
                        erpFundsBill
                    ),
                    observer
                )
            }
        }
    }

    //修改付款单
    fun updatePayingBill(
        lifecycleOwner: LifecycleOwner,
        billType: Int,
        erpFundsBill: ErpFundsBill,
        observer: HttpObserver<ErpCreateBillResult>
    ) {
        // Mirrors the two branches of createPayingBill, including sending nothing for any other
        // billType.
        when (billType) {
            ErpBillType.PAY_BILL -> {
                mRetrofitManager.asyncCall(
                    lifecycleOwner,
                    mErpApi.updatePayingBill(
                        "Bearer ${DataManager.token?.accessToken}",
                        erpFundsBill
                    ),
                    observer
                )
            }

            ErpBillType.RECEIPT_PAYMENT -> {
                mRetrofitManager.asyncCall(
                    lifecycleOwner,
                    mErpApi.updateReceiptPaymentBill(
                        "Bearer ${DataManager.token?.accessToken}",
                        erpFundsBill
                    ),
                    observer
                )
            }
        }
    }

    //获取单据详情
    fun getFundsBillDetail(
        lifecycleOwner: LifecycleOwner,
        billId: String,
        billType: Int,
        observer: HttpObserver<ErpFundsBillDetail>
    ) {
        // Covers four funds types, two more than the create and update routers above. The
        // OTHER_INCOME_BILL and OTHER_FEE_BILL branches make the same ErpApi calls as
        // getOtherIncomeBill and getOtherFeeBill below. All four report ErpFundsBillDetail, and
        // any other type sends nothing.
        when (billType) {
            ErpBillType.PAY_BILL -> {
                mRetrofitManager.asyncCall(
                    lifecycleOwner,
                    mErpApi.getPayingBillDetail(
                        "Bearer ${DataManager.token?.accessToken}",
                        billId
                    ),
                    observer
                )
            }

            ErpBillType.RECEIPT_PAYMENT -> {
                mRetrofitManager.asyncCall(
                    lifecycleOwner,
                    mErpApi.getReceiptPaymentBillDetail(
                        "Bearer ${DataManager.token?.accessToken}",
                        billId
                    ),
                    observer
                )
            }

            ErpBillType.OTHER_INCOME_BILL -> {
                mRetrofitManager.asyncCall(
                    lifecycleOwner,
                    mErpApi.getOtherIncomeBill(
                        "Bearer ${DataManager.token?.accessToken}",
                        billId
                    ),
                    observer
                )
            }

            ErpBillType.OTHER_FEE_BILL -> {
                mRetrofitManager.asyncCall(
                    lifecycleOwner,
                    mErpApi.getOtherFeeBill(
                        "Bearer ${DataManager.token?.accessToken}",
                        billId
                    ),
                    observer
                )
            }
        }
    }

    //创建报损单
    fun createFrmLossBill(
        lifecycleOwner: LifecycleOwner,
        erpStockManage: ErpStockManage,
        observer: HttpObserver<ErpCreateBillResult>
    ) {
        // ErpStockManage is the body shared by the loss, overflow and allot methods; only the
        // ErpApi method differs between them. The result is the common ErpCreateBillResult.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.createFrmLossBill(
                "Bearer ${DataManager.token?.accessToken}",
                erpStockManage
            ),
            observer
        )
    }

    //获取报损单
    fun getFrmLossBill(
        lifecycleOwner: LifecycleOwner,
        billId: String,
        observer: HttpObserver<ErpFrmLossBillDetail>
    ) {
        // Also reached through queryStockManageBillDetail when the type is LOSS_BILL.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.getFrmLossBill(
                "Bearer ${DataManager.token?.accessToken}",
                billId
            ),
            observer
        )
    }

    //修改报损单
    fun updateFrmLossBill(
        lifecycleOwner: LifecycleOwner,
        erpStockManage: ErpStockManage,
        observer: HttpObserver<ErpCreateBillResult>
    ) {
        // Edit counterpart of createFrmLossBill, with the same ErpStockManage body and
        // ErpCreateBillResult.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.updateFrmLossBill(
                "Bearer ${DataManager.token?.accessToken}",
                erpStockManage
            ),
            observer
        )
    }

    //创建报溢单
    fun createOverFlowBill(
        lifecycleOwner: LifecycleOwner,
        erpStockManage: ErpStockManage,
        observer: HttpObserver<ErpCreateBillResult>
    ) {
        // Same body and result types as createFrmLossBill, sent to the overflow endpoint.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.createOverFlowBill(
                "Bearer ${DataManager.token?.accessToken}",
                erpStockManage
            ),
            observer
        )
    }

    //获取报溢单
    fun getOverFlowBill(
        lifecycleOwner: LifecycleOwner,
        billId: String,
        observer: HttpObserver<ErpFrmLossBillDetail>
    ) {
        // Reports the same ErpFrmLossBillDetail type as getFrmLossBill. This shared type is what
        // lets queryStockManageBillDetail pass one observer to either method.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.getOverFlowBill(
                "Bearer ${DataManager.token?.accessToken}",
                billId
            ),
            observer
        )
    }

    //修改报溢单
    fun updateOverFlowBill(
        lifecycleOwner: LifecycleOwner,
        erpStockManage: ErpStockManage,
        observer: HttpObserver<ErpCreateBillResult>
    ) {
        // Edit counterpart of createOverFlowBill, with the same body and result types.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.updateOverFlowBill(
                "Bearer ${DataManager.token?.accessToken}",
                erpStockManage
            ),
            observer
        )
    }

    //查询报损、报溢单详情
    fun queryStockManageBillDetail(
        lifecycleOwner: LifecycleOwner,
        billId: String,
        billType: Int,
        observer: HttpObserver<ErpFrmLossBillDetail>
    ) {
        // Delegates instead of calling ErpApi itself, so any change to getFrmLossBill or
        // getOverFlowBill also applies here. A billType other than LOSS_BILL or OVER_FLOW_BILL
        // sends nothing and leaves the observer uncalled.
        when (billType) {
            ErpBillType.LOSS_BILL -> {
                getFrmLossBill(lifecycleOwner, billId, observer)
            }

            ErpBillType.OVER_FLOW_BILL -> {
                getOverFlowBill(lifecycleOwner, billId, observer)
            }
        }
    }

    //创建其他收入单
    fun createOtherIncomeBill(
        lifecycleOwner: LifecycleOwner,
        erpCreateOtherIncome: ErpFundsBill,
        observer: HttpObserver<ErpCreateBillResult>
    ) {
        // Takes the same ErpFundsBill type as the paying and receipt bills, without a billType
        // switch. The fee-bill methods below reuse the same parameter name.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.createOtherIncomeBill(
                "Bearer ${DataManager.token?.accessToken}",
                erpCreateOtherIncome
            ),
            observer
        )
    }

    //查询其他收入单详情
    fun getOtherIncomeBill(
        lifecycleOwner: LifecycleOwner,
        billId: String,
        observer: HttpObserver<ErpFundsBillDetail>
    ) {
        // Also reachable through getFundsBillDetail with OTHER_INCOME_BILL, which makes the same
        // ErpApi call.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.getOtherIncomeBill(
                "Bearer ${DataManager.token?.accessToken}",
                billId
            ),
            observer
        )
    }

    //修改其他收入单
    fun updateOtherIncomeBill(
        lifecycleOwner: LifecycleOwner,
        erpCreateOtherIncome: ErpFundsBill,
        observer: HttpObserver<ErpCreateBillResult>
    ) {
        // Edit counterpart of createOtherIncomeBill, with the same ErpFundsBill body and
        // ErpCreateBillResult.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.updateOtherIncomeBill(
                "Bearer ${DataManager.token?.accessToken}",
                erpCreateOtherIncome
            ),
            observer
        )
    }

    //创建其他支出单
    fun createOtherFeeBill(
        lifecycleOwner: LifecycleOwner,
        erpCreateOtherIncome: ErpFundsBill,
        observer: HttpObserver<ErpCreateBillResult>
    ) {
        // Same ErpFundsBill body as the income methods, sent to the fee endpoint; the parameter
        // name is reused from them as it stands.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.createOtherFeeBill(
                "Bearer ${DataManager.token?.accessToken}",
                erpCreateOtherIncome
            ),
            observer
        )
    }

    //查询其他支出单详情
    fun getOtherFeeBill(
        lifecycleOwner: LifecycleOwner,
        billId: String,
        observer: HttpObserver<ErpFundsBillDetail>
    ) {
        // Also reachable through getFundsBillDetail with OTHER_FEE_BILL.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.getOtherFeeBill(
                "Bearer ${DataManager.token?.accessToken}",
                billId
            ),
            observer
        )
    }

    //修改其他支出单
    fun updateOtherFeeBill(
        lifecycleOwner: LifecycleOwner,
        erpCreateOtherIncome: ErpFundsBill,
        observer: HttpObserver<ErpCreateBillResult>
    ) {
        // Edit counterpart of createOtherFeeBill.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.updateOtherFeeBill(
                "Bearer ${DataManager.token?.accessToken}",
                erpCreateOtherIncome
            ),
            observer
        )
    }

    //过单（采购入库单）
    fun erpPurchaseInBillPosting(
        lifecycleOwner: LifecycleOwner,
        erpBillPosting: ErpBillPosting,
        observer: HttpObserver<ErpBillPostingResult>
    ) {
        // Each single-type posting method from here on sends the same ErpBillPosting body and
        // reports ErpBillPostingResult. They differ only in the ErpApi endpoint, and
        // erpBillPosting selects among them by ErpBillType.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.erpPurchaseInBillPosting(
                "Bearer ${DataManager.token?.accessToken}",
                erpBillPosting
            ),
            observer
        )
    }

    //过单（采购退货单）
    fun erpPurchaseReturnBillPosting(
        lifecycleOwner: LifecycleOwner,
        erpBillPosting: ErpBillPosting,
        observer: HttpObserver<ErpBillPostingResult>
    ) {
        // Reached from the router for PURCHASE_RETURN_BILL.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.erpPurchaseReturnBillPosting(
                "Bearer ${DataManager.token?.accessToken}",
                erpBillPosting
            ),
            observer
        )
    }

    //过单（销售单）
    fun erpSaleOutBillPosting(
        lifecycleOwner: LifecycleOwner,
        erpBillPosting: ErpBillPosting,
        observer: HttpObserver<ErpBillPostingResult>
    ) {
        // Reached from the router for SALE_OUT_BILL. This is separate from postingSaleBill, which
        // uses the ErpPosting types.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.erpSaleOutBillPosting(
                "Bearer ${DataManager.token?.accessToken}",
                erpBillPosting
            ),
            observer
        )
    }

    //过单（销售退货单）
    fun erpSaleReturnBillPosting(
        lifecycleOwner: LifecycleOwner,
        erpBillPosting: ErpBillPosting,
        observer: HttpObserver<ErpBillPostingResult>
    ) {
        // Reached from the router for SALE_RETURN_BILL.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.erpSaleReturnBillPosting(
                "Bearer ${DataManager.token?.accessToken}",
                erpBillPosting
            ),
            observer
        )
    }

    //过单（报损单）
    fun erpFrmLossBillPosting(
        lifecycleOwner: LifecycleOwner,
        erpBillPosting: ErpBillPosting,
        observer: HttpObserver<ErpBillPostingResult>
    ) {
        // Reached from the router for LOSS_BILL.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.erpFrmLossBillPosting(
                "Bearer ${DataManager.token?.accessToken}",
                erpBillPosting
            ),
            observer
        )
    }

    //过单（报溢单）
    fun erpOverFlowBillPosting(
        lifecycleOwner: LifecycleOwner,
        erpBillPosting: ErpBillPosting,
        observer: HttpObserver<ErpBillPostingResult>
    ) {
        // Reached from the router for OVER_FLOW_BILL.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.erpOverFlowBillPosting(
                "Bearer ${DataManager.token?.accessToken}",
                erpBillPosting
            ),
            observer
        )
    }

    //过单（供应商付款单）
    fun erpPayingBillPosting(
        lifecycleOwner: LifecycleOwner,
        erpBillPosting: ErpBillPosting,
        observer: HttpObserver<ErpBillPostingResult>
    ) {
        // Reached from the router for PAY_BILL.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.erpPayingBillPosting(
                "Bearer ${DataManager.token?.accessToken}",
                erpBillPosting
            ),
            observer
        )
    }

    //过单（其他收入单）
    fun erpOtherIncomeBillPosting(
        lifecycleOwner: LifecycleOwner,
        erpBillPosting: ErpBillPosting,
        observer: HttpObserver<ErpBillPostingResult>
    ) {
        // Reached from the router for OTHER_INCOME_BILL.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.erpOtherIncomeBillPosting(
                "Bearer ${DataManager.token?.accessToken}",
                erpBillPosting
            ),
            observer
        )
    }

    //过单（调拨单）
    fun erpAllotBillPosting(
        lifecycleOwner: LifecycleOwner,
        erpBillPosting: ErpBillPosting,
        observer: HttpObserver<ErpBillPostingResult>
    ) {
        // Reached from the router for SAME_PRICE_ALLOT, the only allot type the router maps.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.erpAllotBillPosting(
                "Bearer ${DataManager.token?.accessToken}",
                erpBillPosting
            ),
            observer
        )
    }

    //过单（申领单）
    fun erpApplyGoodsBillPosting(
        lifecycleOwner: LifecycleOwner,
        erpBillPosting: ErpBillPosting,
        observer: HttpObserver<ErpBillPostingResult>
    ) {
        // Reached from the router for APPLY_GOODS_BILL.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.erpApplyGoodsBillPosting(
                "Bearer ${DataManager.token?.accessToken}",
                erpBillPosting
            ),
            observer
        )
    }

    //过单（库存盘点单）
    fun erpStockCheckBillPosting(
        lifecycleOwner: LifecycleOwner,
        erpBillPosting: ErpBillPosting,
        observer: HttpObserver<ErpBillPostingResult>
    ) {
        // Reached from the router for INVENTORY_CHECK. postingInventoryBill is a separate
        // inventory posting call with a different parameter type.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.erpStockCheckBillPosting(
                "Bearer ${DataManager.token?.accessToken}",
                erpBillPosting
            ),
            observer
        )
    }

    //过单（其他支出单）
    fun erpOtherFeeBillPosting(
        lifecycleOwner: LifecycleOwner,
        erpBillPosting: ErpBillPosting,
        observer: HttpObserver<ErpBillPostingResult>
    ) {
        // Reached from the router for OTHER_FEE_BILL.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.erpOtherFeeBillPosting(
                "Bearer ${DataManager.token?.accessToken}",
                erpBillPosting
            ),
            observer
        )
    }

    //过单（收款单）
    fun erpGatherBillPosting(
        lifecycleOwner: LifecycleOwner,
        erpBillPosting: ErpBillPosting,
        observer: HttpObserver<ErpBillPostingResult>
    ) {
        // The router sends RECEIPT_PAYMENT here, so receipt bills are posted through this gather
        // endpoint.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.erpGatherBillPosting(
                "Bearer ${DataManager.token?.accessToken}",
                erpBillPosting
            ),
            observer
        )
    }

    //过单（采购订单）
    fun erpBuyBillPosting(
        lifecycleOwner: LifecycleOwner,
        erpBillPosting: ErpBillPosting,
        observer: HttpObserver<ErpBillPostingResult>
    ) {
        // Reached from the router for BUY_BILL.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.erpBuyBillPosting(
                "Bearer ${DataManager.token?.accessToken}",
                erpBillPosting
            ),
            observer
        )
    }

    //过单（销售订单）
    fun erpSaleBillPosting(
        lifecycleOwner: LifecycleOwner,
        erpBillPosting: ErpBillPosting,
        observer: HttpObserver<ErpBillPostingResult>
    ) {
        // Reached from the router for SALE_BILL.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.erpSaleBillPosting(
                "Bearer ${DataManager.token?.accessToken}",
                erpBillPosting
            ),
            observer
        )
    }

    /**
     * Maps fifteen ErpBillType codes one-to-one onto the fifteen posting methods above, passing
     * body and observer through unchanged. A code not listed matches nothing, so no request is
     * built and the observer is never called. Example: RECEIPT_PAYMENT runs erpGatherBillPosting,
     * and SAME_PRICE_ALLOT runs erpAllotBillPosting.
     */
    fun erpBillPosting(
        lifecycleOwner: LifecycleOwner,
        erpBillPosting: ErpBillPosting,
        billType: Int,
        observer: HttpObserver<ErpBillPostingResult>
    ) {
        when (billType) {
            ErpBillType.PURCHASE_IN_BILL -> {
                erpPurchaseInBillPosting(lifecycleOwner, erpBillPosting, observer)
            }

            ErpBillType.PURCHASE_RETURN_BILL -> {
                erpPurchaseReturnBillPosting(lifecycleOwner, erpBillPosting, observer)
            }

            ErpBillType.SALE_OUT_BILL -> {
                erpSaleOutBillPosting(lifecycleOwner, erpBillPosting, observer)
            }

            ErpBillType.SALE_RETURN_BILL -> {
                erpSaleReturnBillPosting(lifecycleOwner, erpBillPosting, observer)
            }

            ErpBillType.LOSS_BILL -> {
                erpFrmLossBillPosting(lifecycleOwner, erpBillPosting, observer)
            }

            ErpBillType.OVER_FLOW_BILL -> {
                erpOverFlowBillPosting(lifecycleOwner, erpBillPosting, observer)
            }

            ErpBillType.SAME_PRICE_ALLOT -> {
                erpAllotBillPosting(lifecycleOwner, erpBillPosting, observer)
            }

            ErpBillType.INVENTORY_CHECK -> {
                erpStockCheckBillPosting(lifecycleOwner, erpBillPosting, observer)
            }

            ErpBillType.PAY_BILL -> {
                erpPayingBillPosting(lifecycleOwner, erpBillPosting, observer)
            }

            ErpBillType.RECEIPT_PAYMENT -> {
                erpGatherBillPosting(lifecycleOwner, erpBillPosting, observer)
            }

            ErpBillType.OTHER_INCOME_BILL -> {
                erpOtherIncomeBillPosting(lifecycleOwner, erpBillPosting, observer)
            }

            ErpBillType.OTHER_FEE_BILL -> {
                erpOtherFeeBillPosting(lifecycleOwner, erpBillPosting, observer)
            }

            ErpBillType.APPLY_GOODS_BILL -> {
                erpApplyGoodsBillPosting(lifecycleOwner, erpBillPosting, observer)
            }

            ErpBillType.BUY_BILL -> {
                erpBuyBillPosting(lifecycleOwner, erpBillPosting, observer)
            }

            ErpBillType.SALE_BILL -> {
                erpSaleBillPosting(lifecycleOwner, erpBillPosting, observer)
            }
        }
    }


    //新建调拨单
    fun createAllotBill(
        lifecycleOwner: LifecycleOwner,
        erpAllotBill: ErpStockManage,
        observer: HttpObserver<ErpCreateBillResult>
    ) {
        // Uses the ErpStockManage body shared with the loss and overflow bills. Reading the bill
        // back goes through getAllotBill, which reports its own ErpAllotBillDetail type.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.createAllotBill(
                "Bearer ${DataManager.token?.accessToken}",
                erpAllotBill
            ),
            observer
        )
    }

    fun getAllotBill(
        lifecycleOwner: LifecycleOwner,
        billId: String,
        observer: HttpObserver<ErpAllotBillDetail>
    ) {
        // Has no billType switch and is not reached by queryStockManageBillDetail, even though
        // allot bills share the ErpStockManage body with loss and overflow bills.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.getAllotBill(
                "Bearer ${DataManager.token?.accessToken}",
                billId
            ),
            observer
        )
    }

    //修改调拨单
    fun updateAllotBill(
        lifecycleOwner: LifecycleOwner,
        erpAllotBill: ErpStockManage,
        observer: HttpObserver<ErpCreateBillResult>
    ) {
        // Edit counterpart of createAllotBill, with the same body and result types.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.updateAllotBill(
                "Bearer ${DataManager.token?.accessToken}",
                erpAllotBill
            ),
            observer
        )
    }

    //创建盘点单
    fun createInventoryBill(
        lifecycleOwner: LifecycleOwner,
        inventoryBill: InventoryBill,
        observer: HttpObserver<ErpCreateBillResult>
    ) {
        // InventoryBill serves as the body for both creating and updating an inventory bill.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.createInventoryBill(
                "Bearer ${DataManager.token?.accessToken}",
                inventoryBill
            ),
            observer
        )
    }

    fun updateInventoryBill(
        lifecycleOwner: LifecycleOwner,
        inventoryBill: InventoryBill,
        observer: HttpObserver<ErpCreateBillResult>
    ) {
        // Edit counterpart of createInventoryBill.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.updateInventoryBill(
                "Bearer ${DataManager.token?.accessToken}",
                inventoryBill
            ),
            observer
        )
    }

    fun getInventoryBillDetail(
        lifecycleOwner: LifecycleOwner,
        billId: String,
        observer: HttpObserver<InventoryBillDetail>
    ) {
        // Its nested BillSerialBean type is also the element type of the list that
        // getInventoryBillsBillSerial reports.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.getInventoryBillDetail(
                "Bearer ${DataManager.token?.accessToken}",
                billId
            ),
            observer
        )
    }

    fun postingInventoryBill(
        lifecycleOwner: LifecycleOwner,
        param: InventoryBillPostingParam,
        observer: HttpObserver<Any>
    ) {
        // Separate from erpStockCheckBillPosting: this method takes InventoryBillPostingParam and
        // an Any observer, while the router's INVENTORY_CHECK branch sends ErpBillPosting.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.postingInventoryBill(
                "Bearer ${DataManager.token?.accessToken}",
                param
            ),
            observer
        )
    }

    //查询盘点单序列号
    fun getInventoryBillsBillSerial(
        lifecycleOwner: LifecycleOwner,
        param: InventoryBillSerialParam,
        observer: HttpObserver<List<InventoryBillDetail.BillSerialBean>>
    ) {
        // Reports a list of InventoryBillDetail.BillSerialBean. Nothing here inspects the list, so
        // an empty one is the caller's to handle.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.getInventoryBillsBillSerial(
                "Bearer ${DataManager.token?.accessToken}",
                param
            ),
            observer
        )
    }

    //验证商品库存是否足够
    fun getInventoryNoEnough(
        lifecycleOwner: LifecycleOwner,
        param: VerifyProductInventoryParam,
        observer: HttpObserver<List<InventoryNoEnoughProduct>>
    ) {
        // Reports a list of InventoryNoEnoughProduct; this method does not check whether the list
        // is empty.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.getInventoryNoEnough(
                "Bearer ${DataManager.token?.accessToken}",
                param
            ),
            observer
        )
    }

    //获取送货对账单列表
    fun getDeliveryCheckBillList(
        lifecycleOwner: LifecycleOwner,
        param: DeliveryCheckBillListParam,
        observer: HttpObserver<DeliveryCheckBillList>
    ) {
        // Forwards DeliveryCheckBillListParam unchanged and reports a DeliveryCheckBillList.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.getDeliveryCheckBillList(
                "Bearer ${DataManager.token?.accessToken}",
                param
            ),
            observer
        )
    }

    //修改商品单价
    fun updatePrice4Store(
        lifecycleOwner: LifecycleOwner,
        param: ModifyBaseProdPriceParam,
        observer: HttpObserver<Boolean>
    ) {
        // Forwards ModifyBaseProdPriceParam unchanged; the outcome arrives only as a Boolean.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.updatePrice4Store(
                "Bearer ${DataManager.token?.accessToken}",
                param
            ),
            observer
        )
    }

    //库存验证
    fun verifyNoStock(
        lifecycleOwner: LifecycleOwner,
        param: VerifyProdNoStockParam,
        observer: HttpObserver<List<NoStockResult>>
    ) {
        // Checks stock from a VerifyProdNoStockParam body, whereas verifyNoStockByPosting
        // identifies the bill by code and id. Both report List<NoStockResult>.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.verifyNoStock(
                "Bearer ${DataManager.token?.accessToken}",
                param
            ),
            observer
        )
    }

    fun verifyNoStockByPosting(
        lifecycleOwner: LifecycleOwner,
        billCode: String,
        billId: String,
        observer: HttpObserver<List<NoStockResult>>
    ) {
        // billCode and billId go to ErpApi as two separate String arguments in that order. Because
        // both are String, swapping them at a call site still compiles.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.verifyNoStockByPosting(
                "Bearer ${DataManager.token?.accessToken}",
                billCode, billId
            ),
            observer
        )
    }

    //验证入库
    fun verifyNoStockForIn(
        lifecycleOwner: LifecycleOwner,
        param: VerifyProdNoStockParam,
        observer: HttpObserver<List<NoStockResult>>
    ) {
        // Same parameter and result types as verifyNoStock, sent to the inbound endpoint.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.verifyNoStockForIn(
                "Bearer ${DataManager.token?.accessToken}",
                param
            ),
            observer
        )
    }

    fun verifyNoStockByPostingIn(
        lifecycleOwner: LifecycleOwner,
        billCode: String,
        billId: String,
        observer: HttpObserver<List<NoStockResult>>
    ) {
        // Same argument order as verifyNoStockByPosting, code first and then id, sent to the
        // inbound endpoint.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.verifyNoStockByPostingIn(
                "Bearer ${DataManager.token?.accessToken}",
                billCode, billId
            ),
            observer
        )
    }

    //修改进货价
    fun updateCostPrice(
        lifecycleOwner: LifecycleOwner,
        param: UpdateProdCostPriceParam,
        observer: HttpObserver<Boolean>
    ) {
        // Forwards UpdateProdCostPriceParam unchanged, and the outcome is reported as a Boolean.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.updateCostPrice(
                "Bearer ${DataManager.token?.accessToken}",
                param
            ),
            observer
        )
    }

    //查询送货对账单详情
    fun getDeliveryCheckBillDetail(
        lifecycleOwner: LifecycleOwner,
        billId: String,
        observer: HttpObserver<DeliveryCheckBillDetail>
    ) {
        // Reports a DeliveryCheckBillDetail, the same type updateDeliveryCheckBill accepts as its
        // body.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.getDeliveryCheckBillDetail(
                "Bearer ${DataManager.token?.accessToken}",
                billId
            ),
            observer
        )
    }

    //送货对账单结算更新
    fun updateDeliveryCheckBill(
        lifecycleOwner: LifecycleOwner,
        param: DeliveryCheckBillDetail,
        observer: HttpObserver<Any>
    ) {
        // Sends a DeliveryCheckBillDetail object back as the request body, and the observer is
        // typed Any.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.updateDeliveryCheckBill(
                "Bearer ${DataManager.token?.accessToken}",
                param
            ),
            observer
        )
    }

    //创建申领单
    fun createApplyGoodsBill(
        lifecycleOwner: LifecycleOwner,
        param: ApplyGoodsParam,
        observer: HttpObserver<ApplyGoodsBillDetail>
    ) {
        // Unlike the other create methods, reports a full ApplyGoodsBillDetail rather than
        // ErpCreateBillResult.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.createApplyGoodsBill(
                "Bearer ${DataManager.token?.accessToken}",
                param
            ),
            observer
        )
    }

    //查询申领单详情
    fun getApplyGoodsBillDetail(
        lifecycleOwner: LifecycleOwner,
        billId: String,
        observer: HttpObserver<ApplyGoodsBillDetail>
    ) {
        // Reports the same ApplyGoodsBillDetail type as the create and update calls.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.getApplyGoodsBillDetail(
                "Bearer ${DataManager.token?.accessToken}",
                billId
            ),
            observer
        )
    }

    //修改申领单
    fun updateApplyGoodsBill(
        lifecycleOwner: LifecycleOwner,
        param: ApplyGoodsParam,
        observer: HttpObserver<ApplyGoodsBillDetail>
    ) {
        // Takes the same ApplyGoodsParam as createApplyGoodsBill and also reports
        // ApplyGoodsBillDetail.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.updateApplyGoodsBill(
                "Bearer ${DataManager.token?.accessToken}",
                param
            ),
            observer
        )
    }

    //查询序列号
    fun searchSerialNumber(
        lifecycleOwner: LifecycleOwner,
        param: ParamMap,
        observer: HttpObserver<SerialNumberEntity>
    ) {
        // The ParamMap is forwarded unchanged, so the caller must supply the search keys.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            mErpApi.searchSerialNumber(
                "Bearer ${DataManager.token?.accessToken}",
                param
            ),
            observer
        )
    }

    //新建采购订单或销售订单
    fun createBuySaleBill(
        lifecycleOwner: LifecycleOwner,
        erpBuyBill: ErpBuyBill,
        observer: HttpObserver<ErpCreateBillResult>
    ) {
        // The type comes from erpBuyBill.billType rather than from a parameter, so the body must
        // carry BUY_BILL or SALE_BILL or nothing is sent. The SALE_BILL branch calls
        // mErpApi.createSaleBill, the same name createSaleBill above uses with an ErpSaleOutBill,
        // but here the argument is an ErpBuyBill.
        when (erpBuyBill.billType) {
            ErpBillType.BUY_BILL -> {
                mRetrofitManager.asyncCall(
                    lifecycleOwner,
                    mErpApi.createBuyBill(
                        "Bearer ${DataManager.token?.accessToken}",
                        erpBuyBill
                    ),
                    observer
                )
            }

            ErpBillType.SALE_BILL -> {
                mRetrofitManager.asyncCall(
                    lifecycleOwner,
                    mErpApi.createSaleBill(
                        "Bearer ${DataManager.token?.accessToken}",
                        erpBuyBill
                    ),
                    observer
                )
            }
        }
    }

    fun updateBuySaleBill(
        lifecycleOwner: LifecycleOwner,
        erpBuyBill: ErpBuyBill,
        observer: HttpObserver<ErpCreateBillResult>
    ) {
        // Also switches on erpBuyBill.billType. Its SALE_BILL branch passes an ErpBuyBill to
        // mErpApi.updateSaleBill, the method updateSaleBill uses with an ErpSaleOutBill.
        when (erpBuyBill.billType) {
            ErpBillType.BUY_BILL -> {
                mRetrofitManager.asyncCall(
                    lifecycleOwner,
                    mErpApi.updateBuyBill(
                        "Bearer ${DataManager.token?.accessToken}",
                        erpBuyBill
                    ),
                    observer
                )
            }

            ErpBillType.SALE_BILL -> {
                mRetrofitManager.asyncCall(
                    lifecycleOwner,
                    mErpApi.updateSaleBill(
                        "Bearer ${DataManager.token?.accessToken}",
                        erpBuyBill
                    ),
                    observer
                )
            }
        }
    }

    fun getBuySaleBillDetail(
        lifecycleOwner: LifecycleOwner,
        billId: String,
        billType: Int,
        observer: HttpObserver<ErpBuyBillDetail>
    ) {
        // Unlike the create and update methods, this takes billType as a parameter. Both branches
        // report ErpBuyBillDetail, and any other type sends nothing.
        when (billType) {
            ErpBillType.BUY_BILL -> {
                mRetrofitManager.asyncCall(
                    lifecycleOwner,
                    mErpApi.getBuyBill(
                        "Bearer ${DataManager.token?.accessToken}",
                        billId
                    ),
                    observer
                )
            }

            ErpBillType.SALE_BILL -> {
                mRetrofitManager.asyncCall(
                    lifecycleOwner,
                    mErpApi.getSaleBill(
                        "Bearer ${DataManager.token?.accessToken}",
                        billId
                    ),
                    observer
                )
            }
        }
    }

    fun forceComplete(
        lifecycleOwner: LifecycleOwner,
        billType: Int,
        billId: String,
        observer: HttpObserver<Boolean>
    ) {
        // Builds the {id: billId} map before the type check, so the map is created even when
        // billType matches neither branch and nothing is sent.
        val map = ParamMap.create()
        map["id"] = billId
        when(billType) {
            ErpBillType.BUY_BILL -> {
                mRetrofitManager.asyncCall(
                    lifecycleOwner,
                    mErpApi.buyBillForceComplete(
                        "Bearer ${DataManager.token?.accessToken}",
                        map
                    ),
                    observer
                )
            }

            ErpBillType.SALE_BILL -> {
                mRetrofitManager.asyncCall(
                    lifecycleOwner,
                    mErpApi.saleBillForceComplete(
                        "Bearer ${DataManager.token?.accessToken}",
                        map
                    ),
                    observer
                )
            }
        }
    }

    //查询订单列表
    fun consultBill(
        lifecycleOwner: LifecycleOwner,
        consultBillType: Int,
        param: ConsultBuySaleParam,
        observer: HttpObserver<CommonListEntity<ConsultSimpleBill>>
    ) {
        // The when here is an expression whose result is the request passed to asyncCall. Unlike
        // the statement-form routers, its else branch falls back to consultBuyOrder, so an unknown
        // consultBillType still sends a buy-order query instead of nothing. Example: SALE_OUT_BILL
        // queries consultSaleOutBill, while PAY_BILL lands in the else branch and queries
        // consultBuyOrder.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            when (consultBillType) {
                ErpBillType.BUY_BILL -> mErpApi.consultBuyOrder(
                    "Bearer ${DataManager.token?.accessToken}",
                    param
                )
                ErpBillType.SALE_BILL -> mErpApi.consultSaleOrder(
                    "Bearer ${DataManager.token?.accessToken}",
                    param
                )
                ErpBillType.PURCHASE_IN_BILL -> mErpApi.consultPurchaseInBill(
                    "Bearer ${DataManager.token?.accessToken}",
                    param
                )
                ErpBillType.SALE_OUT_BILL -> mErpApi.consultSaleOutBill(
                    "Bearer ${DataManager.token?.accessToken}",
                    param
                )
                else -> mErpApi.consultBuyOrder(
                    "Bearer ${DataManager.token?.accessToken}",
                    param
                )
            },
            observer
        )

    }

    //查询订单详情
    fun getConsultBillDetail(
        lifecycleOwner: LifecycleOwner,
        consultBillType: Int,
        billId: String,
        observer: HttpObserver<List<ConsultBillSerial>>
    ) {
        // The {id: billId} map is used only by the buy-order, sale-order and fallback branches.
        // The purchase-in and sale-out branches pass billId directly, so changing how the id is
        // sent has to be done branch by branch.
        val map = ParamMap.create()
        map["id"] = billId
        // As in consultBill, an unknown consultBillType falls back to the buy-order detail request
        // instead of sending nothing. Every branch reports List<ConsultBillSerial> to the same
        // observer.
        mRetrofitManager.asyncCall(
            lifecycleOwner,
            when(consultBillType) {
                ErpBillType.BUY_BILL -> mErpApi.getConsultBuyOrderDetail(
                    "Bearer ${DataManager.token?.accessToken}",
                    map
                )
                ErpBillType.SALE_BILL -> mErpApi.getConsultSaleBillDetail(
                    "Bearer ${DataManager.token?.accessToken}",
                    map
                )
                ErpBillType.PURCHASE_IN_BILL -> mErpApi.getConsultPurchaseInBillDetail(
                    "Bearer ${DataManager.token?.accessToken}",
                    billId
                )
                ErpBillType.SALE_OUT_BILL -> mErpApi.getConsultSaleOutBillDetail(
                    "Bearer ${DataManager.token?.accessToken}",
                    billId
                )
                else -> mErpApi.getConsultBuyOrderDetail(
                    "Bearer ${DataManager.token?.accessToken}",
                    map
                )
            },
            observer
        )
    }

}
