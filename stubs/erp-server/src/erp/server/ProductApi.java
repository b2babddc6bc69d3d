// Part of the ERP back-end stand-in (see ErpServer): product management of net/api/BaseApi.kt (BaseProduct/*,
// BaseProductCategory/Create, BaseBrand/GetAll, CommonUploadImg/UpLoadImg) and ErpApi.updatePrice4Store.
// Products stay in the seed's shape (the selectors read the same records): units[] with barCodes[],
// wholesalePrices[] and prices; a unit's parts are kept in "components" / "parent" as the app sent them.
// Store prices (setStorePrice) live in the state's "storePrices" array, one record per store and unit.
package erp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static erp.server.ErpState.bool;
import static erp.server.ErpState.get;
import static erp.server.ErpState.num;
import static erp.server.ErpState.str;

class ProductApi {

    static final String KEY = "BaseProductArchives.BaseProduct.";
    static final String[] ATTRIBUTES = {"普通商品", "捆绑商品", "分级商品", "服务商品"};
    static final String[] PRICING_MODES = {"", "普通", "计重", "计数"};
    static final String[] FLAGS = {"isJoinMemberDiscount", "isJoinProject", "isAllowDiscount", "isAllowGive",
            "isAllowBargain", "isAllowLabelPrint", "isHide", "isPoint", "isDoublePoint", "isExamineAndVerify"};
    static final String[] PRICES = {"buyingPrice", "retailPrice", "memberPrice", "deliveryPrice"};

    static void register(ErpServer s) {
        String p = "api/services/app/";
        s.secured("GET", p + "BaseProduct/GetAll", ProductApi::getAll);
        s.secured("GET", p + "BaseProduct/Get", ProductApi::getOne);
        s.secured("GET", p + "BaseProduct/GetProductInfo", ProductApi::productInfo);
        s.secured("POST", p + "BaseProduct/Create", ProductApi::create);
        s.secured("PUT", p + "BaseProduct/Update", ProductApi::update);
        s.secured("POST", p + "BaseProduct/ChangeIsActive", ProductApi::changeIsActive);
        s.secured("DELETE", p + "BaseProduct/DeleteForMobilErp", ProductApi::delete);
        s.secured("POST", p + "BaseProductCategory/Create", ProductApi::createCategory);
        s.secured("GET", p + "BaseBrand/GetAll", ProductApi::brands);
        s.secured("POST", p + "CommonUploadImg/UpLoadImg", ProductApi::uploadImage);
        s.secured("PUT", p + "BaseProductModifyPricePlan/UpdatePrice4Store", ProductApi::updatePrice4Store);
    }

    static void need(Call c, String... keys) {
        List<String> held = c.state.permissions(c.user());
        for (String k : keys) {
            if (held.contains(k)) return;
        }
        throw Call.fail(0, "没有该操作的权限");
    }

    static int intParam(Call c, String name, int otherwise) {
        String v = c.param(name);
        return v == null || v.isEmpty() ? otherwise : Integer.parseInt(v);
    }

    static Map<String, Object> page(List<?> all, Call c) {
        int skip = Math.max(0, intParam(c, "skipCount", 0));
        int max = intParam(c, "maxResultCount", 10);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("totalCount", all.size());
        out.put("items", all.subList(Math.min(skip, all.size()), Math.min(all.size(), skip + Math.max(0, max))));
        return out;
    }

    /** Query productCategoryId ("0"/blank: all; else the category and those under it), status (-1 all, 1 active,
     *  0 inactive), keyword (name, code, pinyin code or a barcode), skipCount, maxResultCount. */
    static Object getAll(Call c) {
        need(c, KEY + "Get");
        String category = c.param("productCategoryId");
        Set<String> categories = category == null || category.isEmpty() || category.equals("0") ? null : subtree(c, category);
        int status = intParam(c, "status", -1);
        String keyword = c.param("keyword") == null ? "" : c.param("keyword").trim().toLowerCase(Locale.ROOT);
        List<Object> found = new ArrayList<>();
        for (JsonObject p : c.state.list("products")) {
            if (categories != null && !categories.contains(str(p, "categoryId"))) continue;
            if (status >= 0 && bool(p, "isActive") != (status == 1)) continue;
            if (!keyword.isEmpty() && !matches(p, keyword)) continue;
            found.add(detail(c, p));
        }
        return page(found, c);
    }

