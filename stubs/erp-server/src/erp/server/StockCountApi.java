// Part of the ERP back-end stand-in (see ErpServer): the stock-count bills of ErpApi.kt ("Stock/Check":
// Create/Update/Get, GetAll/BillSerial previewing the gains and losses of chosen bills, Posting them) and
// the count bill list of ReportApi.kt (Report/Stock/StockCheckBill/GetAll). A count bill is stored as the
// app sent it (InventoryBill: counted Qty and book StockQty per StockSerial line); posting sets the stock of
// its warehouse to the counted quantities (a full count also sets products it didn't count to 0).
package erp.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static erp.server.ErpState.num;
import static erp.server.ErpState.str;

class StockCountApi {

    /** Bill states of the count list: being counted (draft) and counted (posted). */
    static final int COUNTING = 22, COUNTED = 23;

    /** InventoryType: a full count also covers the products the bills did not list. */
    static final int FULL = 1;

    static void register(ErpServer s) {
        String check = PurchaseApi.BILL + "Stock/Check/";
        s.secured("POST", check + "Create", c -> {
            Bills.need(c, "Warehouse.StockBill.Create");
            return Bills.createResult(Bills.create(c, checked(c)));
        });
        s.secured("POST", check + "Update", c -> Bills.createResult(Bills.update(c, checked(c))));
        s.secured("GET", check + "Get", c -> detail(c.state, Bills.get(c.state, c.required("Id", "缺少单据Id"), Bills.COUNT)));
        s.secured("POST", check + "GetAll/BillSerial", c -> preview(c, bills(c)));
        s.secured("POST", check + "Posting", StockCountApi::posting);
        s.secured("POST", "api/services/app/V1/Erp/Report/Stock/StockCheckBill/GetAll", StockCountApi::list);
    }

    /** Checks the InventoryBill the app sent (a store and lines) and names its warehouse. */
    private static int checked(Call c) {
        if (c.body() == null || !c.body().isJsonObject()) throw Call.fail(0, "单据内容为空");
        JsonObject bill = c.body().getAsJsonObject();
        if (c.state.find("agencies", "id", str(bill, "shopId")) == null) throw Call.fail(0, "请选择机构");
        if (Bills.lines(bill).isEmpty()) throw Call.fail(0, "请先添加商品");
        bill.addProperty("whsId", Bills.whs(c.state, str(bill, "whsId"), str(bill, "shopId")));
        return Bills.COUNT;
    }

