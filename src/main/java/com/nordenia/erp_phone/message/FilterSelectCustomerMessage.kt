/*
 * Wraps one read-only list of CustomerModel items and adds no behavior.
 */
package com.nordenia.erp_phone.message

import com.nordenia.erp_phone.adapter.model.CustomerModel

class FilterSelectCustomerMessage(val customerList: List<CustomerModel>)
