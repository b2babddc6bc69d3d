/*
 * Stores app-wide data such as login info, token, permission table, current agency, printer
 * config, print templates, other settings and the home-page function list as JSON text files in
 * the private erp_data directory, and keeps each value in a field after its first load or save.
 * Each save method sets its field and then writes the file, returning the write result. Each get
 * method reads the file only while its field is null (or, for the function list, empty), so a
 * missing file is read again on every call. Reads go through getData, which yields null for empty
 * or unparseable text. Writes resolve the directory through getDir, which throws on failure.
 */
package com.nordenia.erp_phone.manager

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.MainFuncEntrance
import com.nordenia.erp_phone.bean.LoginInfo
import com.nordenia.erp_phone.net.entity.LoginPermission
import com.nordenia.erp_phone.net.entity.Token
import com.nordenia.erp_phone.print.config.PrintConfig
import com.nordenia.erp_phone.templateprint.settingmodel.DeliveryCheckTempSetting
import com.nordenia.erp_phone.templateprint.settingmodel.FundBillTempSetting
import com.nordenia.erp_phone.templateprint.settingmodel.InventoryTempSetting
import com.nordenia.erp_phone.templateprint.settingmodel.OtherSetting
import com.nordenia.erp_phone.templateprint.settingmodel.PrintTempSetting
import com.nordenia.erp_phone.templateprint.settingmodel.PurchaseAndSaleTempSetting
import com.nordenia.erp_phone.templateprint.settingmodel.StockManageTempSetting
import com.nordenia.erp_phone.utils.FileUtil
import com.nordenia.erp_phone.utils.JsonUtil
import java.io.File
import java.lang.reflect.Type

/**
 *描述：数据管理类，存储本地数据、获取本地数据（文件数据存储读取）
 * 使用到的目录 erp_data
 */
object DataManager {

    /**
     * 当前登录信息
     */
    private var curLoginInfo: LoginInfo? = null

    /**
     * 最后一次登录信息
     */
    private var lastLoginInfo: LoginInfo? = null

    /**
     * Cached agency; stays null until getAgency finds a stored one or saveAgency sets it.
     */
    private var currentAgency: AgencyModel? = null

    /**
     * Cached token; null means it has not been loaded yet or nothing is stored.
     */
    private var mToken: Token? = null

    /**
     * 权限表
     */
    private var mLoginPermission: LoginPermission? = null

    /**
     * 数据存储目录名
     */
    private const val FILE_NAME: String = "erp_data"

    /**
     * 当前登录数据
     */
    private const val CURRENT_LOGIN_INFO = "current_login_data"

    /**
     * 最后一次登录数据
     */
    private const val LAST_LOGIN_INFO = "last_login_data"

    /**
     * 当前机构
     */
    private const val CURRENT_AGENCY = "current_agency"

    /**
     * File name inside erp_data that holds the token JSON.
     */
    private const val TOKEN = "token"

    /**
     * 权限表文件名
     */
    private const val LOGIN_PERMISSION = "login_permission"

    /**
     * 当前主页功能排序
     */
    private const val FILE_MAIN_PAGE_FUNC = "main_page_func_list"

    /**
     * 当前打印模板设置
     */
    private const val PRINT_TEMP_SETTING = "print_temp+setting"

    /**
     * 当前选中的打印机配置
     */
    private const val PRINT_CONFIG_FILE_NAME = "printer_config_data"

    /**
     * 其他设置文件名
     */
    private const val OTHER_SETTING_FILE_NAME = "other_setting_config_data"

    /**
     * An empty list means not loaded yet; the getter fills this same instance and returns it, so
     * callers that modify the returned list change the cache directly.
     */
    private var mainPageFuncList: ArrayList<MainFuncEntrance> = arrayListOf()

    /**
     * Cached printer config; only getPrintConfigData and savePrintConfigData touch it.
     */
    private var sPrintConfig: PrintConfig? = null

