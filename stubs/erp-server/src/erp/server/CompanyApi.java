// Part of the ERP back-end stand-in (see ErpServer): the customer and supplier endpoints of net/api/BaseApi.kt
// (Basic/Company/Create, Get, Update, DeleteForMobileErp and Basic/CompanyCategory/Create).
// clientType 2 is a customer (state "customers", categories "customerCategories"), 1 a supplier ("suppliers",
// "supplierCategories"). Records keep the seed's shape: id, code, name, categoryId, contact, phone, address,
// presetWholePriceType (customers) or presetInPriceType (suppliers), receivable/payable, isActive; records made
// here add fullName, pinYinCode, province, city, zone, bank, bankAndAccount, taxNumber, businessLicenseNumber.
// The app sends and reads CompanyDetailResult (assist holds the category, contacts and address parts).
// A company that a bill of the state's "bills" names by companyId can't be deleted.
package erp.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static erp.server.ErpState.num;
import static erp.server.ErpState.str;

class CompanyApi {

    static final int SUPPLIER = 1, CUSTOMER = 2;
    static final Pattern TRAILING_NUMBER = Pattern.compile("(\\d+)$");

    static void register(ErpServer s) {
        s.secured("POST", "api/services/app/V1/Erp/Basic/CompanyCategory/Create", CompanyApi::createCategory);
        s.secured("POST", "api/services/app/V1/Erp/Basic/Company/Create", CompanyApi::create);
        s.secured("POST", "api/services/app/V1/Erp/Basic/Company/Update", CompanyApi::update);
        s.secured("POST", "api/services/app/V1/Erp/Basic/Company/DeleteForMobileErp", CompanyApi::delete);
        s.secured("GET", "api/services/app/V1/Erp/Basic/Company/Get", CompanyApi::get);
    }

    // ---- the two kinds ----

    static String companies(int type) {
        return type == CUSTOMER ? "customers" : "suppliers";
    }

    static String categories(int type) {
        return type == CUSTOMER ? "customerCategories" : "supplierCategories";
    }

    static String presetField(int type) {
        return type == CUSTOMER ? "presetWholePriceType" : "presetInPriceType";
    }

    /** clientType of the request: 1 or 2, else an error answer. */
    static int clientType(Call c) {
        String type = c.param("clientType");
        if (!String.valueOf(SUPPLIER).equals(type) && !String.valueOf(CUSTOMER).equals(type)) {
            throw Call.fail(0, "往来单位类型无效");
        }
        return Integer.parseInt(type);
    }

    /** The caller must hold Basic.Customer.<action> (customers) or Basic.Company.<action> (suppliers). */
    static void allow(Call c, String customerKey, String supplierKey, int type) {
        String key = type == CUSTOMER ? customerKey : supplierKey;
        if (!c.state.permissions(c.user()).contains(key)) throw Call.fail(0, "没有权限: " + key);
    }

    /** The record with this id and its kind, from customers then suppliers; an error answer when none. */
    static Object[] company(Call c, String id) {
        for (int type : new int[]{CUSTOMER, SUPPLIER}) {
            JsonObject o = c.state.find(companies(type), "id", id);
            if (o != null) return new Object[]{o, type};
        }
        throw Call.fail(0, "往来单位不存在");
    }

    static String text(JsonObject o, String name) {
        return o == null ? null : str(o, name);
    }

    // ---- categories ----

    /** Body AddCompanyCategoryParam {parId, clientType, code, name, fullName, pinYinCode, isActive}. */
    static Object createCategory(Call c) {
        int type = clientType(c);
        allow(c, "Basic.CustomerCategory.Create", "Basic.CompanyCategory.Create", type);
        String code = c.required("code", "编码不能为空");
        String name = c.required("name", "分类名称不能为空");
        for (JsonObject o : c.state.list(categories(type))) {
            if (name.equals(str(o, "name"))) throw Call.fail(0, "分类名称已存在");
            if (code.equals(str(o, "code"))) throw Call.fail(0, "分类编码已存在");
        }
        JsonObject category = new JsonObject();
        category.addProperty("id", (type == CUSTOMER ? "cc-" : "sc-") + UUID.randomUUID().toString().substring(0, 8));
        category.addProperty("code", code);
        category.addProperty("name", name);
        category.addProperty("fullName", c.param("fullName"));
        category.addProperty("pinYinCode", c.param("pinYinCode"));
        category.addProperty("parentId", "0".equals(c.param("parId")) ? null : c.param("parId"));
        c.state.array(categories(type)).add(category);
        return category;
    }

    // ---- companies ----

    /** Body CompanyDetailResult without id; answers the new record as Get does. */
    static Object create(Call c) {
        int type = clientType(c);
        allow(c, "Basic.Customer.Create", "Basic.Company.Create", type);
        JsonObject o = new JsonObject();
        String list = companies(type);
        o.addProperty("id", nextId(c.state.list(list), type == CUSTOMER ? "cus-000" : "sup-000"));
        fill(c, o, type);
        o.addProperty(type == CUSTOMER ? "receivable" : "payable", 0.0);
        c.state.array(list).add(o);
        return detail(c, o, type);
    }

