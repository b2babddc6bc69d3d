/*
 * Drives a form for creating one new product, from a blank in-memory ProductDetail to a single
 * save request. onCreate registers for EventBus, wires the input widgets, builds the extra-unit
 * list, seeds defaults, then fetches categories and brands one after the other behind a loading
 * indicator. Text watchers and spinner listeners write each edit straight into mProductInfo or the
 * basic unit in basicStandard. Extra units live both in mEditProductStandardList and in the
 * adapter, and the two must be changed together. Scans, barcode lookups and sub-product results
 * arrive as EventBus messages, and addProductInfo validates everything before posting the product.
 */
package com.nordenia.erp_phone.page.productmanage

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.EditProductStandardAdapter
import com.nordenia.erp_phone.adapter.SpinnerChooseAdapter
import com.nordenia.erp_phone.adapter.model.ProductCategoryAndBrandModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.message.RefreshProductInfoMessage
import com.nordenia.erp_phone.message.ScannerMessage
import com.nordenia.erp_phone.message.SunMiScanCodeMessage
import com.nordenia.erp_phone.message.UpdateChildrenProductMessage
import com.nordenia.erp_phone.net.datasource.BaseDataSource
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpProductCategory
import com.nordenia.erp_phone.net.entity.ProductBrand
import com.nordenia.erp_phone.net.entity.ProductDetail
import com.nordenia.erp_phone.net.entity.ProductInfo
import com.nordenia.erp_phone.net.entity.UploadImageResult
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.net.param.ParamMap
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.page.dialog.ConfirmDialog
import com.nordenia.erp_phone.utils.GlideEngine
import com.nordenia.erp_phone.utils.StringUtil
import com.nordenia.erp_phone.utils.checkDecimals
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.getFilePathByUriBELOWAPI11
import com.nordenia.erp_phone.utils.getImageString
import com.nordenia.erp_phone.utils.getShowPrice
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.showShortToast
import com.nordenia.pos.shop.phone.page.scanner.ScannerActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlin.random.Random
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddProductActivity : BaseActivity() {

    /**
     * Each of the two entrance values is stored in mCurScanCodeEntrance before ScannerActivity
     * opens, and getScanCode reads it to decide where the scanned code goes.
     */
    companion object {

        /**
         * 扫码进入商品信息，标识符
         */
        const val SCAN_CODE_PRODUCT_ENTRANCE = 1001

        /**
         * 扫码进入商品标准，标识符
         */
        const val SCAN_CODE_STANDARD_ENTRANCE = 1002

        // 启动类
        fun startPage(context: Context, currentCategoryId: String) {
            // Carries the category to preselect once the category list loads. The no-animation
            // flag suppresses the transition into this page.
            context.startActivity(Intent(context, AddProductActivity::class.java).apply {
                putExtra("currentCategoryId", currentCategoryId)
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            })
        }
    }

    /**
     * 当前商品信息
     */
    private var mProductInfo: ProductDetail? = null

    /**
     * The basic unit, created in getProductDetail with relation 1.0. The top form fields edit it
     * through their watchers, and addProductInfo puts it first in the saved unit list.
     */
    private var basicStandard: ProductDetail.BaseProductStandardListBean? = null
    /**
     * The unit that the next standard-entrance scan writes its barcode into: either basicStandard
     * or an item of the extra-unit list.
     */
    private var currentSetBarCodeEntity: ProductDetail.BaseProductStandardListBean? = null

    /**
     * 单位换算列，伴随列表
     */
    internal val mEditProductStandardList: MutableList<ProductDetail.BaseProductStandardListBean> by lazy {
        mutableListOf()
    }

    /**
     * 当前扫码的入口   是否是基本单位的扫码 、添加单位的扫码
     */
    private var mCurScanCodeEntrance = SCAN_CODE_PRODUCT_ENTRANCE

    /**
     * 单位换算数据列表适配器
     */
    internal var mEditProductStandardAdapter: EditProductStandardAdapter? = null

    /**
     * 图片上传后 返回的图片地址--
     */
    private var uploadUrl = ""

    /**
     * Set by buildCategoryModel to the first loaded category. The spinner selection, not this
     * field, is what gets written into mProductInfo.
     */
    private var categoryId = ""
    private var categoryName = ""

    /**
     * Set by buildBrandModel to the first loaded brand, the same way categoryId is set.
     */
    private var brandId = ""
    private var brandName = ""

    /**
     * Category id passed in through startPage. It stays empty when the extra is absent, and then
     * no category row matches it.
     */
    private var mCurrentCategoryId = ""

    /**
     * 跟筛选条件相关的变量
     */
    private val productCategoryList = mutableListOf<ProductCategoryAndBrandModel>()
    /**
     * Brand rows are filled by getProductBrand. The attribute and price-mode rows are fixed and
     * added in initView.
     */
    private val productBrandList = mutableListOf<ProductCategoryAndBrandModel>()
    private val productAttributeList = mutableListOf<ProductCategoryAndBrandModel>()
    private val productPriceModeList = mutableListOf<ProductCategoryAndBrandModel>()

    /**
     * Each adapter wraps its list by reference, so adding rows to the list and calling
     * notifyDataSetChanged is enough to refresh the spinner.
     */
    private val chooseCategoryAdapter = SpinnerChooseAdapter(productCategoryList)
    private val chooseBrandAdapter = SpinnerChooseAdapter(productBrandList)
    private val chooseAttributeAdapter = SpinnerChooseAdapter(productAttributeList)
    private val choosePriceModeAdapter = SpinnerChooseAdapter(productPriceModeList)

    /**
     * Read once at construction from the stored token, and true when there is no token. When
     * false, the field cannot take focus and shows a masked value.
     */
    private val isShowCostPrice = DataManager.getToken()?.isVisibleCostPrice ?: true
    private val isVisibleWholePrice = DataManager.getToken()?.isVisibleWholePrice ?: true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy. The @Subscribe methods below receive messages
        // only while this activity is registered.
        EventBus.getDefault().register(this)

        mCurrentCategoryId = intent.getStringExtra("currentCategoryId") ?: ""
        // initView must run before getProductDetail, because getProductDetail sets the price
        // fields and relies on the watchers already being attached to copy those values into
        // basicStandard.
        initView()
        initTopBar()
        initRlv()
        getProductDetail()
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_add_product

    override fun setStatusBarDarkFont(): Boolean = true

    private fun initTopBar() {
        findViewById<TextView>(R.id.tvTitleText)?.text = "商品新增"
        findViewById<ImageView>(R.id.ivBack)?.click {
            finish()
        }
    }

    private fun initView() {
        findViewById<ImageView>(R.id.ivRightFunc1)?.setImageResource(R.drawable.topbar_icon_scan)
        findViewById<ImageView>(R.id.ivRightFunc1)?.click {
            mCurScanCodeEntrance = SCAN_CODE_PRODUCT_ENTRANCE
            ScannerActivity.startPage(this)
        }
        // mTextWatcher is declared further down, but property initializers run at construction
        // time, before onCreate, so it already exists here.
        findViewById<EditText>(R.id.etProductName).addTextChangedListener(mTextWatcher)
        findViewById<ImageView>(R.id.ivProductPic).click {
            // Opens the gallery for a single image with a forced 1:1 crop. The cropped file is
            // encoded and uploaded at once, not at save time.
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)// 单选或多选
                .isEnableCrop(true)// 是否裁剪
                .withAspectRatio(1, 1)// 比例 1:1
                .loadImageEngine(GlideEngine.createGlideEngine())//加载方式
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: List<LocalMedia>?) {
                        if (!result.isNullOrEmpty()) {
                            // Because cropping is enabled, the cropped file's cutPath is used
                            // rather than the original's path.
                            var path = result[0].cutPath
                            // A content URI cannot be read as a file path, so it is converted to
                            // one before getImageString encodes it.
                            if (path.contains("content://")) {
                                val imgUri = Uri.parse(path)
                                path = getFilePathByUriBELOWAPI11(imgUri, this@AddProductActivity)
                            }
                            uploadImage(path)
                        }
                    }

                    override fun onCancel() {
                    }
                })
        }

        // Fills the code field with a random 9-digit number. addProductInfo does the same
        // automatically when the field is left empty.
        findViewById<ImageView>(R.id.ivAddProductRandomCode).click {
            findViewById<EditText>(R.id.etProductCode).setText(getRandomProdCode())
        }

        findViewById<EditText>(R.id.etProductUnit).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Copies every keystroke into the basic unit's name. queryBaseProdInfo also
                // reaches this through setText on the same field.
                basicStandard?.standardName = s?.toString() ?: ""
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        findViewById<EditText>(R.id.etSalePrice).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty or unparsable sale price becomes 0.0, never null. The member, purchase
                // and wholesale watchers below keep null instead.
                var price = s?.toString()?.toDoubleOrNull() ?: 0.0
                // When checkDecimals reports more than two decimals, the last character is
                // dropped. For example, "1.234" becomes "1.23". The setText call fires this
                // watcher again, and that second pass finds two decimals and does nothing more.
                if (checkDecimals(price) > 2) {
                    val index = (findViewById<EditText>(R.id.etSalePrice).text?.length ?: 1) - 1
                    val newText =
                        findViewById<EditText>(R.id.etSalePrice).text?.delete(index, index + 1)
                    findViewById<EditText>(R.id.etSalePrice).setText(newText)
                    findViewById<EditText>(R.id.etSalePrice).setSelection(newText?.length ?: 0)

                    // The trimmed text is parsed again, so that only the two-decimal value reaches
                    // the unit.
                    price = newText?.toString()?.toDoubleOrNull() ?: 0.0
                }

                // basicStandard is null only before getProductDetail runs, and then the value is
                // dropped.
                basicStandard?.retailPrice = price
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        findViewById<EditText>(R.id.etMemberPrice).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The price stays null when the field is empty. null then skips the
                // member-versus-retail check in addProductInfo.
                var price = s?.toString()?.toDoubleOrNull()
                if (checkDecimals(price ?: 0.0) > 2) {
                    val index = (findViewById<EditText>(R.id.etMemberPrice).text?.length ?: 1) - 1
                    val newText =
                        findViewById<EditText>(R.id.etMemberPrice).text?.delete(index, index + 1)
                    findViewById<EditText>(R.id.etMemberPrice).setText(newText)
                    findViewById<EditText>(R.id.etMemberPrice).setSelection(newText?.length ?: 0)

                    price = newText?.toString()?.toDoubleOrNull()
                }

                basicStandard?.memberPrice = price
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        // When cost prices are hidden, the field shows "***". That text does not parse, so
        // buyingPrice stays null.
        findViewById<EditText>(R.id.etPurchasePrice).isFocusable = isShowCostPrice
        findViewById<EditText>(R.id.etPurchasePrice).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                var price = s?.toString()?.toDoubleOrNull()
                if (checkDecimals(price ?: 0.0) > 2) {
                    val index = (findViewById<EditText>(R.id.etPurchasePrice).text?.length ?: 1) - 1
                    val newText =
                        findViewById<EditText>(R.id.etPurchasePrice).text?.delete(index, index + 1)
                    findViewById<EditText>(R.id.etPurchasePrice).setText(newText)
                    findViewById<EditText>(R.id.etPurchasePrice).setSelection(newText?.length ?: 0)

                    price = newText?.toString()?.toDoubleOrNull()
                }

                basicStandard?.buyingPrice = price
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        // Same masking as the purchase price, controlled by the wholesale visibility flag from the
        // token.
        findViewById<EditText>(R.id.etWholeSalePrice).isFocusable = isVisibleWholePrice
        findViewById<EditText>(R.id.etWholeSalePrice).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                var price = s?.toString()?.toDoubleOrNull()
                if (checkDecimals(price ?: 0.0) > 2) {
                    val index = (findViewById<EditText>(R.id.etWholeSalePrice).text?.length ?: 1) - 1
                    val newText =
                        findViewById<EditText>(R.id.etWholeSalePrice).text?.delete(index, index + 1)
                    findViewById<EditText>(R.id.etWholeSalePrice).setText(newText)
                    findViewById<EditText>(R.id.etWholeSalePrice).setSelection(newText?.length ?: 0)

                    price = newText?.toString()?.toDoubleOrNull()
                }

                basicStandard?.wholesalePrice = price
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        findViewById<EditText>(R.id.etBarCode).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val barCode = s?.toString() ?: ""

                // Keeps the basic unit to at most one barcode entry, the first, mirroring this
                // field. A missing or empty list gets a new entry; otherwise entry 0 is
                // overwritten.
                if (basicStandard?.baseProductStandardBarCodeList.isNullOrEmpty()) {
                    basicStandard?.baseProductStandardBarCodeList = mutableListOf()
                    basicStandard?.baseProductStandardBarCodeList?.add(
                        ProductDetail.BaseProductStandardListBean.BaseProductStandardBarCodeListBean().apply {
                            this.barCode = barCode
                        })
                } else {
                    basicStandard!!.baseProductStandardBarCodeList[0].barCode = barCode
                }

                // An empty field leaves an entry with a blank code, and it is removed here. For
                // example, clearing "6901234" first sets entry 0 to "" and then deletes it, so the
                // list ends empty.
                if (basicStandard!!.baseProductStandardBarCodeList.size > 0) {
                    val newBarCode =
                        basicStandard!!.baseProductStandardBarCodeList[0].barCode
                    if (newBarCode.isNullOrEmpty()) {
                        basicStandard!!.baseProductStandardBarCodeList.removeAt(0)
                    }
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {}

        })


        // The ids are strings that the listener turns into Ints. Ids 1 and 2 are the values that
        // later require components or a parent product.
        productAttributeList.add(ProductCategoryAndBrandModel("0", "普通商品"))
        productAttributeList.add(ProductCategoryAndBrandModel("1", "捆绑商品 "))
        productAttributeList.add(ProductCategoryAndBrandModel("2", "分级商品"))
        productAttributeList.add(ProductCategoryAndBrandModel("3", "服务商品"))

        // Id 1 matches the default pricingMode set in getProductDetail. Ids 2 and 3 trigger the
        // 5-character code rule in addProductInfo.
        productPriceModeList.add(ProductCategoryAndBrandModel("1", "普通"))
        productPriceModeList.add(ProductCategoryAndBrandModel("2", "计重"))
        productPriceModeList.add(ProductCategoryAndBrandModel("3", "计数"))

        findViewById<Spinner>(R.id.spProductCategoryName).adapter = chooseCategoryAdapter
        findViewById<Spinner>(R.id.spProductBrandName).adapter = chooseBrandAdapter
        findViewById<Spinner>(R.id.spProductAttribute).adapter = chooseAttributeAdapter
        findViewById<Spinner>(R.id.spProductPriceMode).adapter = choosePriceModeAdapter

        findViewById<Spinner>(R.id.spProductCategoryName).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The position indexes productCategoryList directly, so it relies on the spinner
                // and that list holding the same rows in the same order.
                mProductInfo?.productCategoryId = productCategoryList[position].id
                mProductInfo?.productCategoryIdName = productCategoryList[position].name
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        findViewById<Spinner>(R.id.spProductBrandName).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Brand choice is written straight into mProductInfo. The brandId and brandName
                // fields are not touched here.
                mProductInfo?.brandId = productBrandList[position].id
                mProductInfo?.brandName = productBrandList[position].name
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        findViewById<Spinner>(R.id.spProductAttribute).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Changing the attribute tells the adapter the new type and discards every extra
                // unit, along with any components or parent set on them. Only basicStandard
                // survives.
                mProductInfo?.productAttribute = productAttributeList[position].id.toInt()
                mProductInfo?.productAttributeName = productAttributeList[position].name
                mEditProductStandardAdapter?.setProductAttributeType(mProductInfo!!.productAttribute)
                // Both copies of the extra-unit list are cleared together, so that positions sent
                // back in UpdateChildrenProductMessage stay valid.
                mEditProductStandardList.clear()
                mEditProductStandardAdapter?.clearDate()
                // Attributes 1 and 2 show the sub-product row, each with its own label. Attributes
                // 0 and 3 hide it.
                when (mProductInfo!!.productAttribute) {
                    1 -> {
                        findViewById<LinearLayout>(R.id.llChildrenProduct).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvChildrenFlag).text = "成分商品"
                    }
                    2 -> {
                        findViewById<LinearLayout>(R.id.llChildrenProduct).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvChildrenFlag).text = "母商品"
                    }
                    0, 3 -> {
                        findViewById<LinearLayout>(R.id.llChildrenProduct).visibility = View.GONE
                    }
                }

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        findViewById<Spinner>(R.id.spProductPriceMode).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Price mode ids are parsed to Int, and addProductInfo compares them against 2 and
                // 3.
                mProductInfo?.pricingMode = productPriceModeList[position].id.toInt()
                mProductInfo?.pricingModeName = productPriceModeList[position].name
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        findViewById<TextView>(R.id.tvSaveProduct).click {
            addProductInfo()
        }

        // A new blank unit goes into both lists at the same position, so adapter positions index
        // mEditProductStandardList correctly. The scroll then brings the new row into view.
        findViewById<ImageView>(R.id.ivAddStandard).click {
            ProductDetail.BaseProductStandardListBean().apply {
                mEditProductStandardList.add(this)
                mEditProductStandardAdapter?.addData(this)
                mEditProductStandardAdapter?.notifyDataSetChanged()
            }
            findViewById<NestedScrollView>(R.id.nsvProductStandard).fullScroll(View.FOCUS_DOWN)
        }

        // Marks the basic unit as the scan target. getScanCode then also writes the code into the
        // barcode field.
        findViewById<ImageView>(R.id.ivBasicStandardScanCode).click {
            mCurScanCodeEntrance = SCAN_CODE_STANDARD_ENTRANCE
            currentSetBarCodeEntity = basicStandard
            ScannerActivity.startPage(this)
        }

        // Position -1 stands for the basic unit. updateChildrenProduct uses the same convention
        // when the result comes back.
        findViewById<LinearLayout>(R.id.llChildrenProduct).click {
            basicStandard?.let {
                ChildrenProductActivity.startPage(
                    mProductInfo!!.productAttribute,
                    -1,
                    it,
                    this
                )
            }
        }

    }

    /**
     * The adapter starts with its own empty list, not mEditProductStandardList. That is why add,
     * remove and clear are always done on both.
     */
    private fun initRlv() {
        mEditProductStandardAdapter =
            EditProductStandardAdapter(mutableListOf()).apply {
                mOnItemViewClick = object :
                    EditProductStandardAdapter.OnItemViewClick {
                    override fun clickProductUnit(item: ProductDetail.BaseProductStandardListBean) {

                    }

                    override fun clickSalePrice(item: ProductDetail.BaseProductStandardListBean) {

                    }

                    override fun clickMemberPrice(item: ProductDetail.BaseProductStandardListBean) {

                    }

                    override fun clickPurchasePrice(item: ProductDetail.BaseProductStandardListBean) {

                    }

                    override fun clickWholeSalePrice(item: ProductDetail.BaseProductStandardListBean) {

                    }

                    override fun clickRelationQty(item: ProductDetail.BaseProductStandardListBean) {

                    }

                    override fun clickBarCode(item: ProductDetail.BaseProductStandardListBean) {

                    }

                    // Makes this row's unit the scan target, so the returned code goes into its
                    // first barcode entry and the list is refreshed.
                    override fun clickScanCode(item: ProductDetail.BaseProductStandardListBean) {
                        mCurScanCodeEntrance = SCAN_CODE_STANDARD_ENTRANCE
                        currentSetBarCodeEntity = item
                        ScannerActivity.startPage(this@AddProductActivity)
                    }

                    // The unit is removed from both lists only after confirmation. Removal is by
                    // object, so identical-looking units are told apart by reference.
                    override fun clickDelete(item: ProductDetail.BaseProductStandardListBean) {
                        ConfirmDialog("提示", "是否确认删除单位?", object : ConfirmDialog.CmdCallBack {
                            override fun onConfirm() {
                                mEditProductStandardList.remove(item)
                                mEditProductStandardAdapter?.removeData(item)
                                mEditProductStandardAdapter?.notifyDataSetChanged()
                            }

                            override fun onCancel() {}

                        }).show(supportFragmentManager, "")
                    }

                    // The adapter position is forwarded as is, and it must match the index in
                    // mEditProductStandardList for updateChildrenProduct to update the right unit.
                    override fun clickAddChildProduct(
                        item: ProductDetail.BaseProductStandardListBean,
                        position: Int
                    ) {
                        ChildrenProductActivity.startPage(
                            mProductInfo!!.productAttribute,
                            position,
                            mEditProductStandardList[position],
                            this@AddProductActivity
                        )
                    }

                }

            }


        // The divider is inset 14dp on both sides and is 1dp thick, with sizes converted through
        // AutoSizeUtils.
        findViewById<RecyclerView>(R.id.rvProductUnitList).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvProductUnitList).adapter = mEditProductStandardAdapter
        findViewById<RecyclerView>(R.id.rvProductUnitList)?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .margin(AutoSizeUtils.dp2px(this, 14f), AutoSizeUtils.dp2px(this, 14f))
                .size(AutoSizeUtils.dp2px(this, 1f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17))
                .build()
        )

    }

    /**
     * Sends the image as a JPEG base64 data URI with type 1. The local path is shown only after a
     * successful upload.
     */
    internal fun uploadImage(path: String) {
        showLoading()
        val param = ParamMap.create()
        param.putParam("img_Type", 1)
        param.putParam("img_Base64", "data:image/jpeg;base64," + getImageString(path))
        BaseDataSource.getInstance()
            .upLoadImg(lifecycleOwner, param, object : HttpObserver<UploadImageResult>() {
                override fun onError(errorCode: Int, message: String) {
                    dismissLoading()
                    sendCrashReport("EditProductActivity   uploadImage   onError:   message: $message")
                    showShortToast(this@AddProductActivity, message)
                }

                // The returned URL is kept in uploadUrl, and addProductInfo copies it to imgUrl.
                // After a failed upload, uploadUrl keeps any earlier value.
                override fun onResult(result: UploadImageResult) {
                    dismissLoading()
                    Glide.with(this@AddProductActivity).load(path).error(
                        R.drawable.product_default_poster
                    ).into(
                        findViewById<ImageView>(R.id.ivProductPic)
                    )
                    uploadUrl = result.img_Url ?: ""
                }
            })
    }

    /**
     * No request is made for the product itself. It builds a blank ProductDetail with default
     * flags, builds the basic unit, shows the loading indicator, and then starts the category and
     * brand chain.
     */
    private fun getProductDetail() {
        val detail = ProductDetail().apply {
            isActive = true
            isJoinMemberDiscount = true
            isJoinProject = true
            isAllowDiscount = true
            isAllowGive = true
            isAllowBargain = true
            isPoint = true
            isDoublePoint = false
            isAllowLabelPrint = false
            isHide = false
            // Pricing mode 1 and attribute 0 are the ids of the first rows in their spinners, so
            // the defaults agree with what the spinners first show.
            pricingMode = 1
            productAttribute = 0
            baseProductStandardList = mutableListOf()
        }
        mProductInfo = detail
        mEditProductStandardAdapter?.setProductAttributeType(detail.productAttribute)

        ProductDetail.BaseProductStandardListBean().apply {
            // basicStandard is assigned before the setText calls below, so the price watchers they
            // fire write into this new unit.
            basicStandard = this
            baseProductStandardBarCodeList = mutableListOf()
            standardRelation = 1.0
            buyingPrice = null
            retailPrice = 0.0
            memberPrice = null
            wholesalePrice = null
            // Only the retail price starts at 0.0. The other prices start as null and are shown
            // through getShowPrice.
            findViewById<EditText>(R.id.etSalePrice).setText(retailPrice.getShowPrice())
            findViewById<EditText>(R.id.etMemberPrice).setText(memberPrice.getShowPrice())
            // When cost price is hidden, the field gets "***", which its watcher parses to null.
            findViewById<EditText>(R.id.etPurchasePrice).setText(
                if (isShowCostPrice) buyingPrice.getShowPrice() else
                    "***"
            )
            findViewById<EditText>(R.id.etWholeSalePrice).setText(
                if (isVisibleWholePrice) wholesalePrice.getShowPrice() else
                    "***"
            )
        }

        // The loading indicator shown here is dismissed only at the end of getProductBrand, in
        // either of its outcomes.
        showLoading()
        getProductCategory()

    }

    /**
     * Asks for up to 50000 categories in one page with an empty first argument. Both outcomes
     * continue to getProductBrand, so brands load even when categories fail.
     */
    private fun getProductCategory() {
        TcSelectorDataSource.getInstance()
            .getAllProductCategory(
                lifecycleOwner, "", 0, 50000,
                object : HttpObserver<ErpProductCategory>() {
                    override fun onError(errorCode: Int, message: String) {
                        sendCrashReport("ProductDetailActivity   getProductDetail   onError:   message: $message")
                        showShortToast(this@AddProductActivity, message)
                        getProductBrand()
                    }

                    override fun onResult(result: ErpProductCategory) {
                        // getProductBrand is started before this list is filled. The two requests
                        // only share the loading indicator, so this order does not affect the
                        // category rows.
                        getProductBrand()
                        productCategoryList.addAll(buildCategoryModel(result))
                        chooseCategoryAdapter.notifyDataSetChanged()

                        // Selects the row whose id matches the id passed to startPage and copies
                        // it into mProductInfo. With no match, the spinner stays on the first row.
                        productCategoryList.forEachIndexed { index, item ->
                            if (mCurrentCategoryId == item.id) {
                                findViewById<Spinner>(R.id.spProductCategoryName).setSelection(index)
                                mProductInfo?.productCategoryId = productCategoryList[index].id
                                mProductInfo?.productCategoryIdName =
                                    productCategoryList[index].name
                            }
                        }
                    }
                })
    }

    /**
     * Maps each category item to an id and name row. The first row is also recorded in categoryId
     * and categoryName; an empty result leaves them unchanged.
     */
    private fun buildCategoryModel(result: ErpProductCategory): MutableList<ProductCategoryAndBrandModel> {
        val tempList: MutableList<ProductCategoryAndBrandModel> = mutableListOf()
        result.items.forEach {
            tempList.add(
                ProductCategoryAndBrandModel(
                    id = it.id,
                    name = it.name
                )
            )
        }
        if (tempList.isNotEmpty()) {
            categoryId = tempList[0].id
            categoryName = tempList[0].name
        }
        return tempList
    }


    // region 获取商品品牌

    private fun getProductBrand() {
        // Requests up to 50000 brands from offset 0. Both outcomes end the loading indicator that
        // getProductDetail started.
        BaseDataSource.getInstance()
            .getBrand(
                lifecycleOwner, 0, 50000,
                object : HttpObserver<ProductBrand>() {
                    override fun onError(errorCode: Int, message: String) {
                        sendCrashReport("ProductDetailActivity   getProductDetail   onError:   message: $message")
                        showShortToast(this@AddProductActivity, message)
                        dismissLoading()
                    }

                    override fun onResult(result: ProductBrand) {
                        productBrandList.addAll(buildBrandModel(result))
                        chooseBrandAdapter.notifyDataSetChanged()

                        // Preselects the brand already held by mProductInfo. When nothing matches,
                        // the spinner reports its first row, and its listener copies that row into
                        // mProductInfo.
                        productBrandList.forEachIndexed { index, item ->
                            if (mProductInfo?.brandId == item.id) {
                                findViewById<Spinner>(R.id.spProductBrandName).setSelection(index)
                            }
                        }
                        dismissLoading()
                    }
                })
    }

    /**
     * Maps brand items to rows using brandName as the label, and records the first row in brandId
     * and brandName.
     */
    private fun buildBrandModel(result: ProductBrand): MutableList<ProductCategoryAndBrandModel> {
        val tempList: MutableList<ProductCategoryAndBrandModel> = mutableListOf()
        result.items.forEach {
            tempList.add(
                ProductCategoryAndBrandModel(
                    id = it.id,
                    name = it.brandName
                )
            )
        }

        if (tempList.isNotEmpty()) {
            brandId = tempList[0].id
            brandName = tempList[0].name
        }

        return tempList
    }

    // endregion


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getScanCode(message: ScannerMessage) {
        // Scans are ignored while this page is not in front, so a scanner opened from another page
        // does not fill this form.
        if (!isForeground()) {
            return
        }
        // A standard-entrance scan overwrites the target unit's first barcode, or creates one.
        // mCurScanCodeEntrance is not reset here, so it keeps its value until a scan button sets
        // it again.
        if (mCurScanCodeEntrance == SCAN_CODE_STANDARD_ENTRANCE) {
            currentSetBarCodeEntity?.let {
                if (it.baseProductStandardBarCodeList.isNullOrEmpty()) {
                    it.baseProductStandardBarCodeList = mutableListOf()
                    it.baseProductStandardBarCodeList.add(
                        ProductDetail.BaseProductStandardListBean.BaseProductStandardBarCodeListBean().apply {
                            this.barCode = message.scanCode
                        }
                    )
                } else {
                    it.baseProductStandardBarCodeList[0].barCode = message.scanCode
                }

                // For the basic unit the field is updated as well. Its watcher then writes the
                // same code into entry 0 again. Other units are refreshed through the adapter.
                if (it == basicStandard) {
                    findViewById<EditText>(R.id.etBarCode).setText(message.scanCode)
                } else {
                    mEditProductStandardAdapter?.notifyDataSetChanged()
                }
            }
            return
        }

        // A product-entrance scan looks up the code and fills the form from the result.
        queryBaseProdInfo(message.scanCode)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateChildrenProduct(message: UpdateChildrenProductMessage) {
        val mStandard = message.mStandard
        // Attribute 1 receives a component list and attribute 2 receives a parent product.
        // Position -1 means the basic unit; any other position indexes mEditProductStandardList.
        when (mProductInfo!!.productAttribute) {
            1 -> {
                // The unit gets a fresh list holding copies of the returned entries. A null
                // standard in the message leaves the unit with an empty list, which addProductInfo
                // then rejects for attribute 1.
                if (message.position == -1) {
                    basicStandard!!.baseProductComponentList = mutableListOf()
                    basicStandard!!.baseProductComponentList.addAll(
                        mStandard?.baseProductComponentList ?: mutableListOf()
                    )
                } else {
                    mEditProductStandardList[message.position].baseProductComponentList =
                        mutableListOf()
                    mEditProductStandardList[message.position].baseProductComponentList.addAll(
                        mStandard?.baseProductComponentList ?: mutableListOf()
                    )
                }
            }
            // The parent product is assigned as is, so a null standard clears it, and
            // addProductInfo then rejects the unit for attribute 2.
            2 -> {
                val baseProductParent = mStandard?.baseProductParent
                if (message.position == -1) {
                    basicStandard!!.baseProductParent = baseProductParent
                } else {
                    mEditProductStandardList[message.position].baseProductParent =
                        baseProductParent
                }
            }
            else -> {}
        }
    }

    // 扫码成功后收到的消息-SUNMI设备
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealSunMiScanCode(message: SunMiScanCodeMessage) {
        // SUNMI scans always go to the lookup, whatever mCurScanCodeEntrance holds, and never into
        // a unit barcode.
        if (isForeground()) {
            queryBaseProdInfo(message.code)
        }
    }

    /**
     * Fills the form from a product looked up by barcode. Each setText fires the field's watcher,
     * so the unit name, retail price and barcode reach basicStandard through those watchers.
     */
    private fun queryBaseProdInfo(barCode: String) {
        showLoading()
        BaseDataSource.getInstance().queryBaseProduct(
            lifecycleOwner, barCode,
            object : HttpObserver<ProductInfo>() {
                override fun onResult(result: ProductInfo) {
                    dismissLoading()
                    // Setting the name also fires mTextWatcher, which fills the pinyin field. The
                    // next line then sets that field to the same value.
                    findViewById<EditText>(R.id.etProductName)?.setText(result.name ?: "")
                    findViewById<EditText>(R.id.etProductPyCode)?.setText(
                        StringUtil.getPinYinHeadChar(result.name ?: "")
                    )
                    findViewById<EditText>(R.id.etProductStandardName)?.setText(result.specs ?: "")
                    findViewById<EditText>(R.id.etProductUnit)?.setText(result.unit ?: "")
                    findViewById<EditText>(R.id.etSalePrice)?.setText(result.price.getShowPrice())
                    findViewById<EditText>(R.id.etBarCode)?.setText(result.barCode ?: "")
                }

                override fun onError(errorCode: Int, message: String) {
                    dismissLoading()
                    showShortToast(this@AddProductActivity, message)
                    sendCrashReport(TAG + " queryProductInfo onError  errorCode: $errorCode   message: $message")
                }
            })
    }


    // region 新增商品
    private fun addProductInfo() {
        // Validation runs in a fixed order, and the first failure shows a toast and stops. Steps
        // taken before a failure stay in effect, such as a generated code or the rebuilt unit
        // list.
        if (mProductInfo == null) {
            showShortToast(this, "获取商品数据失败,请退出重试")
            return
        }
        val productName = findViewById<EditText>(R.id.etProductName).text.toString()
        var productProdCode = findViewById<EditText>(R.id.etProductCode).text.toString()
        // An empty code is replaced by a 9-digit random one and shown in the field, so a later
        // save reuses it.
        if (productProdCode.isEmpty()) {
            productProdCode = getRandomProdCode()
            findViewById<EditText>(R.id.etProductCode).setText(productProdCode)
        }
        val basicBarCode = findViewById<EditText>(R.id.etBarCode).text.toString()
        val productInitio = findViewById<EditText>(R.id.etProductPyCode).text.toString()
        val productNorms = findViewById<EditText>(R.id.etProductStandardName).text.toString()
        val productModel = findViewById<EditText>(R.id.etProductModel).text.toString()

        val productInfo = mProductInfo!!

        // The unit list is rebuilt on every save attempt, basic unit first and then the extra
        // units in list order. Clearing it first keeps repeated attempts from adding units twice.
        productInfo.baseProductStandardList?.clear()

        productInfo.baseProductStandardList.add(basicStandard)
        productInfo.baseProductStandardList.addAll(mEditProductStandardList)

        // Weighed and counted modes need a code of exactly 5 characters. For example, an empty
        // code in mode 2 becomes a 9-digit random code and fails this check.
        if (productInfo.pricingMode == 2 || productInfo.pricingMode == 3) {
            if (productProdCode.length != 5) {
                showShortToast(this, "计重和计数的商品编码必须是5位")
                return
            }
        }

        for (entity in productInfo.baseProductStandardList) {
            if (entity.standardName.isNullOrEmpty()) {
                // The basic unit is recognised by its relation of 1.0. An extra unit given
                // relation 1.0 gets the basic-unit message.
                if (entity.standardRelation == 1.0) {
                    showShortToast(this, "基本单位名称未填写,请填写后重试")
                } else {
                    showShortToast(this, "辅助单位名称未填写,请填写后重试")
                }
                return
            }

            // A relation of null or 0.0 is rejected for every unit, including the basic one.
            if (entity.standardRelation == null || entity.standardRelation == 0.0) {
                showShortToast(this, "单位换算关系数量未填写,请填写后重试")
                return
            }

            // Relations must be unique across all units. For example, relations 1.0, 12.0 and 12.0
            // give two matches for 12.0 and stop the save. An extra unit with 1.0 clashes with the
            // basic unit.
            val filterList = productInfo.baseProductStandardList.filter {
                it.standardRelation == entity.standardRelation
            }
            if (filterList.size > 1) {
                showShortToast(this, "单位换算比例不允许重复")
                return
            }

            // 捆绑商品验证
            if (productInfo.productAttribute == 1) {
                // Bundled products (attribute 1) need at least one component on every unit, set
                // through ChildrenProductActivity.
                if (entity.baseProductComponentList.isNullOrEmpty()) {
                    showShortToast(this, "单位: ${entity.standardName}未设置成分商品")
                    return
                }
            }

            // 分级商品验证
            if (productInfo.productAttribute == 2) {
                if (entity.baseProductParent == null) {
                    showShortToast(this, "单位: ${entity.standardName}未设置母商品")
                    return
                }
            }

            // The member price is compared only when both prices are set. For example, a member
            // price of 5.0 against a retail price of 4.0 is refused, and an empty member price
            // always passes.
            if (entity.memberPrice != null && entity.retailPrice != null) {
                if (entity.memberPrice!! > entity.retailPrice!!) {
                    showShortToast(this, "会员价不能大于零售价")
                    return
                }
            }

        }

        // Copies the barcode field into the basic unit's first entry, creating the list if it is
        // missing. An empty field leaves an existing entry unchanged.
        if (basicStandard!!.baseProductStandardBarCodeList.isNullOrEmpty()) {
            basicStandard!!.baseProductStandardBarCodeList = mutableListOf()
            if (basicBarCode.isNotEmpty()) {
                basicStandard!!.baseProductStandardBarCodeList.add(
                    ProductDetail.BaseProductStandardListBean.BaseProductStandardBarCodeListBean()
                        .apply {
                            barCode = basicBarCode
                        }
                )
            }
        } else {
            if (basicBarCode.isNotEmpty()) {
                basicStandard!!.baseProductStandardBarCodeList[0].barCode = basicBarCode
            }
        }

        // Name, code and pinyin code must be non-empty and at most 64 characters each. The code
        // was auto-filled above, so only a non-empty code reaches its empty check.
        if (productName.isEmpty()) {
            showShortToast(this, "商品名称不能为空")
            return
        }
        if (productProdCode.isEmpty()) {
            showShortToast(this, "商品编码不能为空")
            return
        }
        if (productInitio.isEmpty()) {
            showShortToast(this, "商品拼音码不能为空")
            return
        }
        if (productName.length > 64) {
            showShortToast(this, "商品名最多可输入64个字符")
            return
        }
        if (productProdCode.length > 64) {
            showShortToast(this, "商品编码最多可输入64个字符")
            return
        }
        if (productInitio.length > 64) {
            showShortToast(this, "商品拼音码最多可输入64个字符")
            return
        }

        if (productInfo.baseProductStandardList.isNullOrEmpty()) {
            showShortToast(this, "商品单位信息不能为空")
            return
        }

        // The text fields are written into mProductInfo only after every check passes. A failed
        // attempt changes only the unit list and the barcode entries.
        productInfo.name = productName
        productInfo.code = productProdCode
        productInfo.barCode = basicBarCode
        productInfo.pyCode = productInitio
        productInfo.spec = productNorms
        productInfo.model = productModel
        // imgUrl is set only when an upload has succeeded, so an empty uploadUrl leaves it unset.
        if (uploadUrl.isNotEmpty()) {
            productInfo.imgUrl = uploadUrl
        }

        showLoading()
        BaseDataSource.getInstance().addProductInfo(
            lifecycleOwner,
            productInfo,
            object : HttpObserver<Any>() {
                override fun onResult(result: Any) {
                    dismissLoading()
                    // Other pages subscribed to RefreshProductInfoMessage are told to reload
                    // before this page closes. On error the page stays open with its data kept.
                    EventBus.getDefault().post(RefreshProductInfoMessage())
                    finish()
                }

                override fun onError(errorCode: Int, message: String) {
                    dismissLoading()
                    showShortToast(this@AddProductActivity, message)
                }
            })
    }

    // 生成随机商品编码
    private fun getRandomProdCode(): String {
        // Returns a value from 100000000 up to, but not including, 999999999, so it always has
        // nine digits.
        return Random.nextLong(100000000L, 999999999L).toString()
    }

    // endregion

    /**
     * 输入框改变的监听
     */
    private val mTextWatcher: TextWatcher = object : TextWatcher {
        // Fills the pinyin field with the head characters of the product name, and clears it when
        // the name is empty. Any exception from the conversion is printed and the field is left as
        // it was.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            try {
                if (!s.isNullOrEmpty()) {
                    val preHeadChar = StringUtil.getPinYinHeadChar(s.toString())
                    findViewById<EditText>(R.id.etProductPyCode).setText(preHeadChar)
                } else {
                    findViewById<EditText>(R.id.etProductPyCode).setText("")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Unregisters before the superclass teardown, so EventBus stops delivering to a destroyed
     * activity.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
