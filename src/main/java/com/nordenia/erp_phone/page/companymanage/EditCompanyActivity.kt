/*
 * Edits an existing customer or supplier: onCreate reads the company id and type from the intent,
 * then getCompanyDetail loads the record, fills the form through initCompany and chains one
 * category request. mCompany is the single working copy; spinner listeners, the city picker and
 * updateCompany all write into it, and updateCompany sends it back, posts RefreshCompanyMessage
 * and finishes. A clientType of 2 selects the customer labels, price spinner and category
 * endpoint, and any other value selects the supplier ones. The loading indicator is cleared by the
 * category callbacks or a failed save, not by the detail request itself.
 */
package com.nordenia.erp_phone.page.companymanage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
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
import kotlinx.android.synthetic.main.activity_edit_company.*
import org.greenrobot.eventbus.EventBus

class EditCompanyActivity : BaseActivity() {

    companion object {

        /**
         * The extra keys written here must match the ones onCreate reads; the type becomes
         * mClientType.
         */
        fun startPage(context: Context, companyId: String, type: Int) {
            val intent = Intent(context, EditCompanyActivity::class.java)
            intent.putExtra("companyId", companyId)
            intent.putExtra("clientType", type)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            context.startActivity(intent)
        }
    }

    override fun getLayoutResourceId(): Int {
        return  R.layout.activity_edit_company
    }

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    /**
     * 2 means customer; every other value, including the default 0, takes the supplier branch.
     */
    private var mClientType = 0

    /**
     * Null until the detail request succeeds, so listener writes made through ?. before then are
     * dropped, and updateCompany returns without saving.
     */
    private var mCompany: CompanyDetailResult? = null

    private var companyId = ""

    /**
     * Province and city chosen in the picker are kept here and only copied into mCompany.assist on
     * save, while the picked zone is written to mCompany.assist.zone at once.
     */
    private var mProvince = ""

    private var mCity = ""

    /**
     * Holds customer or supplier categories, whichever getCompanyDetail requests; the category
     * spinner's position indexes into this list.
     */
    private val customerCategoryList = mutableListOf<ProductCategoryAndBrandModel>()
    private val chooseCategoryAdapter = SpinnerChooseAdapter(customerCategoryList)

    /**
     * Ids are numeric strings parsed with toIntOrNull when an entry is picked, so the last entry
     * stores -1 on the company.
     */
    private val customerPresetWholePriceList = mutableListOf<ProductCategoryAndBrandModel>(
        ProductCategoryAndBrandModel("0", "最近售价"),
        ProductCategoryAndBrandModel("1", "批发价"),
        ProductCategoryAndBrandModel("2", "批发价2"),
        ProductCategoryAndBrandModel("3", "批发价3"),
        ProductCategoryAndBrandModel("4", "批发价4"),
        ProductCategoryAndBrandModel("5", "批发价5"),
        ProductCategoryAndBrandModel("6", "零售价"),
        ProductCategoryAndBrandModel("-1", "不预设批发价")
    )
    private val customerPresetWholePriceAdapter = SpinnerChooseAdapter(customerPresetWholePriceList)

    private val supplierPresetInPriceList = mutableListOf<ProductCategoryAndBrandModel>(
        ProductCategoryAndBrandModel("0", "最近进价"),
        ProductCategoryAndBrandModel("1", "进货价"),
        ProductCategoryAndBrandModel("2", "进货价2"),
        ProductCategoryAndBrandModel("3", "进货价3"),
        ProductCategoryAndBrandModel("4", "进货价4"),
        ProductCategoryAndBrandModel("5", "进货价5"),
        ProductCategoryAndBrandModel("-1", "不预设进货价")
    )
    private val supplierPresetInPriceAdapter = SpinnerChooseAdapter(supplierPresetInPriceList)