    /**
     * Cached other settings; once getOtherSetting has run it is never null unless
     * saveOtherSetting(null) is called.
     */
    private var mOtherSetting: OtherSetting? = null

    /**
     * Cached print templates; filled by file, by defaults, or by savePrintTempSetting.
     */
    private var mPrintTempSetting: PrintTempSetting? = null

    /**
     * Passing null writes an empty string and clears the cache, so the next getOtherSetting call
     * builds and saves a fresh default.
     */
    fun saveOtherSetting(otherSetting: OtherSetting?): Boolean {
        val dir = getDir(ErpApp.app)
        val json = if (otherSetting == null) "" else JsonUtil.toJson(otherSetting)
        mOtherSetting = otherSetting
        return FileUtil.saveString(dir + File.separator + OTHER_SETTING_FILE_NAME, json)
    }

    /**
     * Never returns null; it tries the cache, then the file, then creates a default object.
     */
    fun getOtherSetting(): OtherSetting {
        if (mOtherSetting == null) {
            mOtherSetting =
                getData(ErpApp.app, OTHER_SETTING_FILE_NAME, OtherSetting::class.java)
        }
        if (mOtherSetting == null) {
            mOtherSetting = OtherSetting()
            // The default is written back so the next process start loads it from the file instead
            // of rebuilding it.
            saveOtherSetting(mOtherSetting)
        }
        return mOtherSetting!!
    }

    val otherSetting: OtherSetting @JvmName("otherSetting") get() = getOtherSetting()

    fun savePrintTempSetting(printTempSetting: PrintTempSetting): Boolean {
        val dir = getDir(ErpApp.app)
        val json = JsonUtil.toJson(printTempSetting)
        mPrintTempSetting = printTempSetting
        return FileUtil.saveString(dir + File.separator + PRINT_TEMP_SETTING, json)
    }

    /**
     * Never returns null; it falls back from the cache to the file and then to a full default set,
     * which is saved at once.
     */
    fun getPrintTempSetting(): PrintTempSetting {
        if (mPrintTempSetting == null) {
            mPrintTempSetting =
                getData(ErpApp.app, PRINT_TEMP_SETTING, PrintTempSetting::class.java)
        }
        if (mPrintTempSetting == null) {
            // Defaults are positional: six purchase/sale settings, then four fund-bill settings,
            // of which the first two hide company code and name and the last two hide final total
            // and pay way, then one inventory, three stock-manage and two delivery-check settings.
            // Reordering these arguments moves each default into a different slot.
            mPrintTempSetting = PrintTempSetting(
                PurchaseAndSaleTempSetting(),
                PurchaseAndSaleTempSetting(),
                PurchaseAndSaleTempSetting(),
                PurchaseAndSaleTempSetting(),
                PurchaseAndSaleTempSetting(),
                PurchaseAndSaleTempSetting(),
                FundBillTempSetting().apply {
                    printCompanyCode = false
                    printCompanyName = false
                },
                FundBillTempSetting().apply {
                    printCompanyCode = false
                    printCompanyName = false
                },
                FundBillTempSetting().apply {
                    printFinalTotal = false
                    printPayWay = false
                },
                FundBillTempSetting().apply {
                    printFinalTotal = false
                    printPayWay = false
                },
                InventoryTempSetting(),
                StockManageTempSetting(),
                StockManageTempSetting(),
                StockManageTempSetting(),
                DeliveryCheckTempSetting(),
                DeliveryCheckTempSetting(),
            )
            savePrintTempSetting(mPrintTempSetting!!)
        }

        // A loaded object with a null buyTempSetting gets new buy and sale settings; sale is
        // replaced even if it was present. This repair is made in memory only and is not saved, so
        // it runs again after each reload from the file.
        if (mPrintTempSetting!!.buyTempSetting == null) {
            mPrintTempSetting!!.buyTempSetting = PurchaseAndSaleTempSetting()
            mPrintTempSetting!!.saleTempSetting = PurchaseAndSaleTempSetting()
        }
        return mPrintTempSetting!!
    }

