/*
 * Drives the product-management pages under Robolectric against ErpTestServer, whose JSON state
 * each test both seeds and checks. Each test starts from a reset server, logs in through
 * catalogue() and walks from the catalogue page into dialogs and follow-on pages, typing and
 * clicking as a user would. It then asserts both the toasts shown and the records the server
 * stores. The helpers row() and rows() force a full-height layout and wait for adapter counts, so
 * each row lookup comes after the matching rows() wait. Permission checks log in as the clerk and
 * confirm that a refusal leaves the server's data as it was.
 */
package com.nordenia.erp_phone

import com.nordenia.erp_phone.Ui.toast
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.nordenia.erp_phone.message.ScannerMessage
import com.nordenia.erp_phone.page.dialog.AddProductCategoryDialog
import com.nordenia.erp_phone.page.dialog.ProductManageSearchDialog
import com.nordenia.erp_phone.page.dialog.SearchChildrenProductDialog
import com.nordenia.erp_phone.page.productmanage.AddProductActivity
import com.nordenia.erp_phone.page.productmanage.BasicProductActivity
import com.nordenia.erp_phone.page.productmanage.ChildrenProductActivity
import com.nordenia.erp_phone.page.productmanage.ChooseChildrenProductActivity
import com.nordenia.erp_phone.page.productmanage.EditProductActivity
import com.nordenia.erp_phone.page.productmanage.ProductDetailActivity
import com.nordenia.erp_phone.page.productmanage.modifyprice.ModifyPriceTypeSelectDialog
import com.nordenia.erp_phone.page.productmanage.modifyprice.ModifyProductPriceActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Product management: catalogue and categories, enable/disable/delete, create, details,
 *  edit, price changes. */
@RunWith(RobolectricTestRunner::class)
class ProductManageJobsTest {

    /**
     * Resets the server before each test, so the seeded facts the tests count on hold at the start
     * of every test: three stored categories, product 101 active and product 106 inactive.
     */
    @Before
    fun fresh() = ErpTestServer.fresh()

    /**
     * A getter rather than a stored value, so it is re-evaluated on each use and reads the server
     * state as the pages have left it.
     */
    private val state get() = ErpTestServer.server.state()

    /**
     * Null when no product has that id, which is how the delete test checks that a removal
     * happened.
     */
    private fun product(id: String): JsonObject? = state.find("products", "id", id)

