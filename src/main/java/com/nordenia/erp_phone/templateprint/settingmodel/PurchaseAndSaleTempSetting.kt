/*
 * Holds one print template's settings for purchase and sale documents: on/off switches for header,
 * item and footer fields, free text for a title and top and bottom ads, and a copy count. Every
 * property except printCount has the data binding Bindable annotation on its backing field, so
 * layouts can refer to it by a generated id.
 */
package com.nordenia.erp_phone.templateprint.settingmodel

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

/**
 * As a data class, equality, hashCode and copy cover all constructor properties. With no
 * arguments, most switches are on. printProductWhsName, printCompanyPhone, printCompanyAddress and
 * printHandlerPhone are off, and printCount is 1.
 */
data class PurchaseAndSaleTempSetting(
    /**
     * 打印单据主体信息
     */
    //单据状态
    @field:Bindable var printBillState: Boolean = true,
    //经手人
    @field:Bindable var printAgency: Boolean = true,
    //往来部门
    @field:Bindable var printWhsName: Boolean = true,
    //条码
    @field:Bindable var printBarCode: Boolean = true,
    //仓库
    @field:Bindable var printProductWhsName: Boolean = false,
    //单据号
    @field:Bindable var printBillCode: Boolean = true,
    //单据日期
    @field:Bindable var printBillDate: Boolean = true,
    //单位编号
    @field:Bindable var printCompanyCode: Boolean = true,
    //单位名称
    @field:Bindable var printCompanyName: Boolean = true,
    //电话
    @field:Bindable var printCompanyPhone: Boolean = false,
    //地址
    @field:Bindable var printCompanyAddress: Boolean = false,
    //合计
    @field:Bindable var printTotal: Boolean = true,
    //优惠
    @field:Bindable var printDiscountTotal: Boolean = true,
    //折后合计
    @field:Bindable var printFinalTotal: Boolean = true,
    //支付详情
    @field:Bindable var printPayDetail: Boolean = true,
    //本次支付
    @field:Bindable var printPayTotal: Boolean = true,
    //开票人
    @field:Bindable var printHandler: Boolean = true,
    //开票人电话
    @field:Bindable var printHandlerPhone: Boolean = false,
    //备注
    @field:Bindable var printComment: Boolean = true,
    //打印时间
    @field:Bindable var printTime: Boolean = true,
    //序号
    @field:Bindable var printSerialNumber: Boolean = true,

    @field:Bindable var title: String = "",
    @field:Bindable var topAd: String = "",
    @field:Bindable var bottomAd: String = "",
    var printCount: Int = 1
) : BaseObservable()
