/*
 * Runs a camera barcode scanner, with a typed-entry fallback, that looks up each code as a product
 * and passes the chosen product and quantity to other screens. Callers open it through startPage,
 * and onCreate copies the intent extras into fields. onResume builds a CameraManager, and once the
 * preview surface exists initCamera opens it and creates the capture handler; decoded codes arrive
 * in handleDecode. A scanned or typed code goes to queryProduct, then getProductList fills the
 * result panel or offers a pick dialog, and addProduct posts the pick on EventBus. With an empty
 * shop id and bill type 0, the scan instead finishes the activity and posts the raw code as a
 * ScannerMessage.
 */
package com.nordenia.pos.shop.phone.page.scanner

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.view.KeyEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.google.zxing.Result
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.ProductModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.manager.ErpBillType
import com.nordenia.erp_phone.message.ProductSelectedMsg
import com.nordenia.erp_phone.message.ScannerMessage
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpProduct
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.dialog.ModifyProductQtyDialog
import com.nordenia.erp_phone.page.dialog.SelectProductDialog
import com.nordenia.erp_phone.page.scanner.scanconfig.ScannerCaptureActivityHandler
import com.nordenia.erp_phone.utils.buildProductModel
import com.nordenia.erp_phone.utils.calProductModel
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.nordenia.erp_phone.zxing.android.BeepManager
import com.nordenia.erp_phone.zxing.android.FinishListener
import com.nordenia.erp_phone.zxing.android.InactivityTimer
import com.nordenia.erp_phone.zxing.android.IntentSource
import com.nordenia.erp_phone.zxing.camera.CameraManager
import com.nordenia.erp_phone.zxing.view.ViewfinderView
import com.tencent.bugly.crashreport.BuglyLog

import java.io.IOException

import org.greenrobot.eventbus.EventBus

/**
 * This activity opens the camera and does the actual scanning on a background thread. It draws a
 * viewfinder to help the user place the barcode correctly, shows feedback as the image processing
 * is happening, and then overlays the results when a scan is successful.
 */
class ScannerActivity : BaseActivity(), SurfaceHolder.Callback {