    val printTempSetting: PrintTempSetting @JvmName("printTempSetting") get() = getPrintTempSetting()

    /**
     * 保存权限表
     */
    fun saveLoginPermission(loginPermission: LoginPermission?): Boolean {
        val dir = getDir(ErpApp.app)
        val json = if (loginPermission == null) "" else JsonUtil.toJson(loginPermission)
        mLoginPermission = loginPermission
        return FileUtil.saveString(dir + File.separator + LOGIN_PERMISSION, json)
    }

    /**
     * 获取应用登录时权限表
     */
    fun getLoginPermission(): LoginPermission? {
        if (mLoginPermission == null) {
            mLoginPermission = getData(ErpApp.app, LOGIN_PERMISSION, LoginPermission::class.java)
        }
        return mLoginPermission
    }

    val loginPermission: LoginPermission? @JvmName("loginPermission") get() = getLoginPermission()

    /**
     * 保存token
     */
    fun saveToken(token: Token?): Boolean {
        val dir = getDir(ErpApp.app)
        val json = if (token == null) "" else JsonUtil.toJson(token)
        mToken = token
        return FileUtil.saveString(dir + File.separator + TOKEN, json)
    }

    /**
     * 获取token
     */
    fun getToken(): Token? {
        if (mToken == null) {
            mToken = getData(ErpApp.app, TOKEN, Token::class.java)
        }
        return mToken
    }

    val token: Token? @JvmName("token") get() = getToken()

    /**
     * 保存当前机构数据
     */
    fun saveAgency(agency: AgencyModel?): Boolean {
        val dir = getDir(ErpApp.app)
        val json = if (agency == null) "" else JsonUtil.toJson(agency)
        currentAgency = agency
        return FileUtil.saveString(dir + File.separator + CURRENT_AGENCY, json)
    }

    /**
     * 获取当前机构数据
     */
    fun getAgency(): AgencyModel? {
        if (currentAgency == null)
            currentAgency = getData(
                ErpApp.app,
                CURRENT_AGENCY,
                AgencyModel::class.java
            )
        return currentAgency
    }

    val agency: AgencyModel? @JvmName("agency") get() = getAgency()

    /**
     * 删除当前机构数据
     */
    fun deleteAgency() {
        saveAgency(null)
    }

    /**
     * 保存当前登录数据
     */
    fun saveCurLoginInfo(loginInfo: LoginInfo?): Boolean {
        val dir = getDir(ErpApp.app)
        val json = if (loginInfo == null) "" else JsonUtil.toJson(loginInfo)
        curLoginInfo = loginInfo
        return FileUtil.saveString(dir + File.separator + CURRENT_LOGIN_INFO, json)
    }

    /**
     * 获取登录数据
     */
    fun getCurLoginInfo(): LoginInfo? {
        if (curLoginInfo == null)
            curLoginInfo = getData(
                ErpApp.app,
                CURRENT_LOGIN_INFO,
                LoginInfo::class.java
            )
        return curLoginInfo
    }

    /**
     * 保存最后一次登录数据
     */
    fun saveLastLoginInfo(loginInfo: LoginInfo?): Boolean {
        val dir = getDir(ErpApp.app)
        val json = if (loginInfo == null) "" else JsonUtil.toJson(loginInfo)
        lastLoginInfo = loginInfo
        return FileUtil.saveString(dir + File.separator + LAST_LOGIN_INFO, json)
    }

    /**
     * 获取最后一次登录数据
     */
    fun getLastLoginInfo(): LoginInfo? {
        if (lastLoginInfo == null)
            lastLoginInfo = getData(
                ErpApp.app,
                LAST_LOGIN_INFO,
                LoginInfo::class.java
            )
        return lastLoginInfo
    }