    /**
     * Extras must be read before initTopBar and initView, since both branch on mClientType; the
     * detail load starts last, after every view and listener is wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        companyId = intent.getStringExtra("companyId") ?: ""
        mClientType = intent.getIntExtra("clientType", 0)
        initTopBar()
        initView()
        getCompanyDetail()
    }

    private fun initView() {
        etCompanyName.addTextChangedListener(mTextWatcher)
        // Only the price row for the current type is made visible here.
        if (mClientType == 2) {
            tvNameFlag.text = "客户名称"
            tvCategoryFlag.text = "客户分类"
            llCustomerPresetWholePrice.visibility = View.VISIBLE
        }else {
            tvNameFlag.text = "供应商名称"
            tvCategoryFlag.text = "供应商分类"
            llSupplierPresetInPrice.visibility = View.VISIBLE
        }
        tvSaveCompany.click {
            updateCompany()
        }
        spCompanyCategory.adapter = chooseCategoryAdapter
        spCompanyCategory.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // The setSelection call made after categories load also comes through here, writing
            // the matched id back to the company.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
                mCompany?.assist?.companyCategoryId = customerCategoryList[position].id
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        tvCompanyCity.click {
            showCityPicker()
        }

        spCustomerPresetWholePrice.adapter = customerPresetWholePriceAdapter
        spCustomerPresetWholePrice.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
                // Example: picking the entry with id "3" stores 3; an id that does not parse falls
                // back to -1.
                mCompany?.customerPresetWholePrice = customerPresetWholePriceList[position].id.toIntOrNull() ?: -1
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        spSupplierPresetInPrice.adapter = supplierPresetInPriceAdapter
        spSupplierPresetInPrice.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
                mCompany?.companyPresetBuyPrice = supplierPresetInPriceList[position].id.toIntOrNull() ?: -1
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    private fun showCityPicker() {
        // The picker opens at the current province, city and zone, so a reopened picker starts
        // from the last choice.
        val mCityPickerView = CityPickerView().apply {
            init(this@EditCompanyActivity)
            setConfig(
                CityConfig.Builder()
                    .province(mProvince)
                    .city(mCity)
                    .district(mCompany?.assist?.zone)
                    .build()
            )
            setOnCityItemClickListener(object : OnCityItemClickListener() {
                override fun onSelected(
                    province: ProvinceBean?,
                    city: CityBean?,
                    district: DistrictBean?
                ) {
                    mProvince = province?.name ?: ""
                    mCity = city?.name ?: ""
                    mCompany?.assist?.zone = district?.name ?: ""
                    // Builds a slash-joined location; province A, city B and empty zone give
                    // "A/B", while an empty province with city B gives "/B".
                    var locationStr = ""
                    if (mProvince.isNotEmpty()) {
                        locationStr = mProvince
                    }
                    if (mCity.isNotEmpty()) {
                        locationStr += "/$mCity"
                    }
                    if (!mCompany?.assist?.zone.isNullOrEmpty()) {
                        locationStr += "/${mCompany?.assist?.zone}"
                    }
                    tvCompanyCity.text = locationStr
                }

                override fun onCancel() {
                }
            })
        }
        mCityPickerView.showCityPicker()
    }

    /**
     * Checks run in order: empty name, code and pinyin code, then each longer than 64 characters;
     * the first failure shows a toast and stops the save.
     */
    private fun updateCompany() {
        val name = etCompanyName.text.toString()
        val code = etCompanyCode.text.toString()
        val pyCode = etCompanyPyCode.text.toString()
        val contactName = etCompanyContactName.text.toString()
        val tel = etCompanyPhone.text.toString()
        val address = etCompanyAddress.text.toString()
        val bank = etCompanyBank.text.toString()
        val account = etCompanyAccount.text.toString()
        val taxCode = etCompanyTaxCode.text.toString()
        val licenseCode = etCompanyLicenseCode.text.toString()
        if (name.isEmpty()) {
            showShortToast(this, "名称不能为空")
            return
        }
        if (code.isEmpty()) {
            showShortToast(this, "编号不能为空")
            return
        }
        if (pyCode.isEmpty()) {
            showShortToast(this, "拼音码不能为空")
            return
        }

        if (name.length > 64) {
            showShortToast(this, "名称最多可输入64个字符")
            return
        }

        if (code.length > 64) {
            showShortToast(this, "编码最多可输入64个字符")
            return
        }

        if (pyCode.length > 64) {
            showShortToast(this, "拼音码最多可输入64个字符")
            return
        }

        (mCompany ?: return).apply {
            this.name = name
            // fullName is always set to the same text as name.
            this.fullName = name
            this.code = code
            this.pinYinCode = pyCode
            this.assist.apply {
                this.contacts = contactName
                this.tel = tel
                this.address = address
                this.bank = bank
                this.bankAndAccount = account
                this.taxNumber = taxCode
                this.businessLicenseNumber = licenseCode
                // Zone is not copied here because the picker already wrote it into assist.zone.
                this.province = mProvince
                this.city = mCity
            }
        }

        showLoading()

        // mCompany is non-null here because of the return above. On success the loading indicator
        // is left up and the activity finishes.
        BaseDataSource.instance.updateCompany(lifecycleOwner, mCompany!!, object : HttpObserver<Any>() {
            override fun onError(errorCode: Int, message: String) {
                dismissLoading()
                sendCrashReport("CompanyManageDetailActivity   updateCompany   onError    message: $message")
                showShortToast(this@EditCompanyActivity, message)
            }

            override fun onResult(result: Any) {
                showShortToast(this@EditCompanyActivity, "修改成功")
                // Listeners of RefreshCompanyMessage reload their company data after the edit.
                EventBus.getDefault().post(RefreshCompanyMessage())
                finish()
            }
        })
    }

