// Part of the ERP back-end stand-in (see ErpServer): the purchase bills of ErpApi.kt (purchase order "BuyOrder",
// purchase-in "Buy", purchase return "BuyBack"), pulling a source bill into a new one, and the shared
// no-stock / cost-price checks (Bill/Basic/NoStock*, InitNoStock, Stock/GetNoEnough). Bills: see Bills.java.
package erp.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static erp.server.ErpState.num;
import static erp.server.ErpState.str;

class PurchaseApi {

    static final String BILL = "api/services/app/V1/Erp/Bill/";

    static void register(ErpServer s) {
        bill(s, "BuyOrder", Bills.BUY_ORDER, "BuyOrderBill");
        bill(s, "Buy", Bills.PURCHASE_IN, "Buy.BuyBill");
        bill(s, "BuyBack", Bills.PURCHASE_RETURN, "Buy.BuyBackBill");
        s.secured("POST", BILL + "BuyOrder/ForceCompleted", c -> forceComplete(c, Bills.BUY_ORDER, "BuyOrderBillQuery"));
        s.secured("POST", BILL + "BuyOrder/Browse/Get", c -> browse(c, Bills.BUY_ORDER, true));
        s.secured("POST", BILL + "BuyOrder/Browse/GetDetail", c -> sourceLines(c, Bills.BUY_ORDER, c.required("id", "缺少单据Id")));
        s.secured("POST", BILL + "BuyBack/BrowseSourceBill", c -> browse(c, Bills.PURCHASE_IN, false));
        s.secured("GET", BILL + "BuyBack/SourceBillDetail", c -> sourceLines(c, Bills.PURCHASE_IN, c.required("billId", "缺少单据Id")));
        s.secured("POST", BILL + "Basic/NoStock", c -> noStock(c, true));
        s.secured("POST", BILL + "Basic/NoStockForStockIn", c -> noStock(c, false));
        s.secured("GET", BILL + "Basic/NoStockByPosting", c -> noStockByPosting(c, true));
        s.secured("GET", BILL + "Basic/NoStockByPostingForStockIn", c -> noStockByPosting(c, false));
        s.secured("POST", BILL + "Basic/InitNoStock", PurchaseApi::initNoStock);
        s.secured("POST", "api/services/app/V1/Erp/Stock/GetNoEnough", PurchaseApi::noEnough);
    }

    /** Create/Update/Get/Posting of one bill type; create and post need the type's permission keys. */
    static void bill(ErpServer s, String name, int type, String permission) {
        s.secured("POST", BILL + name + "/Create", c -> {
            Bills.need(c, permission + ".Create");
            if (!Bills.isDraft(c.body().getAsJsonObject())) Bills.need(c, permission + ".Posting");
            return Bills.createResult(Bills.create(c, type));
        });
        s.secured("POST", BILL + name + "/Update", c -> {
            if (!Bills.isDraft(c.body().getAsJsonObject())) Bills.need(c, permission + ".Posting");
            return Bills.createResult(Bills.update(c, type));
        });
        s.secured("GET", BILL + name + "/Get", c -> Bills.detail(c.state, Bills.get(c.state, c.required("Id", "缺少单据Id"), type)));
        s.secured("POST", BILL + name + "/Posting", c -> {
            Bills.need(c, permission + ".Posting");
            return Bills.posting(c, type);
        });
    }

    /** Ends a posted purchase or sale order by hand: it no longer shows among the orders to pull. */
    static Object forceComplete(Call c, int type, String permission) {
        Bills.need(c, permission + ".ForceComplete");
        JsonObject order = Bills.get(c.state, c.required("id", "缺少单据Id"), type);
        if (!"posted".equals(Bills.state(order))) throw Call.fail(0, "只有已记账的订单才能强制完成");
        order.addProperty("forceCompleted", true);
        return true;
    }