    /** Row i of a list, laid out as on a phone screen. */
    private fun row(rv: RecyclerView, i: Int): View {
        // An exact 1080-wide, 20000-tall measure and layout makes the list bind views for far more
        // rows than a screen would. findViewHolderForAdapterPosition returns null for a position
        // that was not laid out, and the !! then throws, so i must be below the item count.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 20000)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Waits until the adapter reports exactly n items; a null adapter counts as not ready rather
     * than as a failure.
     */
    private fun rows(rv: RecyclerView, n: Int) = Ui.waitUntil("$n rows") { rv.adapter?.itemCount == n }

    /** Waits for a page to close after saving; a failure names the last message it showed. */
    private fun saved(page: Activity) = try {
        // A page finishes itself once the server accepts the save, so isFinishing is the success
        // signal. On timeout the plain wait failure is replaced by one carrying the page's last
        // message, so a refused save reports why.
        Ui.waitUntil("save") { page.isFinishing }
    } catch (e: AssertionError) {
        throw AssertionError("not saved, last toast: " + Ui.lastToast())
    }

    private fun catalogue(user: String = ErpTestServer.ADMIN, password: String = ErpTestServer.ADMIN_PASSWORD): BasicProductActivity {
        ErpTestServer.login(user, password)
        val page = Ui.launch(BasicProductActivity::class.java)
        // The catalogue counts as ready only when it lists as many rows as the server holds
        // products, so callers may index rows at once.
        rows(page.findViewById(R.id.rvSelectProduct), state.list("products").size)
        return page
    }

    @Test
    fun browsingFilteringSearchingAndAddingACategory() {
        val page = catalogue()
        val list = page.findViewById<RecyclerView>(R.id.rvSelectProduct)
        // Row order follows the seeded products: the tests below use row 1 as product 102, row 2
        // as product 103 and row 5 as product 106.
        assertEquals("清泉矿泉水", Ui.text(row(list, 0), R.id.tvProductName))
        val categories = page.findViewById<RecyclerView>(R.id.rvSelectProductCategory)
        // The list shows four rows while the server stores three categories (checked in the next
        // test), and five after one is added, so it carries one row beyond the stored ones.
        // Clicking row 2 narrows the product list to two products.
        rows(categories, 4)
        Ui.click(row(categories, 2))
        rows(list, 2)
        assertEquals("麦香牛肉面", Ui.text(row(list, 0), R.id.tvProductName))

        // The keyboard's search action with a barcode opens the search dialog rather than
        // filtering the list in place. Its one hit is checked by name and by the label of its
        // tvForbidden button.
        page.findViewById<EditText>(R.id.etBillingSearchProduct).apply { setText("6900003000035") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val search = Ui.dialog(page, ProductManageSearchDialog::class.java)
        val found = search.requireView().findViewById<RecyclerView>(R.id.rvProductInfo)
        rows(found, 1)
        assertEquals("洁雅手帕纸", Ui.text(row(found, 0), R.id.tvProductName))
        assertEquals("启用", Ui.text(row(found, 0), R.id.tvForbidden))
        search.dismiss()

        // Confirming with only a name filled is refused for the missing code, and the dialog stays
        // open so the same view can be completed.
        Ui.click(page.findViewById(R.id.tvAddProductCategory))
        val add = Ui.dialog(page, AddProductCategoryDialog::class.java).requireView()
        add.findViewById<EditText>(R.id.etCategoryName).setText("酒水")
        Ui.click(add.findViewById(R.id.tvAddCategoryConfirm))
        toast("编码不能为空")
        add.findViewById<EditText>(R.id.etCategoryCode).setText("04")
        // The test never types into etCategoryPyCode; the dialog fills it, and the stored pyCode
        // must match what it showed.
        assertEquals("JS", Ui.text(add, R.id.etCategoryPyCode))
        Thread.sleep(1000)
        Ui.click(add.findViewById(R.id.tvAddCategoryConfirm))
        // A successful add refreshes the category list from four rows to five, and the new record
        // is found on the server by its code.
        rows(categories, 5)
        val stored = state.find("productCategories", "code", "04")!!
        assertEquals("酒水", stored["name"].asString)
        assertEquals("JS", stored["pyCode"].asString)
    }

    @Test
    fun categoryCodesAreUniqueAndTheCatalogueNeedsItsPermissions() {
        val page = catalogue()
        Ui.click(page.findViewById(R.id.tvAddProductCategory))
        val add = Ui.dialog(page, AddProductCategoryDialog::class.java).requireView()
        // Code 01 already belongs to a seeded category, so the add is refused and the stored count
        // stays at three.
        add.findViewById<EditText>(R.id.etCategoryCode).setText("01")
        add.findViewById<EditText>(R.id.etCategoryName).setText("冷饮")
        Ui.click(add.findViewById(R.id.tvAddCategoryConfirm))
        toast("分类编码【01】已存在")
        assertEquals(3, state.list("productCategories").size)

        // clerk may look at products but not add categories or change them
        val clerkPage = catalogue(ErpTestServer.CLERK, ErpTestServer.CLERK_PASSWORD)
        // The clerk can open the catalogue, but the add-category button and row 0's disable button
        // are both refused with a permission message. The final assert shows the refusal left
        // product 101 active.
        Ui.click(clerkPage.findViewById(R.id.tvAddProductCategory))
        toast("没有添加商品分类的权限")
        Ui.click(row(clerkPage.findViewById(R.id.rvSelectProduct), 0).findViewById(R.id.tvForbidden))
        toast("没有禁用商品的权限")
        assertTrue(product("101")!!["isActive"].asBoolean)
    }

    @Test
    fun disablingEnablingAndDeletingAProductThatNoBillUses() {
        // A posted bill that lists product 101 is seeded before the catalogue loads. It makes
        // deleting 101 fail, while product 102, used by no bill, can be deleted.
        state.array("bills").add(JsonParser.parseString(
            """{"id":"b1","billType":102,"billState":"posted","billSerial":[{"productId":"101","standardId":"1011","qty":1}]}"""))
        val page = catalogue()
        val list = page.findViewById<RecyclerView>(R.id.rvSelectProduct)
        // The tvForbidden button toggles. On active product 101 it disables, and the label then
        // shows the enable wording. On row 5, product 106, it enables, which shows 106 started
        // inactive.
        Ui.click(row(list, 0).findViewById(R.id.tvForbidden))
        toast("禁用成功")
        assertFalse(product("101")!!["isActive"].asBoolean)
        assertEquals("启用", Ui.text(row(list, 0), R.id.tvForbidden))
        Ui.click(row(list, 5).findViewById(R.id.tvForbidden))
        toast("启用成功")
        assertTrue(product("106")!!["isActive"].asBoolean)

        Ui.click(row(list, 0).findViewById(R.id.tvDelete))
        // A refused delete shows a general failure toast plus the server's reason naming the
        // product; the second is checked directly through ShadowToast because it is not the
        // latest.
        toast("删除失败")
        assertTrue(ShadowToast.showedToast("商品【清泉矿泉水】已被单据使用，不能删除"))
        assertNotNull(product("101"))
        Ui.click(row(list, 1).findViewById(R.id.tvDelete))
        toast("删除成功")
        assertNull(product("102"))
        // After the delete, the list has to shrink to the server's new product count.
        rows(list, state.list("products").size)
    }

    private fun picture(): Uri {
        // Writes an 8×8 JPEG into the app cache and returns its file Uri, to be handed back as the
        // picker's result.
        val file = File(ErpApp.app.cacheDir, "shot.jpg")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun creatingAProductWithPhotoAndLookedUpBarcodeInTheChosenCategory() {
        // Choosing category row 1 before opening the add page makes the new product land in that
        // category, stored as cat-drink. The list shows two products there before the save and
        // three after.
        val page = catalogue()
        rows(page.findViewById(R.id.rvSelectProductCategory), 4)
        Ui.click(row(page.findViewById(R.id.rvSelectProductCategory), 1))
        rows(page.findViewById(R.id.rvSelectProduct), 2)
        Ui.click(page.findViewById(R.id.ivProductRightFunc1))
        val add = Ui.next(page, AddProductActivity::class.java)
        // Three brand entries in the spinner mark the add page's data as loaded; every add and
        // edit test waits for this before typing.
        Ui.waitUntil("brands") { add.findViewById<Spinner>(R.id.spProductBrandName).adapter.count == 3 }

        Ui.click(add.findViewById(R.id.ivProductPic))
        // The photo button must start an ACTION_GET_CONTENT picker. An OK result with the file Uri
        // starts an upload, seen as one image record on the server and later as the saved imgUrl
        // /upload/product/1.jpg.
        val pick = shadowOf(add).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture()))
        Ui.waitUntil("upload") { state.list("images").size == 1 }

        // Scanner events travel over EventBus, so the add page is brought to the front first,
        // before the codes are posted.
        Ui.front(add)
        // An unknown barcode only shows a not-found message. A known one fills name and unit from
        // the look-up, and the stored retail price 4.5 also comes from there, since the test types
        // only the member price 4.
        EventBus.getDefault().post(ScannerMessage("6900009999999"))
        toast("未查询到该条码的商品信息")
        EventBus.getDefault().post(ScannerMessage("6900004000010"))
        Ui.waitUntil("look-up") { Ui.text(add.window.decorView, R.id.etProductName) == "山泉苏打水" }
        assertEquals("瓶", Ui.text(add.window.decorView, R.id.etProductUnit))
        add.findViewById<EditText>(R.id.etProductCode).setText("P0101")
        add.findViewById<EditText>(R.id.etMemberPrice).setText("4")
        Ui.click(add.findViewById(R.id.tvSaveProduct))
        saved(add)

        val p = state.find("products", "code", "P0101")!!
        assertEquals("山泉苏打水", p["name"].asString)
        assertEquals("cat-drink", p["categoryId"].asString)
        assertEquals("/upload/product/1.jpg", p["imgUrl"].asString)
        val unit = p.getAsJsonArray("units")[0].asJsonObject
        assertEquals("6900004000010", unit.getAsJsonArray("barCodes")[0].asString)
        assertEquals(4.5, unit["retailPrice"].asDouble, 0.0)
        assertEquals(4.0, unit["memberPrice"].asDouble, 0.0)
        rows(page.findViewById(R.id.rvSelectProduct), 3)
    }

    @Test
    fun aNewProductNeedsANameAndBarcodesNoOtherProductUses() {
        val page = catalogue()
        Ui.click(page.findViewById(R.id.ivProductRightFunc1))
        val add = Ui.next(page, AddProductActivity::class.java)
        Ui.waitUntil("brands") { add.findViewById<Spinner>(R.id.spProductBrandName).adapter.count == 3 }
        // Only the unit is filled at first, so the first refusal is for the empty name. With a
        // name and a barcode another product already has, the second refusal names that barcode,
        // the page stays open and nothing named Soda is stored.
        add.findViewById<EditText>(R.id.etProductUnit).setText("瓶")
        Ui.click(add.findViewById(R.id.tvSaveProduct))
        toast("商品名称不能为空")
        add.findViewById<EditText>(R.id.etProductName).setText("Soda")
        add.findViewById<EditText>(R.id.etBarCode).setText("6900001000013")
        Thread.sleep(1000)
        Ui.click(add.findViewById(R.id.tvSaveProduct))
        toast("条码【6900001000013】已存在")
        assertFalse(add.isFinishing)
        assertNull(state.find("products", "name", "Soda"))
    }

    @Test
    fun creatingABundleFromPartsChosenInTheCatalogue() {
        val page = catalogue()
        Ui.click(page.findViewById(R.id.ivProductRightFunc1))
        val add = Ui.next(page, AddProductActivity::class.java)
        Ui.waitUntil("brands") { add.findViewById<Spinner>(R.id.spProductBrandName).adapter.count == 3 }
        add.findViewById<EditText>(R.id.etProductName).setText("礼盒")
        add.findViewById<EditText>(R.id.etProductUnit).setText("盒")
        // Spinner position 1 makes the product a bundle, stored later as productAttribute 1, and
        // shows the parts row. The change arrives through posted main-looper work, so each try of
        // the wait idles the looper for 50 ms.
        add.findViewById<Spinner>(R.id.spProductAttribute).setSelection(1)
        Ui.waitUntil("bundle") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); add.findViewById<View>(R.id.llChildrenProduct).visibility == View.VISIBLE }
        // Saving a bundle whose unit has no parts is refused with a message naming the unit.
        Ui.click(add.findViewById(R.id.tvSaveProduct))
        toast("单位: 盒未设置成分商品")