    companion object {

        /**
         * Opens the scanner for a bill. The -1 defaults match the defaults onCreate uses when it
         * reads the extras back, so leaving them out and passing -1 behave the same.
         * isSerialNumberProduct is not set, so onCreate reads it as false.
         */
        fun startPage(context: Context, shopId: String, whsId: String, billType: Int,
                      customerPresetWholePriceType: Int = -1, companyId: String = "", supplierPresetInPriceType: Int = -1) {
            val intent = Intent(context, ScannerActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("shopId", shopId)
            intent.putExtra("whsId", whsId)
            intent.putExtra("companyId", companyId)
            intent.putExtra("billType", billType)
            intent.putExtra("customerPresetWholePriceType", customerPresetWholePriceType)
            intent.putExtra("supplierPresetInPriceType", supplierPresetInPriceType)
            context.startActivity(intent)
        }

        /**
         * Sets no extras, so onCreate sees shopId "" and billType 0. That pair puts the activity
         * in pass-through mode: the typed-entry button is hidden, and a scan finishes the activity
         * and posts a ScannerMessage instead of looking up a product.
         */
        fun startPage(context: Context) {
            val intent = Intent(context, ScannerActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }

        /**
         * Same as the first overload plus the serial-number flag. When the flag is true, lookups
         * go by serial number and the UI switches to text entry with the count row hidden.
         */
        fun startPage(context: Context, shopId: String, whsId: String, billType: Int,
                      isSerialNumberProduct: Boolean, customerPresetWholePriceType: Int = -1, companyId: String = "", supplierPresetInPriceType: Int = -1) {
            val intent = Intent(context, ScannerActivity::class.java)
            intent.putExtra("isSerialNumberProduct", isSerialNumberProduct)
            intent.putExtra("shopId", shopId)
            intent.putExtra("whsId", whsId)
            intent.putExtra("companyId", companyId)
            intent.putExtra("billType", billType)
            intent.putExtra("customerPresetWholePriceType", customerPresetWholePriceType)
            intent.putExtra("supplierPresetInPriceType", supplierPresetInPriceType)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }

    }

    /**
     * Read once, when the activity is constructed. With no token both flags are true, so prices
     * are shown.
     */
    private val isShowCostPrice = DataManager.token?.isVisibleCostPrice ?: true//能否查看成本
    private val isVisibleWholePrice = DataManager.token?.isVisibleWholePrice ?: true//能否查看批发价

    private var cameraManager: CameraManager? = null
    private var handler: ScannerCaptureActivityHandler? = null
    /**
     * Readable from outside but only assigned in onResume, so it stays null before the first
     * resume.
     */
    var viewfinderView: ViewfinderView? = null
        private set

    /**
     * True while the preview surface exists. It decides whether onResume opens the camera at once
     * or waits for surfaceCreated.
     */
    private var hasSurface: Boolean = false
    private var decodeFormats: Collection<BarcodeFormat>? = null
    private var characterSet: String? = null
    private var inactivityTimer: InactivityTimer? = null
    private var beepManager: BeepManager? = null
    private var source: IntentSource? = null
    private var decodeHints: Map<DecodeHintType, *>? = null
    private var mShopId = ""
    private var mWhsId = ""
    private var mCompanyId = ""
    private var mBillType: Int = 0
    private var mCustomerPresetWholePriceType: Int = -1
    private var mSupplierPresetInPriceType = -1

    /**
     * Product from the last lookup that has not yet been added or cancelled. Null means the result
     * panel has nothing to act on.
     */
    var mScanProduct: ProductModel? = null

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_scanner
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    /**
     * The declared return type shows that ScannerCaptureActivityHandler is a Handler. The value is
     * null between onPause and the next successful initCamera.
     */
    fun getHandler(): Handler? {
        return handler
    }

    fun getCameraManager(): CameraManager? {
        return cameraManager
    }

    fun drawViewfinder() {
        viewfinderView!!.drawViewfinder()
    }

    /**
     * Both volume keys are consumed, so they never change the volume on this screen. Volume up
     * acts as a hardware add key: it goes straight to addProduct, without the zero-quantity check
     * that the add-to-cart button makes.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                //音量下键
                return true
            }
            KeyEvent.KEYCODE_VOLUME_UP -> {
                //音量上键
                addProduct()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        hasSurface = false
        inactivityTimer = InactivityTimer(this)
        beepManager = BeepManager(this)
        // Every extra is read before initView, because initView uses mShopId, mBillType and
        // isSerialNumberProduct to choose which controls to show.
        mShopId = intent.getStringExtra("shopId") ?: ""
        mWhsId = intent.getStringExtra("whsId") ?: ""
        mCompanyId = intent.getStringExtra("companyId") ?: ""
        mBillType = intent.getIntExtra("billType", 0)
        isSerialNumberProduct = intent.getBooleanExtra("isSerialNumberProduct", false)
        mCustomerPresetWholePriceType = intent.getIntExtra("customerPresetWholePriceType", -1)
        mSupplierPresetInPriceType = intent.getIntExtra("supplierPresetInPriceType", -1)
        initView()
    }


    /**
     * Declared after onCreate, but property initializers run when the object is constructed. The
     * false here is overwritten in onCreate before anything reads it.
     */
    private var isSerialNumberProduct = false

    private fun initView() {
        BuglyLog.d("shopId", mShopId)
        // Pass-through mode, the same test as in handleDecode: typed entry is hidden, because
        // codes are returned raw rather than looked up.
        if (mShopId.isEmpty() && mBillType == 0) {
            findViewById<LinearLayout>(R.id.tvInputCode).visibility = View.GONE
        }

        if (isSerialNumberProduct) {
            findViewById<TextView>(R.id.tvProductSerialNumber).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llCount).visibility = View.GONE
            findViewById<EditText>(R.id.etInputCode).inputType = InputType.TYPE_CLASS_TEXT
            findViewById<TextView>(R.id.tvTitleText).text = "序列号搜索"
        } else {
            findViewById<TextView>(R.id.tvProductSerialNumber).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.llCount).visibility = View.VISIBLE
        }
        // Switches the screen from camera view to the typed-entry panel. tvSwitchScan below
        // reverses exactly these three visibility changes.
        findViewById<LinearLayout>(R.id.tvInputCode).click {
            findViewById<ViewfinderView>(R.id.viewfinder_view).visibility = View.GONE
            findViewById<LinearLayout>(R.id.tvInputCode).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rlInput).visibility = View.VISIBLE
        }

