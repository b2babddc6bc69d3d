// Part of the ERP back-end stand-in (see ErpServer): the bill core every bill endpoint shares.
// Bills live in the state's "bills" array as the app sent them, plus the server's fields: id, billType
// (ErpBillType code), billCode, billState ("draft", "posted", "red"), shopId, billDate, total, lines in
// "billSerial" (or "stockSerial"), each line with an "id". Posting moves stock (the seed's "stock" array,
// base-unit quantities per product and warehouse, line qty x unit relation), what is owed to a supplier
// ("payable") or by a customer ("receivable"), and pay way balances, after the table EFFECTS; red-word
// reversal undoes it. Endpoint files only add their wiring: Bills.create/update/get/post/red/...
package erp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static erp.server.ErpState.num;
import static erp.server.ErpState.str;

public class Bills {

    public static final int SALE_ORDER = 101, SALE_OUT = 102, SALE_RETURN = 103, ALLOT = 201, COUNT = 301,
            LOSS = 302, OVERFLOW = 303, PAY = 401, RECEIPT = 402, OTHER_INCOME = 403, OTHER_FEE = 404,
            BUY_ORDER = 501, PURCHASE_IN = 502, PURCHASE_RETURN = 503, DEMAND = 801, DELIVERY_CHECK = 902;

    /** Error codes of manager/ErpErrorCode.kt. */
    public static final int BILL_CODE_REPEAT = 5001, INVENTORY_SHORTAGE = 5002;

    /** Stock moves of a bill type. */
    public enum StockMove { NONE, IN, OUT, MOVE, SET }

    /**
     * What posting a bill type does: its stock move; the party array ("suppliers"/"customers") and balance
     * field ("payable"/"receivable") and the sign it moves by; the sign pay way balances move by. Goods bills
     * move the party by what stays unpaid (total - discountTotal - paid), funds bills by what was paid.
     */
    public static class Effect {
        public final StockMove stock;
        public final String party;
        public final String balance;
        public final int partySign;
        public final int paySign;
        public final boolean funds;

        Effect(StockMove stock, String party, String balance, int partySign, int paySign, boolean funds) {
            this.stock = stock;
            this.party = party;
            this.balance = balance;
            this.partySign = partySign;
            this.paySign = paySign;
            this.funds = funds;
        }
    }

    public static final Map<Integer, Effect> EFFECTS = new HashMap<>();

