// Part of the ERP back-end stand-in (see ErpServer): the pickers every bill page uses (net/api/TcSelectorApi.kt,
// BaseApi.getAllWareHouse) and the bill codes and serial numbers of ErpApi.kt (BillCode/Create, SequenceNumber/Search).
// Answers are read from the state: products (units = the app's standards, prices per unit, store prices of
// "storePrices" over them), stock per warehouse ("stock", moved by Bills on posting), customers, suppliers,
// employees, agencies, warehouses, pay ways, income/fee items ("projects", module 1 income, 2 fee), serial numbers
// ("serialNumbers": where each one was first stocked; posted bills naming it in sequenceNumberArray move it on)
// and the bill codes handed out ("billCodes": the last number per bill type and day).
package erp.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

import static erp.server.ErpState.bool;
import static erp.server.ErpState.get;
import static erp.server.ErpState.num;
import static erp.server.ErpState.str;

class SelectorApi {

    /** clientType of a supplier / a customer (their records: "suppliers" / "customers"). */
    static final int SUPPLIER = 1, CUSTOMER = 2;
    static final Map<Integer, String> CODE_PREFIX = new HashMap<>();

    static {
        int[] types = {101, 102, 103, 201, 301, 302, 303, 401, 402, 403, 404, 501, 502, 503, 801, 902};
        String[] prefixes = {"XSD", "XS", "XT", "DB", "PD", "BS", "BY", "FK", "SK", "QTSR", "QTZC", "CGD", "CG", "CT",
                "YH", "YS"};
        for (int i = 0; i < types.length; i++) CODE_PREFIX.put(types[i], prefixes[i]);
    }

    static void register(ErpServer s) {
        String sel = "api/services/app/V1/Erp/Selector/";
        s.secured("GET", sel + "Product/GetAllForMobileErp", SelectorApi::products);
        s.secured("POST", sel + "Product/GetSequenceNumberProductForMobileErp", SelectorApi::serialProducts);
        s.secured("GET", sel + "Product/Category/GetAll", SelectorApi::productCategories);
        s.secured("POST", sel + "Price/GetAll", SelectorApi::prices);
        s.secured("GET", sel + "Company/GetAll", c -> companies(c, SUPPLIER));
        s.secured("GET", sel + "Customer/GetAll", c -> companies(c, CUSTOMER));
        s.secured("GET", sel + "Company/GetAllCompany", SelectorApi::businessUnits);
        s.secured("GET", sel + "Company/GetCompanyForMobileErp", c -> companyCategories(c, "supplierCategories"));
        s.secured("GET", sel + "Customer/GetCompanyForMobileErp", c -> companyCategories(c, "customerCategories"));
        s.secured("GET", sel + "Employee/GetAll", SelectorApi::employees);
        s.secured("POST", sel + "Agency/GetAll", SelectorApi::agencies);
        s.secured("GET", "api/services/app/AgencySelector/GetWhsByStoreId", SelectorApi::warehousesOfStore);
        s.secured("POST", "api/services/app/BaseWarehouse/GetAll", SelectorApi::warehouses);
        s.secured("GET", sel + "Project/GetSettlementModes", SelectorApi::billPayWays);
        s.secured("GET", sel + "Project/GetAllSettlementModes", SelectorApi::allPayWays);
        s.secured("GET", "api/services/app/V1/Erp/Sys/Project/GetAllowEdit", SelectorApi::projects);
        s.secured("POST", "api/services/app/V1/Erp/Basic/BillCode/Create", SelectorApi::billCode);
        s.secured("POST", "api/services/app/V1/Erp/SequenceNumber/Search", SelectorApi::searchSerials);
    }

    // ---- shared helpers ----

