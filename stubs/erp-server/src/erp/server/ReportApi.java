// Part of the ERP back-end stand-in (see ErpServer): the report endpoints of ReportApi.kt (purchase and sales
// summaries with their detail lines, stock status, customer / supplier / cash-bank reconciliation, profit),
// all computed from the posted bills of the state (Bills.java) and the stock records, with the filters sent.
package erp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static erp.server.ErpState.num;
import static erp.server.ErpState.str;

class ReportApi {

    static final String REPORT = "api/services/app/V1/Erp/Report/";

    /** statisticsType of ReportSummaryParam: by product, by customer, by supplier. */
    static final int BY_PRODUCT = 1, BY_CUSTOMER = 6, BY_SUPPLIER = 7;

    /** billType of the opening balance row of CashBankDetail. */
    static final int BEGINNING_BALANCE = 405;

    static final Map<Integer, String> TYPE_NAMES = new LinkedHashMap<>();

    static {
        TYPE_NAMES.put(Bills.SALE_ORDER, "销售订单");
        TYPE_NAMES.put(Bills.BUY_ORDER, "采购订单");
        TYPE_NAMES.put(Bills.SALE_OUT, "销售单");
        TYPE_NAMES.put(Bills.SALE_RETURN, "销售退货单");
        TYPE_NAMES.put(Bills.PURCHASE_IN, "进货单");
        TYPE_NAMES.put(Bills.PURCHASE_RETURN, "进货退货单");
        TYPE_NAMES.put(Bills.PAY, "付款单");
        TYPE_NAMES.put(Bills.RECEIPT, "收款单");
        TYPE_NAMES.put(Bills.OTHER_INCOME, "其他收入单");
        TYPE_NAMES.put(Bills.OTHER_FEE, "费用单");
    }

    static void register(ErpServer s) {
        s.secured("POST", REPORT + "BuyBill/Summary/GetForMobileErp", c -> summary(c, Bills.PURCHASE_IN, Bills.PURCHASE_RETURN));
        s.secured("POST", REPORT + "SaleBill/Summary/GetForMobileErp", c -> summary(c, Bills.SALE_OUT, Bills.SALE_RETURN));
        for (String path : new String[]{"BuyBill/Summary/Detail/Get", "BuyBill/Summary/Detail/GetForMobileErp"}) {
            s.secured("POST", REPORT + path, c -> detail(c, Bills.PURCHASE_IN, Bills.PURCHASE_RETURN));
        }
        for (String path : new String[]{"SaleBill/Summary/Detail/Get", "SaleBill/Summary/Detail/GetForMobileErp"}) {
            s.secured("POST", REPORT + path, c -> detail(c, Bills.SALE_OUT, Bills.SALE_RETURN));
        }
        s.secured("POST", REPORT + "Stock/StockCondition/Get", ReportApi::stockCondition);
        s.secured("POST", REPORT + "Capital/CustomerSummary/Rec/Get", c -> partySummary(c, "customers", "ar"));
        s.secured("POST", REPORT + "Capital/CompanySummary/Rec/Get", c -> partySummary(c, "suppliers", "ap"));
        s.secured("POST", REPORT + "Capital/Customer/Rec/Get", c -> partyDetail(c, "customers", "chargeAdd", "saleTotal", "preChargeAdd"));
        s.secured("POST", REPORT + "Capital/Company/Rec/Get", c -> partyDetail(c, "suppliers", "payableAdd", "payableTotal", "prePayableAdd"));
        s.secured("POST", REPORT + "Capital/CashBankSummary/Rec/Get", ReportApi::cashBankSummary);
        s.secured("POST", REPORT + "Capital/CashBankDetail/Rec/Get", ReportApi::cashBankDetail);
        s.secured("POST", REPORT + "Capital/Profit/Rec/Get", ReportApi::profit);
    }

    // ---- filters ----

    static List<String> ids(Call c, String name) {
        List<String> out = new ArrayList<>();
        JsonElement e = c.field(name);
        if (e != null && e.isJsonArray()) for (JsonElement id : e.getAsJsonArray()) out.add(id.getAsString());
        return out;
    }

