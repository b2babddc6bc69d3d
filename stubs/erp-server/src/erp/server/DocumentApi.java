// Part of the ERP back-end stand-in (see ErpServer): the documents center of ReportApi.kt / ErpApi.kt: the bill
// list (Report/BusinessHistory/Get, QueryDocumentListParam, answered as ErpDocument from the stored bills), deleting
// a draft (Bill/BillDelete/DeleteForMobileErp) and red-word reversal (Basic/RedWord/Red). Bills: see Bills.java.
package erp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static erp.server.ErpState.num;
import static erp.server.ErpState.str;

class DocumentApi {

    static final Map<Integer, String> NAMES = new HashMap<>();

    static {
        NAMES.put(Bills.SALE_ORDER, "销售订单");
        NAMES.put(Bills.SALE_OUT, "销售出库单");
        NAMES.put(Bills.SALE_RETURN, "销售退货单");
        NAMES.put(Bills.ALLOT, "同价调拨单");
        NAMES.put(Bills.COUNT, "盘点单");
        NAMES.put(Bills.LOSS, "报损单");
        NAMES.put(Bills.OVERFLOW, "报溢单");
        NAMES.put(Bills.PAY, "付款单");
        NAMES.put(Bills.RECEIPT, "收款单");
        NAMES.put(Bills.OTHER_INCOME, "其他收入单");
        NAMES.put(Bills.OTHER_FEE, "费用单");
        NAMES.put(Bills.BUY_ORDER, "采购订单");
        NAMES.put(Bills.PURCHASE_IN, "采购入库单");
        NAMES.put(Bills.PURCHASE_RETURN, "采购退货单");
        NAMES.put(Bills.DEMAND, "要货单");
        NAMES.put(Bills.DELIVERY_CHECK, "配送验收单");
    }

    static void register(ErpServer s) {
        s.secured("POST", "api/services/app/V1/Erp/Report/BusinessHistory/Get", DocumentApi::history);
        s.secured("POST", PurchaseApi.BILL + "BillDelete/DeleteForMobileErp", DocumentApi::delete);
        s.secured("POST", "api/services/app/V1/Erp/Basic/RedWord/Red", DocumentApi::red);
    }

    /** The bills matching the filters sent, newest first, one page (SkipCount, maxResultCount). */
    static Object history(Call c) {
        boolean draft = "true".equalsIgnoreCase(c.param("draft"));
        Bills.need(c, draft ? "ErpReportCenter.BusinessReport.ErpBusinessDrift.Get" : "ErpReportCenter.BusinessReport.ErpBusinessProcess.Get");
        String from = c.param("startDate"), to = c.param("endDate"), code = c.param("billCode");
        List<String> shops = strings(c.field("shopIds")), whss = strings(c.field("whsIds")), reds = strings(c.field("filterRedWordTypes"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject bill : c.state.list("bills")) {
            if (draft != "draft".equals(Bills.state(bill))) continue;
            String date = str(bill, "billDate").substring(0, 10);
            if (!blank(from) && date.compareTo(from.substring(0, Math.min(10, from.length()))) < 0) continue;
            if (!blank(to) && date.compareTo(to.substring(0, Math.min(10, to.length()))) > 0) continue;
            if (!blank(c.param("billType")) && Bills.type(bill) != (int) Double.parseDouble(c.param("billType"))) continue;
            if (!blank(code) && !String.valueOf(str(bill, "billCode")).contains(code)) continue;
            if (!same(c.param("companyId"), str(bill, "companyId")) || !same(c.param("handler"), str(bill, "handler"))
                    || !same(c.param("maker"), str(bill, "maker"))) continue;
            if (!blank(c.param("businessType")) && num(bill, "businessType") != Double.parseDouble(c.param("businessType"))) continue;
            if (!shops.isEmpty() && !shops.contains(str(bill, "shopId"))) continue;
            if (!whss.isEmpty() && !whss.contains(Bills.whs(c.state, str(bill, "whsId"), str(bill, "shopId")))) continue;
            if (!reds.isEmpty() && !reds.contains(String.valueOf(redWord(bill)))) continue;
            found.add(bill);
        }
        found.sort((a, b) -> String.valueOf(str(b, "billDate")).compareTo(String.valueOf(str(a, "billDate"))));
        int skip = blank(c.param("SkipCount")) ? 0 : (int) Double.parseDouble(c.param("SkipCount"));
        int max = blank(c.param("maxResultCount")) ? 30 : (int) Double.parseDouble(c.param("maxResultCount"));
        List<Object> items = new ArrayList<>();
        for (int i = skip; i < found.size() && i < skip + max; i++) items.add(row(c.state, found.get(i)));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("totalCount", found.size());
        out.put("items", items);
        return out;
    }

    /** An ErpDocument.ItemsBean of a bill; orders carry their storage state (x0 none, x1 part, x2 all stocked; purchase 1x, sale 1x+1). */
    static Map<String, Object> row(ErpState s, JsonObject bill) {
        int type = Bills.type(bill);
        JsonObject agency = s.find("agencies", "id", str(bill, "shopId"));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("billId", str(bill, "id"));
        row.put("billType", type);
        row.put("billTypeName", NAMES.get(type));
        row.put("billCode", str(bill, "billCode"));
        row.put("billDate", str(bill, "billDate"));
        row.put("shopName", agency == null ? "" : str(agency, "name"));
        row.put("companyName", str(bill, "companyName"));
        row.put("total", num(bill, "total"));
        row.put("redWord", redWord(bill));
        row.put("businessType", (int) num(bill, "businessType"));
        if (type == Bills.BUY_ORDER || type == Bills.SALE_ORDER) {
            double need = 0, done = 0;
            for (JsonObject line : Bills.lines(bill)) {
                need += Bills.baseQty(s, line);
                done += Math.min(num(line, "realBaseQty"), Bills.baseQty(s, line));
            }
            int base = type == Bills.BUY_ORDER ? 10 : 11;
            row.put("storageState", done <= 0 ? base : done < need ? base + 10 : base + 20);
        } else {
            row.put("storageState", 0);
        }
        row.put("isForceComplete", ErpState.bool(bill, "forceCompleted"));
        return row;
    }

    static int redWord(JsonObject bill) {
        return "red".equals(Bills.state(bill)) ? 1 : 0;
    }

    /** Drops a draft of the type sent (Id, BillType). */
    static Object delete(Call c) {
        JsonObject bill = Bills.get(c.state, c.required("id", "缺少单据Id"), (int) Double.parseDouble(c.required("billType", "缺少单据类型")));
        Bills.delete(c.state, bill);
        return true;
    }

    /** Reverses a posted bill's stock and balances (ErpBilLRedParam: id, billType, redReason). */
    static Object red(Call c) {
        JsonObject bill = Bills.get(c.state, c.required("id", "缺少单据Id"), (int) Double.parseDouble(c.required("billType", "缺少单据类型")));
        Bills.red(c.state, bill, c.required("redReason", "请输入红冲原因"));
        return true;
    }

    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) {
                String v = x.getAsString();
                out.add(v.endsWith(".0") ? v.substring(0, v.length() - 2) : v);
            }
        }
        return out;
    }

    private static boolean same(String wanted, String value) {
        return blank(wanted) || wanted.equals(value);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