    static {
        EFFECTS.put(BUY_ORDER, new Effect(StockMove.NONE, null, null, 0, -1, false));
        EFFECTS.put(PURCHASE_IN, new Effect(StockMove.IN, "suppliers", "payable", 1, -1, false));
        EFFECTS.put(PURCHASE_RETURN, new Effect(StockMove.OUT, "suppliers", "payable", -1, 1, false));
        EFFECTS.put(SALE_ORDER, new Effect(StockMove.NONE, null, null, 0, 1, false));
        EFFECTS.put(SALE_OUT, new Effect(StockMove.OUT, "customers", "receivable", 1, 1, false));
        EFFECTS.put(SALE_RETURN, new Effect(StockMove.IN, "customers", "receivable", -1, -1, false));
        EFFECTS.put(ALLOT, new Effect(StockMove.MOVE, null, null, 0, 0, false));
        EFFECTS.put(COUNT, new Effect(StockMove.SET, null, null, 0, 0, false));
        EFFECTS.put(LOSS, new Effect(StockMove.OUT, null, null, 0, 0, false));
        EFFECTS.put(OVERFLOW, new Effect(StockMove.IN, null, null, 0, 0, false));
        EFFECTS.put(PAY, new Effect(StockMove.NONE, "suppliers", "payable", -1, -1, true));
        EFFECTS.put(RECEIPT, new Effect(StockMove.NONE, "customers", "receivable", -1, 1, true));
        EFFECTS.put(OTHER_INCOME, new Effect(StockMove.NONE, null, null, 0, 1, true));
        EFFECTS.put(OTHER_FEE, new Effect(StockMove.NONE, null, null, 0, -1, true));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static long lastId = System.currentTimeMillis();

    /** A new numeric id (some bill beans read their ids as numbers). */
    static synchronized String newId() {
        return String.valueOf(++lastId);
    }

    /** An error answer unless the caller holds the permission key. */
    public static void need(Call c, String permission) {
        if (!c.state.permissions(c.user()).contains(permission)) throw Call.fail(0, "没有权限：" + permission);
    }

    /**
     * The posting call (body ErpBillPosting): cost prices entered for products without one
     * (negativeCostProdDetailList) go to the stock records first, then the bill is posted.
     */
    public static Object posting(Call c, int type) {
        JsonObject bill = get(c.state, c.required("id", "缺少单据Id"), type);
        JsonElement costs = c.field("negativeCostProdDetailList");
        if (costs != null && costs.isJsonArray()) {
            for (JsonElement e : costs.getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                if (num(p, "implementCostPrice") > 0) {
                    stockRecord(c.state, str(p, "productId"), whs(c.state, str(p, "whsId"), str(bill, "shopId")), true)
                            .addProperty("costPrice", num(p, "implementCostPrice"));
                }
            }
        }
        post(c.state, bill, str(c.user(), "id"));
        return new LinkedHashMap<String, Object>();
    }

    // ---- store ----

    /** The bill of that id (and type, unless type is 0), else an error answer. */
    public static JsonObject get(ErpState s, String id, int type) {
        JsonObject bill = s.find("bills", "id", id);
        if (bill == null || type != 0 && type(bill) != type) throw Call.fail(0, "单据不存在");
        return bill;
    }

    public static int type(JsonObject bill) {
        return (int) num(bill, "billType");
    }

    public static String state(JsonObject bill) {
        return str(bill, "billState");
    }

    /** A bill's lines ("billSerial", else "stockSerial"), never null. */
    public static List<JsonObject> lines(JsonObject bill) {
        JsonElement e = ErpState.get(bill, "billSerial");
        if (e == null) e = ErpState.get(bill, "stockSerial");
        List<JsonObject> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement l : e.getAsJsonArray()) out.add(l.getAsJsonObject());
        return out;
    }

