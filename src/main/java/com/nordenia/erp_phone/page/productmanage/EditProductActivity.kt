/*
 * Loads one product by id, shows its basic unit in fixed fields and its other units in a list,
 * lets the user edit them, and sends the whole product back to the server. onCreate wires the
 * views and starts a chain of requests: product detail, then categories, then brands. One loading
 * dialog covers that chain and is closed when the brand request ends. Text watchers and spinners
 * write straight into the fetched ProductDetail and its basicStandard, so those objects hold the
 * edits; updateProductInfo rebuilds the unit list, validates it and posts it. Scanner and
 * child-product results arrive over EventBus and are routed by currentSetBarCodeEntity, or by a
 * position where -1 means the basic unit.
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
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.EditProductStandardAdapter
import com.nordenia.erp_phone.adapter.SpinnerChooseAdapter
import com.nordenia.erp_phone.adapter.model.ProductCategoryAndBrandModel
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.message.RefreshProductInfoMessage
import com.nordenia.erp_phone.message.ScannerMessage
import com.nordenia.erp_phone.message.UpdateChildrenProductMessage
import com.nordenia.erp_phone.net.datasource.BaseDataSource
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.ErpProductCategory
import com.nordenia.erp_phone.net.entity.ProductBrand
import com.nordenia.erp_phone.net.entity.ProductDetail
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
import kotlinx.android.synthetic.main.activity_edit_product.*
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditProductActivity : BaseActivity() {
    companion object {
        /**
         * onCreate reads the same two extra keys. productId picks the product to fetch, and
         * standardId picks which unit gets the barcode typed in etBarCode when the product is
         * saved.
         */
        fun startPage(context: Context, productId: String, standardId: String) {
            val intent = Intent(context, EditProductActivity::class.java)
            intent.putExtra("productId", productId)
            intent.putExtra("standardId", standardId)
            context.startActivity(intent)
        }
    }

    /**
     * Holds the server URL returned by the last successful upload. While it is empty, saving keeps
     * the product's existing imgUrl.
     */
    private var uploadUrl: String = ""
    var mEditProductStandardAdapter: EditProductStandardAdapter? = null
    /**
     * The fetched product, edited in place by the spinners and by updateProductInfo. It stays null
     * until the detail request succeeds, and saving is refused while it is null.
     */
    private var mProductInfo: ProductDetail? = null
    private var productId: String = ""
    private var standardId: String = ""
    /**
     * The unit shown in the top fields. For attribute 0 or 3 it is the standard with relation 1.0;
     * otherwise it is the first standard. The watchers mutate this same object, and it is re-added
     * as the first entry of the list on save.
     */
    private var basicStandard: ProductDetail.BaseProductStandardListBean? = null
    /**
     * The non-basic units. Add and delete update this list and the adapter separately to keep them
     * in the same order, because adapter positions are used to index this list when child-product
     * results come back.
     */
    val mEditProductStandardList = arrayListOf<ProductDetail.BaseProductStandardListBean>()
    private val productCategoryList = arrayListOf<ProductCategoryAndBrandModel>()
    private val productBrandList = arrayListOf<ProductCategoryAndBrandModel>()
    /**
     * Filled in initView with ids "1", "2" and "3". A selected id is converted to Int and becomes
     * pricingMode.
     */
    private val productPriceModeList = arrayListOf<ProductCategoryAndBrandModel>()
    private val chooseCategoryAdapter = SpinnerChooseAdapter(productCategoryList)
    private val chooseBrandAdapter = SpinnerChooseAdapter(productBrandList)
    private val choosePriceModeAdapter = SpinnerChooseAdapter(productPriceModeList)
    /**
     * Both flags are read once, when the activity is constructed. A null token means the price is
     * shown.
     */
    private val isShowCostPrice = DataManager.token?.isVisibleCostPrice ?: true
    private val isShowWholePrice = DataManager.token?.isVisibleWholePrice ?: true

    //扫码后要写入条码的单位
    private var currentSetBarCodeEntity: ProductDetail.BaseProductStandardListBean? = null


    /**
     * initRlv must create the adapter before the detail response reaches initProduct, which fills
     * it. EventBus is registered first so scan and child-product messages can be received while
     * this page is open.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        productId = intent.getStringExtra("productId") ?: ""
        standardId = intent.getStringExtra("standardId") ?: ""
        initView()
        initTopBar()
        initRlv()
        getProductDetail()
    }

    private fun initTopBar() {
        tvTitleText?.text = "商品详情"

        ivBack?.click {
            finish()
        }
    }

    private fun initView() {
        // mTextWatcher is a property initialised at construction, so it already exists here even
        // though it is declared further down.
        etProductName.addTextChangedListener(mTextWatcher)
        ivProductPic.click {
            // Opens the gallery for one image with a 1:1 crop. The cropped file path (cutPath) is
            // what gets uploaded.
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>?) {
                        if (!result.isNullOrEmpty()) {
                            val imgUrl = result[0].cutPath
                            if (imgUrl.contains("context://")) {
                                val uri = Uri.parse(imgUrl)
                                val path = getFilePathByUriBELOWAPI11(uri, this@EditProductActivity)
                                uploadImage(path!!)
                            } else {
                                uploadImage(imgUrl)
                            }
                        }
                    }

                    override fun onCancel() {

                    }

                })
        }
        etProductUnit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Writes the unit name live into basicStandard. Before initProduct runs,
                // basicStandard is null and nothing is stored.
                basicStandard?.standardName = s?.toString() ?: ""
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        etSalePrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty or non-numeric retail price becomes 0.0. The member, purchase and
                // wholesale watchers below keep null in that case instead.
                var price = s?.toString()?.toDoubleOrNull() ?: 0.0
                // Trims input to two decimals. Typing "12.345" gives three decimals, so the last
                // character is deleted. The setText call re-enters this watcher with "12.34",
                // which passes. The cursor is then moved to the end, and the value is parsed again
                // from the trimmed text.
                if (checkDecimals(price) > 2) {
                    val length = etSalePrice.text?.length ?: 1
                    etSalePrice.text?.delete(length - 1, length)
                    etSalePrice.setText(etSalePrice.text)
                    etSalePrice.setSelection(etSalePrice.text?.length ?: 0)
                    price = etSalePrice.text?.toString()?.toDoubleOrNull() ?: 0.0
                }
                basicStandard?.retailPrice = price
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        etMemberPrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Null is kept when the text is empty or not a number. A null memberPrice skips
                // the member-versus-retail check on save.
                var price = s?.toString()?.toDoubleOrNull()
                if (checkDecimals(price ?: 0.0) > 2) {
                    val length = etMemberPrice.text?.length ?: 1
                    etMemberPrice.text?.delete(length - 1, length)
                    etMemberPrice.setText(etMemberPrice.text)
                    etMemberPrice.setSelection(etMemberPrice.text?.length ?: 0)
                    price = etMemberPrice.text?.toString()?.toDoubleOrNull()
                }
                basicStandard?.memberPrice = price
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // When cost prices are hidden, the field cannot take focus and initProduct shows "***"
        // instead of the value.
        etPurchasePrice.isFocusable = isShowCostPrice
        etPurchasePrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                var price = s?.toString()?.toDoubleOrNull()
                if (checkDecimals(price ?: 0.0) > 2) {
                    val length = etPurchasePrice.text?.length ?: 1
                    etPurchasePrice.text?.delete(length - 1, length)
                    etPurchasePrice.setText(etPurchasePrice.text)
                    etPurchasePrice.setSelection(etPurchasePrice.text?.length ?: 0)
                    price = etPurchasePrice.text?.toString()?.toDoubleOrNull()
                }
                basicStandard?.buyingPrice = price
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // Same rule as the purchase price, using the wholesale visibility flag.
        etWholeSalePrice.isFocusable = isShowWholePrice
        etWholeSalePrice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                var price = s?.toString()?.toDoubleOrNull()
                if (checkDecimals(price ?: 0.0) > 2) {
                    val length = etWholeSalePrice.text?.length ?: 1
                    etWholeSalePrice.text?.delete(length - 1, length)
                    etWholeSalePrice.setText(etWholeSalePrice.text)
                    etWholeSalePrice.setSelection(etWholeSalePrice.text?.length ?: 0)
                    price = etWholeSalePrice.text?.toString()?.toDoubleOrNull()
                }
                basicStandard?.wholesalePrice = price
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        etBarCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Keeps the first barcode entry of basicStandard in step with the field, creating the
            // list when it is null or empty. The else branch runs only for a non-empty list, which
            // means basicStandard is non-null there, so the !! is reached only then.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val barCode = s?.toString() ?: ""
                if (basicStandard?.baseProductStandardBarCodeList.isNullOrEmpty()) {
                    basicStandard?.baseProductStandardBarCodeList = arrayListOf()
                    basicStandard?.baseProductStandardBarCodeList!!.add(
                        ProductDetail.BaseProductStandardListBean.BaseProductStandardBarCodeListBean().apply {
                            this.barCode = barCode
                        })
                } else {
                    basicStandard!!.baseProductStandardBarCodeList[0].apply {
                        this.barCode = barCode
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // These ids must match pricingMode as text, because initProduct selects the spinner by
        // comparing pricingMode.toString() with each id.
        productPriceModeList.add(ProductCategoryAndBrandModel("1", "普通"))
        productPriceModeList.add(ProductCategoryAndBrandModel("2", "计重"))
        productPriceModeList.add(ProductCategoryAndBrandModel("3", "计数"))
        spProductCategoryName.adapter = chooseCategoryAdapter
        spProductBrandName.adapter = chooseBrandAdapter
        spProductPriceMode.adapter = choosePriceModeAdapter
        spProductCategoryName.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The position indexes the same list the adapter shows. While mProductInfo is
                // still null, the safe calls make this a no-op.
                mProductInfo?.productCategoryId = productCategoryList[position].id
                mProductInfo?.productCategoryIdName = productCategoryList[position].name
            }

        }
        spProductBrandName.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                mProductInfo?.brandId = productBrandList[position].id
                mProductInfo?.brandName = productBrandList[position].name
            }

        }
        spProductPriceMode.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Each id here is a numeric string, so toInt cannot fail for these entries.
                mProductInfo?.pricingMode = productPriceModeList[position].id.toInt()
                mProductInfo?.pricingModeName = productPriceModeList[position].name

            }

        }
        tvSaveProduct.click {
            updateProductInfo()
        }
        ivAddStandard.click {
            // A blank unit goes into both the backing list and the adapter. The scroll to the
            // bottom brings the new row into view.
            val bean = ProductDetail.BaseProductStandardListBean()
            mEditProductStandardList.add(bean)
            mEditProductStandardAdapter?.addData(bean)
            mEditProductStandardAdapter?.notifyDataSetChanged()
            nsvProductStandard.fullScroll(NestedScrollView.FOCUS_DOWN)
        }
        // The scan result arrives later through EventBus, so setting the target right after
        // starting the scanner still happens before getScanCode runs.
        ivBasicStandardScanCode.click {
            ScannerActivity.startPage(this)
            currentSetBarCodeEntity = basicStandard
        }
        llChildrenProduct.click {
            basicStandard?.run {
                // Position -1 marks the basic unit. updateChildrenProduct uses it to write the
                // returned data into basicStandard rather than into a list row.
                ChildrenProductActivity.startPage(
                    mProductInfo!!.productAttribute, -1,
                    this, this@EditProductActivity
                )
            }
        }
    }

    private fun initRlv() {
        // The adapter starts empty, and initProduct fills it once the detail request returns.
        mEditProductStandardAdapter = EditProductStandardAdapter(arrayListOf())
        mEditProductStandardAdapter?.let {
            it.mOnItemViewClick = object : EditProductStandardAdapter.OnItemViewClick {
                override fun clickProductUnit(item: ProductDetail.BaseProductStandardListBean) {

                }

                override fun clickRelationQty(item: ProductDetail.BaseProductStandardListBean) {

                }

                override fun clickSalePrice(item: ProductDetail.BaseProductStandardListBean) {

                }

                override fun clickPurchasePrice(item: ProductDetail.BaseProductStandardListBean) {

                }

                override fun clickWholeSalePrice(item: ProductDetail.BaseProductStandardListBean) {

                }

                override fun clickMemberPrice(item: ProductDetail.BaseProductStandardListBean) {

                }

                override fun clickDelete(item: ProductDetail.BaseProductStandardListBean) {
                    ConfirmDialog(
                        "提示", "是否确认删除单位?",
                        object : ConfirmDialog.CmdCallBack {
                            override fun onConfirm() {
                                // The confirmed deletion removes the item from the backing list
                                // and from the adapter, so the two stay in step.
                                mEditProductStandardList.remove(item)
                                mEditProductStandardAdapter?.removeData(item)
                                mEditProductStandardAdapter?.notifyDataSetChanged()
                            }

                            override fun onCancel() {

                            }

                        }
                    ).show(supportFragmentManager, "")
                }

                override fun clickBarCode(item: ProductDetail.BaseProductStandardListBean) {

                }

                override fun clickScanCode(item: ProductDetail.BaseProductStandardListBean) {
                    // The tapped row becomes the scan target, so getScanCode writes the code into
                    // this row and refreshes the list.
                    currentSetBarCodeEntity = item
                    ScannerActivity.startPage(this@EditProductActivity)
                }

                override fun clickAddChildProduct(
                    item: ProductDetail.BaseProductStandardListBean,
                    position: Int
                ) {
                    // The row position is passed through and comes back in
                    // UpdateChildrenProductMessage, where it indexes mEditProductStandardList. The
                    // list order must therefore match the adapter order.
                    ChildrenProductActivity.startPage(
                        mProductInfo!!.productAttribute, position,
                        mEditProductStandardList[position], this@EditProductActivity
                    )
                }

            }
        }
        rvProductUnitList.layoutManager = LinearLayoutManager(this)
        rvProductUnitList.adapter = mEditProductStandardAdapter
        // Draws 1dp dividers between unit rows, inset 14dp on each side.
        rvProductUnitList?.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .margin(
                    AutoSizeUtils.dp2px(this, 14f),
                    AutoSizeUtils.dp2px(this, 14f)
                )
                .size(AutoSizeUtils.dp2px(this, 1f))
                .color(ContextCompat.getColor(this, R.color.bg_color_17))
                .build()
        )
    }

    /**
     * Reads the local file with getImageString and sends it as a JPEG data URI with img_Type 1. On
     * success the local file is shown in the preview and the returned URL is kept for the next
     * save. On error, uploadUrl keeps its previous value.
     */
    fun uploadImage(path: String) {
        showLoading()
        val map = ParamMap.create()
        map.putParam("img_Type", 1)
        map.putParam("img_Base64", "data:image/jpeg;base64,${path.getImageString()}")
        BaseDataSource.getInstance()
            .upLoadImg(lifecycleOwner, map, object : HttpObserver<UploadImageResult>() {
                override fun onResult(result: UploadImageResult) {
                    dismissLoading()
                    Glide.with(this@EditProductActivity).load(path)
                        .error(R.drawable.product_default_poster).into(ivProductPic)
                    uploadUrl = result.img_Url ?: ""
                }

                override fun onError(errorCode: Int, message: String) {
                    dismissLoading()
                    sendCrashReport("EditProductActivity   uploadImage   onError:   message: $message")
                    showShortToast(this@EditProductActivity, message)
                }
            })
    }

    /**
     * The loading dialog shown here is dismissed only in getProductBrand. Both branches continue
     * with getProductCategory, so the chain always reaches the brand request and closes the
     * dialog.
     */
    private fun getProductDetail() {
        showLoading()
        BaseDataSource.getInstance()
            .getProductDetail(lifecycleOwner, productId, object : HttpObserver<ProductDetail>() {
                override fun onResult(result: ProductDetail) {
                    mProductInfo = result
                    // The category request is asynchronous. initProduct runs right after it is
                    // started, so mProductInfo is already set when the category list comes back
                    // and is matched.
                    getProductCategory()
                    initProduct(result)
                }

                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("ProductDetailActivity   getProductDetail   onError:   message: $message")
                    showShortToast(this@EditProductActivity, message)
                    getProductCategory()
                }
            })
    }

    /**
     * Requests categories with an empty first argument, starting at 0 with a size of 50000. The
     * brand request starts from both branches.
     */
    private fun getProductCategory() {
        TcSelectorDataSource.getInstance()
            .getAllProductCategory(
                lifecycleOwner,
                "",
                0,
                50000,
                object : HttpObserver<ErpProductCategory>() {
                    override fun onResult(result: ErpProductCategory) {
                        getProductBrand()
                        // Appends to the list without clearing it first. The list fills correctly
                        // only because this request runs once per activity.
                        productCategoryList.addAll(buildCategoryModel(result))
                        chooseCategoryAdapter.notifyDataSetChanged()
                        // Selects the spinner entry whose id equals the product's category id. If
                        // nothing matches, no selection is set here.
                        productCategoryList.forEachIndexed { index, it ->
                            if (mProductInfo?.productCategoryId == it.id) {
                                spProductCategoryName.setSelection(index)
                            }
                        }
                    }

                    override fun onError(errorCode: Int, message: String) {
                        sendCrashReport("ProductDetailActivity   getProductDetail   onError:   message: $message")
                        showShortToast(this@EditProductActivity, message)
                        getProductBrand()
                    }
                })
    }

    /**
     * Turns each category item into an (id, name) pair, keeping the server's order.
     */
    private fun buildCategoryModel(result: ErpProductCategory): List<ProductCategoryAndBrandModel> {
        return ArrayList<ProductCategoryAndBrandModel>().apply {
            result.items.forEach {
                this.add(
                    ProductCategoryAndBrandModel(
                        it.id,
                        it.name
                    )
                )
            }
        }
    }

    /**
     * Last step of the loading chain. Both branches dismiss the dialog opened in getProductDetail.
     */
    private fun getProductBrand() {
        BaseDataSource.getInstance()
            .getBrand(lifecycleOwner, 0, 50000, object : HttpObserver<ProductBrand>() {
                override fun onResult(result: ProductBrand) {
                    productBrandList.addAll(buildBrandModel(result))
                    chooseBrandAdapter.notifyDataSetChanged()
                    // Matches the product's brandId against each entry and selects the match, if
                    // there is one.
                    productBrandList.forEachIndexed { index, it ->
                        if (mProductInfo?.brandId == it.id) {
                            spProductBrandName.setSelection(index)
                        }
                    }
                    dismissLoading()
                }

                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("ProductDetailActivity   getProductDetail   onError:   message: $message")
                    showShortToast(this@EditProductActivity, message)
                    dismissLoading()
                }

            })
    }

    /**
     * Same mapping as the categories, except the label comes from brandName.
     */
    private fun buildBrandModel(result: ProductBrand): List<ProductCategoryAndBrandModel> {
        return ArrayList<ProductCategoryAndBrandModel>().apply {
            result.items.forEach {
                this.add(
                    ProductCategoryAndBrandModel(
                        it.id,
                        it.brandName
                    )
                )
            }
        }
    }

    /**
     * Rebuilds the unit list, validates each unit, applies the typed barcode, validates the header
     * fields, copies them into mProductInfo and posts the product. The unit list is rebuilt before
     * the header checks, so a failed check leaves it rebuilt; the next attempt clears and rebuilds
     * it again.
     */
    private fun updateProductInfo() {
        if (mProductInfo == null) {
            showShortToast(this, "获取商品数据失败,请退出重试")
            return
        }
        val productName = etProductName.text.toString()
        val productCode = etProductCode.text.toString()
        val standardBarCode = etBarCode.text.toString()
        val productPyCode = etProductPyCode.text.toString()
        val productStandardName = etProductStandardName.text.toString()
        val productModel = etProductModel.text.toString()
        // Clearing first means that repeated save attempts do not duplicate units. The basic unit
        // is always placed first.
        mProductInfo!!.baseProductStandardList?.clear()
        basicStandard?.let {
            mProductInfo!!.baseProductStandardList.add(it)
        }
        mProductInfo!!.baseProductStandardList.addAll(mEditProductStandardList)
        //如果是计数或者计重的话，商品编码必须是5 位
        if (mProductInfo!!.pricingMode == 2 || mProductInfo!!.pricingMode == 3) {
            if (productCode.length != 5) {
                showShortToast(this, "计重和计数的商品编码必须是5位")
                return
            }
        }
        // forEach is inline, so each return below leaves updateProductInfo itself. The first
        // invalid unit stops the save with a toast.
        mProductInfo?.baseProductStandardList?.forEach {

            if (it.standardName.isNullOrEmpty()) {
                showShortToast(this, "辅助单位名称未填写,请填写后重试")
                return
            }
            // A relation of null or 0.0 counts as not filled in.
            if (it.standardRelation == null || it.standardRelation == 0.0) {
                showShortToast(this, "单位换算关系数量未填写,请填写后重试")
                return
            }
            // The filter includes the unit itself, so a size above 1 means a duplicate. With
            // relations [1.0, 6.0, 6.0], the second unit finds two matches and the save is
            // rejected.
            val find =
                mProductInfo!!.baseProductStandardList.filter { st ->
                    it.standardRelation == st.standardRelation
                }
            if (find.size > 1) {
                showShortToast(this, "单位换算比例不允许重复")
                return
            }
            // Attribute 1 needs every unit to have a non-empty component list. Attribute 2,
            // checked next, needs every unit to have a parent set.
            if (mProductInfo!!.productAttribute == 1) {
                if (it.baseProductComponentList.isNullOrEmpty()) {
                    showShortToast(this, "单位: ${it.standardName}未设置成分商品")
                    return
                }
            }
            if (mProductInfo!!.productAttribute == 2) {
                if (it.baseProductParent == null) {
                    showShortToast(this, "单位: ${it.standardName}未设置母商品")
                    return
                }
            }
            // The comparison runs only when both prices are set. For example, member 10.0 against
            // retail 8.0 is rejected.
            if (it.retailPrice != null && it.memberPrice != null) {
                if (it.memberPrice!! > it.retailPrice!!) {
                    showShortToast(this, "会员价不能大于零售价")
                    return
                }
            }

        }
        mProductInfo!!.baseProductStandardList.forEach {
            // Only the unit whose id equals the standardId extra receives the barcode typed in
            // etBarCode.
            if (it.id == standardId) {
                // With no existing list, a new list is created, and an entry is added only when
                // the typed code is non-empty.
                if (it.baseProductStandardBarCodeList.isNullOrEmpty()) {
                    it.baseProductStandardBarCodeList = arrayListOf()
                    if (standardBarCode.isNotEmpty()) {
                        it.baseProductStandardBarCodeList.add(
                            ProductDetail.BaseProductStandardListBean.BaseProductStandardBarCodeListBean()
                                .apply {
                                    this.barCode = standardBarCode
                                })
                    }
                } else {
                    if (standardBarCode.isNotEmpty()) {
                        it.baseProductStandardBarCodeList[0].barCode = standardBarCode
                    } else {
                        basicStandard!!.baseProductStandardBarCodeList.removeAt(0)
                    }
                }
            }
        }
        // The header checks reject an empty name, code or pinyin code, and any of them longer than
        // 64 characters.
        if (productName.isEmpty()) {
            showShortToast(this, "商品名称不能为空")
            return
        }
        if (productCode.isEmpty()) {
            showShortToast(this, "商品编码不能为空")
            return
        }
        if (productPyCode.isEmpty()) {
            showShortToast(this, "商品拼音码不能为空")
            return
        }
        if (productName.length > 64) {
            showShortToast(this, "商品名最多可输入64个字符")
            return
        }
        if (productCode.length > 64) {
            showShortToast(this, "商品编码最多可输入64个字符")
            return
        }
        if (productPyCode.length > 64) {
            showShortToast(this, "商品拼音码最多可输入64个字符")
            return
        }
        // This list cannot be empty while basicStandard is set, because it was added above.
        if (mProductInfo!!.baseProductStandardList.isNullOrEmpty()) {
            showShortToast(this, "商品单位信息不能为空")
            return
        }
        mProductInfo?.name = productName
        mProductInfo?.code = productCode
        // The product-level barCode is also taken from the basic barcode field.
        mProductInfo?.barCode = standardBarCode
        mProductInfo?.pyCode = productPyCode
        mProductInfo?.spec = productStandardName
        mProductInfo?.model = productModel
        // The image URL is replaced only after a successful upload during this visit.
        if (uploadUrl.isNotEmpty()) {
            mProductInfo!!.imgUrl = uploadUrl
        }
        showLoading()
        BaseDataSource.getInstance()
            .updateProductInfo(
                lifecycleOwner,
                mProductInfo!!,
                object : HttpObserver<Any>() {
                    override fun onResult(result: Any) {
                        dismissLoading()
                        // Posts RefreshProductInfoMessage so subscribers can reload, then closes
                        // the page. On error the page stays open so the user can retry.
                        EventBus.getDefault().post(RefreshProductInfoMessage())
                        finish()
                    }

                    override fun onError(errorCode: Int, message: String) {
                        dismissLoading()
                        showShortToast(this@EditProductActivity, message)
                    }
                })
    }


    private fun initProduct(result: ProductDetail) {
        // For attribute 0 or 3, each standard with relation 1.0 is assigned in turn, so the last
        // match wins. Other attributes take the first entry, which requires at least one standard.
        if (result.productAttribute == 0 || result.productAttribute == 3) {
            result.baseProductStandardList.forEach {
                if (it.standardRelation == 1.0) {
                    basicStandard = it
                }
            }
        } else {
            basicStandard = result.baseProductStandardList[0]
        }
        // Setting the name fires mTextWatcher, which fills the pinyin code. The next setText then
        // overwrites it with the server value, so this order keeps the stored code.
        etProductName.setText(result.name)
        etProductCode.setText(result.code)
        etProductPyCode.setText(result.pyCode)
        etProductStandardName.setText(result.spec ?: "")
        etProductModel.setText(result.model ?: "")
        tvProductAttribute.setText(result.productAttributeName)
        // Selects the mode whose id equals pricingMode as text. For example, pricingMode 2 becomes
        // "2", which selects index 1.
        productPriceModeList.forEachIndexed { index, model ->
            if (mProductInfo?.pricingMode.toString() == model.id) {
                spProductPriceMode.setSelection(index)
            }
        }
        val url = result.imgUrl

        // A non-empty path without "https" gets a fixed host prefix. A URL with "https" is used as
        // is, and null becomes "", for which Glide shows the error drawable.
        val image =
            if (!url.isNullOrEmpty() && !url.contains("https")) {
                "https://images.example" + url
            } else url ?: ""
        Glide.with(this).load(image)
            .error(R.drawable.product_default_poster).into(ivProductPic)
        // Each setText below fires that field's watcher, which parses the text and writes the
        // value back into basicStandard.
        basicStandard?.let { basic ->
            etProductUnit.setText(basic.standardName)
            etSalePrice.setText((basic.retailPrice ?: 0.0).getShowPrice())
            etPurchasePrice.setText(basic.buyingPrice.run {
                if (isShowCostPrice) {
                    this.getShowPrice()
                } else {
                    "***"
                }
            })
            etBarCode.setText(
                if (basic.baseProductStandardBarCodeList.isNullOrEmpty()) ""
                else basic.baseProductStandardBarCodeList[0].barCode
            )
            etMemberPrice.setText(basic.memberPrice.getShowPrice())
            etWholeSalePrice.setText(basic.wholesalePrice.run {
                if (isShowWholePrice) {
                    this.getShowPrice()
                } else {
                    "***"
                }
            })
        }
        // The list holds every unit except the basic one. For attribute 0 or 3, units with
        // relation 1.0 are left out; otherwise the first entry is removed from result's list,
        // which is mProductInfo's own list, and the rest are kept.
        if (result.productAttribute == 0 || result.productAttribute == 3) {
            mEditProductStandardList.addAll(
                result.baseProductStandardList.filter { it.standardRelation != 1.0 }
            )
        } else {
            result.baseProductStandardList.removeAt(0)
            mEditProductStandardList.addAll(
                result.baseProductStandardList
            )
        }
        // The adapter receives the units together with the basic unit's name.
        mEditProductStandardAdapter?.addDataList(
            mEditProductStandardList,
            basicStandard?.standardName ?: ""
        )
        mEditProductStandardAdapter?.setProductAttributeType(
            mProductInfo!!.productAttribute)
        // The child-product row is hidden for attribute 0 or 3. Attribute 1 shows it labelled for
        // component products, and attribute 2 shows it labelled for the parent product. Any other
        // value leaves the row's visibility unchanged.
        when (mProductInfo!!.productAttribute) {
            0, 3 -> {
                llChildrenProduct.visibility = View.GONE
            }
            1 -> {
                llChildrenProduct.visibility = View.VISIBLE
                tvChildrenFlag.text = "成分商品"
            }
            2 -> {
                llChildrenProduct.visibility = View.VISIBLE
                tvChildrenFlag.text = "母商品"
            }
        }
    }

    /**
     * Rebuilds the pinyin code from the product name on every change using
     * StringUtil.getPinYinHeadChar, replacing any manual edit to that field. An exception from the
     * conversion is printed and the field is left unchanged.
     */
    private val mTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            try {
                if (!s.isNullOrEmpty()) {
                    val pyCode = StringUtil.getPinYinHeadChar(s.toString())
                    etProductPyCode.setText(pyCode)
                } else {
                    etProductPyCode.setText("")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * Handles a scan only while this page is in the foreground. The code goes into the first
     * barcode entry of currentSetBarCodeEntity, and the list is created if it is empty. The target
     * is not cleared, so a later scan goes to the same unit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getScanCode(message: ScannerMessage) {
        if (isForeground()) {
            if (currentSetBarCodeEntity != null) {
                val barCodeList = currentSetBarCodeEntity!!.baseProductStandardBarCodeList
                if (barCodeList.isNullOrEmpty()) {
                    currentSetBarCodeEntity!!.baseProductStandardBarCodeList = arrayListOf()
                    currentSetBarCodeEntity!!.baseProductStandardBarCodeList.add(
                        ProductDetail.BaseProductStandardListBean.BaseProductStandardBarCodeListBean()
                            .apply {
                                this.barCode = message.scanCode
                            }
                    )
                } else {
                    currentSetBarCodeEntity!!.baseProductStandardBarCodeList[0].barCode =
                        message.scanCode
                }
                // For the basic unit, the code is mirrored into etBarCode, whose watcher writes
                // the same value. For a list row, only the adapter is refreshed.
                if (currentSetBarCodeEntity == basicStandard) {
                    etBarCode.setText(message.scanCode)
                } else {
                    mEditProductStandardAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Position -1 targets basicStandard; any other value indexes mEditProductStandardList.
     * Attribute 1 replaces the component list with a new list holding the returned components, or
     * an empty list when none come back. Attribute 2 replaces the parent, which may become null.
     * Other attributes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateChildrenProduct(message: UpdateChildrenProductMessage) {
        val mStandard = message.mStandard
        when (mProductInfo!!.productAttribute) {
            1 -> {
                if (message.position == -1) {
                    basicStandard!!.baseProductComponentList = arrayListOf()
                    basicStandard!!.baseProductComponentList.addAll(
                        mStandard?.baseProductComponentList ?: arrayListOf()
                    )
                } else {
                    mEditProductStandardList[message.position].baseProductComponentList =
                        arrayListOf()
                    mEditProductStandardList[message.position].baseProductComponentList.addAll(
                        mStandard?.baseProductComponentList ?: arrayListOf()
                    )
                }
            }
            2 -> {
                if (message.position == -1) {
                    basicStandard!!.baseProductParent = mStandard?.baseProductParent
                } else {
                    mEditProductStandardList[message.position].baseProductParent =
                        mStandard?.baseProductParent
                }
            }
        }


    }


    /**
     * Unregistering before super stops EventBus from delivering scan or child-product messages to
     * a destroyed activity.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_edit_product
    override fun setStatusBarDarkFont(): Boolean = true


}