    static Set<String> subtree(Call c, String id) {
        Set<String> ids = new HashSet<>();
        ids.add(id);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonObject cat : c.state.list("productCategories")) {
                if (ids.contains(str(cat, "parentId")) && ids.add(str(cat, "id"))) grew = true;
            }
        }
        return ids;
    }

    static boolean matches(JsonObject p, String keyword) {
        for (String f : new String[]{"name", "code", "pyCode"}) {
            String v = str(p, f);
            if (v != null && v.toLowerCase(Locale.ROOT).contains(keyword)) return true;
        }
        for (JsonElement u : p.getAsJsonArray("units")) {
            for (JsonElement b : u.getAsJsonObject().getAsJsonArray("barCodes")) {
                if (b.getAsString().equalsIgnoreCase(keyword)) return true;
            }
        }
        return false;
    }

    /** Query id: the product as ProductDetail, with the session store's prices when it has its own. */
    static Object getOne(Call c) {
        need(c, KEY + "Get");
        return detail(c, product(c, c.required("id", "缺少商品ID")));
    }

    static JsonObject product(Call c, String id) {
        JsonObject p = c.state.find("products", "id", id);
        if (p == null) throw Call.fail(0, "商品不存在");
        return p;
    }

    /** A seed product as the app's ProductDetail. */
    static Map<String, Object> detail(Call c, JsonObject p) {
        Map<String, Object> d = new LinkedHashMap<>();
        String id = str(p, "id");
        d.put("id", id);
        d.put("storeId", c.session().storeId);
        d.put("isActive", bool(p, "isActive"));
        for (String f : new String[]{"code", "name", "pyCode", "spec", "imgUrl", "model", "producingArea"}) {
            d.put(f, str(p, f));
        }
        JsonObject cat = c.state.find("productCategories", "id", str(p, "categoryId"));
        d.put("productCategoryId", str(p, "categoryId"));
        d.put("productCategoryIdName", cat == null ? null : str(cat, "name"));
        JsonObject brand = c.state.find("brands", "id", str(p, "brandId"));
        d.put("brandId", str(p, "brandId"));
        d.put("brandName", brand == null ? null : str(brand, "name"));
        int mode = get(p, "pricingMode") == null ? 1 : (int) num(p, "pricingMode");
        int attribute = (int) num(p, "productAttribute");
        d.put("pricingMode", mode);
        d.put("pricingModeName", mode > 0 && mode < PRICING_MODES.length ? PRICING_MODES[mode] : "");
        d.put("productAttribute", attribute);
        d.put("productAttributeName", attribute >= 0 && attribute < ATTRIBUTES.length ? ATTRIBUTES[attribute] : "");
        d.put("shelfLife", (int) num(p, "shelfLife"));
        for (String f : FLAGS) d.put(f, bool(p, f));
        boolean storePrice = false;
        List<Object> units = new ArrayList<>();
        int row = 0;
        for (JsonElement e : p.getAsJsonArray("units")) {
            JsonObject u = e.getAsJsonObject();
            String unitId = str(u, "id");
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("id", unitId);
            s.put("productId", id);
            s.put("productCode", str(p, "code"));
            s.put("productName", str(p, "name"));
            s.put("productCategoryName", d.get("productCategoryIdName"));
            s.put("rowIndex", row++);
            s.put("standardName", str(u, "name"));
            s.put("standardRelation", num(u, "relation"));
            s.put("spec", str(p, "spec"));
            s.put("isActive", true);
            s.put("isUsed", usedOnBill(c, id, unitId));
            s.put("pricingMode", mode);
            s.put("productAttribute", attribute);
            JsonObject own = storePrice(c, c.session().storeId, unitId);
            storePrice |= own != null;
            JsonObject prices = own != null ? own : u;
            for (String f : PRICES) s.put(f, get(prices, f) == null ? null : num(prices, f));
            JsonElement wholesale = get(prices, "wholesalePrices");
            if (wholesale != null) {
                JsonArray w = wholesale.getAsJsonArray();
                for (int i = 0; i < w.size() && i < 5; i++) {
                    s.put(i == 0 ? "wholesalePrice" : "wholesalePrice" + (i + 1), w.get(i).getAsDouble());
                }
            }
            List<Object> codes = new ArrayList<>();
            for (JsonElement b : u.getAsJsonArray("barCodes")) {
                Map<String, Object> code = new LinkedHashMap<>();
                code.put("id", unitId + "-" + b.getAsString());
                code.put("baseProductStandardId", unitId);
                code.put("barCode", b.getAsString());
                codes.add(code);
            }
            s.put("baseProductStandardBarCodeList", codes);
            s.put("baseProductComponentList", get(u, "components") == null ? new JsonArray() : get(u, "components"));
            s.put("baseProductParent", get(u, "parent"));
            if (num(u, "relation") == 1 && !codes.isEmpty()) d.put("barCode", u.getAsJsonArray("barCodes").get(0).getAsString());
            units.add(s);
        }
        d.put("isSetStorePrice", storePrice);
        d.put("baseProductStandardList", units);
        return d;
    }

    static JsonObject storePrice(Call c, String storeId, String unitId) {
        for (JsonObject o : c.state.list("storePrices")) {
            if (unitId.equals(str(o, "unitId")) && storeId.equals(str(o, "storeId"))) return o;
        }
        return null;
    }

    /** Whether a bill line (billSerial[] or stockSerial[]: productId, and standardId when a unit is given) names the product. */
    static boolean usedOnBill(Call c, String productId, String unitId) {
        for (JsonObject bill : c.state.list("bills")) {
            JsonArray lines = new JsonArray();
            for (String field : new String[]{"billSerial", "stockSerial"}) {
                JsonElement l = get(bill, field);
                if (l != null && l.isJsonArray()) lines.addAll(l.getAsJsonArray());
            }
            for (JsonElement e : lines) {
                JsonObject line = e.getAsJsonObject();
                if (!productId.equals(str(line, "productId"))) continue;
                String lineUnit = str(line, "standardId") != null ? str(line, "standardId") : str(line, "productStandardId");
                if (unitId == null || lineUnit == null || unitId.equals(lineUnit)) return true;
            }
        }
        return false;
    }

    /** Query BarCode: the entry of the state's barcode library (the public goods catalogue a new product is
     *  filled in from), as ProductInfo. */
    static Object productInfo(Call c) {
        String barCode = c.required("BarCode", "请输入条码");
        JsonObject entry = c.state.find("barcodeLibrary", "barCode", barCode.trim());
        if (entry == null) throw Call.fail(0, "未查询到该条码的商品信息");
        return entry;
    }

    /** Body ProductDetail: a new product (name, code, pinyin code, at least one unit; codes and barcodes unique). */
    static Object create(Call c) {
        need(c, KEY + "Create");
        JsonObject p = new JsonObject();
        List<String> ids = new ArrayList<>();
        for (JsonObject other : c.state.list("products")) ids.add(str(other, "id"));
        p.addProperty("id", nextId(ids));
        write(c, p, true);
        c.state.array("products").add(p);
        return str(p, "id");
    }

    /** Body ProductDetail with the id of a stored product. */
    static Object update(Call c) {
        need(c, KEY + "Update");
        JsonObject p = product(c, c.required("id", "缺少商品ID"));
        JsonObject copy = p.deepCopy();
        write(c, copy, false);
        for (String f : new ArrayList<>(p.keySet())) p.remove(f);
        for (Map.Entry<String, JsonElement> f : copy.entrySet()) p.add(f.getKey(), f.getValue());
        return true;
    }

    /** Checks the sent ProductDetail and writes it into p (seed shape). */
    static void write(Call c, JsonObject p, boolean isNew) {
        String id = str(p, "id");
        String name = c.required("name", "商品名称不能为空").trim();
        String code = c.required("code", "商品编码不能为空").trim();
        String pyCode = c.required("pyCode", "商品拼音码不能为空").trim();
        for (JsonObject other : c.state.list("products")) {
            if (!id.equals(str(other, "id")) && code.equalsIgnoreCase(str(other, "code"))) {
                throw Call.fail(0, "商品编码【" + code + "】已存在");
            }
        }
        String category = c.param("productCategoryId");
        if (category != null && !category.isEmpty() && c.state.find("productCategories", "id", category) == null) {
            throw Call.fail(0, "商品分类不存在");
        }
        String brand = c.param("brandId");
        if (brand != null && !brand.isEmpty() && c.state.find("brands", "id", brand) == null) {
            throw Call.fail(0, "商品品牌不存在");
        }
        int attribute = intParam(c, "productAttribute", 0);
        JsonElement sent = c.field("baseProductStandardList");
        if (sent == null || !sent.isJsonArray() || sent.getAsJsonArray().size() == 0) throw Call.fail(0, "商品单位信息不能为空");
        JsonArray old = get(p, "units") == null ? new JsonArray() : p.getAsJsonArray("units");
        JsonArray units = new JsonArray();
        Set<Double> relations = new HashSet<>();
        Set<String> barCodes = new HashSet<>();
        boolean basic = false;
        for (JsonElement e : sent.getAsJsonArray()) {
            if (!e.isJsonObject()) throw Call.fail(0, "商品单位信息不能为空");
            JsonObject s = e.getAsJsonObject();
            String unitName = str(s, "standardName");
            if (unitName == null || unitName.trim().isEmpty()) throw Call.fail(0, "单位名称不能为空");
            double relation = num(s, "standardRelation");
            if (relation <= 0) throw Call.fail(0, "单位【" + unitName + "】换算关系必须大于0");
            if (!relations.add(relation)) throw Call.fail(0, "单位换算比例不允许重复");
            basic |= relation == 1;
            String unitId = str(s, "id");
            JsonObject u = null;
            for (JsonElement o : old) {
                if (unitId != null && unitId.equals(str(o.getAsJsonObject(), "id"))) u = o.getAsJsonObject();
            }
            u = u == null ? new JsonObject() : u.deepCopy();
            if (get(u, "id") == null) u.addProperty("id", nextUnitId(c, units));
            u.addProperty("name", unitName.trim());
            u.addProperty("relation", relation);
            JsonArray codes = new JsonArray();
            JsonElement sentCodes = get(s, "baseProductStandardBarCodeList");
            if (sentCodes != null) {
                for (JsonElement b : sentCodes.getAsJsonArray()) {
                    String bc = str(b.getAsJsonObject(), "barCode");
                    if (bc == null || bc.trim().isEmpty()) continue;
                    if (!barCodes.add(bc.trim()) || barCodeTaken(c, id, bc.trim())) throw Call.fail(0, "条码【" + bc.trim() + "】已存在");
                    codes.add(bc.trim());
                }
            }
            u.add("barCodes", codes);
            for (String f : PRICES) {
                if (get(s, f) != null) u.addProperty(f, num(s, f));
                else if (isNew) u.remove(f);
            }
            if (get(u, "retailPrice") == null) u.addProperty("retailPrice", 0.0);
            Double member = get(u, "memberPrice") == null ? null : num(u, "memberPrice");
            if (member != null && member > num(u, "retailPrice")) throw Call.fail(0, "会员价不能大于零售价");
            JsonArray wholesale = get(u, "wholesalePrices") == null ? new JsonArray() : u.getAsJsonArray("wholesalePrices");
            for (int i = 0; i < 5; i++) {
                JsonElement w = get(s, i == 0 ? "wholesalePrice" : "wholesalePrice" + (i + 1));
                if (w == null) continue;
                while (wholesale.size() <= i) wholesale.add(wholesale.size() == 0 ? w.getAsDouble() : wholesale.get(0).getAsDouble());
                wholesale.set(i, w);
            }
            while (wholesale.size() < 5) wholesale.add(wholesale.size() == 0 ? num(u, "retailPrice") : wholesale.get(0).getAsDouble());
            u.add("wholesalePrices", wholesale);
            JsonElement parts = get(s, "baseProductComponentList");
            JsonElement parent = get(s, "baseProductParent");
            if (attribute == 1 && (parts == null || parts.getAsJsonArray().size() == 0)) {
                throw Call.fail(0, "单位: " + unitName + "未设置成分商品");
            }
            if (attribute == 2 && parent == null) throw Call.fail(0, "单位: " + unitName + "未设置母商品");
            if (attribute == 1) {
                for (JsonElement part : parts.getAsJsonArray()) {
                    if (c.state.find("products", "id", str(part.getAsJsonObject(), "productId")) == null) {
                        throw Call.fail(0, "成分商品不存在");
                    }
                }
                u.add("components", parts);
            } else {
                u.remove("components");
            }
            if (attribute == 2) u.add("parent", parent);
            else u.remove("parent");
            units.add(u);
        }
        if (!basic) throw Call.fail(0, "缺少换算关系为1的基本单位");
        for (JsonElement o : old) {
            String unitId = str(o.getAsJsonObject(), "id");
            boolean kept = false;
            for (JsonElement u : units) kept |= unitId.equals(str(u.getAsJsonObject(), "id"));
            if (!kept && usedOnBill(c, id, unitId)) {
                throw Call.fail(0, "单位【" + str(o.getAsJsonObject(), "name") + "】已被单据使用，不能删除");
            }
        }
        p.addProperty("code", code);
        p.addProperty("name", name);
        p.addProperty("pyCode", pyCode);
        for (String f : new String[]{"spec", "imgUrl", "model", "producingArea"}) {
            if (c.param(f) != null) p.addProperty(f, c.param(f));
        }
        p.addProperty("categoryId", category == null || category.isEmpty() ? null : category);
        p.addProperty("brandId", brand == null || brand.isEmpty() ? null : brand);
        p.addProperty("productAttribute", attribute);
        p.addProperty("pricingMode", intParam(c, "pricingMode", 1));
        p.addProperty("shelfLife", intParam(c, "shelfLife", 0));
        p.addProperty("isActive", isNew ? !"false".equals(c.param("isActive")) : bool(p, "isActive"));
        for (String f : FLAGS) p.addProperty(f, "true".equals(c.param(f)));
        p.add("units", units);
    }

    /** One more than the largest numeric id (the seed's ids are numbers, as bill lines carry them). */
    static String nextId(Iterable<String> ids) {
        long max = 0;
        for (String id : ids) {
            try {
                max = Math.max(max, Long.parseLong(id));
            } catch (NumberFormatException | NullPointerException e) {
                // not a numeric id
            }
        }
        return Long.toString(max + 1);
    }

    static String nextUnitId(Call c, JsonArray added) {
        List<String> ids = new ArrayList<>();
        for (JsonObject p : c.state.list("products")) {
            for (JsonElement u : p.getAsJsonArray("units")) ids.add(str(u.getAsJsonObject(), "id"));
        }
        for (JsonElement u : added) ids.add(str(u.getAsJsonObject(), "id"));
        return nextId(ids);
    }

    static boolean barCodeTaken(Call c, String productId, String barCode) {
        for (JsonObject other : c.state.list("products")) {
            if (productId.equals(str(other, "id"))) continue;
            for (JsonElement u : other.getAsJsonArray("units")) {
                for (JsonElement b : u.getAsJsonObject().getAsJsonArray("barCodes")) {
                    if (b.getAsString().equals(barCode)) return true;
                }
            }
        }
        return false;
    }

    /** Body {id}: switches the product on or off; answers the new state. */
    static Object changeIsActive(Call c) {
        need(c, KEY + "IsActive");
        JsonObject p = product(c, c.required("id", "缺少商品ID"));
        boolean active = !bool(p, "isActive");
        p.addProperty("isActive", active);
        return active;
    }

    /** Query id: removes a product no bill and no other product's parts name. */
    static Object delete(Call c) {
        need(c, KEY + "Delete");
        JsonObject p = product(c, c.required("id", "缺少商品ID"));
        String id = str(p, "id");
        if (usedOnBill(c, id, null)) throw Call.fail(0, "商品【" + str(p, "name") + "】已被单据使用，不能删除");
        for (JsonObject other : c.state.list("products")) {
            for (JsonElement u : other.getAsJsonArray("units")) {
                JsonElement parts = get(u.getAsJsonObject(), "components");
                JsonElement parent = get(u.getAsJsonObject(), "parent");
                boolean named = parent != null && id.equals(str(parent.getAsJsonObject(), "parentProductId"));
                if (parts != null) {
                    for (JsonElement part : parts.getAsJsonArray()) named |= id.equals(str(part.getAsJsonObject(), "productId"));
                }
                if (named) throw Call.fail(0, "商品【" + str(p, "name") + "】是商品【" + str(other, "name") + "】的组成部分，不能删除");
            }
        }
        c.state.array("products").remove(p);
        for (JsonObject sp : c.state.list("storePrices")) {
            if (id.equals(str(sp, "productId"))) c.state.array("storePrices").remove(sp);
        }
        return true;
    }

    /** Body {code, name, pyCode, pId} ("0": top level): a new category; code unique, name unique under its parent. */
    static Object createCategory(Call c) {
        need(c, "BaseProductArchives.BaseProductCategory.Create");
        String code = c.required("code", "编码不能为空").trim();
        String name = c.required("name", "分类名称不能为空").trim();
        String pyCode = c.required("pyCode", "拼音码不能为空").trim();
        String parent = c.param("pId");
        parent = parent == null || parent.isEmpty() || parent.equals("0") ? null : parent;
        if (parent != null && c.state.find("productCategories", "id", parent) == null) throw Call.fail(0, "上级分类不存在");
        for (JsonObject cat : c.state.list("productCategories")) {
            if (code.equalsIgnoreCase(str(cat, "code"))) throw Call.fail(0, "分类编码【" + code + "】已存在");
            if (name.equals(str(cat, "name")) && (parent == null ? str(cat, "parentId") == null : parent.equals(str(cat, "parentId")))) {
                throw Call.fail(0, "分类名称【" + name + "】已存在");
            }
        }
        JsonObject cat = new JsonObject();
        cat.addProperty("id", "cat-" + (c.state.list("productCategories").size() + 1));
        cat.addProperty("code", code);
        cat.addProperty("name", name);
        cat.addProperty("pyCode", pyCode);
        cat.addProperty("parentId", parent);
        c.state.array("productCategories").add(cat);
        return cat;
    }

    /** Query skipCount, maxResultCount: the brands as ProductBrand items {id, brandName}. */
    static Object brands(Call c) {
        List<Object> all = new ArrayList<>();
        for (JsonObject b : c.state.list("brands")) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", str(b, "id"));
            item.put("brandName", str(b, "name"));
            all.add(item);
        }
        return page(all, c);
    }

    /** Body {img_Type, img_Base64: "data:image/...;base64,..."}: keeps the picture, answers its path (img_Url). */
    static Object uploadImage(Call c) {
        String data = c.required("img_Base64", "图片不能为空");
        int comma = data.indexOf(',');
        if (!data.startsWith("data:image/") || comma < 0) throw Call.fail(0, "图片格式错误");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(data.substring(comma + 1));
        } catch (IllegalArgumentException e) {
            throw Call.fail(0, "图片格式错误");
        }
        if (bytes.length == 0) throw Call.fail(0, "图片不能为空");
        JsonArray images = c.state.array("images");
        String url = "/upload/product/" + (images.size() + 1) + ".jpg";
        JsonObject image = new JsonObject();
        image.addProperty("url", url);
        image.addProperty("type", c.param("img_Type"));
        image.addProperty("size", bytes.length);
        images.add(image);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("img_Url", url);
        return out;
    }

    /** Body ModifyBaseProdPriceParam {setStorePrice, productStandardList[{id, productId, prices}]}: company-wide
     *  prices change the units; store prices are kept for the session's store. A null price stays as it is. */
    static Object updatePrice4Store(Call c) {
        need(c, KEY + "ModifyPrice", KEY + "Update");
        boolean forStore = "true".equals(c.param("setStorePrice"));
        String store = c.session().storeId;
        if (forStore && "0".equals(store)) throw Call.fail(0, "总部不能设置门店价格，请先切换到门店");
        JsonElement list = c.field("productStandardList");
        if (list == null || list.getAsJsonArray().size() == 0) throw Call.fail(0, "没有要修改价格的商品单位");
        List<JsonObject[]> changes = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject p = product(c, str(item, "productId"));
            JsonObject unit = null;
            for (JsonElement u : p.getAsJsonArray("units")) {
                if (u.getAsJsonObject().get("id").getAsString().equals(str(item, "id"))) unit = u.getAsJsonObject();
            }
            if (unit == null) throw Call.fail(0, "商品单位不存在");
            Double retail = get(item, "retailPrice") == null ? null : num(item, "retailPrice");
            Double member = get(item, "memberPrice") == null ? null : num(item, "memberPrice");
            if (retail != null && member != null && member > retail) {
                throw Call.fail(0, "单位【" + str(unit, "name") + "】会员价不能大于零售价");
            }
            changes.add(new JsonObject[]{p, unit, item});
        }
        for (JsonObject[] ch : changes) {
            JsonObject target = ch[1];
            if (forStore) {
                target = storePrice(c, store, str(ch[1], "id"));
                if (target == null) {
                    target = new JsonObject();
                    target.addProperty("storeId", store);
                    target.addProperty("productId", str(ch[0], "id"));
                    target.addProperty("unitId", str(ch[1], "id"));
                    for (String f : PRICES) target.add(f, get(ch[1], f));
                    target.add("wholesalePrices", ch[1].getAsJsonArray("wholesalePrices").deepCopy());
                    c.state.array("storePrices").add(target);
                }
            }
            for (String f : new String[]{"buyingPrice", "retailPrice", "memberPrice"}) {
                if (get(ch[2], f) != null) target.addProperty(f, num(ch[2], f));
            }
            if (get(ch[2], "wholesalePrice") != null) {
                JsonArray w = target.getAsJsonArray("wholesalePrices");
                if (w.size() == 0) w.add(num(ch[2], "wholesalePrice"));
                else w.set(0, ch[2].get("wholesalePrice"));
            }
        }
        return true;
    }
}