    /** The count bills named by the body's "id" list (or "billIds"), drafts of one warehouse. */
    private static List<JsonObject> bills(Call c) {
        JsonElement ids = c.field("billIds");
        if (ids == null) ids = c.field("id");
        List<JsonObject> out = new ArrayList<>();
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) out.add(Bills.get(c.state, id.getAsString(), Bills.COUNT));
        } else if (ids != null) {
            out.add(Bills.get(c.state, ids.getAsString(), Bills.COUNT));
        }
        if (out.isEmpty()) throw Call.fail(0, "请选择盈亏处理的单据");
        for (JsonObject bill : out) {
            if (!"draft".equals(Bills.state(bill))) throw Call.fail(0, "单据" + str(bill, "billCode") + "已盘点");
            if (!str(bill, "whsId").equals(str(out.get(0), "whsId"))) throw Call.fail(0, "盈亏处理仅支持同个仓库");
        }
        return out;
    }

    /** Counted base quantities per product of the bills, plus 0 for the warehouse's other products in a full count. */
    private static Map<String, Double> counted(Call c, List<JsonObject> bills) {
        Map<String, Double> out = new LinkedHashMap<>();
        String whs = str(bills.get(0), "whsId");
        for (JsonObject bill : bills) {
            for (JsonObject line : Bills.lines(bill)) out.merge(str(line, "productId"), Bills.baseQty(c.state, line), Double::sum);
        }
        if ((int) num(c.body().getAsJsonObject(), "checkType") == FULL) {
            for (JsonObject r : c.state.list("stock")) {
                if (whs.equals(str(r, "warehouseId")) && num(r, "qty") != 0) out.putIfAbsent(str(r, "productId"), 0.0);
            }
        }
        return out;
    }

    /** BillSerialBean rows: base-unit book stock now, counted qty and the gain (+) or loss (-) per product. */
    static Object preview(Call c, List<JsonObject> bills) {
        String whs = str(bills.get(0), "whsId");
        JsonObject place = c.state.find("warehouses", "id", whs);
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, Double> p : counted(c, bills).entrySet()) {
            double book = Bills.stockQty(c.state, p.getKey(), whs);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("productId", p.getKey());
            row.put("isBasicStandardId", true);
            row.put("qty", Bills.round(p.getValue()));
            row.put("stockQty", book);
            row.put("profitAndLossQty", Bills.round(p.getValue() - book));
            row.put("whsId", whs);
            row.put("whsName", place == null ? "" : str(place, "name"));
            row.put("productInfo", Bills.productInfo(c.state, p.getKey()));
            rows.add(row);
        }
        return rows;
    }

    /** InventoryBillPostingParam: the bills are posted (stock set to the counted quantities) and become counted. */
    static Object posting(Call c) {
        Bills.need(c, "Warehouse.StockBill.ProfitAndLossTreatment");
        List<JsonObject> bills = bills(c);
        Map<String, Double> counted = counted(c, bills);
        String whs = str(bills.get(0), "whsId");
        String poster = str(c.user(), "id");
        for (JsonObject bill : bills) {
            Bills.post(c.state, bill, poster);
            bill.addProperty("checkType", (int) num(c.body().getAsJsonObject(), "checkType"));
        }
        // bills counting the same product add up; a full count zeroes what no bill listed
        for (Map.Entry<String, Double> p : counted.entrySet()) {
            Bills.stockRecord(c.state, p.getKey(), whs, true).addProperty("qty", Bills.round(p.getValue()));
        }
        return true;
    }

    /** InventoryBillDetail: the bill with its state, store and warehouse names, lines with counted and book qty. */
    static Map<String, Object> detail(ErpState s, JsonObject bill) {
        Map<String, Object> out = Bills.detail(s, bill);
        out.put("handlerName", handlerName(s, bill));
        out.put("billState", "draft".equals(Bills.state(bill)) ? COUNTING : COUNTED);
        out.put("shopName", out.get("storeName"));
        out.put("remark", str(bill, "remark"));
        List<JsonObject> lines = Bills.lines(bill);
        List<?> shown = (List<?>) out.get("billSerial");
        for (int i = 0; i < lines.size(); i++) {
            @SuppressWarnings("unchecked")
            Map<String, Object> line = (Map<String, Object>) shown.get(i);
            line.put("stockQty", num(lines.get(i), "stockQty"));
            line.put("profitAndLossQty", num(lines.get(i), "profitAndLossQty"));
            if (line.get("whsId") == null) line.put("whsId", out.get("whsId"));
            if (line.get("whsName") == null) line.put("whsName", out.get("whsName"));
        }
        return out;
    }

    /** InventoryBillListParam: count bills by code, state, date range and stores, newest first, one page. */
    static Object list(Call c) {
        Bills.need(c, "Warehouse.StockBill.Get");
        JsonObject q = c.body() != null && c.body().isJsonObject() ? c.body().getAsJsonObject() : new JsonObject();
        String code = str(q, "billCode"), from = str(q, "startDate"), to = str(q, "endDate");
        JsonElement state = ErpState.get(q, "billState"), shops = ErpState.get(q, "shopId");
        List<String> shopIds = new ArrayList<>();
        if (shops != null && shops.isJsonArray()) for (JsonElement e : shops.getAsJsonArray()) shopIds.add(e.getAsString());
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject bill : c.state.list("bills")) {
            if (Bills.type(bill) != Bills.COUNT) continue;
            int billState = "draft".equals(Bills.state(bill)) ? COUNTING : COUNTED;
            String date = str(bill, "billDate").substring(0, 10);
            if (state != null && state.getAsInt() != billState) continue;
            if (code != null && !code.isEmpty() && !str(bill, "billCode").contains(code)) continue;
            if (from != null && !from.isEmpty() && date.compareTo(from.substring(0, 10)) < 0) continue;
            if (to != null && !to.isEmpty() && date.compareTo(to.substring(0, 10)) > 0) continue;
            if (!shopIds.isEmpty() && !shopIds.contains(str(bill, "shopId"))) continue;
            found.add(bill);
        }
        Collections.reverse(found);
        int skip = (int) num(q, "skipCount"), max = (int) num(q, "maxResultCount");
        List<Object> items = new ArrayList<>();
        for (int i = skip; i < found.size() && (max <= 0 || i < skip + max); i++) {
            JsonObject bill = found.get(i);
            JsonObject agency = c.state.find("agencies", "id", str(bill, "shopId"));
            JsonObject whs = c.state.find("warehouses", "id", str(bill, "whsId"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("billId", str(bill, "id"));
            row.put("billCode", str(bill, "billCode"));
            row.put("billDate", str(bill, "billDate"));
            row.put("handlerName", handlerName(c.state, bill));
            row.put("shopId", str(bill, "shopId"));
            row.put("shopName", agency == null ? "" : str(agency, "name"));
            row.put("whsId", str(bill, "whsId"));
            row.put("whsName", whs == null ? "" : str(whs, "name"));
            row.put("billState", "draft".equals(Bills.state(bill)) ? COUNTING : COUNTED);
            items.add(row);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("totalCount", found.size());
        out.put("items", items);
        return out;
    }

    /** The name of the bill's handler (an employee id), else the name the app sent, else "". */
    private static String handlerName(ErpState s, JsonObject bill) {
        JsonObject handler = s.find("employees", "id", str(bill, "handler"));
        if (handler != null) return str(handler, "name");
        return str(bill, "handlerName") == null ? "" : str(bill, "handlerName");
    }
}