    private fun initTopBar() {
        if (mClientType == 2) {
            tvTitleText.text = "客户编辑"
        }else {
            tvTitleText.text = "供应商编辑"
        }
        ivBack.click {
            finish()
        }
    }

    /**
     * Both outcomes go on to load categories, so the category spinner fills even when the detail
     * request fails.
     */
    private fun getCompanyDetail() {
        showLoading()
        BaseDataSource.instance.getCompanyDetail(
            lifecycleOwner,
            companyId,
            object : HttpObserver<CompanyDetailResult>() {
                override fun onError(errorCode: Int, message: String) {
                    sendCrashReport("CompanyManageDetailActivity   getCompanyDetail   onError    message: $message")
                    showShortToast(this@EditCompanyActivity, message)
                    if (mClientType == 2) {
                        getAllCustomerCategory()
                    }else {
                        getAllSupplierCategory()
                    }
                }

                override fun onResult(result: CompanyDetailResult) {
                    // The category request starts before mCompany is assigned; the matching loop
                    // in its callback reads mCompany only when that response arrives.
                    if (mClientType == 2) {
                        getAllCustomerCategory()
                    }else {
                        getAllSupplierCategory()
                    }
                    mCompany = result
                    initCompany(result)
                }
            }
        )
    }

    private fun getAllCustomerCategory() {
        TcSelectorDataSource.instance.getCustomerCategory(lifecycleOwner, object : HttpObserver<List<CategoryResult>>() {
            override fun onError(errorCode: Int, message: String) {
                sendCrashReport("EditCompanyActivity   getAllCustomerCategory   onError    message: $message")
                showShortToast(this@EditCompanyActivity, message)
                dismissLoading()
            }

            override fun onResult(result: List<CategoryResult>) {
                // Categories are appended to the list, then the spinner moves to the entry whose
                // id equals the company's category id; with no match the selection is not changed
                // here.
                dismissLoading()
                customerCategoryList.addAll(buildCategoryModel(result))
                chooseCategoryAdapter.notifyDataSetChanged()
                customerCategoryList.forEachIndexed { index, productCategoryAndBrandModel ->
                    if (mCompany?.assist?.companyCategoryId == productCategoryAndBrandModel.id) {
                        spCompanyCategory.setSelection(index)
                    }
                }

            }

        })
    }