    /** The seed's id pattern with its number one past the highest (cus-003 -> cus-004); first when none. */
    static String nextId(List<JsonObject> records, String first) {
        String last = first;
        long max = 0;
        for (JsonObject o : records) {
            Matcher m = TRAILING_NUMBER.matcher(String.valueOf(str(o, "id")));
            if (m.find() && Long.parseLong(m.group(1)) >= max) {
                max = Long.parseLong(m.group(1));
                last = str(o, "id");
            }
        }
        Matcher m = TRAILING_NUMBER.matcher(last);
        m.find();
        String number = String.valueOf(max + 1);
        while (number.length() < m.group(1).length()) number = "0" + number;
        return last.substring(0, m.start(1)) + number;
    }

    /** Body CompanyDetailResult with the id of an existing record; answers the record as Get does. */
    static Object update(Call c) {
        Object[] found = company(c, c.required("id", "缺少往来单位ID"));
        JsonObject o = (JsonObject) found[0];
        int type = (Integer) found[1];
        allow(c, "Basic.Customer.Update", "Basic.Company.Update", type);
        fill(c, o, type);
        return detail(c, o, type);
    }

    /** Copies the sent CompanyDetailResult into the record, after checking name, code and category. */
    static void fill(Call c, JsonObject o, int type) {
        String name = c.required("name", "名称不能为空");
        String code = c.required("code", "编号不能为空");
        for (JsonObject other : c.state.list(companies(type))) {
            if (other != o && code.equalsIgnoreCase(str(other, "code"))) throw Call.fail(0, "编号已存在");
        }
        JsonElement a = c.field("assist");
        JsonObject assist = a != null && a.isJsonObject() ? a.getAsJsonObject() : new JsonObject();
        String categoryId = str(assist, "companyCategoryId");
        if (categoryId != null && !categoryId.isEmpty() && c.state.find(categories(type), "id", categoryId) == null) {
            throw Call.fail(0, "分类不存在");
        }
        o.addProperty("code", code);
        o.addProperty("name", name);
        o.addProperty("fullName", c.param("fullName"));
        o.addProperty("pinYinCode", c.param("pinYinCode"));
        o.addProperty("categoryId", categoryId == null || categoryId.isEmpty() ? null : categoryId);
        o.addProperty("contact", str(assist, "contacts"));
        o.addProperty("phone", str(assist, "tel"));
        o.addProperty("address", str(assist, "address"));
        for (String f : new String[]{"province", "city", "zone", "bank", "bankAndAccount", "taxNumber", "businessLicenseNumber"}) {
            o.addProperty(f, str(assist, f));
        }
        String preset = c.param(type == CUSTOMER ? "customerPresetWholePrice" : "companyPresetBuyPrice");
        o.addProperty(presetField(type), preset == null ? -1 : Integer.parseInt(preset));
        o.addProperty("isActive", !"false".equals(c.param("isActive")));
    }

    /** Query id; answers CompanyDetailResult. */
    static Object get(Call c) {
        Object[] found = company(c, c.required("id", "缺少往来单位ID"));
        int type = (Integer) found[1];
        allow(c, "Basic.Customer.Get", "Basic.Company.Get", type);
        return detail(c, (JsonObject) found[0], type);
    }

    /** A record as CompanyDetailResult; the address parts are "" when unset (the edit page takes them as text). */
    static Map<String, Object> detail(Call c, JsonObject o, int type) {
        Map<String, Object> assist = new LinkedHashMap<>();
        String categoryId = str(o, "categoryId");
        assist.put("companyCategoryId", categoryId);
        assist.put("companyCategoryName", text(c.state.find(categories(type), "id", categoryId), "name"));
        assist.put("contacts", str(o, "contact"));
        assist.put("tel", str(o, "phone"));
        assist.put("address", str(o, "address"));
        for (String f : new String[]{"bank", "bankAndAccount", "taxNumber", "businessLicenseNumber"}) {
            assist.put(f, str(o, f));
        }
        for (String f : new String[]{"province", "city", "zone"}) {
            assist.put(f, str(o, f) == null ? "" : str(o, f));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", str(o, "id"));
        d.put("clientType", type);
        d.put("code", str(o, "code"));
        d.put("name", str(o, "name"));
        d.put("fullName", str(o, "fullName") == null ? str(o, "name") : str(o, "fullName"));
        d.put("pinYinCode", str(o, "pinYinCode"));
        d.put("isActive", ErpState.get(o, "isActive") == null || ErpState.bool(o, "isActive"));
        d.put(type == CUSTOMER ? "customerPresetWholePrice" : "companyPresetBuyPrice", (int) num(o, presetField(type)));
        d.put("assist", assist);
        return d;
    }

    /** Body {id}; answers true once removed. A company named by a bill stays. */
    static Object delete(Call c) {
        String id = c.required("id", "缺少往来单位ID");
        Object[] found = company(c, id);
        int type = (Integer) found[1];
        allow(c, "Basic.Customer.Delete", "Basic.Company.Delete", type);
        for (JsonObject bill : c.state.list("bills")) {
            if (id.equals(str(bill, "companyId"))) throw Call.fail(0, "该往来单位已被单据使用，不能删除");
        }
        return c.state.array(companies(type)).remove((JsonObject) found[0]);
    }
}
