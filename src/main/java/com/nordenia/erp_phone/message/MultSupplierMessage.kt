package com.nordenia.erp_phone.message

import com.nordenia.erp_phone.adapter.model.SupplierModel

/**
 *
 *  多选供应商返回
 * */
data class MultSupplierMessage(val supplierList: List<SupplierModel>)
