package com.nordenia.erp_phone.templateprint.settingmodel

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

/**
 * 功能：资金单据模板--设置
 */
data class FundBillTempSetting(

    @Bindable
    var printBillState: Boolean = true,
    @Bindable
    var printAgency: Boolean = true,
    @Bindable
    var printBillCode: Boolean = true,
    @Bindable
    var printBillDate: Boolean = true,
    @Bindable
    var printTotal: Boolean = true,
    @Bindable
    var printFinalTotal: Boolean = true,
    @Bindable
    var printDiscountTotal: Boolean = true,
    @Bindable
    var printPayWay: Boolean = true,
    @Bindable
    var printHandler: Boolean = true,
    @Bindable
    var printHandlerPhone: Boolean = false,
    @Bindable
    var printComment: Boolean = true,
    @Bindable
    var printCompanyCode: Boolean = true,
    @Bindable
    var printCompanyName: Boolean = true,
    @Bindable
    var printTime: Boolean = true,
    @Bindable
    var title: String = "",
    @Bindable
    var topAd: String = "",
    @Bindable
    var bottomAd: String = "",
    var printCount: Int = 1

) : BaseObservable()
