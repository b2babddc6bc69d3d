// Part of the ERP back-end stand-in (see ErpServer): the stock move bills of ErpApi.kt: same-price transfer
// ("MoveTj", stock from the source to the target warehouse), loss ("Stock/Lose", stock down) and overflow
// ("Stock/Overflow", stock up), each Create/Update/Get/Posting. Bills: see Bills.java.
package erp.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import static erp.server.ErpState.num;
import static erp.server.ErpState.str;

class StockMoveApi {

    static void register(ErpServer s) {
        bill(s, "MoveTj", Bills.ALLOT, "MoveBill.TJ");
        bill(s, "Stock/Lose", Bills.LOSS, "Warehouse.LoseBill");
        bill(s, "Stock/Overflow", Bills.OVERFLOW, "Warehouse.OverflowBill");
    }

    private static void bill(ErpServer s, String name, int type, String permission) {
        s.secured("POST", PurchaseApi.BILL + name + "/Create", c -> {
            Bills.need(c, permission + ".Create");
            return Bills.createResult(Bills.create(c, checked(c, type, permission)));
        });
        s.secured("POST", PurchaseApi.BILL + name + "/Update", c -> Bills.createResult(Bills.update(c, checked(c, type, permission))));
        s.secured("GET", PurchaseApi.BILL + name + "/Get", c -> detail(c.state, Bills.get(c.state, c.required("Id", "缺少单据Id"), type)));
        s.secured("POST", PurchaseApi.BILL + name + "/Posting", c -> {
            Bills.need(c, permission + ".Posting");
            return Bills.posting(c, type);
        });
    }

    /**
     * Checks the ErpStockManage the app sent: lines, and for posting the key; a transfer names two agencies and
     * two different warehouses (the agency's default one where its id names none), within one agency only in
     * edition 1002; a loss or overflow in edition 1002 names its warehouse.
     */
    private static int checked(Call c, int type, String permission) {
        if (c.body() == null || !c.body().isJsonObject()) throw Call.fail(0, "单据内容为空");
        JsonObject bill = c.body().getAsJsonObject();
        if (!Bills.isDraft(bill)) Bills.need(c, permission + ".Posting");
        if (Bills.lines(bill).isEmpty()) throw Call.fail(0, "请先添加商品");
        boolean v1002 = num(c.state.tenant(), "companyVersion") == 1002;
        if (type == Bills.ALLOT) {
            String out = str(bill, "outShopId"), in = str(bill, "inShopId");
            if (c.state.find("agencies", "id", out) == null || c.state.find("agencies", "id", in) == null) throw Call.fail(0, "请选择调出和调入机构");
            if (out.equals(in) && !v1002) throw Call.fail(0, "调出机构和调入机构不能相同");
            String outWhs = Bills.whs(c.state, str(bill, "outWhsId"), out), inWhs = Bills.whs(c.state, str(bill, "inWhsId"), in);
            if (outWhs.equals(inWhs)) throw Call.fail(0, "不能选择相同仓库");
            bill.addProperty("outWhsId", outWhs);
            bill.addProperty("inWhsId", inWhs);
            bill.addProperty("shopId", out);
        } else if (v1002 && (str(bill, "whsId") == null || str(bill, "whsId").isEmpty())) {
            throw Call.fail(0, "请选择仓库");
        }
        return type;
    }

    /** ErpAllotBillDetail or ErpFrmLossBillDetail: the goods bill detail plus agency and warehouse names, stock per line. */
    static Map<String, Object> detail(ErpState s, JsonObject bill) {
        Map<String, Object> out = Bills.detail(s, bill);
        out.put("id", str(bill, "id"));
        out.put("shopName", out.get("storeName"));
        out.put("maker", str(bill, "maker"));
        double qty = 0;
        for (JsonObject line : Bills.lines(bill)) qty += num(line, "qty");
        out.put("qty", qty);
        for (String side : new String[]{"out", "in"}) {
            JsonObject agency = s.find("agencies", "id", str(bill, side + "ShopId"));
            JsonObject whs = s.find("warehouses", "id", str(bill, side + "WhsId"));
            out.put(side + "ShopId", str(bill, side + "ShopId"));
            out.put(side + "ShopName", agency == null ? "" : str(agency, "name"));
            out.put(side + "WhsId", str(bill, side + "WhsId"));
            out.put(side + "WhsName", whs == null ? "" : str(whs, "name"));
        }
        List<JsonObject> lines = Bills.lines(bill);
        List<?> shown = (List<?>) out.get("billSerial");
        for (int i = 0; i < lines.size(); i++) {
            String whs = Bills.type(bill) == Bills.ALLOT ? str(bill, "outWhsId") : Bills.whsOf(s, bill, lines.get(i));
            @SuppressWarnings("unchecked")
            Map<String, Object> line = (Map<String, Object>) shown.get(i);
            line.put("stockQty", Bills.stockQty(s, str(lines.get(i), "productId"), whs));
        }
        return out;
    }
}
