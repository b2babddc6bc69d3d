// Part of the ERP back-end stand-in (see ErpServer): apply goods (要货单, Bill/DemandGoods Create/Update/Get/Posting)
// and delivery checks (配送验收, Bill/DeliveryCheckBill Get/Update and the list Report/Delivery/DeliveryCheckBill/GetAll).
// The distribution centre's side, which no page of the app does, is deliver (ErpServer.deliver): the goods of a
// posted request leave the centre's warehouse and arrive as a draft delivery-check bill of the requesting store;
// posting the check puts what was accepted into the store's warehouse and sends the rest back. Bills: see Bills.java.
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

class DeliveryApi {

    static final String[] DELIVERY_STATE_NAMES = {"无", "待配货", "已配货"};

    static void register(ErpServer s) {
        String demand = PurchaseApi.BILL + "DemandGoods/", check = PurchaseApi.BILL + "DeliveryCheckBill/";
        s.secured("POST", demand + "Create", c -> {
            Bills.need(c, "Delivery.DemandGoodsBill.Create");
            return demandDetail(c.state, Bills.create(c, checked(c)));
        });
        s.secured("POST", demand + "Update", c -> demandDetail(c.state, Bills.update(c, checked(c))));
        s.secured("GET", demand + "Get", c -> demandDetail(c.state, Bills.get(c.state, c.required("id", "缺少单据Id"), Bills.DEMAND)));
        s.secured("POST", demand + "Posting", c -> {
            Bills.need(c, "Delivery.DemandGoodsBill.Posting");
            return Bills.posting(c, Bills.DEMAND);
        });
        s.secured("GET", check + "Get", c -> checkDetail(c.state, Bills.get(c.state, c.required("id", "缺少单据Id"), Bills.DELIVERY_CHECK)));
        s.secured("POST", check + "Update", DeliveryApi::updateCheck);
        s.secured("POST", "api/services/app/V1/Erp/Report/Delivery/DeliveryCheckBill/GetAll", DeliveryApi::checks);
    }

    /** Checks the ApplyGoodsParam the app sent: lines, and for posting the key. */
    private static int checked(Call c) {
        if (c.body() == null || !c.body().isJsonObject()) throw Call.fail(0, "单据内容为空");
        if (!Bills.isDraft(c.body().getAsJsonObject())) Bills.need(c, "Delivery.DemandGoodsBill.Posting");
        if (Bills.lines(c.body().getAsJsonObject()).isEmpty()) throw Call.fail(0, "请先添加商品");
        return Bills.DEMAND;
    }

    static boolean delivered(JsonObject demand) {
        for (JsonObject line : Bills.lines(demand)) if (num(line, "deliveryQty") > 0) return true;
        return false;
    }

    /** ApplyGoodsBillDetail: the goods bill detail plus maker, draft, delivery state, delivered qty per line. */
    static Map<String, Object> demandDetail(ErpState s, JsonObject bill) {
        Map<String, Object> out = Bills.detail(s, bill);
        String day = str(bill, "billDate");
        out.put("billDate", day.length() == 10 ? day + " 00:00:00" : day);
        out.put("maker", str(bill, "maker"));
        out.put("draft", "draft".equals(Bills.state(bill)));
        int state = "draft".equals(Bills.state(bill)) ? 0 : delivered(bill) ? 2 : 1;
        out.put("deliveryState", state);
        out.put("deliveryStateName", DELIVERY_STATE_NAMES[state]);
        List<JsonObject> lines = Bills.lines(bill);
        List<?> shown = (List<?>) out.get("billSerial");
        for (int i = 0; i < lines.size(); i++) {
            @SuppressWarnings("unchecked")
            Map<String, Object> line = (Map<String, Object>) shown.get(i);
            line.put("basicStandardQty", Bills.baseQty(s, lines.get(i)));
            line.put("deliveryQty", num(lines.get(i), "deliveryQty"));
        }
        return out;
    }

