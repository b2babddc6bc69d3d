/*
 * Holds the options for a delivery-check print template: boolean switches that choose which fields
 * get printed, three free-text fields, and a print count. The class extends the data-binding
 * BaseObservable so that layouts can bind to its properties. A new instance turns on every switch
 * except the handler's phone number, leaves the title and both ad texts empty, and prints one
 * copy.
 */
package com.nordenia.erp_phone.templateprint.settingmodel

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

data class DeliveryCheckTempSetting(
    /**
     * 是单据类型，还是流水类型
     */
    @Bindable
    var printBillState: Boolean = true,

    /**
     * 收货商城
     */
    @Bindable
    var printToAgency: Boolean = true,

    /**
     * 发货商城
     */
    @Bindable
    var printFromAgency: Boolean = true,

    /**
     * 收货仓库
     */
    @Bindable
    var printToWhsName: Boolean = true,

    /**
     * 发货仓库
     */
    @Bindable
    var printFromWhsName: Boolean = true,

    /**
     * 条码
     */
    @Bindable
    var printBarCode: Boolean = true,

    /**
     * 仓库
     */
    @Bindable
    var printWhsName: Boolean = true,

    /**
     * 单据号
     */
    @Bindable
    var printBillCode: Boolean = true,

    /**
     * 单据日期
     */
    @Bindable
    var printBillDate: Boolean = true,

    /**
     * 操作员
     */
    @Bindable
    var printHandler: Boolean = true,

    /**
     * 操作员联系方式
     */
    @Bindable
    var printHandlerPhone: Boolean = false,

    /**
     * 备注
     */
    @Bindable
    var printComment: Boolean = true,

    /**
     * 数量
     */
    @Bindable
    var printQty: Boolean = true,

    /**
     * 金额
     */
    @Bindable
    var printTotal: Boolean = true,

    /**
     * 时间
     */
    @Bindable
    var printTime: Boolean = true,

    /**
     * 序列号
     */
    @Bindable
    var printSerialNumber: Boolean = true,

    /**
     * 自定义标题
     */
    @Bindable
    var title: String = "",

    /**
     * 抬头广告
     */
    @Bindable
    var topAd: String = "",

    /**
     * 底部公告
     */
    @Bindable
    var bottomAd: String = "",

    /**
     * 打印次数
     */
    var printCount: Int = 1

) : BaseObservable()
