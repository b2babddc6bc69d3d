/*
 * Builds and submits a new trading-company record, either a customer (client type 2) or a supplier
 * (any other type), from a single form. onCreate reads the launch extras, wires the views, starts
 * loading the matching category list and creates an empty CompanyDetailResult with its assist
 * part. Spinner listeners, the city picker and the name watcher update this shared record and the
 * province, city and zone fields while the user edits. addCompany then validates the text inputs,
 * copies them into the record, posts it, broadcasts a RefreshCompanyMessage on success and closes
 * the page.
 */
package com.nordenia.erp_phone.page.companymanage

import android.content.Context
import android.content.Intent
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

import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.SpinnerChooseAdapter
import com.nordenia.erp_phone.adapter.model.ProductCategoryAndBrandModel
import com.nordenia.erp_phone.message.RefreshCompanyMessage
import com.nordenia.erp_phone.net.datasource.BaseDataSource
import com.nordenia.erp_phone.net.datasource.TcSelectorDataSource
import com.nordenia.erp_phone.net.entity.CategoryResult
import com.nordenia.erp_phone.net.entity.CompanyDetailResult
import com.nordenia.erp_phone.net.observer.HttpObserver
import com.nordenia.erp_phone.page.base.BaseActivity
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.sendCrashReport
import com.nordenia.erp_phone.utils.StringUtil
import com.nordenia.erp_phone.utils.showShortToast
import com.lljjcoder.Interface.OnCityItemClickListener
import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean
import com.lljjcoder.citywheel.CityConfig
import com.lljjcoder.style.citypickerview.CityPickerView

import org.greenrobot.eventbus.EventBus
import com.nordenia.erp_phone.page.base.getLifecycleOwner

//新增往来单位
class AddCompanyActivity : BaseActivity() {

    /**
     * Both overloads open the page with no animation; a caller using the first one sends no
     * category id, so onCreate falls back to an empty string and no category is preselected beyond
     * the first one.
     */
    companion object {
        fun startPage(context: Context, clientType: Int) {
            val intent = Intent(context, AddCompanyActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("clientType", clientType)
            context.startActivity(intent)
        }

        fun startPage(context: Context, clientType: Int, currentCategoryId: String) {
            val intent = Intent(context, AddCompanyActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.putExtra("clientType", clientType)
            intent.putExtra("currentCategoryId", currentCategoryId)
            context.startActivity(intent)
        }
    }

    /**
     * 2 means customer; the default 0 from a missing extra, like any other value, takes the
     * supplier branch everywhere.
     */
    private var mClientType = 0
    /**
     * Created in initCompanyDetail during onCreate; the listeners write through safe calls, so
     * anything they set while it is null is dropped.
     */
    private var mCompany: CompanyDetailResult? = null
    /**
     * The last city-picker choice; each of these three fields both seeds the picker's initial
     * position and is copied into the record on save.
     */
    private var mProvince = ""
    private var mCity = ""
    private var mZone = ""
    /**
     * Category id to preselect once the category list arrives; an empty string only matches a
     * category whose id is also empty.
     */
    private var mCurrentCategoryId = ""
    /**
     * Holds either customer or supplier categories, since onCreate fetches just one kind per page;
     * the category spinner's positions index straight into this list.
     */
    private val customerCategoryList = mutableListOf<ProductCategoryAndBrandModel>()
    private val chooseCategoryAdapter = SpinnerChooseAdapter(customerCategoryList)
    /**
     * Ids are numeric strings that the spinner listener converts to the stored preset code, so
     * "-1" stands for no preset wholesale price.
     */
    private val customerPresetWholePriceList = mutableListOf<ProductCategoryAndBrandModel>(
                    ProductCategoryAndBrandModel("0", "最近售价"),
                    ProductCategoryAndBrandModel("1", "批发价"),
                    ProductCategoryAndBrandModel("2", "批发价2"),
                    ProductCategoryAndBrandModel("3", "批发价3"),
                    ProductCategoryAndBrandModel("4", "批发价4"),
                    ProductCategoryAndBrandModel("5", "批发价5"),
                    ProductCategoryAndBrandModel("6", "零售价"),
                    ProductCategoryAndBrandModel("-1", "不预设批发价"))
    private val customerPresetWholePriceAdapter = SpinnerChooseAdapter(customerPresetWholePriceList)

    /**
     * Same scheme as the customer list, with purchase prices and "-1" meaning no preset purchase
     * price.
     */
    private val supplierPresetInPriceList = mutableListOf<ProductCategoryAndBrandModel>(
                    ProductCategoryAndBrandModel("0", "最近进价"),
                    ProductCategoryAndBrandModel("1", "进货价"),
                    ProductCategoryAndBrandModel("2", "进货价2"),
                    ProductCategoryAndBrandModel("3", "进货价3"),
                    ProductCategoryAndBrandModel("4", "进货价4"),
                    ProductCategoryAndBrandModel("5", "进货价5"),
                    ProductCategoryAndBrandModel("-1", "不预设进货价"))
    private val supplierPresetInPriceAdapter = SpinnerChooseAdapter(supplierPresetInPriceList)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The client type is read before initTopBar and initView because the title and both label
        // branches depend on it.
        mClientType = intent.getIntExtra("clientType", 0)
        mCurrentCategoryId = intent.getStringExtra("currentCategoryId") ?: ""
        initTopBar()
        initView()
        // Chooses labels, the visible preset-price row and which category endpoint to call; only
        // one of the two preset rows is made visible here.
        if (mClientType == 2) {
            getAllCustomerCategory()
            findViewById<TextView>(R.id.tvNameFlag).text = "客户名称"
            findViewById<TextView>(R.id.tvCategoryFlag).text = "客户分类"
            findViewById<LinearLayout>(R.id.llCustomerPresetWholePrice).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvNameFlag).text = "供应商名称"
            findViewById<TextView>(R.id.tvCategoryFlag).text = "供应商分类"
            getAllSupplierCategory()
            findViewById<LinearLayout>(R.id.llSupplierPresetInPrice).visibility = View.VISIBLE
        }
        // Runs after the category request has been started; the request callbacks write into
        // mCompany through safe calls.
        initCompanyDetail()
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_add_customer
    }

