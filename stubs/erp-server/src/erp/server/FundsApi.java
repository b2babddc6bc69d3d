// Part of the ERP back-end stand-in (see ErpServer): the funds bills of ErpApi.kt (payment "Paying", receipt
// "Gathering", other income "Gathering/Other", other fee "Money/Other"). Storing and posting: see Bills.java
// (a payment lowers what is owed to the supplier and the pay ways' balances, a receipt what the customer owes).
package erp.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static erp.server.ErpState.num;
import static erp.server.ErpState.str;

class FundsApi {

    static final String BILL = "api/services/app/V1/Erp/Bill/";

    static void register(ErpServer s) {
        bill(s, "Paying", Bills.PAY, "Money.PayBill", "suppliers");
        bill(s, "Gathering", Bills.RECEIPT, "Money.GatheringBill", "customers");
        bill(s, "Gathering/Other", Bills.OTHER_INCOME, "Money.OtherGatheringBill", null);
        bill(s, "Money/Other", Bills.OTHER_FEE, "Money.OtherMoneyBill", null);
    }

    /** Create/Update/Get/Posting of one funds bill type; create and post need the type's permission keys. */
    private static void bill(ErpServer s, String name, int type, String permission, String party) {
        s.secured("POST", BILL + name + "/Create", c -> {
            Bills.need(c, permission + ".Create");
            check(c, permission, party);
            return Bills.createResult(Bills.create(c, type));
        });
        s.secured("POST", BILL + name + "/Update", c -> {
            check(c, permission, party);
            return Bills.createResult(Bills.update(c, type));
        });
        s.secured("GET", BILL + name + "/Get", c -> detail(c.state, Bills.get(c.state, c.required("Id", "缺少单据Id"), type)));
        s.secured("POST", BILL + name + "/Posting", c -> {
            Bills.need(c, permission + ".Posting");
            return Bills.posting(c, type);
        });
    }

    /**
     * What a funds bill must hold: a known supplier/customer (payment, receipt), income/fee items (other
     * bills), pay lines with known pay ways and amounts other than 0; posting needs the posting key.
     */
    private static void check(Call c, String permission, String party) {
        if (c.body() == null || !c.body().isJsonObject()) throw Call.fail(0, "单据内容为空");
        JsonObject bill = c.body().getAsJsonObject();
        if (!Bills.isDraft(bill)) Bills.need(c, permission + ".Posting");
        if (party != null && c.state.find(party, "id", str(bill, "companyId")) == null) {
            throw Call.fail(0, "suppliers".equals(party) ? "供应商不存在" : "客户不存在");
        }
        if (party == null) {
            List<JsonObject> items = Bills.lines(bill);
            if (items.isEmpty()) throw Call.fail(0, "请添加收支项目");
            for (JsonObject item : items) {
                if (c.state.find("projects", "id", str(item, "projectId")) == null) throw Call.fail(0, "收支项目不存在");
            }
        }
        List<JsonObject> pays = Bills.pays(bill);
        if (pays.isEmpty()) throw Call.fail(0, "请添加结算方式");
        for (JsonObject p : pays) {
            if (c.state.find("payWays", "id", str(p, "projectId")) == null) throw Call.fail(0, "结算方式不存在");
            if (num(p, "total") == 0) throw Call.fail(0, "结算金额不能为0");
        }
    }

    /** The ErpFundsBillDetail of a stored funds bill: header, items (billSerial) and pay lines with their names. */
    static Object detail(ErpState s, JsonObject bill) {
        Map<String, Object> out = Bills.detail(s, bill);
        out.put("id", str(bill, "id"));
        JsonObject agency = s.find("agencies", "id", str(bill, "shopId"));
        out.put("shopName", agency == null ? str(bill, "shopName") : str(agency, "name"));
        out.put("realTotal", Bills.paid(bill));
        out.put("preTotal", num(bill, "preTotal"));
        List<Object> items = new ArrayList<>();
        for (JsonObject line : Bills.lines(bill)) {
            JsonObject item = line.deepCopy();
            JsonObject project = s.find("projects", "id", str(line, "projectId"));
            if (project != null) item.addProperty("projectName", str(project, "name"));
            item.addProperty("total", num(line, "total"));
            items.add(item);
        }
        out.put("billSerial", items);
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> pays = (List<Map<String, Object>>) (List<?>) out.get("paySerial");
        for (Map<String, Object> p : pays) p.put("paymentWayName", p.get("projectName"));
        return out;
    }
}