    /** {totalCount, items}: the page SkipCount/MaxResultCount of the rows, each made into its answer shape. */
    static <T> Map<String, Object> page(Call c, List<T> rows, Function<T, Object> shape) {
        int skip = (int) number(c, "SkipCount", 0);
        int max = (int) number(c, "MaxResultCount", 10);
        if (skip < 0 || max < 0) throw Call.fail(0, "分页参数无效");
        List<Object> items = new ArrayList<>();
        for (int i = skip; i < rows.size() && i < (long) skip + max; i++) items.add(shape.apply(rows.get(i)));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("totalCount", rows.size());
        out.put("items", items);
        return out;
    }

    static double number(Call c, String name, double orElse) {
        String v = c.param(name);
        if (v == null || v.trim().isEmpty()) return orElse;
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw Call.fail(0, "参数" + name + "无效");
        }
    }

    /** The Keyword parameter, trimmed and lower-cased ("" when absent). */
    static String keyword(Call c) {
        String k = c.param("Keyword");
        return k == null ? "" : k.trim().toLowerCase(Locale.ROOT);
    }

    /** Whether the keyword is empty or is contained in one of the record's fields (ignoring case). */
    static boolean matches(String keyword, JsonObject o, String... fields) {
        if (keyword.isEmpty()) return true;
        for (String f : fields) {
            String v = str(o, f);
            if (v != null && v.toLowerCase(Locale.ROOT).contains(keyword)) return true;
        }
        return false;
    }

    /** A filter id that means "all": absent, blank or "0" (the app's 全部 / head office). */
    static boolean all(String id) {
        return id == null || id.trim().isEmpty() || id.equals("0");
    }

    static boolean active(JsonObject o) {
        return get(o, "isActive") == null || bool(o, "isActive");
    }

    static Map<String, Object> row(JsonObject o, String... fields) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String f : fields) out.put(f, str(o, f));
        return out;
    }

    static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        return out;
    }

    /**
     * The warehouses a request covers: WhsId when sent (a store's id, as edition 1001 pages send it, standing for
     * the store's default warehouse as Bills.whs maps it), else those of the store ShopId, else all.
     */
    static List<String> warehouseIds(ErpState s, String shopId, String whsId) {
        if (!all(whsId)) return Arrays.asList(Bills.whs(s, whsId, shopId));
        List<String> out = new ArrayList<>();
        for (JsonObject w : s.list("warehouses")) {
            if (all(shopId) || shopId.equals(str(w, "storeId"))) out.add(str(w, "id"));
        }
        return out;
    }

    // ---- products ----

    /** The unit's prices, with the store's own prices (ProductApi "storePrices") over them. */
    static JsonObject prices(ErpState s, JsonObject unit, String shopId) {
        JsonObject p = unit.deepCopy();
        if (all(shopId)) return p;
        for (JsonObject sp : s.list("storePrices")) {
            if (shopId.equals(str(sp, "storeId")) && str(unit, "id").equals(str(sp, "unitId"))) {
                for (Map.Entry<String, JsonElement> e : sp.entrySet()) {
                    if (!e.getValue().isJsonNull()) p.add(e.getKey(), e.getValue());
                }
            }
        }
        return p;
    }

    /** Level n (1..5) of a price list field such as wholesalePrices; the single price field for level 1. */
    static double level(JsonObject prices, String list, String single, int n) {
        JsonElement l = get(prices, list);
        if (l != null && l.isJsonArray() && l.getAsJsonArray().size() >= n) return l.getAsJsonArray().get(n - 1).getAsDouble();
        return n == 1 ? num(prices, single) : 0;
    }

    /** The price of the unit on the last posted bill of the type (of that company when sent), else null. */
    static Double lately(ErpState s, int billType, String companyId, String productId, String unitId) {
        Double price = null;
        for (JsonObject bill : s.list("bills")) {
            if (Bills.type(bill) != billType || !"posted".equals(Bills.state(bill))) continue;
            if (!all(companyId) && !companyId.equals(str(bill, "companyId"))) continue;
            for (JsonObject line : Bills.lines(bill)) {
                if (productId.equals(str(line, "productId")) && unitId.equals(str(line, "standardId"))) {
                    price = num(line, "discountPrice") > 0 ? num(line, "discountPrice") : num(line, "price");
                }
            }
        }
        return price;
    }

    /** One ErpProduct.ItemsBean: stock qty (base units) and cost over the warehouses, the given units. */
    static Map<String, Object> product(Call c, JsonObject p, List<JsonObject> units, List<String> whs, String serial) {
        ErpState s = c.state;
        String id = str(p, "id"), shopId = c.param("ShopId"), companyId = c.param("CompanyId");
        double qty = 0, value = 0, stocked = 0, cost = 0;
        for (JsonObject r : s.list("stock")) {
            if (!id.equals(str(r, "productId")) || !whs.contains(str(r, "warehouseId"))) continue;
            qty += num(r, "qty");
            value += Math.max(num(r, "qty"), 0) * num(r, "costPrice");
            stocked += Math.max(num(r, "qty"), 0);
            if (cost == 0) cost = num(r, "costPrice");
        }
        Map<String, Object> out = row(p, "id", "imgUrl", "name", "code", "spec");
        out.put("qty", Bills.round(qty));
        out.put("costPrice", stocked > 0 && value > 0 ? Bills.round(value / stocked) : cost);
        out.put("productAttribute", (int) num(p, "productAttribute"));
        out.put("isActive", active(p));
        out.put("isEnableSerialNumber", bool(p, "enableSerialNumber"));
        out.put("sequenceNumber", serial);
        List<Object> standards = new ArrayList<>();
        for (JsonObject u : units) {
            JsonObject pr = prices(s, u, shopId);
            String unitId = str(u, "id");
            Map<String, Object> st = new LinkedHashMap<>();
            st.put("standardId", unitId);
            st.put("standardName", str(u, "name"));
            st.put("isBasicStandardId", num(u, "relation") == 1);
            st.put("standardRelation", num(u, "relation"));
            st.put("productBarCodeList", strings(get(u, "barCodes")));
            for (int n = 1; n <= 5; n++) {
                st.put("buyingPrice" + (n == 1 ? "" : n), level(pr, "buyingPrices", "buyingPrice", n));
                st.put("wholesalePrice" + (n == 1 ? "" : n), level(pr, "wholesalePrices", "wholesalePrice", n));
            }
            st.put("latelyInPrice", lately(s, Bills.PURCHASE_IN, companyId, id, unitId));
            Double sale = lately(s, Bills.SALE_OUT, companyId, id, unitId);
            st.put("latelySalePrice", sale == null ? 0 : sale);
            st.put("retailPrice", num(pr, "retailPrice"));
            standards.add(st);
        }
        out.put("standards", standards);
        return out;
    }

    static List<JsonObject> units(JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement u : p.getAsJsonArray("units")) out.add(u.getAsJsonObject());
        return out;
    }

    /** The category and every category under it. */
    static List<String> categoryTree(ErpState s, String root) {
        List<String> out = new ArrayList<>(Arrays.asList(root));
        for (int i = 0; i < out.size(); i++) {
            for (JsonObject cat : s.list("productCategories")) {
                if (out.get(i).equals(str(cat, "parentId")) && !out.contains(str(cat, "id"))) out.add(str(cat, "id"));
            }
        }
        return out;
    }

    /**
     * Active products for a bill: Keyword over name, code, pinyin and bar codes (a bar code typed in full gives
     * only the units carrying it), ProductCategoryId with its sub-categories, stock of WhsId (else of the
     * store ShopId), IncludeOutOfStock=false drops products without stock.
     */
    static Object products(Call c) {
        ErpState s = c.state;
        String kw = keyword(c), category = c.param("ProductCategoryId");
        List<String> cats = all(category) ? null : categoryTree(s, category);
        List<String> whs = warehouseIds(s, c.param("ShopId"), c.param("WhsId"));
        boolean outOfStock = !"false".equalsIgnoreCase(c.param("IncludeOutOfStock"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject p : s.list("products")) {
            if (!active(p) || cats != null && !cats.contains(str(p, "categoryId"))) continue;
            List<JsonObject> units = units(p), scanned = new ArrayList<>();
            boolean barcode = false;
            for (JsonObject u : units) {
                for (String code : strings(get(u, "barCodes"))) {
                    if (!kw.isEmpty() && code.toLowerCase(Locale.ROOT).contains(kw)) barcode = true;
                    if (!kw.isEmpty() && code.equalsIgnoreCase(kw) && !scanned.contains(u)) scanned.add(u);
                }
            }
            if (!barcode && !matches(kw, p, "name", "code", "pyCode")) continue;
            Map<String, Object> item = product(c, p, scanned.isEmpty() ? units : scanned, whs, null);
            if (!outOfStock && (double) item.get("qty") <= 0) continue;
            rows.add(item);
        }
        return page(c, rows, r -> r);
    }

    /** The warehouse each serial number is in now ("" once it left stock): its seed place, then posted bills. */
    static Map<String, String[]> serialPlaces(ErpState s) {
        Map<String, String[]> at = new LinkedHashMap<>();
        for (JsonObject sn : s.list("serialNumbers")) {
            at.put(str(sn, "sequenceNumber"), new String[]{str(sn, "productId"), str(sn, "warehouseId")});
        }
        for (JsonObject bill : s.list("bills")) {
            if (Bills.type(bill) == Bills.DELIVERY_CHECK) { // sent: on the way; checked: in the store, the rest back
                boolean posted = "posted".equals(Bills.state(bill));
                for (JsonObject line : Bills.lines(bill)) {
                    for (String sn : strings(get(line, "sequenceNumberArray"))) at.put(sn, new String[]{str(line, "productId"), ""});
                    if (!posted) continue;
                    for (String sn : strings(get(line, "checkedSequenceNumberArray"))) at.put(sn, new String[]{str(line, "productId"), str(bill, "toWhsId")});
                    for (String sn : strings(get(line, "checkedBackSequenceNumberArray"))) at.put(sn, new String[]{str(line, "productId"), str(bill, "fromWhsId")});
                }
                continue;
            }
            Bills.Effect e = Bills.EFFECTS.get(Bills.type(bill));
            if (e == null || e.stock == Bills.StockMove.NONE || !"posted".equals(Bills.state(bill))) continue;
            for (JsonObject line : Bills.lines(bill)) {
                for (String sn : strings(get(line, "sequenceNumberArray"))) {
                    String whs = e.stock == Bills.StockMove.MOVE ? str(bill, "inWhsId")
                            : e.stock == Bills.StockMove.OUT ? "" : Bills.whsOf(bill, line);
                    at.put(sn, new String[]{str(line, "productId"), whs});
                }
            }
        }
        return at;
    }

    /**
     * Body {shopId, sequenceNumberArray, whsId, companyId, billType}: the products of the serial numbers, one item
     * per number with its sequenceNumber. Bills that take goods out need the number in stock there.
     */
    static Object serialProducts(Call c) {
        List<String> wanted = strings(c.field("sequenceNumberArray"));
        if (wanted.isEmpty()) throw Call.fail(0, "请输入序列号");
        Bills.Effect e = Bills.EFFECTS.get((int) number(c, "billType", 0));
        boolean out = e != null && (e.stock == Bills.StockMove.OUT || e.stock == Bills.StockMove.MOVE);
        List<String> whs = warehouseIds(c.state, c.param("shopId"), c.param("whsId"));
        Map<String, String[]> at = serialPlaces(c.state);
        List<Object> items = new ArrayList<>();
        for (String sn : wanted) {
            String[] place = at.get(sn);
            if (place == null || out && !whs.contains(place[1])) continue;
            JsonObject p = c.state.find("products", "id", place[0]);
            if (p != null) items.add(product(c, p, units(p), whs, sn));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("totalCount", items.size());
        result.put("items", items);
        return result;
    }

    /** Body {shopId, productId, sequenceNumber, whsId, skipCount, maxResultCount}: the numbers in stock there. */
    static Object searchSerials(Call c) {
        String productId = c.param("productId"), kw = c.param("sequenceNumber");
        List<String> whs = warehouseIds(c.state, c.param("shopId"), c.param("whsId"));
        List<String> rows = new ArrayList<>();
        for (Map.Entry<String, String[]> e : serialPlaces(c.state).entrySet()) {
            if (!whs.contains(e.getValue()[1]) || !all(productId) && !productId.equals(e.getValue()[0])) continue;
            if (kw == null || e.getKey().toLowerCase(Locale.ROOT).contains(kw.trim().toLowerCase(Locale.ROOT))) rows.add(e.getKey());
        }
        return page(c, rows, sn -> {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("sequenceNumber", sn);
            item.put("selected", false);
            return item;
        });
    }

    static Object productCategories(Call c) {
        String kw = keyword(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject cat : c.state.list("productCategories")) if (matches(kw, cat, "name", "code", "pyCode")) rows.add(cat);
        return page(c, rows, cat -> row(cat, "id", "name"));
    }

    static Long numericId(String id) {
        try {
            return id == null ? null : Long.valueOf(id);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Body GetProductPriceParam {billModule, companyId, shopId, productIds}: ProductPrice per product, per unit. */
    static Object prices(Call c) {
        List<String> ids = strings(c.field("productIds"));
        if (ids.isEmpty()) throw Call.fail(0, "请选择商品");
        String shopId = c.param("shopId"), companyId = c.param("companyId");
        List<Object> out = new ArrayList<>();
        for (String id : ids) {
            JsonObject p = c.state.find("products", "id", id);
            if (p == null) throw Call.fail(0, "商品不存在");
            List<Object> items = new ArrayList<>();
            for (JsonObject u : units(p)) {
                JsonObject pr = prices(c.state, u, shopId);
                Map<String, Object> rule = new LinkedHashMap<>();
                for (int n = 1; n <= 5; n++) {
                    String suffix = n == 1 ? "" : String.valueOf(n);
                    rule.put("buyingPrice" + suffix, level(pr, "buyingPrices", "buyingPrice", n));
                    rule.put("memberPrice" + suffix, level(pr, "memberPrices", "memberPrice", n));
                    rule.put("wholesalePrice" + suffix, level(pr, "wholesalePrices", "wholesalePrice", n));
                }
                rule.put("retailPrice", num(pr, "retailPrice"));
                rule.put("deliveryPrice", num(pr, "deliveryPrice"));
                Double in = lately(c.state, Bills.PURCHASE_IN, companyId, id, str(u, "id"));
                Double sale = lately(c.state, Bills.SALE_OUT, companyId, id, str(u, "id"));
                Double delivery = lately(c.state, 902, null, id, str(u, "id"));
                rule.put("latelyInPrice", in == null ? 0 : in);
                rule.put("latelySalePrice", sale == null ? 0 : sale);
                rule.put("latelyDeliveryPrice", delivery == null ? 0 : delivery);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("standardId", numericId(str(u, "id")));
                item.put("standardName", str(u, "name"));
                item.put("isBasicStandard", num(u, "relation") == 1);
                item.put("standardRelation", num(u, "relation"));
                item.put("priceRule", rule);
                items.add(item);
            }
            Map<String, Object> price = new LinkedHashMap<>();
            price.put("productId", numericId(id));
            price.put("standardPriceItems", items);
            out.add(price);
        }
        return out;
    }

    // ---- customers, suppliers, employees ----

    /** ErpCompany row of a customer or supplier; total is what is owed (receivable / payable), address parts unset are "". */
    static Map<String, Object> company(JsonObject o, int type) {
        Map<String, Object> out = row(o, "id", "code", "name", "fullName", "province", "city", "zone", "address");
        for (String f : new String[]{"province", "city", "zone", "address"}) if (out.get(f) == null) out.put(f, "");
        if (out.get("fullName") == null) out.put("fullName", str(o, "name"));
        out.put("contacts", str(o, "contact"));
        out.put("tel", str(o, "phone"));
        out.put("total", num(o, type == CUSTOMER ? "receivable" : "payable"));
        out.put("preTotal", num(o, "preTotal"));
        out.put("companyPresetBuyPrice", type == SUPPLIER ? (int) num(o, "presetInPriceType") : -1);
        out.put("customerPresetWholePrice", type == CUSTOMER ? (int) num(o, "presetWholePriceType") : -1);
        out.put("clientType", type);
        return out;
    }

    static List<JsonObject> companyRows(Call c, int type, String category) {
        String kw = keyword(c);
        boolean disabled = "true".equalsIgnoreCase(c.param("IsQueryDisabled"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : c.state.list(type == CUSTOMER ? "customers" : "suppliers")) {
            if (!disabled && !active(o) || !all(category) && !category.equals(str(o, "categoryId"))) continue;
            if (matches(kw, o, "name", "code", "fullName", "pinYinCode", "contact", "phone")) rows.add(o);
        }
        return rows;
    }

    /** Keyword, CompanyCategoryId, IsQueryDisabled (true also lists disabled ones), paging. */
    static Object companies(Call c, int type) {
        return page(c, companyRows(c, type, c.param("CompanyCategoryId")), o -> company(o, type));
    }

    /** Suppliers then customers (ErpBusinessUnit, clientType 1 / 2). */
    static Object businessUnits(Call c) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int type : new int[]{SUPPLIER, CUSTOMER}) {
            for (JsonObject o : companyRows(c, type, null)) rows.add(company(o, type));
        }
        return page(c, rows, r -> r);
    }

    /** CategoryResult {value, name} of each category. */
    static Object companyCategories(Call c, String list) {
        List<Object> out = new ArrayList<>();
        for (JsonObject cat : c.state.list(list)) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("value", str(cat, "id"));
            r.put("name", str(cat, "name"));
            out.add(r);
        }
        return out;
    }

    static Object employees(Call c) {
        String kw = keyword(c);
        boolean inactive = "true".equalsIgnoreCase(c.param("IsContainNotActive"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : c.state.list("employees")) {
            if ((inactive || active(o)) && matches(kw, o, "name", "code", "phoneNumber")) rows.add(o);
        }
        return page(c, rows, o -> row(o, "id", "code", "name", "phoneNumber"));
    }

    // ---- agencies and warehouses ----

    /** Body {Keyword, AgencyAttributeTypes?, SkipCount, MaxResultCount, Style}: the user's agencies. */
    static Object agencies(Call c) {
        String kw = keyword(c);
        JsonElement types = c.field("AgencyAttributeTypes");
        List<String> mine = strings(c.user().get("storeIds"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : c.state.list("agencies")) {
            if (!active(a) || !bool(c.user(), "isHeadOffice") && !mine.contains(str(a, "id"))) continue;
            if (types != null && !strings(types).isEmpty()
                    && !strings(types).contains(String.valueOf((int) num(a, "agencyAttribute")))) continue;
            if (matches(kw, a, "name", "code", "address")) rows.add(a);
        }
        return page(c, rows, a -> {
            Map<String, Object> r = row(a, "id", "code", "name", "address", "defaultWhsId");
            r.put("agencyAttribute", (int) num(a, "agencyAttribute"));
            return r;
        });
    }

    static Map<String, Object> warehouse(JsonObject w) {
        return row(w, "id", "storeId", "code", "name");
    }

    /** Query StoreId ("0"/empty: every store), IsActive, paging. */
    static Object warehousesOfStore(Call c) {
        String store = c.param("StoreId");
        boolean onlyActive = !"false".equalsIgnoreCase(c.param("IsActive"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : c.state.list("warehouses")) {
            if ((all(store) || store.equals(str(w, "storeId"))) && (!onlyActive || active(w))) rows.add(w);
        }
        return page(c, rows, SelectorApi::warehouse);
    }

    /** Body GetAllBaseWareHouseParam {skipCount, maxResultCount, storeIdList} (empty list: every store). */
    static Object warehouses(Call c) {
        List<String> stores = strings(c.field("storeIdList"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : c.state.list("warehouses")) {
            if (stores.isEmpty() || stores.contains(str(w, "storeId"))) rows.add(w);
        }
        return page(c, rows, SelectorApi::warehouse);
    }

    // ---- pay ways and income/fee items ----

    static int billType(Call c) {
        int type = (int) number(c, "BillType", 0);
        if (!CODE_PREFIX.containsKey(type)) throw Call.fail(0, "单据类型无效");
        return type;
    }

    /** The pay ways a bill of BillType may settle with (every active one), as a plain list. */
    static Object billPayWays(Call c) {
        billType(c);
        List<Object> out = new ArrayList<>();
        for (JsonObject w : c.state.list("payWays")) if (active(w)) out.add(row(w, "id", "name"));
        return out;
    }

    static Object allPayWays(Call c) {
        String kw = keyword(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : c.state.list("payWays")) if (matches(kw, w, "name", "code")) rows.add(w);
        return page(c, rows, w -> row(w, "id", "code", "name"));
    }

    /** Query module (1 income items, 2 fee items), Keyword, paging. */
    static Object projects(Call c) {
        int module = (int) number(c, "module", 0);
        if (module != 1 && module != 2) throw Call.fail(0, "收支类型无效");
        String kw = keyword(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : c.state.list("projects")) {
            if ((int) num(p, "module") == module && active(p) && matches(kw, p, "name", "code")) rows.add(p);
        }
        return page(c, rows, p -> row(p, "id", "code", "name"));
    }

    // ---- bill codes ----

    /**
     * Body {ShopId, BillType, BillDate}: the next code of that type and day (prefix + yyyyMMdd + 4 digits), past
     * every code handed out and every stored bill of the type that day.
     */
    static Object billCode(Call c) {
        int type = billType(c);
        String date = c.param("BillDate");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        day.setLenient(false);
        try {
            date = date == null || date.trim().isEmpty() ? Bills.now().substring(0, 10) : day.format(day.parse(date.trim()));
        } catch (ParseException e) {
            throw Call.fail(0, "单据日期无效");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code(c.state, type, date));
        out.put("billDate", date);
        out.put("billType", type);
        return out;
    }

    /** The next bill code of the type and day (yyyy-MM-dd): prefix, day, a number counting on from the codes in use. */
    static String code(ErpState s, int type, String date) {
        String stem = CODE_PREFIX.get(type) + date.replace("-", "");
        JsonObject counter = null;
        for (JsonObject o : s.list("billCodes")) {
            if ((int) num(o, "billType") == type && date.equals(str(o, "billDate"))) counter = o;
        }
        if (counter == null) {
            counter = new JsonObject();
            counter.addProperty("billType", type);
            counter.addProperty("billDate", date);
            counter.addProperty("last", 0);
            s.array("billCodes").add(counter);
        }
        int last = (int) num(counter, "last");
        for (JsonObject bill : s.list("bills")) {
            String code = str(bill, "billCode");
            if (Bills.type(bill) == type && code != null && code.startsWith(stem) && code.length() > stem.length()) {
                try {
                    last = Math.max(last, Integer.parseInt(code.substring(stem.length())));
                } catch (NumberFormatException ignored) {
                    // a code the app made up itself
                }
            }
        }
        counter.addProperty("last", last + 1);
        return stem + String.format("%04d", last + 1);
    }
}