    /**
     * Posted bills of the type a new bill can be made from (ConsultBuySaleParam: store, warehouse, company,
     * date range, code); orders only while some line is left and not force-completed.
     */
    static Object browse(Call c, int type, boolean order) {
        String shop = c.param("shopId"), whs = c.param("whsId"), company = c.param("companyId");
        String from = c.param("startTime"), to = c.param("endTime"), code = c.param("billCode");
        List<Object> items = new ArrayList<>();
        for (JsonObject bill : c.state.list("bills")) {
            if (Bills.type(bill) != type || !"posted".equals(Bills.state(bill))) continue;
            if (!blank(shop) && !shop.equals(str(bill, "shopId"))) continue;
            if (!blank(whs) && !whs.equals(Bills.whs(c.state, str(bill, "whsId"), str(bill, "shopId")))) continue;
            if (!blank(company) && !company.equals(str(bill, "companyId"))) continue;
            String date = str(bill, "billDate");
            if (!blank(from) && date.substring(0, 10).compareTo(from) < 0) continue;
            if (!blank(to) && date.substring(0, 10).compareTo(to) > 0) continue;
            if (!blank(code) && !str(bill, "billCode").contains(code)) continue;
            if (order && (ErpState.bool(bill, "forceCompleted") || !open(c.state, bill))) continue;
            items.add(Bills.simple(c.state, bill));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("items", items);
        out.put("totalCount", items.size());
        return out;
    }

    private static boolean open(ErpState s, JsonObject bill) {
        for (JsonObject line : Bills.lines(bill)) {
            if (num(line, "realBaseQty") < Bills.baseQty(s, line)) return true;
        }
        return false;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The lines of a posted source bill (ConsultBillSerial: qty, realQty/backQty done so far, product). */
    static Object sourceLines(Call c, int type, String id) {
        JsonObject bill = Bills.get(c.state, id, type);
        List<Object> out = new ArrayList<>();
        for (JsonObject line : Bills.lines(bill)) out.add(Bills.lineDetail(c.state, line));
        return out;
    }

    /**
     * VerifyProdNoStockParam {shopId, whsId, checks[{ProductId, Qty (base units), whsId}]}: the products that
     * would go below zero, or have no stock record or cost price (out = stock-lowering bill).
     */
    static Object noStock(Call c, boolean out) {
        JsonElement checks = c.field("checks");
        if (checks == null || !checks.isJsonArray() || checks.getAsJsonArray().size() == 0) throw Call.fail(0, "没有要校验的商品");
        List<String[]> products = new ArrayList<>();
        List<Double> qtys = new ArrayList<>();
        for (JsonElement e : checks.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            String whs = str(p, "whsId");
            products.add(new String[]{str(p, "productId"), Bills.whs(c.state, blank(whs) ? c.param("whsId") : whs, c.param("shopId"))});
            qtys.add(num(p, "qty"));
        }
        return Bills.noStock(c.state, products, qtys, out);
    }

    /** The same check for a stored bill (billId; billCode as sent). */
    static Object noStockByPosting(Call c, boolean out) {
        JsonObject bill = Bills.get(c.state, c.required("billId", "缺少单据Id"), 0);
        Map<String, Double> need = new LinkedHashMap<>();
        String fromWhs = Bills.type(bill) == Bills.ALLOT ? str(bill, out ? "outWhsId" : "inWhsId") : null;
        for (JsonObject line : Bills.lines(bill)) {
            String whs = fromWhs != null ? fromWhs : Bills.whsOf(c.state, bill, line);
            need.merge(str(line, "productId") + "\n" + whs, Bills.baseQty(c.state, line), Double::sum);
        }
        List<String[]> products = new ArrayList<>();
        List<Double> qtys = new ArrayList<>();
        for (Map.Entry<String, Double> n : need.entrySet()) {
            products.add(n.getKey().split("\n", 2));
            qtys.add(n.getValue());
        }
        return Bills.noStock(c.state, products, qtys, out);
    }

    /** UpdateProdCostPriceParam {shopId, info[{ProductId, Price, whsId}]}: cost prices for products without one. */
    static Object initNoStock(Call c) {
        JsonElement info = c.field("info");
        if (info == null || !info.isJsonArray() || info.getAsJsonArray().size() == 0) throw Call.fail(0, "没有成本价");
        for (JsonElement e : info.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if (num(p, "price") <= 0) throw Call.fail(0, "成本价必须大于0");
            String whs = Bills.whs(c.state, str(p, "whsId"), c.param("shopId"));
            if (c.state.find("warehouses", "id", whs) == null) throw Call.fail(0, "仓库不存在");
            Bills.stockRecord(c.state, str(p, "productId"), whs, true).addProperty("costPrice", num(p, "price"));
        }
        return true;
    }

    /** VerifyProductInventoryParam {ShopId, Products[{Qty, ProductId, WhsId}]}: those the stock can't cover. */
    static Object noEnough(Call c) {
        JsonElement products = c.field("products");
        List<Object> out = new ArrayList<>();
        if (products == null || !products.isJsonArray()) return out;
        for (JsonElement e : products.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            if (Bills.stockQty(c.state, str(p, "productId"), Bills.whs(c.state, str(p, "whsId"), c.param("shopId"))) < num(p, "qty")) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("productId", str(p, "productId"));
                row.put("whsId", str(p, "whsId"));
                out.add(row);
            }
        }
        return out;
    }
}