    /**
     * 保存配置
     */
    fun savePrintConfigData(printConfig: PrintConfig?): Boolean {
        val dir = getDir(ErpApp.app)
        val json = if (printConfig == null) "" else JsonUtil.toJson(printConfig)
        sPrintConfig = printConfig
        return FileUtil.saveString(dir + File.separator + PRINT_CONFIG_FILE_NAME, json)
    }

    /**
     * 获取配置
     */
    fun getPrintConfigData(): PrintConfig? {
        if (sPrintConfig == null)
            sPrintConfig =
                getData(ErpApp.app, PRINT_CONFIG_FILE_NAME, PrintConfig::class.java)
        return sPrintConfig
    }

    /**
     * 保存主页功能排序
     */
    fun saveMainPageFuncList(funcList: ArrayList<MainFuncEntrance>): Boolean {
        this.mainPageFuncList = funcList
        return FileUtil.saveString(
            getDir(ErpApp.app) + File.separator + FILE_MAIN_PAGE_FUNC,
            Gson().toJson(mainPageFuncList)
        )
    }

    /**
     * 获取主页功能排序
     */
    fun getMainPageFuncList(isInit: Boolean = false): ArrayList<MainFuncEntrance> {
        if (mainPageFuncList.isEmpty()) {
            // A TypeToken keeps the element type so Gson builds MainFuncEntrance objects; entries
            // are appended into the existing list so references handed out earlier see them.
            getData<Collection<MainFuncEntrance>>(
                ErpApp.app,
                FILE_MAIN_PAGE_FUNC,
                object : TypeToken<ArrayList<MainFuncEntrance>>() {}.type
            )?.let {
                if (it.isNotEmpty()) {
                    mainPageFuncList.addAll(it)
                }
            }
        }
        if (isInit && mainPageFuncList.isEmpty()) {
            initMainPageFunc()
        }
        return mainPageFuncList
    }

    /**
     * 功能排序初始化
     */
    private fun initMainPageFunc() {
        mainPageFuncList.add(MainFuncEntrance(MainFragmentFuncId.PURCHASE_STORAGE, "采购入库", true, true))
        mainPageFuncList.add(MainFuncEntrance(MainFragmentFuncId.PURCHASE_REFUND, "采购退货", true, true))
        mainPageFuncList.add(MainFuncEntrance(MainFragmentFuncId.SELL_EX_WAREHOUSE, "销售出库", true, true))
        mainPageFuncList.add(MainFuncEntrance(MainFragmentFuncId.SELL_RETURN, "销售退货", true, true))
        mainPageFuncList.add(MainFuncEntrance(MainFragmentFuncId.PAYMENT_ORDER, "付款", true, true))
        mainPageFuncList.add(MainFuncEntrance(MainFragmentFuncId.RECEIPT_PAYMENT, "收款", true, true))
        mainPageFuncList.add(MainFuncEntrance(MainFragmentFuncId.OTHER_INCOME, "其他收入", true, true))
        mainPageFuncList.add(MainFuncEntrance(MainFragmentFuncId.OTHER_EXPENSE, "其他费用", true, true))
        mainPageFuncList.add(MainFuncEntrance(MainFragmentFuncId.SAME_PRICE_ALLOT, "同价调拨", true, true))
        mainPageFuncList.add(MainFuncEntrance(MainFragmentFuncId.INVENTORY, "盘点", true, true))
        mainPageFuncList.add(MainFuncEntrance(MainFragmentFuncId.BREAKAGE, "报损", true, true))
        // Passes the cache to itself; the call only serves to persist the list.
        saveMainPageFuncList(mainPageFuncList)
    }

