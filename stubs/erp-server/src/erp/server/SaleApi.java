// Part of the ERP back-end stand-in (see ErpServer): the sale bills of ErpApi.kt (sale order "SaleOrder",
// sale-out "Sale", sale return "SaleBack"), pulling a sale order into a sale-out and a sale-out into a return.
// Bills: see Bills.java; the bill routes, the forced end of an order and the no-stock / cost-price checks are shared with PurchaseApi.
package erp.server;

class SaleApi {

    static final String BILL = PurchaseApi.BILL;

    static void register(ErpServer s) {
        PurchaseApi.bill(s, "SaleOrder", Bills.SALE_ORDER, "SaleOrderBill");
        PurchaseApi.bill(s, "Sale", Bills.SALE_OUT, "SealBill");
        PurchaseApi.bill(s, "SaleBack", Bills.SALE_RETURN, "SealBackBill");
        s.secured("POST", BILL + "SaleOrder/ForceCompleted", c -> PurchaseApi.forceComplete(c, Bills.SALE_ORDER, "SaleOrderBillQuery"));
        s.secured("POST", BILL + "SaleOrder/Browse/Get", c -> PurchaseApi.browse(c, Bills.SALE_ORDER, true));
        s.secured("POST", BILL + "SaleOrder/Browse/GetDetail",
                c -> PurchaseApi.sourceLines(c, Bills.SALE_ORDER, c.required("id", "缺少单据Id")));
        s.secured("POST", BILL + "SaleBack/BrowseSourceBill", c -> PurchaseApi.browse(c, Bills.SALE_OUT, false));
        s.secured("GET", BILL + "SaleBack/SourceBillDetail",
                c -> PurchaseApi.sourceLines(c, Bills.SALE_OUT, c.required("billId", "缺少单据Id")));
    }
}