    public static List<JsonObject> pays(JsonObject bill) {
        JsonElement e = ErpState.get(bill, "paySerial");
        List<JsonObject> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement l : e.getAsJsonArray()) out.add(l.getAsJsonObject());
        return out;
    }

    /** Sum of the pay lines. */
    public static double paid(JsonObject bill) {
        double paid = 0;
        for (JsonObject p : pays(bill)) paid += num(p, "total");
        return paid;
    }

    /**
     * Stores the bill the app sent as a new bill of the type: a draft when its "draft" field is true, else it
     * is posted at once. The code must be new among bills of that type.
     */
    public static JsonObject create(Call c, int type) {
        JsonObject bill = sent(c);
        String code = str(bill, "billCode");
        for (JsonObject other : c.state.list("bills")) {
            if (code != null && type(other) == type && code.equals(str(other, "billCode"))) {
                throw Call.fail(BILL_CODE_REPEAT, "单据编号" + code + "已存在");
            }
        }
        bill.addProperty("id", newId());
        return save(c, bill, type);
    }

    /** Replaces a draft by what the app sent (same id); posts it unless it is still a draft. */
    public static JsonObject update(Call c, int type) {
        JsonObject bill = sent(c);
        JsonObject old = get(c.state, str(bill, "id"), type);
        if (!"draft".equals(state(old))) throw Call.fail(0, "单据已记账，不能修改");
        bill.addProperty("id", str(old, "id")); // stored under "id" whatever case the app's bean uses
        JsonArray all = c.state.array("bills");
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) == old) {
                all.remove(i);
                break;
            }
        }
        return save(c, bill, type);
    }

    private static JsonObject sent(Call c) {
        if (c.body() == null || !c.body().isJsonObject()) throw Call.fail(0, "单据内容为空");
        return c.body().getAsJsonObject().deepCopy();
    }

    private static JsonObject save(Call c, JsonObject bill, int type) {
        bill.addProperty("billType", type);
        if (str(bill, "billDate") == null) bill.addProperty("billDate", now().substring(0, 10));
        if (str(bill, "shopId") == null) bill.addProperty("shopId", c.session().storeId);
        for (JsonObject line : lines(bill)) {
            if (str(line, "id") == null) line.addProperty("id", newId());
        }
        boolean draft = isDraft(bill);
        bill.addProperty("billState", "draft");
        if (!draft) post(c.state, bill, str(c.user(), "id"));
        c.state.array("bills").add(bill);
        return bill;
    }

    static boolean isDraft(JsonObject bill) {
        JsonElement d = ErpState.get(bill, "draft");
        return d != null && d.getAsBoolean();
    }

    /** The ErpCreateBillResult of a stored bill. */
    public static Map<String, Object> createResult(JsonObject bill) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("billId", str(bill, "id"));
        out.put("billType", type(bill));
        out.put("isDraft", "draft".equals(state(bill)));
        return out;
    }

    /** Drops a draft. */
    public static void delete(ErpState s, JsonObject bill) {
        if (!"draft".equals(state(bill))) throw Call.fail(0, "已记账的单据不能删除");
        JsonArray all = s.array("bills");
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) == bill) {
                all.remove(i);
                return;
            }
        }
    }

    // ---- posting ----

    /** Posts a draft: checks stock (unless the tenant allows selling without stock) and applies its effects. */
    public static void post(ErpState s, JsonObject bill, String posterId) {
        if (!"draft".equals(state(bill))) throw Call.fail(0, "单据已记账");
        if (!ErpState.bool(s.tenant(), "allowNoStockSale")) {
            List<Map<String, Object>> short_ = shortages(s, bill);
            if (!short_.isEmpty()) throw Call.fail(INVENTORY_SHORTAGE, "商品[" + short_.get(0).get("name") + "]库存不足");
        }
        apply(s, bill, 1);
        bill.addProperty("billState", "posted");
        bill.addProperty("draft", false);
        bill.addProperty("poster", posterId);
        bill.addProperty("postTime", now());
    }

    /** Red-word reversal of a posted bill: its effects undone, state "red". */
    public static void red(ErpState s, JsonObject bill, String reason) {
        if (!"posted".equals(state(bill))) throw Call.fail(0, "只有已记账的单据才能红冲");
        apply(s, bill, -1);
        bill.addProperty("billState", "red");
        bill.addProperty("redWord", 1);
        bill.addProperty("redReason", reason);
    }

    /** Stock, party and pay way effects of a bill, times dir (1 post, -1 reverse). */
    static void apply(ErpState s, JsonObject bill, int dir) {
        int type = type(bill);
        Effect e = EFFECTS.get(type);
        if (e == null) return;
        String billWhs = str(bill, "whsId");
        for (JsonObject line : lines(bill)) {
            String product = str(line, "productId");
            String whs = whsOf(s, bill, line);
            double qty = baseQty(s, line);
            switch (e.stock) {
                case IN:
                    addStock(s, product, whs, dir * qty, dir > 0 ? unitCost(line, qty) : 0);
                    break;
                case OUT:
                    addStock(s, product, whs, -dir * qty, 0);
                    // a cost price entered for a product without one (line implementCostPrice) becomes its cost
                    JsonObject out = stockRecord(s, product, whs, true);
                    if (dir > 0 && num(out, "costPrice") <= 0 && num(line, "implementCostPrice") > 0) out.addProperty("costPrice", num(line, "implementCostPrice"));
                    break;
                case MOVE:
                    addStock(s, product, str(bill, "outWhsId"), -dir * qty, 0);
                    addStock(s, product, str(bill, "inWhsId"), dir * qty, 0);
                    break;
                case SET:
                    JsonObject rec = stockRecord(s, product, whs != null ? whs : billWhs, true);
                    if (dir > 0) line.addProperty("stockQtyBefore", num(rec, "qty"));
                    rec.addProperty("qty", dir > 0 ? qty : num(line, "stockQtyBefore"));
                    break;
                default:
            }
            if (str(line, "fromBillSerialId") != null) fill(s, line, dir * qty);
        }
        double paid = paid(bill);
        if (e.party != null) {
            JsonObject party = s.find(e.party, "id", str(bill, "companyId"));
            if (party != null) {
                double amount = e.funds ? paid : num(bill, "total") - num(bill, "discountTotal") - paid;
                party.addProperty(e.balance, round(num(party, e.balance) + dir * e.partySign * amount));
            }
        }
        if (e.paySign != 0 && type != BUY_ORDER && type != SALE_ORDER) {
            for (JsonObject p : pays(bill)) {
                JsonObject way = s.find("payWays", "id", str(p, "projectId"));
                if (way != null) way.addProperty("balance", round(num(way, "balance") + dir * e.paySign * num(p, "total")));
            }
        }
    }

    /** A line taken from a source bill line (order, or bill returned): the source line's done qty grows. */
    private static void fill(ErpState s, JsonObject line, double qty) {
        JsonObject order = s.find("bills", "id", str(line, "fromBillId"));
        if (order == null) return;
        for (JsonObject ol : lines(order)) {
            if (str(line, "fromBillSerialId").equals(str(ol, "id"))) {
                ol.addProperty("realBaseQty", num(ol, "realBaseQty") + qty);
            }
        }
    }

    static double round(double v) {
        return Math.round(v * 10000) / 10000.0;
    }

    /** The warehouse a line moves: its own whsId, else the bill's, else (one-warehouse edition) the store's default. */
    public static String whsOf(ErpState s, JsonObject bill, JsonObject line) {
        String whs = str(line, "whsId");
        return whs == null || whs.isEmpty() ? whs(s, str(bill, "whsId"), str(bill, "shopId")) : whs;
    }

    /** The warehouse a line names: its own whsId, else the bill's. */
    public static String whsOf(JsonObject bill, JsonObject line) {
        String whs = str(line, "whsId");
        return whs == null || whs.isEmpty() ? str(bill, "whsId") : whs;
    }

    /** whsId, or when it is empty or names no warehouse (1001 pages send the agency id) the default warehouse of the store shopId. */
    public static String whs(ErpState s, String whsId, String shopId) {
        if (whsId != null && !whsId.isEmpty() && s.find("warehouses", "id", whsId) != null) return whsId;
        JsonObject agency = s.find("agencies", "id", shopId);
        return agency == null ? whsId : str(agency, "defaultWhsId");
    }

    /** Line quantity in base units: basicStandardQty when sent, else qty x the unit's relation. */
    public static double baseQty(ErpState s, JsonObject line) {
        double base = num(line, "basicStandardQty");
        if (base > 0) return base;
        return num(line, "qty") * relation(s, str(line, "productId"), str(line, "standardId"));
    }

    /** Relation of a product unit (standard) to the base unit; 1 when unknown. */
    public static double relation(ErpState s, String productId, String standardId) {
        JsonObject unit = unit(s, productId, standardId);
        return unit == null ? 1 : num(unit, "relation");
    }

    public static JsonObject unit(ErpState s, String productId, String standardId) {
        JsonObject product = s.find("products", "id", productId);
        if (product == null || standardId == null) return null;
        for (JsonElement u : product.getAsJsonArray("units")) {
            if (standardId.equals(str(u.getAsJsonObject(), "id"))) return u.getAsJsonObject();
        }
        return null;
    }

    /** Cost of one base unit of a goods-in line (after discount), 0 when not known. */
    private static double unitCost(JsonObject line, double baseQty) {
        double total = num(line, "discountTotal") > 0 ? num(line, "discountTotal") : num(line, "total");
        if (total <= 0 || baseQty <= 0) return num(line, "implementCostPrice");
        return total / baseQty;
    }

    // ---- stock ----

    /** The stock record of a product in a warehouse (created with qty 0 and no cost when create is set). */
    public static JsonObject stockRecord(ErpState s, String productId, String whsId, boolean create) {
        for (JsonObject r : s.list("stock")) {
            if (productId.equals(str(r, "productId")) && whsId != null && whsId.equals(str(r, "warehouseId"))) return r;
        }
        if (!create) return null;
        JsonObject r = new JsonObject();
        r.addProperty("warehouseId", whsId);
        r.addProperty("productId", productId);
        r.addProperty("qty", 0);
        r.addProperty("costPrice", 0);
        s.array("stock").add(r);
        return r;
    }

    public static double stockQty(ErpState s, String productId, String whsId) {
        JsonObject r = stockRecord(s, productId, whsId, false);
        return r == null ? 0 : num(r, "qty");
    }

    /** Moves stock by qty; a goods-in with a known unit cost averages it into the record's cost price. */
    static void addStock(ErpState s, String productId, String whsId, double qty, double unitCost) {
        JsonObject r = stockRecord(s, productId, whsId, true);
        double old = num(r, "qty");
        if (qty > 0 && unitCost > 0) {
            double base = Math.max(old, 0);
            r.addProperty("costPrice", round((base * num(r, "costPrice") + qty * unitCost) / (base + qty)));
        }
        r.addProperty("qty", round(old + qty));
    }

    /** The lines of a stock-lowering bill that its warehouses can't cover: {productId, whsId, name, qty}. */
    public static List<Map<String, Object>> shortages(ErpState s, JsonObject bill) {
        Effect e = EFFECTS.get(type(bill));
        List<Map<String, Object>> out = new ArrayList<>();
        if (e == null || e.stock != StockMove.OUT && e.stock != StockMove.MOVE) return out;
        Map<String, Double> need = new LinkedHashMap<>();
        for (JsonObject line : lines(bill)) {
            String whs = e.stock == StockMove.MOVE ? str(bill, "outWhsId") : whsOf(s, bill, line);
            need.merge(str(line, "productId") + "\n" + whs, baseQty(s, line), Double::sum);
        }
        for (Map.Entry<String, Double> n : need.entrySet()) {
            String[] key = n.getKey().split("\n", 2);
            double left = stockQty(s, key[0], key[1]) - n.getValue();
            if (left < 0) out.add(noStockRow(s, key[0], key[1], left));
        }
        return out;
    }

    /** A NoStockResult: the product, the warehouse, qty = what stock would be left, its cost price. */
    public static Map<String, Object> noStockRow(ErpState s, String productId, String whsId, double left) {
        JsonObject product = s.find("products", "id", productId);
        JsonObject whs = s.find("warehouses", "id", whsId);
        JsonObject rec = stockRecord(s, productId, whsId, false);
        double cost = rec == null ? 0 : num(rec, "costPrice");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("productId", productId);
        row.put("name", product == null ? "" : str(product, "name"));
        JsonObject base = product == null ? null : product.getAsJsonArray("units").get(0).getAsJsonObject();
        row.put("standardName", base == null ? "" : str(base, "name"));
        row.put("shopId", whs == null ? "" : str(whs, "storeId"));
        row.put("whsId", whsId);
        row.put("whsName", whs == null ? "" : str(whs, "name"));
        row.put("qty", round(left));
        row.put("costPrice", cost);
        row.put("isNewProduct", rec == null);
        row.put("isNoLatelyInPrice", cost <= 0);
        return row;
    }

    /**
     * No-stock check of products {productId, qty (base), whsId} for a bill that lowers (out) or raises stock:
     * rows for the products that would go below zero or that have no stock record or no cost price.
     */
    public static List<Map<String, Object>> noStock(ErpState s, List<String[]> products, List<Double> qtys, boolean out) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            String productId = products.get(i)[0], whsId = products.get(i)[1];
            double left = stockQty(s, productId, whsId) + (out ? -qtys.get(i) : qtys.get(i));
            Map<String, Object> row = noStockRow(s, productId, whsId, left);
            if (left < 0 || (boolean) row.get("isNewProduct") || (boolean) row.get("isNoLatelyInPrice")) rows.add(row);
        }
        return rows;
    }

    // ---- detail answers ----

    /**
     * The detail shape the app reads for a goods bill (ErpPurchaseSaleBillDetail, ErpBuyBillDetail): header,
     * lines with productInfo and its standards, pay lines; order lines carry realQty/unQty in line units.
     */
    public static Map<String, Object> detail(ErpState s, JsonObject bill) {
        Map<String, Object> out = new LinkedHashMap<>();
        int type = type(bill);
        out.put("billId", str(bill, "id"));
        out.put("billType", type);
        for (String f : new String[]{"billCode", "billDate", "shopId", "whsId", "whsName", "companyId", "companyCode",
                "companyName", "companyPhone", "companyAddress", "handler", "handlerName", "handlerPhone", "comment"}) {
            out.put(f, str(bill, f));
        }
        JsonObject agency = s.find("agencies", "id", str(bill, "shopId"));
        out.put("storeName", agency == null ? str(bill, "agencyName") : str(agency, "name"));
        if (str(bill, "whsName") == null || str(bill, "whsName").isEmpty()) {
            JsonObject whs = s.find("warehouses", "id", str(bill, "whsId"));
            if (whs != null) out.put("whsName", str(whs, "name"));
        }
        JsonObject supplier = s.find("suppliers", "id", str(bill, "companyId"));
        JsonObject customer = s.find("customers", "id", str(bill, "companyId"));
        out.put("companyPresetBuyPrice", supplier == null ? 0 : (int) num(supplier, "presetInPriceType"));
        out.put("customerPresetWholePrice", customer == null ? 0 : (int) num(customer, "presetWholePriceType"));
        JsonObject maker = s.find("employees", "id", str(bill, "maker"));
        out.put("makerName", maker == null ? "" : str(maker, "name"));
        out.put("redWord", "red".equals(state(bill)) ? 1 : 0);
        out.put("isDraft", "draft".equals(state(bill)));
        double paid = paid(bill);
        out.put("total", num(bill, "total"));
        out.put("discountTotal", num(bill, "discountTotal"));
        out.put("realTotal", paid);
        out.put("unTotal", round(num(bill, "total") - num(bill, "discountTotal") - paid));
        out.put("settleTotal", paid);
        List<Object> lines = new ArrayList<>();
        for (JsonObject line : lines(bill)) lines.add(lineDetail(s, line));
        out.put("billSerial", lines);
        List<Object> pays = new ArrayList<>();
        for (JsonObject p : pays(bill)) {
            Map<String, Object> pay = new LinkedHashMap<>();
            JsonObject way = s.find("payWays", "id", str(p, "projectId"));
            pay.put("id", str(p, "id") == null ? str(p, "projectId") : str(p, "id"));
            pay.put("projectId", str(p, "projectId"));
            pay.put("projectName", way == null ? str(p, "payWayName") : str(way, "name"));
            pay.put("total", num(p, "total"));
            pays.add(pay);
        }
        out.put("paySerial", pays);
        return out;
    }

    /** One line of a detail answer (also the ConsultBillSerial shape). */
    public static Map<String, Object> lineDetail(ErpState s, JsonObject line) {
        Map<String, Object> out = new LinkedHashMap<>();
        String productId = str(line, "productId");
        String standardId = str(line, "standardId");
        double rel = relation(s, productId, standardId);
        double qty = num(line, "qty");
        double real = round(num(line, "realBaseQty") / rel);
        out.put("id", str(line, "id"));
        out.put("productId", productId);
        out.put("standardId", standardId);
        out.put("isBasicStandardId", rel == 1);
        out.put("productAttribute", (int) num(line, "productAttribute"));
        out.put("qty", qty);
        out.put("realQty", real);
        out.put("unQty", Math.max(0, round(qty - real)));
        out.put("backQty", real);
        for (String f : new String[]{"price", "total", "discount", "discountPrice", "discountTotal"}) out.put(f, num(line, f));
        out.put("isGiveaway", ErpState.bool(line, "giveaway"));
        out.put("remark", str(line, "remark"));
        out.put("whsId", str(line, "whsId"));
        out.put("whsName", str(line, "whsName"));
        JsonElement serials = ErpState.get(line, "sequenceNumberArray");
        out.put("sequenceNumberArray", serials == null ? new JsonArray() : serials);
        out.put("productInfo", productInfo(s, productId));
        return out;
    }

    /** productInfo of a line: name, code, spec, attribute and the standards (units) with their bar codes. */
    public static Map<String, Object> productInfo(ErpState s, String productId) {
        JsonObject product = s.find("products", "id", productId);
        Map<String, Object> info = new LinkedHashMap<>();
        List<Object> standards = new ArrayList<>();
        if (product != null) {
            info.put("imgUrl", str(product, "imgUrl"));
            info.put("name", str(product, "name"));
            info.put("code", str(product, "code"));
            info.put("spec", str(product, "spec"));
            info.put("productAttribute", (int) num(product, "productAttribute"));
            info.put("isEnableSerialNumber", ErpState.bool(product, "enableSerialNumber"));
            info.put("enableSerialNumber", ErpState.bool(product, "enableSerialNumber"));
            for (JsonElement u : product.getAsJsonArray("units")) {
                JsonObject unit = u.getAsJsonObject();
                Map<String, Object> st = new LinkedHashMap<>();
                st.put("id", str(unit, "id"));
                st.put("standardId", str(unit, "id"));
                st.put("standardName", str(unit, "name"));
                st.put("isBasicStandard", num(unit, "relation") == 1);
                st.put("basicStandard", num(unit, "relation") == 1);
                JsonElement codes = ErpState.get(unit, "barCodes");
                st.put("barCode", codes != null && codes.getAsJsonArray().size() > 0 ? codes.getAsJsonArray().get(0).getAsString() : "");
                st.put("standardRelation", num(unit, "relation"));
                st.put("productBarCodeList", ErpState.get(unit, "barCodes"));
                standards.add(st);
            }
        }
        info.put("standards", standards);
        return info;
    }

    /** A ConsultSimpleBill row of a bill (list of bills a new bill can be made from). */
    public static Map<String, Object> simple(ErpState s, JsonObject bill) {
        Map<String, Object> row = new LinkedHashMap<>();
        JsonObject agency = s.find("agencies", "id", str(bill, "shopId"));
        JsonObject whs = s.find("warehouses", "id", str(bill, "whsId"));
        double qty = 0;
        for (JsonObject line : lines(bill)) qty += num(line, "qty");
        double paid = paid(bill);
        row.put("id", str(bill, "id"));
        row.put("billCode", str(bill, "billCode"));
        row.put("billDate", str(bill, "billDate"));
        row.put("shopName", agency == null ? "" : str(agency, "name"));
        row.put("storeName", agency == null ? "" : str(agency, "name"));
        row.put("whsName", whs == null ? str(bill, "whsName") : str(whs, "name"));
        row.put("companyName", str(bill, "companyName"));
        row.put("handlerName", str(bill, "handlerName"));
        row.put("qty", qty);
        row.put("total", num(bill, "total"));
        row.put("discountTotal", num(bill, "discountTotal"));
        row.put("afterDiscountTotal", round(num(bill, "total") - num(bill, "discountTotal")));
        row.put("realTotal", paid);
        return row;
    }
}