    /**
     * The distribution centre sends the goods of a posted, not yet delivered request: its stock (and serial
     * numbers) leave the centre's warehouse, the request's lines are delivered, and a draft delivery-check bill
     * of the requesting store and warehouse holds what was sent, all of it checked until the store says otherwise.
     */
    static String deliver(ErpState s, String demandId) {
        JsonObject demand = Bills.get(s, demandId, Bills.DEMAND);
        if (!"posted".equals(Bills.state(demand)) || delivered(demand)) throw Call.fail(0, "只能为已记账、未配货的要货单配货");
        JsonObject centre = null;
        for (JsonObject a : s.list("agencies")) if (num(a, "agencyAttribute") == 1) centre = a;
        String fromWhs = str(centre, "defaultWhsId");
        for (JsonObject d : Bills.lines(demand)) {
            if (Bills.stockQty(s, str(d, "productId"), fromWhs) < Bills.baseQty(s, d)) throw Call.fail(Bills.INVENTORY_SHORTAGE, "配送中心库存不足");
        }
        Map<String, String[]> places = SelectorApi.serialPlaces(s);
        String day = Bills.now().substring(0, 10);
        JsonObject bill = new JsonObject();
        bill.addProperty("id", Bills.newId());
        bill.addProperty("billType", Bills.DELIVERY_CHECK);
        bill.addProperty("billCode", SelectorApi.code(s, Bills.DELIVERY_CHECK, day));
        bill.addProperty("billDate", day);
        bill.addProperty("billState", "draft");
        bill.addProperty("demandBillId", demandId);
        bill.addProperty("fromShopId", str(centre, "id"));
        bill.addProperty("fromWhsId", fromWhs);
        bill.addProperty("shopId", str(demand, "shopId"));
        bill.addProperty("toWhsId", Bills.whs(s, str(demand, "whsId"), str(demand, "shopId")));
        bill.addProperty("handler", str(demand, "handler"));
        bill.addProperty("maker", str(demand, "handler"));
        JsonArray lines = new JsonArray();
        double total = 0;
        for (JsonObject d : Bills.lines(demand)) {
            String product = str(d, "productId");
            double base = Bills.baseQty(s, d);
            JsonObject unit = Bills.unit(s, product, str(d, "standardId"));
            JsonArray serials = new JsonArray();
            for (Map.Entry<String, String[]> p : places.entrySet()) {
                if (serials.size() < base && product.equals(p.getValue()[0]) && fromWhs.equals(p.getValue()[1])) serials.add(p.getKey());
            }
            JsonObject line = new JsonObject();
            line.addProperty("productId", product);
            line.addProperty("standardId", str(d, "standardId"));
            line.addProperty("price", unit == null ? 0 : num(unit, "deliveryPrice"));
            line.addProperty("deliveryQty", num(d, "qty"));
            line.addProperty("basicStandardDeliveryQty", base);
            line.addProperty("checkedQty", num(d, "qty"));
            line.addProperty("basicStandardCheckedQty", base);
            line.addProperty("total", Bills.round(num(d, "qty") * num(line, "price")));
            line.add("sequenceNumberArray", serials);
            line.add("checkedSequenceNumberArray", serials.deepCopy());
            line.add("checkedBackSequenceNumberArray", new JsonArray());
            lines.add(line);
            total += num(line, "total");
            Bills.addStock(s, product, fromWhs, -base, 0);
            d.addProperty("deliveryQty", num(d, "qty"));
        }
        bill.add("billSerial", lines);
        bill.addProperty("total", Bills.round(total));
        s.array("bills").add(bill);
        return str(bill, "id");
    }

    private static String name(ErpState s, String array, String id) {
        JsonObject o = s.find(array, "id", id);
        return o == null ? "" : str(o, "name");
    }