    private fun getAllSupplierCategory() {
        TcSelectorDataSource.instance.getSupplierCategory(lifecycleOwner, object : HttpObserver<List<CategoryResult>>() {
            override fun onError(errorCode: Int, message: String) {
                // Same flow as getAllCustomerCategory, using the supplier endpoint and filling the
                // same list and spinner.
                sendCrashReport("EditCompanyActivity   getAllCustomerCategory   onError    message: $message")
                showShortToast(this@EditCompanyActivity, message)
                dismissLoading()
            }

            override fun onResult(result: List<CategoryResult>) {
                dismissLoading()
                customerCategoryList.addAll(buildCategoryModel(result))
                chooseCategoryAdapter.notifyDataSetChanged()
                customerCategoryList.forEachIndexed { index, productCategoryAndBrandModel ->
                    if (mCompany?.assist?.companyCategoryId == productCategoryAndBrandModel.id) {
                        spCompanyCategory.setSelection(index)
                    }
                }

            }

        })
    }

    /**
     * Maps each result's value to the model id and its name to the label; an empty result gives an
     * empty list.
     */
    private fun buildCategoryModel(result: List<CategoryResult>): MutableList<ProductCategoryAndBrandModel> {
        val list = mutableListOf<ProductCategoryAndBrandModel>()
        result.forEach {
            list.add(ProductCategoryAndBrandModel(it.value, it.name))
        }
        return list
    }

    private fun initCompany(result: CompanyDetailResult) {
        // The name is set before the pinyin code, because setting the name fires mTextWatcher,
        // which overwrites the pinyin field; setting pinYinCode afterwards restores the stored
        // value.
        etCompanyName.setText(result.name ?: "")
        etCompanyCode.setText(result.code ?: "")
        etCompanyPyCode.setText(result.pinYinCode ?: "")
        etCompanyContactName.setText(result.assist.contacts)
        etCompanyPhone.setText(result.assist.tel ?: "")
        // Same slash-joined format as the city picker, so a loaded location and a newly picked one
        // look the same.
        var locationStr = if (!result.assist.province.isNullOrEmpty()) {
            result.assist.province
        }else {
            ""
        }
        locationStr += if (!result.assist.city.isNullOrEmpty()) {
            "/${result.assist.city}"
        }else {
            ""
        }
        locationStr += if (!result.assist.zone.isNullOrEmpty()) {
            "/${result.assist.zone}"
        }else {
            ""
        }
        tvCompanyCity.text = locationStr
        etCompanyAddress.setText(result.assist.address)
        etCompanyBank.setText(result.assist.bank ?: "")
        etCompanyAccount.setText(result.assist.bankAndAccount ?: "")
        etCompanyTaxCode.setText(result.assist.taxNumber ?: "")
        etCompanyLicenseCode.setText(result.assist.businessLicenseNumber ?: "")

        // Seeds the picker state so that saving without reopening the picker keeps the stored
        // province and city.
        mProvince = result.assist.province
        mCity = result.assist.city

        // Example: a stored price of 3 matches id "3" at index 3. With no match the fallback is a
        // new model with id -1, and indexOf finds it only through the equality of
        // ProductCategoryAndBrandModel.
        spCustomerPresetWholePrice.setSelection(customerPresetWholePriceList.indexOf(customerPresetWholePriceList.find {
                            it.id == (result.customerPresetWholePrice.toString())
        }?: ProductCategoryAndBrandModel("-1", "不预设批发价")))

        // With no match this falls back to the last entry, the one with id -1.
        spSupplierPresetInPrice.setSelection(supplierPresetInPriceList.indexOf(supplierPresetInPriceList.find {
            it.id == (result.companyPresetBuyPrice.toString())
        }?: supplierPresetInPriceList.last()))
    }

    // Fills the pinyin code field with the initials of the typed name
    private val mTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Every change to the name, including a programmatic setText, replaces the pinyin code;
        // clearing the name clears it. If the conversion throws, the pinyin field keeps its
        // previous text.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            try {
                if (null != s && s.isNotEmpty()) {
                    val result: String = StringUtil.getPinYinHeadChar(s.toString())
                    etCompanyPyCode.setText(result)
                }else{
                    etCompanyPyCode.setText("")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }
}