    override fun setStatusBarDarkFont(): Boolean = true

    private fun initView() {
        // Each name edit regenerates the pinyin code through mTextWatcher, replacing whatever was
        // typed into the pinyin field.
        findViewById<EditText>(R.id.etCompanyName).addTextChangedListener(mTextWatcher)
        findViewById<TextView>(R.id.tvSaveCompany).click {
            addCompany()
        }
        findViewById<Spinner>(R.id.spCompanyCategory).adapter = chooseCategoryAdapter
        findViewById<Spinner>(R.id.spCompanyCategory).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Reads the same list the adapter shows, so the position maps to the chosen
                // category; programmatic setSelection calls also end up here and store the same
                // values.
                mCompany?.assist?.companyCategoryId = customerCategoryList[position].id
                mCompany?.assist?.companyCategoryName = customerCategoryList[position].name
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        findViewById<TextView>(R.id.tvCompanyCity).click { showCityPicker() }

        findViewById<Spinner>(R.id.spCustomerPresetWholePrice).adapter = customerPresetWholePriceAdapter
        findViewById<Spinner>(R.id.spCustomerPresetWholePrice).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Turns the selected id into an Int, for example "3" gives 3 and "-1" gives -1;
                // the -1 fallback only applies if an id were not numeric.
                mCompany?.customerPresetWholePrice = customerPresetWholePriceList[position].id.toIntOrNull() ?: -1
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        findViewById<Spinner>(R.id.spSupplierPresetInPrice).adapter = supplierPresetInPriceAdapter
        findViewById<Spinner>(R.id.spSupplierPresetInPrice).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Stores the supplier purchase-price preset the same way, on a separate field from
                // the customer wholesale preset.
                mCompany?.companyPresetBuyPrice = supplierPresetInPriceList[position].id.toIntOrNull() ?: -1
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Des:顶部标题栏初始化
     */
    private fun initTopBar() {
        // Same client-type test as onCreate: 2 shows the customer title, every other value the
        // supplier one.
        if (mClientType == 2) {
            findViewById<TextView>(R.id.tvTitleText).text = "客户新增"
        } else {
            findViewById<TextView>(R.id.tvTitleText).text = "供应商新增"
        }
        findViewById<ImageView>(R.id.ivBack).click {
            finish()
        }
    }

    /**
     * Des:初始化往来单位实体类
     */
    private fun initCompanyDetail() {
        // A fresh record marked active with the current client type; the assist object must exist
        // or every assist write below is skipped by the safe calls.
        mCompany = CompanyDetailResult()
        mCompany?.clientType = mClientType
        mCompany?.isActive = true
        mCompany?.assist = CompanyDetailResult.AssistBean()
    }

    /**
     * Des:弹出省市区选择器
     */
    private fun showCityPicker() {
        // A new picker is built on every tap and opened at the previous choice, or with empty
        // names on first use.
        val cityPicker = CityPickerView()
        cityPicker.init(this)
        val customConfig = CityConfig.Builder().province(mProvince).city(mCity).district(mZone).build()
        cityPicker.setConfig(customConfig)
        cityPicker.setOnCityItemClickListener(object : OnCityItemClickListener() {
            override fun onSelected(province: ProvinceBean?, city: CityBean?, district: DistrictBean?) {
                // A missing level becomes an empty string, which both the label built below and
                // the saved record keep.
                mProvince = province?.name ?: ""
                mCity = city?.name ?: ""
                mZone = district?.name ?: ""
                // Joins the non-empty parts with "/": province A, city B, district C gives
                // "A/B/C", and an empty district gives "A/B"; only the city and district add a
                // leading slash.
                var address = ""
                if (mProvince.isNotEmpty()) address += mProvince
                if (mCity.isNotEmpty()) address += "/$mCity"
                if (mZone.isNotEmpty()) address += "/$mZone"
                findViewById<TextView>(R.id.tvCompanyCity).text = address
            }

            // Cancelling keeps the previous province, city and zone and the label unchanged.
            override fun onCancel() {
            }
        })
        cityPicker.showCityPicker()
    }

    /**
     * Des:新增往来单位信息
     */
    private fun addCompany() {
        // Every field is read as raw text without trimming, so a name of only spaces passes the
        // empty checks.
        val customerName = findViewById<EditText>(R.id.etCompanyName).text.toString()
        val customerCode = findViewById<EditText>(R.id.etCompanyCode).text.toString()
        val customerPyCode = findViewById<EditText>(R.id.etCompanyPyCode).text.toString()
        val customerContact = findViewById<EditText>(R.id.etCompanyContactName).text.toString()
        val customerPhone = findViewById<EditText>(R.id.etCompanyPhone).text.toString()
        val customerAddress = findViewById<EditText>(R.id.etCompanyAddress).text.toString()
        val customerBank = findViewById<EditText>(R.id.etCompanyBank).text.toString()
        val customerAccount = findViewById<EditText>(R.id.etCompanyAccount).text.toString()
        val customerTaxCode = findViewById<EditText>(R.id.etCompanyTaxCode).text.toString()
        val customerLicenseCode = findViewById<EditText>(R.id.etCompanyLicenseCode).text.toString()

        // Checks run in order and stop at the first failure, so all emptiness checks come before
        // any length check; an empty name together with a 70-character code only reports the empty
        // name. Contact, phone, address, bank and tax fields are not checked.
        when {
            customerName.isEmpty() -> {
                showShortToast(this, "名称不能为空")
                return
            }
            customerCode.isEmpty() -> {
                showShortToast(this, "编号不能为空")
                return
            }
            customerPyCode.isEmpty() -> {
                showShortToast(this, "拼音码不能为空")
                return
            }
            customerName.length > 64 -> {
                showShortToast(this, "名称最多可输入64个字符")
                return
            }
            customerCode.length > 64 -> {
                showShortToast(this, "编码最多可输入64个字符")
                return
            }
            customerPyCode.length > 64 -> {
                showShortToast(this, "拼音码最多可输入64个字符")
                return
            }
        }
        mCompany?.name = customerName
        // The full name is set to the same text as the short name because the form has one name
        // field.
        mCompany?.fullName = customerName
        mCompany?.code = customerCode
        mCompany?.pinYinCode = customerPyCode
        mCompany?.assist?.contacts = customerContact
        mCompany?.assist?.tel = customerPhone
        mCompany?.assist?.address = customerAddress
        mCompany?.assist?.bank = customerBank
        mCompany?.assist?.bankAndAccount = customerAccount
        mCompany?.assist?.taxNumber = customerTaxCode
        mCompany?.assist?.businessLicenseNumber = customerLicenseCode
        // Location comes from the picker state rather than the form, so a page where the picker
        // was never confirmed sends three empty strings.
        mCompany?.assist?.province = mProvince
        mCompany?.assist?.city = mCity
        mCompany?.assist?.zone = mZone
        // The loading indicator shown here is dismissed in onError; on success the page finishes
        // instead.
        showLoading()
        // The !! relies on onCreate having run initCompanyDetail before the save button can be
        // tapped.
        BaseDataSource.getInstance().addCompany(getLifecycleOwner(), mCompany!!, object : HttpObserver<Any>() {
            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                sendCrashReport("AddCompanyActivity   addCompany   onError    message: $message")
                showShortToast(this@AddCompanyActivity, message)
            }

            override fun onResult(result: Any) {
                showShortToast(this@AddCompanyActivity, "新增成功")
                // Other screens subscribed to RefreshCompanyMessage reload their company lists
                // before this page closes.
                EventBus.getDefault().post(RefreshCompanyMessage())
                finish()
            }

        })
    }

