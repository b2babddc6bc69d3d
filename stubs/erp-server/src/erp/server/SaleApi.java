// Part of the ERP back-end stand-in (see ErpServer): the sale bills of ErpApi.kt (sale order "SaleOrder",
// sale-out "Sale", sale return "SaleBack"), pulling a sale order into a sale-out and a sale-out into a return.
// Bills: see Bills.java; the shared no-stock / cost-price checks are wired in PurchaseApi.
package erp.server;

import com.google.gson.JsonObject;

class SaleApi {

    static final String BILL = PurchaseApi.BILL;

    static void register(ErpServer s) {
        bill(s, "SaleOrder", Bills.SALE_ORDER, "SaleOrderBill");
        bill(s, "Sale", Bills.SALE_OUT, "SealBill");
        bill(s, "SaleBack", Bills.SALE_RETURN, "SealBackBill");
        s.secured("POST", BILL + "SaleOrder/ForceCompleted", SaleApi::forceComplete);
        s.secured("POST", BILL + "SaleOrder/Browse/Get", c -> PurchaseApi.browse(c, Bills.SALE_ORDER, true));
        s.secured("POST", BILL + "SaleOrder/Browse/GetDetail",
                c -> PurchaseApi.sourceLines(c, Bills.SALE_ORDER, c.required("id", "缺少单据Id")));
        s.secured("POST", BILL + "SaleBack/BrowseSourceBill", c -> PurchaseApi.browse(c, Bills.SALE_OUT, false));
        s.secured("GET", BILL + "SaleBack/SourceBillDetail",
                c -> PurchaseApi.sourceLines(c, Bills.SALE_OUT, c.required("billId", "缺少单据Id")));
    }

    /** Create/Update/Get/Posting of one bill type; create and post need the type's permission keys. */
    private static void bill(ErpServer s, String name, int type, String permission) {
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

    /** Ends a posted sale order by hand: it no longer shows among the orders to pull. */
    static Object forceComplete(Call c) {
        Bills.need(c, "SaleOrderBillQuery.ForceComplete");
        JsonObject order = Bills.get(c.state, c.required("id", "缺少单据Id"), Bills.SALE_ORDER);
        if (!"posted".equals(Bills.state(order))) throw Call.fail(0, "只有已记账的订单才能强制完成");
        order.addProperty("forceCompleted", true);
        return true;
    }
}