    /** DeliveryCheckBillDetail: header with the two agencies and warehouses, lines as stored with productInfo. */
    static Map<String, Object> checkDetail(ErpState s, JsonObject bill) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", str(bill, "id"));
        out.put("billType", Bills.DELIVERY_CHECK);
        out.put("billCode", str(bill, "billCode"));
        out.put("billDate", str(bill, "billDate"));
        out.put("billTime", str(bill, "billTime") == null ? str(bill, "billDate") : str(bill, "billTime"));
        out.put("fromShopName", name(s, "agencies", str(bill, "fromShopId")));
        out.put("toShopId", str(bill, "shopId"));
        out.put("toShopName", name(s, "agencies", str(bill, "shopId")));
        out.put("fromWhsId", str(bill, "fromWhsId"));
        out.put("fromWhsName", name(s, "warehouses", str(bill, "fromWhsId")));
        out.put("toWhsName", name(s, "warehouses", str(bill, "toWhsId")));
        out.put("handler", str(bill, "handler"));
        JsonObject handler = s.find("employees", "id", str(bill, "handler"));
        out.put("handlerName", handler == null ? "" : str(handler, "name"));
        out.put("handlerPhone", handler == null ? "" : str(handler, "phoneNumber"));
        out.put("makerName", name(s, "employees", str(bill, "maker")));
        out.put("comment", str(bill, "comment"));
        out.put("draft", "draft".equals(Bills.state(bill)));
        List<Object> lines = new ArrayList<>();
        for (JsonObject line : Bills.lines(bill)) {
            JsonObject shown = line.deepCopy();
            shown.add("productInfo", ErpServer.GSON.toJsonTree(Bills.productInfo(s, str(line, "productId"))));
            lines.add(shown);
        }
        out.put("billSerial", lines);
        return out;
    }

    /**
     * The whole DeliveryCheckBillDetail back (lines in the order Get gave them): date, handler, comment, and per
     * line the checked qty (up to what was delivered), remark and checked / sent-back serial numbers. Unless it is
     * still a draft it is posted: the accepted base qty enters the store's warehouse at the delivery price, the
     * rest goes back to the centre's warehouse.
     */
    static Object updateCheck(Call c) {
        if (c.body() == null || !c.body().isJsonObject()) throw Call.fail(0, "单据内容为空");
        JsonObject sent = c.body().getAsJsonObject();
        JsonObject bill = Bills.get(c.state, str(sent, "id"), Bills.DELIVERY_CHECK);
        if (!"draft".equals(Bills.state(bill))) throw Call.fail(0, "单据已记账，不能修改");
        boolean post = !Bills.isDraft(sent);
        if (post) Bills.need(c, "Delivery.DeliveryCheckBill.Posting");
        List<JsonObject> lines = Bills.lines(bill), sentLines = Bills.lines(sent);
        if (lines.size() != sentLines.size()) throw Call.fail(0, "单据明细与配送单不符");
        for (int i = 0; i < lines.size(); i++) {
            double checked = num(sentLines.get(i), "checkedQty");
            if (checked < 0 || checked > num(lines.get(i), "deliveryQty")) throw Call.fail(0, "验收数量不能大于配送数量");
        }
        for (String f : new String[]{"billDate", "billTime", "handler", "comment"}) {
            if (str(sent, f) != null) bill.addProperty(f, str(sent, f));
        }
        double total = 0;
        for (int i = 0; i < lines.size(); i++) {
            JsonObject line = lines.get(i), from = sentLines.get(i);
            double checked = num(from, "checkedQty");
            line.addProperty("checkedQty", checked);
            line.addProperty("basicStandardCheckedQty", Bills.round(checked * Bills.relation(c.state, str(line, "productId"), str(line, "standardId"))));
            line.addProperty("total", Bills.round(checked * num(line, "price")));
            line.addProperty("remark", str(from, "remark"));
            for (String f : new String[]{"checkedSequenceNumberArray", "checkedBackSequenceNumberArray"}) {
                JsonElement serials = ErpState.get(from, f);
                line.add(f, serials == null ? new JsonArray() : serials);
            }
            total += num(line, "total");
        }
        bill.addProperty("total", Bills.round(total));
        if (post) {
            for (JsonObject line : lines) {
                String product = str(line, "productId");
                double accepted = num(line, "basicStandardCheckedQty");
                Bills.addStock(c.state, product, str(bill, "toWhsId"), accepted, accepted > 0 ? num(line, "total") / accepted : 0);
                Bills.addStock(c.state, product, str(bill, "fromWhsId"), num(line, "basicStandardDeliveryQty") - accepted, 0);
            }
            bill.addProperty("billState", "posted");
            bill.addProperty("poster", str(c.user(), "id"));
            bill.addProperty("postTime", Bills.now());
        }
        return true;
    }

    /** Acceptance (DeliveryBillState): 1 not checked (draft), 2 all delivered goods accepted, 3 a difference. */
    static int acceptance(JsonObject bill) {
        if (!"posted".equals(Bills.state(bill))) return 1;
        for (JsonObject line : Bills.lines(bill)) {
            if (num(line, "checkedQty") != num(line, "deliveryQty")) return 3;
        }
        return 2;
    }

    /** The list's bill state: 11 draft, 12 posted. */
    static int listState(JsonObject bill) {
        return "draft".equals(Bills.state(bill)) ? 11 : 12;
    }

    /** Body DeliveryCheckBillListParam: the delivery checks matching it (billState 11 draft, 12 posted), newest first. */
    static Object checks(Call c) {
        Bills.need(c, "Delivery.DeliveryCheckBill.Get");
        List<String> from = SelectorApi.strings(c.field("fromShopIds")), to = SelectorApi.strings(c.field("toShopIds")),
                handlers = SelectorApi.strings(c.field("handlerIds"));
        String code = c.param("billCode"), start = c.param("startDate"), end = c.param("endDate"),
                state = c.param("billState"), accepted = c.param("acceptanceState");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject bill : c.state.list("bills")) {
            if (Bills.type(bill) != Bills.DELIVERY_CHECK) continue;
            String day = str(bill, "billDate");
            if (state != null && (int) Double.parseDouble(state) != listState(bill)) continue;
            if (start != null && !start.isEmpty() && day.compareTo(start) < 0 || end != null && !end.isEmpty() && day.compareTo(end) > 0) continue;
            if (code != null && !str(bill, "billCode").contains(code)) continue;
            if (!from.isEmpty() && !from.contains(str(bill, "fromShopId")) || !to.isEmpty() && !to.contains(str(bill, "shopId"))
                    || !handlers.isEmpty() && !handlers.contains(str(bill, "handler"))) continue;
            if (accepted != null && (int) Double.parseDouble(accepted) != acceptance(bill)) continue;
            found.add(0, bill);
        }
        return SelectorApi.page(c, found, bill -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("billId", str(bill, "id"));
            row.put("billCode", str(bill, "billCode"));
            row.put("billDate", str(bill, "billDate"));
            row.put("billState", listState(bill));
            row.put("fromShopName", name(c.state, "agencies", str(bill, "fromShopId")));
            row.put("toShopName", name(c.state, "agencies", str(bill, "shopId")));
            row.put("total", num(bill, "total"));
            return row;
        });
    }
}