        Ui.click(add.findViewById(R.id.llChildrenProduct))
        // the system hands the page a copy of the unit (a Serializable extra), not the editor's own object
        val parcel = Parcel.obtain().apply { shadowOf(add).nextStartedActivity.writeToParcel(this, 0); setDataPosition(0) }
        val parts = Ui.launch(ChildrenProductActivity::class.java, Intent.CREATOR.createFromParcel(parcel))
        Ui.click(parts.findViewById(R.id.ivRightFunc1))
        val choose = Ui.next(parts, ChooseChildrenProductActivity::class.java)
        val list = choose.findViewById<RecyclerView>(R.id.rvSelectProduct)
        rows(list, state.list("products").size)
        // Row 0 (product 101) is added, row 2 (product 103) once, row 0 again, and then 101 once
        // more from the search dialog. So 101 ends at qty 3 and 103 at qty 1, in the order first
        // added, which the component asserts check.
        Ui.click(row(list, 0).findViewById(R.id.ivProductAddToSc))
        Ui.click(row(list, 2).findViewById(R.id.ivProductAddToSc))
        Ui.clickAgain(row(list, 0).findViewById(R.id.ivProductAddToSc))
        // the first part added once more from a search raises its one cart line
        choose.findViewById<EditText>(R.id.etBillingSearchProduct).apply { setText("清泉矿泉水"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        val found = Ui.dialog(choose, SearchChildrenProductDialog::class.java).requireView().findViewById<RecyclerView>(R.id.rvProductInfo)
        rows(found, 1)
        Ui.click(row(found, 0).findViewById(R.id.ivProductAddToSc))
        Ui.click(choose.findViewById(R.id.tvProductConfirm))
        // Confirming the picks returns to the parts page, which lists two parts rather than four
        // entries.
        rows(parts.findViewById(R.id.rlvChildProduct), 2)
        Ui.click(parts.findViewById(R.id.tvSaveChildrenProduct))
        Thread.sleep(1000)
        // Saving the add page stores the bundle with the parts the parts page saved: a components
        // array on its first unit.
        Ui.click(add.findViewById(R.id.tvSaveProduct))
        saved(add)
        val unit = state.find("products", "name", "礼盒")!!.getAsJsonArray("units")[0].asJsonObject
        assertEquals(listOf("101", "103"), unit.getAsJsonArray("components").map { it.asJsonObject["productId"].asString })
        assertEquals(listOf(3.0, 1.0), unit.getAsJsonArray("components").map { it.asJsonObject["qty"].asDouble })
        assertEquals(1, state.find("products", "name", "礼盒")!!["productAttribute"].asInt)
    }

    /**
     * Opens the detail page for a catalogue row and waits for two unit rows; products 101 and 103,
     * the ones opened this way, each have two units.
     */
    private fun detail(page: BasicProductActivity, row: Int): ProductDetailActivity {
        Ui.click(row(page.findViewById(R.id.rvSelectProduct), row))
        val detail = Ui.next(page, ProductDetailActivity::class.java)
        rows(detail.findViewById(R.id.rvProductUnitList), 2)
        return detail
    }

    @Test
    fun productDetailsShowUnitsAndPricesMaskedForAClerk() {
        val admin = detail(catalogue(), 0)
        val root = admin.window.decorView
        assertEquals("清泉矿泉水", Ui.text(root, R.id.tvProductName))
        assertEquals("饮料", Ui.text(root, R.id.tvProductCategoryName))
        assertEquals("清泉", Ui.text(root, R.id.tvProductBrandName))
        val units = admin.findViewById<RecyclerView>(R.id.rvProductUnitList)
        // Unit row 1 is product 101's second unit, with its own barcode and the purchase price 24
        // the admin may see.
        assertEquals("箱", Ui.text(row(units, 1), R.id.tvProductStandard))
        assertEquals("6900001000020", Ui.text(row(units, 1), R.id.tvProductBarCode))
        assertEquals("24", Ui.text(row(units, 1), R.id.tvPurchasePrice))

        val clerk = detail(catalogue(ErpTestServer.CLERK, ErpTestServer.CLERK_PASSWORD), 0)
        val clerkUnits = clerk.findViewById<RecyclerView>(R.id.rvProductUnitList)
        // The clerk sees the purchase price masked as *** but the wholesale price in full, and the
        // edit button is refused with a permission message.
        assertEquals("***", Ui.text(row(clerkUnits, 1), R.id.tvPurchasePrice))
        assertEquals("38", Ui.text(row(clerkUnits, 1), R.id.tvWholeSalePrice))
        Ui.click(clerk.findViewById(R.id.ivRightFunc1))
        toast("没有修改商品的权限")
    }

    @Test
    fun editingAProductKeepsItsUnitsAndRefusesATakenCode() {
        val page = catalogue()
        val detail = detail(page, 2)
        Ui.click(detail.findViewById(R.id.ivRightFunc1))
        val edit = Ui.next(detail, EditProductActivity::class.java)
        // The edit page fills its fields after opening, so the wait for the loaded name comes
        // before any typing.
        Ui.waitUntil("loaded") { Ui.text(edit.window.decorView, R.id.etProductName) == "麦香牛肉面" }
        Ui.waitUntil("brands") { edit.findViewById<Spinner>(R.id.spProductBrandName).adapter.count == 3 }
        // P0001 is another product's code, so the save is refused; P0003 is then accepted along
        // with the new name.
        edit.findViewById<EditText>(R.id.etProductCode).setText("P0001")
        Ui.click(edit.findViewById(R.id.tvSaveProduct))
        toast("商品编码【P0001】已存在")
        edit.findViewById<EditText>(R.id.etProductCode).setText("P0003")
        edit.findViewById<EditText>(R.id.etProductName).setText("麦香红烧牛肉面")
        Thread.sleep(1000)
        Ui.click(edit.findViewById(R.id.tvSaveProduct))
        saved(edit)
        val p = product("103")!!
        assertEquals("麦香红烧牛肉面", p["name"].asString)
        // Editing has to keep both unit ids, 1031 and 1032, and the still-open detail page reloads
        // to show the new name.
        assertEquals(listOf("1031", "1032"), p.getAsJsonArray("units").map { it.asJsonObject["id"].asString })
        Ui.waitUntil("detail reloaded") { Ui.text(detail.window.decorView, R.id.tvProductName) == "麦香红烧牛肉面" }
    }

    @Test
    fun changingPricesForTheStoreAndThenCompanyWideWithOnlyTheModifyPricePermission() {
        // The clerk is given just the ModifyPrice permission, written into the server's user
        // record before login. The edit button on the detail page then opens the price-type choice
        // rather than a refusal.
        state.user("clerk").getAsJsonArray("permissions").add("BaseProductArchives.BaseProduct.ModifyPrice")
        val detail = detail(catalogue(ErpTestServer.CLERK, ErpTestServer.CLERK_PASSWORD), 0)
        Ui.click(detail.findViewById(R.id.ivRightFunc1))
        Ui.click(Ui.dialog(detail, ModifyPriceTypeSelectDialog::class.java).requireView().findViewById(R.id.tvModifyTypeStore))
        val modify = Ui.next(detail, ModifyProductPriceActivity::class.java)
        val units = modify.findViewById<RecyclerView>(R.id.rvProductUnitList)
        rows(units, 2)
        val basic = row(units, 0)
        // A member price of 9, above the unit's retail price, is refused with a message naming the
        // unit. A retail price of 2.5 with a member price of 2.2 passes.
        basic.findViewById<EditText>(R.id.etModifyProductVipPrice).setText("9")
        Ui.click(modify.findViewById(R.id.tvSaveProductPrice))
        toast("单位【瓶】会员价不能大于零售价")
        basic.findViewById<EditText>(R.id.etModifyProductSalePrice).setText("2.5")
        basic.findViewById<EditText>(R.id.etModifyProductVipPrice).setText("2.2")
        Thread.sleep(1000)
        Ui.click(modify.findViewById(R.id.tvSaveProductPrice))
        saved(modify)
        // A store-level change writes a storePrices record for unit 1011 in store 12 and leaves
        // the product's own retail price at 2.0. The detail page then shows the store's 2.5.
        val own = state.list("storePrices").single { it["unitId"].asString == "1011" }
        assertEquals("12", own["storeId"].asString)
        assertEquals(2.5, own["retailPrice"].asDouble, 0.0)
        assertEquals(2.0, product("101")!!.getAsJsonArray("units")[0].asJsonObject["retailPrice"].asDouble, 0.0)
        val rowsShown = detail.findViewById<RecyclerView>(R.id.rvProductUnitList)
        Ui.waitUntil("store price shown") { Ui.text(row(rowsShown, 0), R.id.tvProductSalePrice) == "2.5" }

        // company-wide: the prices shown become every store's prices
        Thread.sleep(1000)
        Ui.click(detail.findViewById(R.id.ivRightFunc1))
        // Choosing company-wide saves at once, with a success toast and no price page. It carries
        // the prices on show, retail 2.5 and member 2.2, into the product's own unit, and the
        // buying price reads 1.0.
        Ui.click(Ui.dialog(detail, ModifyPriceTypeSelectDialog::class.java).requireView().findViewById(R.id.tvModifyTypeCompany))
        toast("商品价格修改成功")
        val unit = product("101")!!.getAsJsonArray("units")[0].asJsonObject
        Ui.waitUntil("company price") { unit["retailPrice"].asDouble == 2.5 }
        assertEquals(2.2, unit["memberPrice"].asDouble, 0.0)
        assertEquals(1.0, unit["buyingPrice"].asDouble, 0.0)
    }
}