    /**
     * 获取本地数据
     */
    private fun <T> getData(context: Context, fileName: String, type: Type): T? {
        return context.getDir(FILE_NAME, Context.MODE_PRIVATE)?.let {
            val fileStr = FileUtil.readString("${it.path}${File.separator}$fileName")
            if (TextUtils.isEmpty(fileStr)) null
            else try {
                // The Type argument lets callers pass a TypeToken for generic lists. A parse
                // exception is printed and turned into null, so a corrupt file behaves like a
                // missing one and the settings getters replace it with defaults.
                Gson().fromJson<T>(fileStr, type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * 获取存储目录
     */
    private fun getDir(context: Context): String {
        val file = context.getDir(
            FILE_NAME,
            Context.MODE_PRIVATE
        ) ?: throw Exception("dir为空")
        // The directory is created only when it does not already exist; a failed mkdirs aborts the
        // save.
        if (!file.exists() && !file.mkdirs()) throw Exception("创建文件目录失败")
        return file.path
    }

    /**
     * 功能对应图标id
     */
    fun getMainPageFuncIcon(funcId: Int): Int {
        var iconId = R.drawable.func_more
        when (funcId) {
            MainFragmentFuncId.PURCHASE_STORAGE, MainFragmentFuncId.BUY -> iconId = R.drawable.func_purchase_in//采购入库
            MainFragmentFuncId.PURCHASE_REFUND -> iconId = R.drawable.func_purchase_out//采购退货
            MainFragmentFuncId.SELL_EX_WAREHOUSE, MainFragmentFuncId.SALE -> iconId = R.drawable.func_sale_out_of_stock//销售出库
            MainFragmentFuncId.SELL_RETURN -> iconId = R.drawable.func_sale_return//销售退货
            MainFragmentFuncId.SAME_PRICE_ALLOT -> iconId = R.drawable.func_same_price_allot//同价调拨
            MainFragmentFuncId.INVENTORY -> iconId = R.drawable.func_inventory//盘点
            MainFragmentFuncId.BREAKAGE -> iconId = R.drawable.func_breakage//报损
            MainFragmentFuncId.OVERFLOW -> iconId = R.drawable.func_overflow//报溢
            MainFragmentFuncId.PAYMENT_ORDER -> iconId = R.drawable.func_pay_money//付款
            MainFragmentFuncId.RECEIPT_PAYMENT -> iconId = R.drawable.func_receipte//收款
            MainFragmentFuncId.OTHER_INCOME -> iconId = R.drawable.func_other_income//其它收入
            MainFragmentFuncId.OTHER_EXPENSE -> iconId = R.drawable.func_other_cost//其它费用
            MainFragmentFuncId.PRODUCT_INFO -> iconId = R.drawable.func_base_product//商品档案
            MainFragmentFuncId.CUSTOMER -> iconId = R.drawable.func_client//客户档案
            MainFragmentFuncId.SUPPLIER -> iconId = R.drawable.func_supplier//供应商档案
            MainFragmentFuncId.DOCUMENTS_CENTER -> iconId = R.drawable.func_documents_center//单据中心
            MainFragmentFuncId.PURCHASE_SUMMARY -> iconId = R.drawable.func_purchase_summary//采购查询
            MainFragmentFuncId.SALES_SUMMARY -> iconId = R.drawable.func_sales_summary//销售查询
            MainFragmentFuncId.INVENTORY_STATUS -> iconId = R.drawable.func_inventory_status//库存查询
            MainFragmentFuncId.CASH_BANK_SUMMARY -> iconId = R.drawable.func_cash_bank_reconciliation//资金流向
            MainFragmentFuncId.CUSTOMER_RECONCILIATION -> iconId = R.drawable.func_customer_reconciliation//客户往来账
            MainFragmentFuncId.SUPPLIER_RECONCILIATION -> iconId = R.drawable.func_supplier_reconciliation//供应商往来账
            MainFragmentFuncId.PROFIT_STATEMENT -> iconId = R.drawable.func_income_statement//利润简表
            MainFragmentFuncId.DELIVER_CHECK -> iconId = R.drawable.func_delivery_check//配送验货
            MainFragmentFuncId.APPLY_GOODS -> iconId = R.drawable.func_apply_goods//申请单录单
        }
        return iconId
    }
}
