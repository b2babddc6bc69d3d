// Part of the ERP back-end stand-in (see ErpServer): the home page's figures and the store switch data.
// Bills live in the state's "bills" array as the app sent them, with the server's own fields
// billType (ErpBillType code), billState ("posted" once posted) and shopId; a bill's quantity is the sum
// of its billSerial qty.
package erp.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static erp.server.ErpState.num;
import static erp.server.ErpState.str;

class HomeApi {

    static final int SALE_OUT = 102, SALE_RETURN = 103, RECEIPT = 402;

    static void register(ErpServer s) {
        s.secured("GET", "api/services/app/ReportHomeStatistics/GetMobileErpHomeStatistic", HomeApi::homeStatistic);
        s.secured("GET", "api/services/app/CommonSyst/GetStoreSwitchData", HomeApi::storeSwitchData);
    }

    /** Today's posted bills of the session's store (every store at head office "0"). */
    static Object homeStatistic(Call c) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String store = c.session().storeId;
        double total = 0, qty = 0, collection = 0, refund = 0;
        for (JsonObject bill : c.state.list("bills")) {
            String date = str(bill, "billDate");
            if (!"posted".equals(str(bill, "billState")) || date == null || !date.startsWith(today)) continue;
            if (!"0".equals(store) && !store.equals(str(bill, "shopId"))) continue;
            int type = (int) num(bill, "billType");
            if (type == SALE_OUT) {
                total += num(bill, "total");
                qty += quantity(bill);
            } else if (type == SALE_RETURN) {
                refund += num(bill, "total");
            } else if (type == RECEIPT) {
                collection += num(bill, "total");
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", total);
        out.put("qty", qty);
        out.put("collectionTotal", collection);
        out.put("refundTotal", refund);
        return out;
    }

    static double quantity(JsonObject bill) {
        double qty = 0;
        JsonElement lines = ErpState.get(bill, "billSerial");
        if (lines != null) {
            for (JsonElement line : lines.getAsJsonArray()) qty += num(line.getAsJsonObject(), "qty");
        }
        return qty;
    }

    /** The stores the user may work in (the app adds the head office row itself). */
    static Object storeSwitchData(Call c) {
        List<Object> stores = new ArrayList<>();
        for (JsonElement id : c.user().getAsJsonArray("storeIds")) {
            JsonObject agency = c.state.find("agencies", "id", id.getAsString());
            if (agency != null) stores.add(agency);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("storeList", stores);
        return out;
    }
}
