/*
 * Base share-link URLs that end in "?", so callers append query parameters directly. They are
 * vars, so they can be replaced at runtime.
 */
package com.nordenia.erp_phone.manager

/**
 * 分享网址
 */
class ShareUrl {

    companion object {
        var SaleReturnDetailUrl = "http://share.erp.example/pages/salesReturn/index?"

        var SaleOutDetailUrl = "http://share.erp.example/pages/wholesale/index?"

        var CustomerDetailUrl = "http://share.erp.example/?"
    }
}