        findViewById<LinearLayout>(R.id.tvSwitchScan).click {
            findViewById<ViewfinderView>(R.id.viewfinder_view).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.tvInputCode).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rlInput).visibility = View.GONE
        }

        findViewById<ImageView>(R.id.ivAdd).setOnClickListener {
            if (mScanProduct != null) {
                val qty = mScanProduct!!.qty + 1
                mScanProduct!!.qty = qty
                findViewById<TextView>(R.id.tvQty).text = getSubNumber(qty)
            }
        }

        findViewById<ImageView>(R.id.ivReduce).setOnClickListener {
            // Runs only while qty is above 0. A fractional quantity can still go negative, so it
            // is clamped: 0.5 becomes -0.5, which is then set to 0.0.
            if (mScanProduct != null && mScanProduct!!.qty > 0) {
                var qty = mScanProduct!!.qty - 1
                if (qty < 0) {
                    qty = 0.0
                }
                mScanProduct!!.qty = qty
                findViewById<TextView>(R.id.tvQty).text = getSubNumber(qty)
            }
        }

        findViewById<TextView>(R.id.tvQty).click {
            // Lets the user type an exact quantity for the current product. The dialog's result
            // replaces qty directly and the label is redrawn with getSubNumber.
            val productQtyDialog = ModifyProductQtyDialog(mScanProduct!!)
            productQtyDialog.inputValueResultListener = object : ModifyProductQtyDialog.InputValueResultListener {
                override fun onInputFinished(value: Double) {
                    mScanProduct!!.qty = value
                    findViewById<TextView>(R.id.tvQty).text = getSubNumber(mScanProduct!!.qty)
                }
            }
            productQtyDialog.show(supportFragmentManager, "")
        }

        findViewById<ImageView>(R.id.ivScannerBack).click {
            finish()
        }


        findViewById<LinearLayout>(R.id.tvInputConfirm).click {
            val barCode = findViewById<EditText>(R.id.etInputCode).text.toString()
            // An empty field only shows a toast. Otherwise the keyboard is hidden first, so the
            // loading indicator and the result panel are not covered.
            if (barCode.isNotEmpty()) {
                hideKeyBoard()
                queryProduct(barCode)
            } else {
                showShortToast(this, "请输入商品条码")
            }
        }

        // Drops the pending product without posting it, hides the result panel and calls
        // restartPreviewAndDecode on the capture handler.
        findViewById<TextView>(R.id.tvCancle).click {
            handler?.restartPreviewAndDecode()
            mScanProduct = null
            findViewById<RelativeLayout>(R.id.rlScanResult).visibility = View.GONE
        }

        findViewById<TextView>(R.id.tvAddToCart).click {
            if (mScanProduct != null) {
                // Refuses to add a zero quantity, which the reduce button can produce. Nothing
                // happens when there is no pending product.
                if (mScanProduct!!.qty <= 0) {
                    showShortToast(this, "添加的商品数量为0")
                    return@click
                }
                addProduct()
            }
        }

    }

    /**
     * Used by both the add button and the volume-up key. It runs calProductModel on the product,
     * posts it as a one-item list in a ProductSelectedMsg, hides the panel and clears
     * mScanProduct. Clearing it makes a repeated press a no-op until the next lookup.
     */
    private fun addProduct() {
        if (mScanProduct != null) {
            handler?.restartPreviewAndDecode()
            val product = mScanProduct!!
            product.calProductModel()
            EventBus.getDefault().post(ProductSelectedMsg(arrayListOf<ProductModel>(product)))
            findViewById<RelativeLayout>(R.id.rlScanResult).visibility = View.GONE
            showShortToast(this, "添加成功")
            mScanProduct = null
        }
    }

    private fun hideKeyBoard() {
        // 隐藏软键盘
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput flips the keyboard state. It is only called while the input method is
        // active, which here follows the tap in the text field.
        if (imm.isActive) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun onResume() {
        super.onResume()
        // A new CameraManager is built on every resume because onPause closes the driver. handler
        // is reset to null so that initCamera creates a fresh ScannerCaptureActivityHandler for
        // it.
        cameraManager = CameraManager(application, 150, 220)
        viewfinderView = findViewById<ViewfinderView>(R.id.viewfinder_view)
        viewfinderView!!.setCameraManager(cameraManager)
        handler = null


        val surfaceView = findViewById<SurfaceView>(R.id.preview_view)
        val surfaceHolder = surfaceView.holder
        // If the surface survived the pause, the camera opens right away. Otherwise this activity
        // registers as the surface callback and surfaceCreated opens it later.
        if (hasSurface) {
            initCamera(surfaceHolder)
        } else {
            surfaceHolder.addCallback(this)
        }

        beepManager!!.updatePrefs()
        inactivityTimer!!.onResume()

        source = IntentSource.NONE
        decodeFormats = null
        characterSet = null
    }

    override fun onPause() {
        // The capture handler is stopped with quitSynchronously before closeDriver, so it no
        // longer runs against a closed camera.
        if (handler != null) {
            handler!!.quitSynchronously()
            handler = null
        }
        inactivityTimer!!.onPause()
        beepManager!!.close()
        cameraManager!!.closeDriver()
        // While no surface exists, the callback is removed so a late surfaceCreated cannot open
        // the camera while paused; onResume registers it again. If the surface does exist, the
        // callback stays so surfaceDestroyed can clear hasSurface.
        if (!hasSurface) {
            val surfaceView = findViewById<SurfaceView>(R.id.preview_view)
            val surfaceHolder = surfaceView.holder
            surfaceHolder.removeCallback(this)
        }
        super.onPause()
    }


    /**
     * 查询商品
     */
    private fun queryProduct(barCode: String) {
        showLoading()
        // Serial mode sends the code as a one-element sequenceNumberArray. The code passed on to
        // getProductList is then the sequenceNumber of the first returned item, not the typed
        // text.
        if (isSerialNumberProduct) {
            val squenceNumber = ParamMap.create()
            squenceNumber.put("shopId", mShopId)
            squenceNumber.put("sequenceNumberArray", arrayListOf(barCode))
            squenceNumber.put("whsId", mWhsId)
            squenceNumber.put("companyId", mCompanyId)
            squenceNumber.put("billType", mBillType)
            TcSelectorDataSource.getInstance().getSerialNumberProduct(lifecycleOwner, squenceNumber, object : HttpObserver<ErpProduct>() {
                // On failure the loading indicator is dismissed, the message is reported and
                // shown, and restartPreviewAndDecode is called on the capture handler. The
                // empty-result branch below ends the same way, just without the report.
                override fun onError(errorCode: Int, message: String) {
                    dismissLoading()
                    sendCrashReport("ScannerActivity  queryProduct   onError    message: $message")
                    showShortToast(this@ScannerActivity, message)
                    handler?.restartPreviewAndDecode()
                }

                override fun onResult(result: ErpProduct) {
                    dismissLoading()
                    if (result.items.isNullOrEmpty()) {
                        showShortToast(this@ScannerActivity, "没有查询到商品")
                        handler?.restartPreviewAndDecode()
                        return
                    }
                    getProductList(result.items.buildProductModel(mBillType, mWhsId, mCustomerPresetWholePriceType, mSupplierPresetInPriceType), result.items[0].sequenceNumber)
                }
            })
        } else {
            // Barcode search through getAllErpProduct, with the scanned or typed code passed as
            // the search value and 0 and 10000 as the last numeric arguments.
            TcSelectorDataSource.getInstance().getAllErpProduct(lifecycleOwner, mShopId, mWhsId, mCompanyId, null, mBillType, true, barCode, 0, 10000, object : HttpObserver<ErpProduct>() {
                override fun onError(errorCode: Int, message: String) {
                    dismissLoading()
                    sendCrashReport("ScannerActivity  queryProduct   onError    message: $message")
                    showShortToast(this@ScannerActivity, message)
                    handler?.restartPreviewAndDecode()
                }

                override fun onResult(result: ErpProduct) {
                    dismissLoading()
                    if (result.items.isNullOrEmpty()) {
                        showShortToast(this@ScannerActivity, "没有查询到商品")
                        handler?.restartPreviewAndDecode()
                        return
                    }
                    getProductList(result.items.buildProductModel(mBillType, mWhsId, mCustomerPresetWholePriceType, mSupplierPresetInPriceType), barCode)
                }
            })
        }
    }

    /**
     * 商品查询结果
     */
    private fun getProductList(productList: List<ProductModel>, barCode: String) {
        // Branches on how many products buildProductModel produced. The list can be empty even
        // when the server returned items, so size 0 is handled again here.
        when (productList.size) {
            0 -> {
                showShortToast(this, "没有查询到商品")
                handler?.restartPreviewAndDecode()
            }
            // A single match goes straight to the result panel with qty preset to 1.0. In serial
            // mode the code is also appended to the product's sequenceNumber list.
            1 -> {
                findViewById<RelativeLayout>(R.id.rlScanResult).visibility = View.VISIBLE
                mScanProduct = productList[0]
                mScanProduct?.qty = 1.0
                findViewById<TextView>(R.id.tvProductName).text = mScanProduct?.name
                if (isSerialNumberProduct) {
                    findViewById<TextView>(R.id.tvProductSerialNumber).text = barCode
                    mScanProduct!!.sequenceNumber.add(barCode)
                }
                // Picks how the price is shown from the bill type. Inventory checks and goods
                // applications hide it. Purchase-side types and bill type 0 mask it as *** unless
                // cost is visible, and sale types mask it unless the wholesale price is visible.
                // Any other type always shows it. For example, SALE_BILL with isVisibleWholePrice
                // false shows ***.
                when (mBillType) {
                    ErpBillType.INVENTORY_CHECK, ErpBillType.APPLY_GOODS_BILL -> {
                        findViewById<TextView>(R.id.tvProductPrice).visibility = View.GONE
                    }
                    ErpBillType.PURCHASE_IN_BILL, ErpBillType.PURCHASE_RETURN_BILL,
                    ErpBillType.SAME_PRICE_ALLOT, ErpBillType.OVER_FLOW_BILL,
                    ErpBillType.LOSS_BILL, ErpBillType.BUY_BILL, 0 -> {
                        //采购使用成本价，可以查看成本才显示
                        findViewById<TextView>(R.id.tvProductPrice).text = if (isShowCostPrice) getSubNumber(mScanProduct!!.price) else "***"
                    }
                    ErpBillType.SALE_BILL, ErpBillType.SALE_OUT_BILL, ErpBillType.SALE_RETURN_BILL -> {
                        //销售使用销售价，可以查看批发价才显示
                        findViewById<TextView>(R.id.tvProductPrice).text = if (isVisibleWholePrice) getSubNumber(mScanProduct!!.price) else "***"
                    }
                    else -> {
                        findViewById<TextView>(R.id.tvProductPrice).text = getSubNumber(mScanProduct!!.price)
                    }
                }
            }
            else -> {
                // Several matches open SelectProductDialog. Confirming fills the panel the same
                // way the single-match branch does and also writes the qty label. Cancelling calls
                // restartPreviewAndDecode on the capture handler.
                val selectProductDialog = SelectProductDialog(mBillType, productList)
                selectProductDialog.setActionButtonListener(object : SelectProductDialog.ActionButtonListener {
                    override fun onConfirm(product: ProductModel) {

                        findViewById<RelativeLayout>(R.id.rlScanResult).visibility = View.VISIBLE
                        mScanProduct = product
                        mScanProduct?.qty = 1.0
                        findViewById<TextView>(R.id.tvProductName).text = mScanProduct?.name

                        when (mBillType) {
                            ErpBillType.INVENTORY_CHECK, ErpBillType.APPLY_GOODS_BILL -> {
                                findViewById<TextView>(R.id.tvProductPrice).visibility = View.GONE
                            }
                            ErpBillType.PURCHASE_IN_BILL, ErpBillType.PURCHASE_RETURN_BILL,
                            ErpBillType.SAME_PRICE_ALLOT, ErpBillType.OVER_FLOW_BILL,
                            ErpBillType.LOSS_BILL, ErpBillType.BUY_BILL, 0 -> {
                                //采购使用成本价，可以查看成本才显示
                                findViewById<TextView>(R.id.tvProductPrice).text = if (isShowCostPrice) getSubNumber(mScanProduct!!.price) else "***"
                            }
                            ErpBillType.SALE_BILL, ErpBillType.SALE_OUT_BILL, ErpBillType.SALE_RETURN_BILL -> {
                                //销售使用销售价，可以查看批发价才显示
                                findViewById<TextView>(R.id.tvProductPrice).text = if (isVisibleWholePrice) getSubNumber(mScanProduct!!.price) else "***"
                            }
                            else -> {
                                findViewById<TextView>(R.id.tvProductPrice).text = getSubNumber(mScanProduct!!.price)
                            }
                        }

                        findViewById<TextView>(R.id.tvQty).text = getSubNumber(mScanProduct!!.qty)
                        selectProductDialog.dismiss()
                    }

                    override fun onCancel() {
                        handler?.restartPreviewAndDecode()
                        selectProductDialog.dismiss()
                    }
                })
                selectProductDialog.show(supportFragmentManager, "")
            }
        }
    }


    override fun onDestroy() {
        // cameraManager is only built in onResume, so it can still be null if the activity is
        // destroyed before its first resume.
        if (cameraManager != null) {
            cameraManager!!.cancelAutoFocusHandler()
        }
        inactivityTimer!!.shutdown()
        super.onDestroy()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // The guard keeps the camera from being opened twice when surfaceCreated fires while
        // hasSurface is already true.
        if (!hasSurface) {
            hasSurface = true
            initCamera(holder)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

    }

    /**
     * Clearing the flag makes the next onResume wait for surfaceCreated instead of opening a
     * camera with no surface.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        hasSurface = false
    }

    /**
     * Resets the inactivity timer on every result. Only results that carry a bitmap count as live
     * scans; a null bitmap causes no beep, lookup or navigation.
     */
    fun handleDecode(rawResult: Result, barcode: Bitmap?, scaleFactor: Float) {
        inactivityTimer!!.onActivity()
        val fromLiveScan = barcode != null
        if (fromLiveScan) {
            beepManager!!.playBeepSoundAndVibrate()
            val barCode = rawResult.text
            BuglyLog.d("scanCode", barCode)
            // In pass-through mode the activity finishes, and the raw barcode text is posted as a
            // ScannerMessage for whichever screen receives it.
            if (mShopId.isEmpty() && mBillType == 0) {
                finish()
                EventBus.getDefault().post(ScannerMessage(barCode))
            } else {
                //查询商品
                queryProduct(barCode)
            }
        }
    }

    /**
     * Called from both onResume and surfaceCreated. The isOpen check makes a second call return
     * early, and the handler is only created when none exists.
     */
    private fun initCamera(surfaceHolder: SurfaceHolder?) {
        if (surfaceHolder == null) {
            throw IllegalStateException("No SurfaceHolder provided")
        }
        if (cameraManager!!.isOpen) {
            return
        }
        try {
            cameraManager!!.openDriver(surfaceHolder)
            if (handler == null) {
                handler = ScannerCaptureActivityHandler(this, decodeFormats, decodeHints, characterSet, cameraManager)
            }
        } catch (ioe: IOException) {
            // An IOException or RuntimeException from opening the camera is not rethrown; the user
            // sees a dialog instead.
            displayFrameworkBugMessageAndExit()
        } catch (e: RuntimeException) {
            displayFrameworkBugMessageAndExit()
        }

    }

    /**
     * Both the OK button and cancelling the dialog are wired to a FinishListener for this
     * activity. The title uses the app_name string from another module's resources.
     */
    private fun displayFrameworkBugMessageAndExit() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(com.umeng.R.string.app_name))
        builder.setMessage(getString(R.string.msg_camera_framework_bug))
        builder.setPositiveButton(R.string.button_ok, FinishListener(this))
        builder.setOnCancelListener(FinishListener(this))
        builder.show()
    }


}
