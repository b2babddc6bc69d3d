/*
 * Exercises customer and supplier screens under Robolectric and checks both what the pages show
 * and the JSON records in ErpTestServer's state. Each test logs in, starts from MainActivity and
 * records every page it steps into, so leaveTheBus can unregister them from EventBus afterwards.
 * Expected rows follow the seeded data: 阳光便利店 and 好邻居超市 in 批发客户, 散客 in 零售客户. The CLERK account is
 * refused supplier viewing, deleting, adding categories, creating and editing.
 */
package com.nordenia.erp_phone

import com.nordenia.erp_phone.Ui.toast
import com.nordenia.erp_phone.Ui.rows
import com.nordenia.erp_phone.Ui.clickAgain
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.nordenia.erp_phone.page.common.SupplierChooseActivity
import com.nordenia.erp_phone.page.companymanage.AddCompanyActivity
import com.nordenia.erp_phone.page.companymanage.BasicCompanyActivity
import com.nordenia.erp_phone.page.companymanage.CompanyManageDetailActivity
import com.nordenia.erp_phone.page.companymanage.EditCompanyActivity
import com.nordenia.erp_phone.page.dialog.AddCompanyCategoryDialog
import com.nordenia.erp_phone.page.dialog.SearchCompanyDialog
import com.nordenia.erp_phone.page.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Customers and suppliers: browse, categories and delete, create, view and edit. */
@RunWith(RobolectricTestRunner::class)
class CompanyJobsTest {

    /**
     * Runs before every test. The fixed ids and lists asserted below, such as cus-004 for the next
     * customer, assume the same seeded records each time.
     */
    @Before
    fun fresh() = ErpTestServer.fresh()

    /** Pages opened here leave the event bus afterwards, so a later test's refresh message doesn't reach them. */
    private val opened = mutableListOf<Activity>()

    @After
    fun leaveTheBus() = opened.forEach { if (EventBus.getDefault().isRegistered(it)) EventBus.getDefault().unregister(it) }

    /**
     * Every activity returned here is added to opened, so leaveTheBus unregisters it after the
     * test.
     */
    private fun <T : Activity> next(from: Activity, cls: Class<T>): T = Ui.next(from, cls).also { opened += it }

    /** The app posts its toasts to the main looper. */
    /** The list page as the main page's entry 2015 (customers, 2) or 2016 (suppliers, 1) opens it. */
    private fun openList(clientType: Int, user: String = ErpTestServer.ADMIN, password: String = ErpTestServer.ADMIN_PASSWORD): BasicCompanyActivity {
        // The login comes before MainActivity launches. A user lacking the key for clientType gets
        // no list page, and opening it then fails.
        ErpTestServer.login(user, password)
        val main = Ui.launch(MainActivity::class.java)
        BasicCompanyActivity.startPage(main, clientType)
        return next(main, BasicCompanyActivity::class.java)
    }

    /**
     * Reads the text of view id from each row, in row order.
     */
    private fun names(rv: RecyclerView, id: Int) = rows(rv).map { Ui.text(it, id) }

    /**
     * Matches the whole ordered list, so a change in row order fails as surely as a missing row.
     */
    private fun waitForNames(page: Activity, rvId: Int, expected: List<String>, id: Int = R.id.tvCustomerName) {
        val rv = page.findViewById<RecyclerView>(rvId)
        Ui.waitUntil("rows $expected") { names(rv, id) == expected }
    }

    /**
     * Returns the first stored entry with that name, or null. Null is how the deletion checks
     * prove a record is gone.
     */
    private fun record(list: String, name: String): JsonObject? =
        ErpTestServer.server.state().list(list).firstOrNull { it.get("name")?.asString == name }

    private fun set(page: Activity, id: Int, value: String) = page.findViewById<EditText>(id).setText(value)