    static String day(String date) {
        return date == null || date.length() < 10 ? date : date.substring(0, 10);
    }

    /** The bill's date lies within startDate..endDate (each sent as yyyy-MM-dd, either may be empty). */
    static boolean inDates(Call c, JsonObject bill) {
        String day = day(str(bill, "billDate")), from = day(c.param("startDate")), to = day(c.param("endDate"));
        if (day == null) return false;
        return (from == null || from.isEmpty() || day.compareTo(from) >= 0) && (to == null || to.isEmpty() || day.compareTo(to) <= 0);
    }

    /** Posted bills of the types, within the dates, of the stores (shopIds: agency or warehouse ids) and the companies sent. */
    static List<JsonObject> posted(Call c, int... types) {
        List<String> shops = ids(c, "shopIds"), companies = ids(c, "companyIds");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject bill : c.state.list("bills")) {
            boolean typed = false;
            for (int t : types) typed |= Bills.type(bill) == t;
            if (!typed || !"posted".equals(Bills.state(bill)) || !inDates(c, bill)) continue;
            if (!shops.isEmpty() && !shops.contains(str(bill, "shopId")) && !shops.contains(str(bill, "whsId"))) continue;
            if (!companies.isEmpty() && !companies.contains(str(bill, "companyId"))) continue;
            out.add(bill);
        }
        return out;
    }

    /** A line within the products and warehouses sent. */
    static boolean lineIn(Call c, JsonObject bill, JsonObject line) {
        List<String> products = ids(c, "productIds"), whs = ids(c, "whsIds");
        if (!products.isEmpty() && !products.contains(str(line, "productId"))) return false;
        return whs.isEmpty() || whs.contains(Bills.whsOf(c.state, bill, line));
    }

    /** The supplier or customer a bill names. */
    static JsonObject party(ErpState s, JsonObject bill) {
        JsonObject p = s.find("suppliers", "id", str(bill, "companyId"));
        return p != null ? p : s.find("customers", "id", str(bill, "companyId"));
    }

    static String partyName(ErpState s, JsonObject bill) {
        JsonObject p = party(s, bill);
        return p == null ? str(bill, "companyName") : str(p, "name");
    }

    /** The start of a report row about one bill: its id, type, code, date and the company it names. */
    static Map<String, Object> billRow(ErpState s, JsonObject bill) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("billId", str(bill, "id"));
        row.put("billType", Bills.type(bill));
        row.put("billTypeName", TYPE_NAMES.get(Bills.type(bill)));
        row.put("billCode", str(bill, "billCode"));
        row.put("billDate", str(bill, "billDate"));
        row.put("companyName", partyName(s, bill));
        return row;
    }

    static boolean matches(String keywords, String... texts) {
        if (keywords == null || keywords.isEmpty()) return true;
        for (String t : texts) if (t != null && t.toLowerCase().contains(keywords.toLowerCase())) return true;
        return false;
    }

    static boolean productMatches(JsonObject product, String keywords) {
        if (product == null) return keywords == null || keywords.isEmpty();
        List<String> texts = new ArrayList<>();
        texts.add(str(product, "name"));
        texts.add(str(product, "code"));
        texts.add(str(product, "pyCode"));
        for (JsonElement u : product.getAsJsonArray("units")) {
            JsonElement codes = ErpState.get(u.getAsJsonObject(), "barCodes");
            if (codes != null) for (JsonElement b : codes.getAsJsonArray()) texts.add(b.getAsString());
        }
        return matches(keywords, texts.toArray(new String[0]));
    }

    /** Line amount after discount. */
    static double lineTotal(JsonObject line) {
        return num(line, "discountTotal") > 0 ? num(line, "discountTotal") : num(line, "total");
    }

    static <T> List<T> page(Call c, List<T> all) {
        int skip = (int) num(c.body().getAsJsonObject(), "skipCount");
        int max = c.param("maxResultCount") == null ? all.size() : (int) num(c.body().getAsJsonObject(), "maxResultCount");
        return new ArrayList<>(all.subList(Math.min(skip, all.size()), Math.min(all.size(), skip + Math.max(max, 0))));
    }

    // ---- purchase and sales summaries ----

    /**
     * PurchaseOrSalesSummary: rows per product (statisticsType 1, qty in base units) or per company (6, 7) of the
     * posted bills of type in minus those of type back, within the filters, ordered by total.
     */
    static Object summary(Call c, int in, int back) {
        int by = (int) num(c.body().getAsJsonObject(), "statisticsType");
        String keywords = c.param("keywords");
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        double qtyAll = 0, totalAll = 0;
        for (JsonObject bill : posted(c, in, back)) {
            int sign = Bills.type(bill) == in ? 1 : -1;
            JsonObject party = party(c.state, bill);
            if (by != BY_PRODUCT && !matches(keywords, partyName(c.state, bill), party == null ? null : str(party, "code"))) continue;
            for (JsonObject line : Bills.lines(bill)) {
                String productId = str(line, "productId");
                JsonObject product = c.state.find("products", "id", productId);
                if (!lineIn(c, bill, line) || by == BY_PRODUCT && !productMatches(product, keywords)) continue;
                String key = by == BY_PRODUCT ? productId : str(bill, "companyId");
                Map<String, Object> row = rows.get(key);
                if (row == null) {
                    row = new LinkedHashMap<>();
                    if (by == BY_PRODUCT) {
                        row.put("productId", productId);
                        row.put("productName", product == null ? "" : str(product, "name"));
                        row.put("productCode", product == null ? "" : str(product, "code"));
                        row.put("standardId", product == null ? null : str(product.getAsJsonArray("units").get(0).getAsJsonObject(), "id"));
                    } else {
                        row.put("companyId", key);
                        row.put("companyCode", party == null ? "" : str(party, "code"));
                        row.put("companyName", partyName(c.state, bill));
                    }
                    row.put("qty", 0.0);
                    row.put("total", 0.0);
                    row.put("standards", new ArrayList<>());
                    rows.put(key, row);
                }
                double qty = sign * Bills.baseQty(c.state, line), total = sign * lineTotal(line);
                row.put("qty", Bills.round((double) row.get("qty") + qty));
                row.put("total", Bills.round((double) row.get("total") + total));
                qtyAll += qty;
                totalAll += total;
            }
        }
        List<Map<String, Object>> items = new ArrayList<>(rows.values());
        items.sort((a, b) -> Double.compare((double) b.get("total"), (double) a.get("total")));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("totalCount", items.size());
        List<Object> stat = new ArrayList<>();
        stat.add(stat("数量", qtyAll));
        stat.add(stat("金额", totalAll));
        Map<String, Object> statBean = new LinkedHashMap<>();
        statBean.put("items", stat);
        out.put("reportSummaryStat", statBean);
        out.put("items", page(c, items));
        return out;
    }

    static Map<String, Object> stat(String name, double value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("value", String.valueOf(Bills.round(value)));
        return m;
    }

    /** SummaryReportItemDetail: one row per posted bill within the filters (the product's or company's amount in it), newest first. */
    static Object detail(Call c, int in, int back) {
        List<Map<String, Object>> items = new ArrayList<>();
        List<String> products = ids(c, "productIds");
        for (JsonObject bill : posted(c, in, back)) {
            double total = 0;
            boolean any = false;
            JsonObject product = null;
            for (JsonObject line : Bills.lines(bill)) {
                if (!lineIn(c, bill, line)) continue;
                any = true;
                total += lineTotal(line);
                if (!products.isEmpty()) product = c.state.find("products", "id", str(line, "productId"));
            }
            if (!any) continue;
            Map<String, Object> row = billRow(c.state, bill);
            row.put("productName", product == null ? null : str(product, "name"));
            row.put("productCode", product == null ? null : str(product, "code"));
            row.put("total", Bills.round(Bills.type(bill) == in ? total : -total));
            row.put("redWord", 0);
            items.add(row);
        }
        items.sort((a, b) -> String.valueOf(b.get("billDate")).compareTo(String.valueOf(a.get("billDate"))));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("totalCount", items.size());
        out.put("items", page(c, items));
        return out;
    }

    // ---- stock status ----

    /**
     * ErpStockState: per product the base-unit stock of the warehouses sent (whsIds, else those of the stores in
     * shopId, else all), its cost; virtual stock adds what posted purchase orders still bring and takes what
     * posted sale orders still take.
     */
    static Object stockCondition(Call c) {
        List<String> shops = ids(c, "shopId"), whs = ids(c, "whsIds");
        String keyword = c.param("keyword");
        boolean onlyHas = "true".equals(c.param("showOnlyHasStock"));
        List<Map<String, Object>> items = new ArrayList<>();
        double qtyAll = 0, costAll = 0;
        for (JsonObject product : c.state.list("products")) {
            if (!productMatches(product, keyword)) continue;
            String id = str(product, "id");
            double qty = 0, cost = 0, virtual = 0;
            for (JsonObject r : c.state.list("stock")) {
                if (!id.equals(str(r, "productId")) || !whsIn(c.state, str(r, "warehouseId"), shops, whs)) continue;
                qty += num(r, "qty");
                cost += num(r, "qty") * num(r, "costPrice");
            }
            for (JsonObject bill : c.state.list("bills")) {
                int type = Bills.type(bill);
                if (type != Bills.BUY_ORDER && type != Bills.SALE_ORDER || !"posted".equals(Bills.state(bill)) || ErpState.bool(bill, "forceCompleted")) continue;
                for (JsonObject line : Bills.lines(bill)) {
                    if (!id.equals(str(line, "productId")) || !whsIn(c.state, Bills.whsOf(c.state, bill, line), shops, whs)) continue;
                    double open = Math.max(0, Bills.baseQty(c.state, line) - num(line, "realBaseQty"));
                    virtual += type == Bills.BUY_ORDER ? open : -open;
                }
            }
            if (onlyHas && qty <= 0) continue;
            JsonArray units = product.getAsJsonArray("units");
            JsonObject base = units.get(0).getAsJsonObject();
            JsonElement codes = ErpState.get(base, "barCodes");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("imgUrl", str(product, "imgUrl"));
            row.put("productName", str(product, "name"));
            row.put("productCode", str(product, "code"));
            row.put("barCode", codes == null || codes.getAsJsonArray().size() == 0 ? "" : codes.getAsJsonArray().get(0).getAsString());
            row.put("standardName", str(base, "name"));
            row.put("spec", str(product, "spec"));
            row.put("stockQty", Bills.round(qty));
            row.put("assitQty", assist(units, qty));
            row.put("virtualStockQty", Bills.round(qty + virtual));
            row.put("virtualAssistQty", assist(units, qty + virtual));
            row.put("costPrice", qty > 0 ? Bills.round(cost / qty) : 0);
            row.put("costTotal", Bills.round(cost));
            items.add(row);
            qtyAll += qty;
            costAll += cost;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("totalCount", items.size());
        Map<String, Object> sum = new LinkedHashMap<>();
        sum.put("stockQty", Bills.round(qtyAll));
        sum.put("costTotal", Bills.round(costAll));
        out.put("sum", sum);
        out.put("items", page(c, items));
        return out;
    }

    static boolean whsIn(ErpState s, String whsId, List<String> shops, List<String> whs) {
        if (!whs.isEmpty()) return whs.contains(whsId);
        if (shops.isEmpty()) return true;
        JsonObject w = s.find("warehouses", "id", whsId);
        return w != null && shops.contains(str(w, "storeId"));
    }

    /** A base-unit quantity in the largest unit first, e.g. "5箱10瓶". */
    static String assist(JsonArray units, double qty) {
        StringBuilder out = new StringBuilder(qty < 0 ? "-" : "");
        double left = Math.abs(qty);
        List<JsonObject> big = new ArrayList<>();
        for (JsonElement u : units) big.add(u.getAsJsonObject());
        big.sort((a, b) -> Double.compare(num(b, "relation"), num(a, "relation")));
        for (JsonObject u : big) {
            double rel = num(u, "relation");
            double n = rel == 1 ? left : Math.floor(left / rel);
            if (n > 0) out.append(fmt(Bills.round(n))).append(str(u, "name"));
            left = Bills.round(left - n * rel);
        }
        return out.length() == 0 || out.toString().equals("-") ? "0" + str(units.get(0).getAsJsonObject(), "name") : out.toString();
    }

    static String fmt(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    // ---- balance movements (as Bills.apply moves them) ----

    /** What a posted bill moved its party's balance by (receivable of a customer, payable of a supplier). */
    static double partyMove(JsonObject bill) {
        Bills.Effect e = Bills.EFFECTS.get(Bills.type(bill));
        if (e == null || e.party == null) return 0;
        double amount = e.funds ? Bills.paid(bill) : num(bill, "total") - num(bill, "discountTotal") - Bills.paid(bill);
        return e.partySign * amount;
    }

    /** What a posted bill moved a pay way's balance by. */
    static double payMove(JsonObject bill, String payWayId) {
        Bills.Effect e = Bills.EFFECTS.get(Bills.type(bill));
        int type = Bills.type(bill);
        if (e == null || e.paySign == 0 || type == Bills.BUY_ORDER || type == Bills.SALE_ORDER) return 0;
        double total = 0;
        for (JsonObject p : Bills.pays(bill)) if (payWayId.equals(str(p, "projectId"))) total += num(p, "total");
        return e.paySign * total;
    }

    /** What the bill settles: goods bills their amount after discount, funds bills what was paid. */
    static double billAmount(JsonObject bill) {
        Bills.Effect e = Bills.EFFECTS.get(Bills.type(bill));
        return e != null && e.funds ? Bills.paid(bill) : Bills.round(num(bill, "total") - num(bill, "discountTotal"));
    }

    /** The posted bills of the stores sent (ShopIds), all dates, oldest first. */
    static List<JsonObject> postedAll(Call c) {
        List<String> shops = ids(c, "shopIds");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject bill : c.state.list("bills")) {
            if (!"posted".equals(Bills.state(bill)) || !shops.isEmpty() && !shops.contains(str(bill, "shopId"))) continue;
            out.add(bill);
        }
        out.sort((a, b) -> String.valueOf(day(str(a, "billDate"))).compareTo(String.valueOf(day(str(b, "billDate")))));
        return out;
    }

    static boolean before(Call c, JsonObject bill) {
        String from = day(c.param("startDate"));
        return from != null && !from.isEmpty() && String.valueOf(day(str(bill, "billDate"))).compareTo(from) < 0;
    }

    static boolean after(Call c, JsonObject bill) {
        String to = day(c.param("endDate"));
        return to != null && !to.isEmpty() && String.valueOf(day(str(bill, "billDate"))).compareTo(to) > 0;
    }

    // ---- customer and supplier reconciliation ----

    /**
     * CustomerSummary / SupplierSummary: per customer (ar) or supplier (ap) of the companies sent (all when none) the
     * balance at the start, what the period added, the balance at the end (today's balance less later bills).
     */
    static Object partySummary(Call c, String parties, String prefix) {
        List<String> companies = ids(c, "companyIds");
        String balance = parties.equals("customers") ? "receivable" : "payable";
        List<JsonObject> bills = postedAll(c);
        List<Map<String, Object>> items = new ArrayList<>();
        double openAll = 0, addAll = 0, endAll = 0;
        for (JsonObject party : c.state.list(parties)) {
            String id = str(party, "id");
            if (!companies.isEmpty() && !companies.contains(id)) continue;
            double end = num(party, balance), add = 0;
            for (JsonObject bill : bills) {
                Bills.Effect e = Bills.EFFECTS.get(Bills.type(bill));
                if (!id.equals(str(bill, "companyId")) || e == null || !parties.equals(e.party)) continue;
                if (after(c, bill)) end -= partyMove(bill);
                else if (!before(c, bill)) add += partyMove(bill);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("shopId", c.session().storeId);
            row.put("companyId", id);
            row.put("companyCode", str(party, "code"));
            row.put("companyName", str(party, "name"));
            row.put(prefix + "Total", Bills.round(end - add));
            row.put("pre" + prefix.toUpperCase() + "Total", 0.0);
            row.put("add" + prefix.toUpperCase() + "Total", Bills.round(add));
            row.put("addPre" + prefix.toUpperCase() + "Total", 0.0);
            row.put("total", Bills.round(end));
            row.put("preTotal", 0.0);
            items.add(row);
            openAll += end - add;
            addAll += add;
            endAll += end;
        }
        Map<String, Object> sum = new LinkedHashMap<>();
        sum.put(prefix + "Total", Bills.round(openAll));
        sum.put("pre" + prefix.toUpperCase() + "Total", 0.0);
        sum.put("add" + prefix.toUpperCase() + "Total", Bills.round(addAll));
        sum.put("addPre" + prefix.toUpperCase() + "Total", 0.0);
        sum.put("total", Bills.round(endAll));
        sum.put("preTotal", 0.0);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("sum", sum);
        out.put("totalCount", items.size());
        out.put("items", page(c, items));
        return out;
    }

    /** The posted bills of one customer or supplier (companyId) in the period that moved its balance, newest first. */
    static Object partyDetail(Call c, String parties, String addField, String totalField, String preField) {
        String company = c.required("companyId", "请选择往来单位");
        if (c.state.find(parties, "id", company) == null) throw Call.fail(0, "往来单位不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonObject bill : postedAll(c)) {
            Bills.Effect e = Bills.EFFECTS.get(Bills.type(bill));
            if (!company.equals(str(bill, "companyId")) || e == null || !parties.equals(e.party) || before(c, bill) || after(c, bill)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", str(bill, "id"));
            row.put("billType", Bills.type(bill));
            row.put("billTypeName", TYPE_NAMES.get(Bills.type(bill)));
            row.put("billCode", str(bill, "billCode"));
            row.put("billDate", str(bill, "billDate"));
            row.put(addField, Bills.round(partyMove(bill)));
            row.put(totalField, billAmount(bill));
            row.put("redWord", 0);
            row.put(preField, 0.0);
            items.add(0, row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("totalCount", items.size());
        out.put("items", page(c, items));
        return out;
    }

    // ---- cash and bank ----

    /** CashBankSummary: per pay way (projectIds sent, else all) its balance at the end date. */
    static Object cashBankSummary(Call c) {
        List<String> projects = ids(c, "projectIds");
        List<JsonObject> bills = postedAll(c);
        List<Map<String, Object>> items = new ArrayList<>();
        double all = 0;
        for (JsonObject way : c.state.list("payWays")) {
            String id = str(way, "id");
            if (!projects.isEmpty() && !projects.contains(id)) continue;
            double end = num(way, "balance");
            for (JsonObject bill : bills) if (after(c, bill)) end -= payMove(bill, id);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("projectId", id);
            row.put("projectCode", str(way, "code"));
            row.put("projectName", str(way, "name"));
            row.put("total", Bills.round(end));
            items.add(row);
            all += end;
        }
        Map<String, Object> sum = new LinkedHashMap<>();
        sum.put("total", Bills.round(all));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("sum", sum);
        out.put("items", page(c, items));
        return out;
    }

    /**
     * CashBankDetail: the posted bills of the period that moved the pay way (projectId), income and outlay. Each page
     * starts with the opening balance (billType 405): the pay way's balance before the start date.
     */
    static Object cashBankDetail(Call c) {
        String way = c.required("projectId", "请选择账户");
        JsonObject account = c.state.find("payWays", "id", way);
        if (account == null) throw Call.fail(0, "账户不存在");
        List<Map<String, Object>> items = new ArrayList<>();
        double income = 0, outlay = 0, open = num(account, "balance");
        for (JsonObject bill : postedAll(c)) {
            double move = payMove(bill, way);
            if (!before(c, bill)) open -= move;
            if (move == 0 || before(c, bill) || after(c, bill)) continue;
            Map<String, Object> row = billRow(c.state, bill);
            row.put("redWord", 0);
            row.put("income", move > 0 ? Bills.round(move) : 0.0);
            row.put("outlay", move < 0 ? Bills.round(-move) : 0.0);
            row.put("total", Bills.round(move));
            items.add(0, row);
            if (move > 0) income += move;
            else outlay -= move;
        }
        Map<String, Object> sum = new LinkedHashMap<>();
        sum.put("income", Bills.round(income));
        sum.put("outlay", Bills.round(outlay));
        Map<String, Object> opening = new LinkedHashMap<>();
        opening.put("billType", BEGINNING_BALANCE);
        opening.put("billTypeName", "期初余额");
        opening.put("total", Bills.round(open));
        List<Map<String, Object>> shown = page(c, items);
        shown.add(0, opening);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("totalCount", items.size());
        out.put("sum", sum);
        out.put("items", shown);
        return out;
    }

    // ---- profit ----

    /**
     * ProfitData rows of the period (StartDate, EndDate, ShopIds): level 1 section totals, level 2 their parts,
     * level 3 the income and outlay parts and the pay way balances (parId of "现金银行合计"). Sales cost is the
     * base quantity sold at the stock's cost price; the stock section and the stock value cover the stores sent.
     */
    static Object profit(Call c) {
        double sales = 0, cost = 0, otherIncome = 0, fee = 0, buyIn = 0, buyBack = 0;
        double arOpen = 0, arAdd = 0, arLess = 0, apOpen = 0, apAdd = 0, apLess = 0;
        for (JsonObject p : c.state.list("customers")) arOpen += num(p, "receivable");
        for (JsonObject p : c.state.list("suppliers")) apOpen += num(p, "payable");
        List<JsonObject> bills = postedAll(c);
        Map<String, Double> ways = new LinkedHashMap<>();
        for (JsonObject w : c.state.list("payWays")) ways.put(str(w, "id"), num(w, "balance"));
        for (JsonObject bill : bills) {
            int type = Bills.type(bill);
            Bills.Effect e = Bills.EFFECTS.get(type);
            double move = partyMove(bill);
            boolean ar = e != null && "customers".equals(e.party), ap = e != null && "suppliers".equals(e.party);
            if (!before(c, bill)) {
                if (ar) arOpen -= move;
                if (ap) apOpen -= move;
            }
            for (Map.Entry<String, Double> w : ways.entrySet()) if (after(c, bill)) w.setValue(w.getValue() - payMove(bill, w.getKey()));
            if (before(c, bill) || after(c, bill)) continue;
            if (ar) {
                if (move > 0) arAdd += move;
                else arLess -= move;
            }
            if (ap) {
                if (move > 0) apAdd += move;
                else apLess -= move;
            }
            int sign = type == Bills.SALE_OUT || type == Bills.PURCHASE_IN ? 1 : -1;
            if (type == Bills.SALE_OUT || type == Bills.SALE_RETURN) {
                sales += sign * billAmount(bill);
                for (JsonObject line : Bills.lines(bill)) {
                    JsonObject rec = Bills.stockRecord(c.state, str(line, "productId"), Bills.whsOf(c.state, bill, line), false);
                    cost += sign * Bills.baseQty(c.state, line) * (rec == null ? 0 : num(rec, "costPrice"));
                }
            } else if (type == Bills.PURCHASE_IN) {
                buyIn += billAmount(bill);
            } else if (type == Bills.PURCHASE_RETURN) {
                buyBack += billAmount(bill);
            } else if (type == Bills.OTHER_INCOME) {
                otherIncome += billAmount(bill);
            } else if (type == Bills.OTHER_FEE) {
                fee += billAmount(bill);
            }
        }
        // the stock of the stores sent: its value at the end of the period, and what the period moved in and out
        List<String> shops = ids(c, "shopIds");
        double stock = 0, stockIn = 0, stockOut = 0;
        for (JsonObject r : c.state.list("stock")) {
            if (whsIn(c.state, str(r, "warehouseId"), shops, new ArrayList<>())) stock += num(r, "qty") * num(r, "costPrice");
        }
        for (JsonObject bill : c.state.list("bills")) {
            if (!"posted".equals(Bills.state(bill)) || before(c, bill)) continue;
            for (double value : stockMoves(c.state, bill, shops)) {
                if (after(c, bill)) stock -= value;
                else if (value > 0) stockIn += value;
                else stockOut -= value;
            }
        }
        double income = sales + otherIncome, outlay = cost + fee, cash = 0;
        for (double v : ways.values()) cash += v;
        List<Map<String, Object>> rows = new ArrayList<>();
        row(rows, "p", null, "利润", 1, income - outlay);
        row(rows, "p1", "p", "总收入", 2, income);
        row(rows, "p11", "p1", "销售收入", 3, sales);
        row(rows, "p12", "p1", "其他收入", 3, otherIncome);
        row(rows, "p2", "p", "总支出", 2, outlay);
        row(rows, "p21", "p2", "销售成本", 3, cost);
        row(rows, "p22", "p2", "费用合计", 3, fee);
        row(rows, "b", null, "进货", 1, buyIn - buyBack);
        row(rows, "b1", "b", "采购入库", 2, buyIn);
        row(rows, "b2", "b", "采购退货", 2, buyBack);
        row(rows, "r", null, "应收", 1, arOpen + arAdd - arLess);
        row(rows, "r1", "r", "期初应收", 2, arOpen);
        row(rows, "r2", "r", "增加应收", 2, arAdd);
        row(rows, "r3", "r", "减少应收", 2, arLess);
        row(rows, "a", null, "应付", 1, apOpen + apAdd - apLess);
        row(rows, "a1", "a", "期初应付", 2, apOpen);
        row(rows, "a2", "a", "增加应付", 2, apAdd);
        row(rows, "a3", "a", "减少应付", 2, apLess);
        row(rows, "s", null, "库存", 1, stock);
        row(rows, "s1", "s", "期初金额", 2, stock - stockIn + stockOut);
        row(rows, "s2", "s", "入库金额", 2, stockIn);
        row(rows, "s3", "s", "出库金额", 2, stockOut);
        row(rows, "f", null, "资金", 1, cash + arOpen + arAdd - arLess + stock);
        row(rows, "f1", "f", "现金银行合计", 2, cash);
        for (JsonObject w : c.state.list("payWays")) row(rows, "f1" + str(w, "id"), "f1", str(w, "name"), 3, ways.get(str(w, "id")));
        row(rows, "f2", "f", "应收合计", 2, arOpen + arAdd - arLess);
        row(rows, "f3", "f", "库存金额", 2, stock);
        return rows;
    }

    /** What a posted bill moved into (+) and out of (-) the warehouses of the stores, valued at the stock's cost price. */
    static List<Double> stockMoves(ErpState s, JsonObject bill, List<String> shops) {
        Bills.Effect e = Bills.EFFECTS.get(Bills.type(bill));
        List<Double> out = new ArrayList<>();
        if (e == null || e.stock == Bills.StockMove.NONE) return out;
        for (JsonObject line : Bills.lines(bill)) {
            String product = str(line, "productId");
            double qty = Bills.baseQty(s, line);
            Map<String, Double> moved = new LinkedHashMap<>();
            if (e.stock == Bills.StockMove.MOVE) {
                moved.put(str(bill, "outWhsId"), -qty);
                moved.put(str(bill, "inWhsId"), qty);
            } else {
                moved.put(Bills.whsOf(s, bill, line), e.stock == Bills.StockMove.IN ? qty : e.stock == Bills.StockMove.OUT ? -qty : qty - num(line, "stockQtyBefore"));
            }
            for (Map.Entry<String, Double> m : moved.entrySet()) {
                JsonObject rec = Bills.stockRecord(s, product, m.getKey(), false);
                if (whsIn(s, m.getKey(), shops, new ArrayList<>())) out.add(m.getValue() * (rec == null ? 0 : num(rec, "costPrice")));
            }
        }
        return out;
    }

    static void row(List<Map<String, Object>> rows, String id, String parId, String name, int level, double amount) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("parId", parId);
        row.put("name", name);
        row.put("level", level);
        row.put("amount", Bills.round(amount));
        rows.add(row);
    }
}
