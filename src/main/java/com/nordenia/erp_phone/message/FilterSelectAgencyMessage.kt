/*
 * Wraps one read-only list of AgencyModel items and adds no behavior.
 */
package com.nordenia.erp_phone.message

import com.nordenia.erp_phone.adapter.model.AgencyModel

class FilterSelectAgencyMessage(val agencyList: List<AgencyModel>)