    /**
     * Des:获取所有客户分类
     */
    private fun getAllCustomerCategory() {
        // Loading stays visible until this request answers; both callbacks dismiss it.
        showLoading()
        TcSelectorDataSource.getInstance().getCustomerCategory(getLifecycleOwner(), object : HttpObserver<List<CategoryResult>>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("EditCompanyActivity   getAllCustomerCategory   onError    message: $message")
                showShortToast(this@AddCompanyActivity, message)
                dismissLoading()
            }

            override fun onResult(result: List<CategoryResult>) {
                dismissLoading()
                // Appends rather than replaces, which works because this list is only ever filled
                // once per page.
                customerCategoryList.addAll(buildCategoryModel(result))
                chooseCategoryAdapter.notifyDataSetChanged()

                // The first category becomes the default, matching the spinner's initial position
                // 0; an empty result leaves the category fields unset.
                if (customerCategoryList.isNotEmpty()) {
                    mCompany?.assist?.companyCategoryId = customerCategoryList[0].id
                    mCompany?.assist?.companyCategoryName = customerCategoryList[0].name
                }

                // Every match is applied, so if the same id occurs twice the last match wins; when
                // nothing matches, the first-category default stays.
                customerCategoryList.forEachIndexed { index, it ->
                    if (mCurrentCategoryId == it.id) {
                        findViewById<Spinner>(R.id.spCompanyCategory).setSelection(index)
                        mCompany?.assist?.companyCategoryId = customerCategoryList[index].id
                        mCompany?.assist?.companyCategoryName = customerCategoryList[index].name
                    }
                }
            }
        })
    }

    /**
     * Des:获取所有供应商分类
     */
    private fun getAllSupplierCategory() {
        // Same flow as getAllCustomerCategory against the supplier endpoint, writing into the same
        // shared list and spinner.
        showLoading()
        TcSelectorDataSource.getInstance().getSupplierCategory(getLifecycleOwner(), object : HttpObserver<List<CategoryResult>>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("EditCompanyActivity   getAllSupplierCategory   onError    message: $message")
                showShortToast(this@AddCompanyActivity, message)
                dismissLoading()
            }

            override fun onResult(result: List<CategoryResult>) {
                dismissLoading()
                // The supplier categories share customerCategoryList so that the spinner listener
                // and addCompany read one source for both client types.
                customerCategoryList.addAll(buildCategoryModel(result))
                chooseCategoryAdapter.notifyDataSetChanged()

                // Defaults to the first supplier category and leaves the fields unset when the
                // result is empty.
                if (customerCategoryList.isNotEmpty()) {
                    mCompany?.assist?.companyCategoryId = customerCategoryList[0].id
                    mCompany?.assist?.companyCategoryName = customerCategoryList[0].name
                }

                // Overrides the default with the category the caller passed in, if it is present
                // in the result.
                customerCategoryList.forEachIndexed { index, it ->
                    if (mCurrentCategoryId == it.id) {
                        findViewById<Spinner>(R.id.spCompanyCategory).setSelection(index)
                        mCompany?.assist?.companyCategoryId = customerCategoryList[index].id
                        mCompany?.assist?.companyCategoryName = customerCategoryList[index].name
                    }
                }
            }
        })
    }

    /**
     * Maps each result's value to the model id and its name to the model name, keeping order; an
     * empty result gives an empty list.
     */
    private fun buildCategoryModel(result: List<CategoryResult>): List<ProductCategoryAndBrandModel> {
        val itemList = mutableListOf<ProductCategoryAndBrandModel>()
        result.forEach {
            itemList.add(ProductCategoryAndBrandModel(it.value, it.name))
        }
        return itemList
    }

    /**
     * Des:TextChanged事件回调
     */
    private val mTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        // The pinyin code is recomputed from the whole name on each change, not just from the
        // edited range.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            try {
                // Clearing the name also clears the pinyin code, so an emptied name cannot leave
                // an old code behind.
                if (s == null || s.isEmpty()) {
                    findViewById<EditText>(R.id.etCompanyPyCode).setText("")
                    return
                }

                // An exception during conversion is caught below and only printed, leaving the
                // pinyin field as it was.
                val pyCode = StringUtil.getPinYinHeadChar(s.toString())
                findViewById<EditText>(R.id.etCompanyPyCode).setText(pyCode)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // All work happens in onTextChanged, so this callback and beforeTextChanged are left
        // empty.
        override fun afterTextChanged(s: Editable?) {

        }

    }

}