    @Test
    fun aPageTurnedWithItsCategoryDialogOpenComesBackWithoutTheDialog() {
        ErpTestServer.login()
        val main = Ui.launch(MainActivity::class.java)
        BasicCompanyActivity.startPage(main, 2)
        // The page is built from the intent startPage issued, so the test holds a controller that
        // can recreate it.
        val turned = Robolectric.buildActivity(BasicCompanyActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        Ui.click(turned.get().findViewById(R.id.tvAddCustomerCategory))
        Ui.dialog(turned.get(), AddCompanyCategoryDialog::class.java)
        // Recreating with the category dialog open must bring back the list but not the dialog.
        val page = turned.recreate().get().also { opened += it }
        waitForNames(page, R.id.rvSelectCustomer, listOf("阳光便利店", "好邻居超市", "散客"))
        assertTrue(page.supportFragmentManager.fragments.none { it is AddCompanyCategoryDialog })
    }

    @Test
    fun customersBrowseByCategorySearchAddACategoryAndDeleteOnlyUnusedOnes() {
        val page = openList(2)
        assertEquals("客户信息", Ui.text(page.window.decorView, R.id.tvCompanyTitle))
        waitForNames(page, R.id.rvSelectCustomer, listOf("阳光便利店", "好邻居超市", "散客"))
        val categories = page.findViewById<RecyclerView>(R.id.rvSelectCustomerCategory)
        assertEquals(listOf("全部", "零售客户", "批发客户"), names(categories, R.id.tvProductCategoryItem))

        // Category row 1, 零售客户, holds only 散客, and row 0, 全部, brings all three back.
        Ui.click(rows(categories)[1])
        waitForNames(page, R.id.rvSelectCustomer, listOf("散客"))
        Ui.click(rows(categories)[0])
        waitForNames(page, R.id.rvSelectCustomer, listOf("阳光便利店", "好邻居超市", "散客"))

        // search: an empty keyword is refused, a keyword lists the matches in a dialog
        val search = page.findViewById<EditText>(R.id.etSearchCustomer)
        // With the field empty the search is refused with a toast, and no dialog opens.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        toast("请输入搜索内容")
        search.setText("超市")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val found = Ui.dialog(page, SearchCompanyDialog::class.java).requireView()
        Ui.waitUntil("search results") { names(found.findViewById(R.id.rvCompanyInfo), R.id.tvCustomerName) == listOf("好邻居超市") }

        // a new category: the code is required, the pinyin code follows the name
        Ui.click(page.findViewById(R.id.tvAddCustomerCategory))
        val add = Ui.dialog(page, AddCompanyCategoryDialog::class.java)
        val form = add.requireView()
        form.findViewById<EditText>(R.id.etCategoryName).setText("团购客户")
        // The pinyin field fills as the name is typed: 团购客户 gives TGKH.
        assertEquals("TGKH", Ui.text(form, R.id.etCategoryPyCode))
        Ui.click(form.findViewById(R.id.tvAddCategoryConfirm))
        toast("编码不能为空")
        form.findViewById<EditText>(R.id.etCategoryCode).setText("C03")
        // The second confirm carries the code C03 and must add the category both to the list and
        // to the server.
        clickAgain(form.findViewById(R.id.tvAddCategoryConfirm))
        Ui.waitUntil("the new category") { names(categories, R.id.tvProductCategoryItem).contains("团购客户") }
        val stored = record("customerCategories", "团购客户")!!
        assertEquals("TGKH", stored.get("pinYinCode").asString)
        assertEquals("C03", stored.get("code").asString)

        // a customer named on a bill stays; an unused one goes from the list and the server
        ErpTestServer.server.state().array("bills").add(JsonParser.parseString("""{"billType":102,"companyId":"cus-001"}"""))
        val list = page.findViewById<RecyclerView>(R.id.rvSelectCustomer)
        // Row 0 is refused and kept; row 1 is deleted from both the list and the server.
        Ui.click(rows(list)[0].findViewById(R.id.tvDeleteCustomer))
        toast("该往来单位已被单据使用，不能删除")
        assertNotNull(record("customers", "阳光便利店"))
        Ui.click(rows(list)[1].findViewById(R.id.tvDeleteCustomer))
        waitForNames(page, R.id.rvSelectCustomer, listOf("阳光便利店", "散客"))
        assertNull(record("customers", "好邻居超市"))
    }

    @Test
    fun aCustomerRowShowsOnlyTheAddressPartsItHas() {
        val page = openList(2)
        waitForNames(page, R.id.rvSelectCustomer, listOf("阳光便利店", "好邻居超市", "散客"))
        // The first customer's row shows only its street part, 西街12号.
        assertEquals("西街12号", Ui.text(rows(page.findViewById(R.id.rvSelectCustomer))[0], R.id.tvCustomerAddress))
    }

    @Test
    fun aUserWithoutTheKeysCanBrowseCustomersButNotSuppliersNorDeleteOrAdd() {
        ErpTestServer.login(ErpTestServer.CLERK, ErpTestServer.CLERK_PASSWORD)
        val main = Ui.launch(MainActivity::class.java)
        // Client type 1 (suppliers) is refused before any page starts, which the null next
        // activity confirms.
        BasicCompanyActivity.startPage(main, 1)
        toast("没有查看供应商的权限")
        assertNull(shadowOf(main).nextStartedActivity)

        BasicCompanyActivity.startPage(main, 2)
        val page = next(main, BasicCompanyActivity::class.java)
        waitForNames(page, R.id.rvSelectCustomer, listOf("阳光便利店", "好邻居超市", "散客"))
        // Deleting, adding a category and creating are each refused with their own toast. The
        // count of 3 proves nothing was stored.
        Ui.click(rows(page.findViewById(R.id.rvSelectCustomer))[2].findViewById(R.id.tvDeleteCustomer))
        toast("没有删除客户的权限")
        Ui.click(page.findViewById(R.id.tvAddCustomerCategory))
        toast("没有添加分类的权限")
        Ui.click(page.findViewById(R.id.ivProductRightFunc1))
        toast("没有创建客户的权限")
        assertEquals(3, ErpTestServer.server.state().list("customers").size)
    }

    @Test
    fun aNewCustomerGetsItsCategoryPresetPriceRegionAndContactAndJoinsTheList() {
        val page = openList(2)
        waitForNames(page, R.id.rvSelectCustomer, listOf("阳光便利店", "好邻居超市", "散客"))
        // The list is filtered to 批发客户 (row 2) first. The add form, whose spinner lacks 全部 and has
        // two entries, then preselects it at position 1.
        Ui.click(rows(page.findViewById(R.id.rvSelectCustomerCategory))[2])
        waitForNames(page, R.id.rvSelectCustomer, listOf("阳光便利店", "好邻居超市"))
        Ui.click(page.findViewById(R.id.ivProductRightFunc1))
        val add = next(page, AddCompanyActivity::class.java)
        assertEquals("客户新增", Ui.text(add.window.decorView, R.id.tvTitleText))
        val category = add.findViewById<Spinner>(R.id.spCompanyCategory)
        Ui.waitUntil("the categories") { category.adapter.count == 2 }
        assertEquals(1, category.selectedItemPosition) // the list's category, 批发客户

        Ui.click(add.findViewById(R.id.tvSaveCompany))
        toast("名称不能为空")

        set(add, R.id.etCompanyName, "新华超市")
        assertEquals("XHCS", Ui.text(add.window.decorView, R.id.etCompanyPyCode))
        set(add, R.id.etCompanyCode, "C001")
        // The spinner position is stored as the preset type, here 3, as 2 and 6 are in the later
        // tests.
        add.findViewById<Spinner>(R.id.spCustomerPresetWholePrice).setSelection(3)
        set(add, R.id.etCompanyContactName, "孙先生")
        set(add, R.id.etCompanyPhone, "13900000009")
        set(add, R.id.etCompanyAddress, "中山路8号")
        Ui.click(add.findViewById(R.id.tvCompanyCity))
        // The city picker opens three dialogs in turn, province, city and zone. Idling the looper
        // after each choice lets the next dialog appear.
        for (choice in listOf(2, 1, 2)) { // 广东省, 深圳市, 南山区
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("广东省/深圳市/南山区", Ui.text(add.window.decorView, R.id.tvCompanyCity))

        // the code is taken: the server's message, nothing stored
        clickAgain(add.findViewById(R.id.tvSaveCompany))
        toast("编号已存在")
        set(add, R.id.etCompanyCode, "C100")
        clickAgain(add.findViewById(R.id.tvSaveCompany))
        Ui.waitUntil("the page to close") { add.isFinishing }
        toast("新增成功")

        val stored = record("customers", "新华超市")!!
        // The new id follows the three seeded customers.
        assertEquals("cus-004", stored.get("id").asString)
        assertEquals("cc-whole", stored.get("categoryId").asString)
        assertEquals(3, stored.get("presetWholePriceType").asInt)
        assertEquals("XHCS", stored.get("pinYinCode").asString)
        assertEquals(listOf("广东省", "深圳市", "南山区", "孙先生", "13900000009"),
            listOf("province", "city", "zone", "contact", "phone").map { stored.get(it).asString })
        // The list, still filtered to 批发客户, refreshes to include the new customer.
        waitForNames(page, R.id.rvSelectCustomer, listOf("阳光便利店", "好邻居超市", "新华超市"))
    }

    @Test
    fun theSupplierPickersAddMakesASupplierWithItsPresetBuyPrice() {
        ErpTestServer.login()
        val main = Ui.launch(MainActivity::class.java)
        SupplierChooseActivity.startPage(main, null, "0")
        val picker = next(main, SupplierChooseActivity::class.java)
        Ui.click(picker.findViewById(R.id.ivRightFunc1))
        val add = next(picker, AddCompanyActivity::class.java)
        assertEquals("供应商新增", Ui.text(add.window.decorView, R.id.tvTitleText))
        Ui.waitUntil("the categories") { add.findViewById<Spinner>(R.id.spCompanyCategory).adapter.count == 2 }
        set(add, R.id.etCompanyName, "北方粮油")
        set(add, R.id.etCompanyCode, "S100")
        add.findViewById<Spinner>(R.id.spSupplierPresetInPrice).setSelection(2)
        Ui.click(add.findViewById(R.id.tvSaveCompany))
        Ui.waitUntil("the page to close") { add.isFinishing }

        val stored = record("suppliers", "北方粮油")!!
        assertEquals("sup-004", stored.get("id").asString)
        // No category was picked, so the form's preselected supplier category, sc-drink, is
        // stored.
        assertEquals("sc-drink", stored.get("categoryId").asString)
        assertEquals(2, stored.get("presetInPriceType").asInt)
        assertTrue(stored.get("isActive").asBoolean)
    }

    @Test
    fun aCustomersDetailShowsWhatIsStoredAndAnEditIsSavedAndShown() {
        val page = openList(2)
        waitForNames(page, R.id.rvSelectCustomer, listOf("阳光便利店", "好邻居超市", "散客"))
        Ui.click(rows(page.findViewById(R.id.rvSelectCustomer))[0].findViewById(R.id.llMain))
        val detail = next(page, CompanyManageDetailActivity::class.java)
        val shown = detail.window.decorView
        Ui.waitUntil("the detail") { Ui.text(shown, R.id.tvCompanyName) == "阳光便利店" }
        assertEquals("客户详情", Ui.text(shown, R.id.tvTitleText))
        // Code, category, preset price, contact, phone and address on the detail page all come
        // from the seeded 阳光便利店.
        assertEquals(listOf("C001", "批发客户", "批发价", "王先生", "13900000001", "西街12号"),
            listOf(R.id.tvCompanyCode, R.id.tvCompanyCategory, R.id.tvCustomerPresetWholePrice, R.id.tvCompanyContactName,
                R.id.tvCompanyPhone, R.id.tvCompanyAddress).map { Ui.text(shown, it) })

        Ui.click(detail.findViewById(R.id.ivRightFunc1))
        val edit = next(detail, EditCompanyActivity::class.java)
        Ui.waitUntil("the form") { edit.findViewById<TextView>(R.id.etCompanyName).text.toString() == "阳光便利店" }
        assertEquals("客户编辑", Ui.text(edit.window.decorView, R.id.tvTitleText))
        val category = edit.findViewById<Spinner>(R.id.spCompanyCategory)
        Ui.waitUntil("the categories") { category.adapter.count == 2 }
        // The edit form preselects the stored 批发客户 at spinner position 1.
        assertEquals(1, category.selectedItemPosition)
        // the seed's customer has no pinyin code yet: the page asks for one
        Ui.click(edit.findViewById(R.id.tvSaveCompany))
        toast("拼音码不能为空")

        set(edit, R.id.etCompanyPyCode, "YGBLD")
        set(edit, R.id.etCompanyPhone, "13900000011")
        // Position 0 is 零售客户, which the refreshed detail shows below.
        category.setSelection(0)
        edit.findViewById<Spinner>(R.id.spCustomerPresetWholePrice).setSelection(6)
        // Idling lets the spinner selection callbacks run before the save reads the form.
        shadowOf(Looper.getMainLooper()).idle()
        clickAgain(edit.findViewById(R.id.tvSaveCompany))
        Ui.waitUntil("the page to close") { edit.isFinishing }
        toast("修改成功")

        val stored = record("customers", "阳光便利店")!!
        assertEquals(listOf("13900000011", "YGBLD", "cc-retail"), listOf("phone", "pinYinCode", "categoryId").map { stored.get(it).asString })
        assertEquals(6, stored.get("presetWholePriceType").asInt)
        // Receivable, which the form does not touch, keeps its stored 500 through the edit.
        assertEquals(500.0, stored.get("receivable").asDouble, 0.0)
        Ui.waitUntil("the detail to refresh") { Ui.text(shown, R.id.tvCompanyPhone) == "13900000011" }
        assertEquals("零售客户", Ui.text(shown, R.id.tvCompanyCategory))
        assertEquals("零售价", Ui.text(shown, R.id.tvCustomerPresetWholePrice))
    }

    @Test
    fun editingNeedsTheUpdateKeyAndAnUnknownCompanyHasNoDetail() {
        val page = openList(2, ErpTestServer.CLERK, ErpTestServer.CLERK_PASSWORD)
        // An unknown id still opens the page. A toast appears and the name stays empty, as checked
        // at the end.
        CompanyManageDetailActivity.startPage(page, "cus-999", 2)
        val missing = next(page, CompanyManageDetailActivity::class.java)
        toast("往来单位不存在")

        CompanyManageDetailActivity.startPage(page, "cus-002", 2)
        val detail = next(page, CompanyManageDetailActivity::class.java)
        Ui.waitUntil("the detail") { Ui.text(detail.window.decorView, R.id.tvCompanyName) == "好邻居超市" }
        // The clerk may view the detail but tapping edit is refused, and no edit page starts.
        Ui.click(detail.findViewById(R.id.ivRightFunc1))
        toast("没有修改客户信息的权限")
        assertNull(shadowOf(detail).nextStartedActivity)
        assertEquals("", Ui.text(missing.window.decorView, R.id.tvCompanyName))
    }
}
