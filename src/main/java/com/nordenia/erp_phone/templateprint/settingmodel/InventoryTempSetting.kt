package com.nordenia.erp_phone.templateprint.settingmodel

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

/**
 * 功能：存储盘点的模版设置的值
 */
data class InventoryTempSetting (
    @Bindable
    var printBillState:Boolean=true,
    @Bindable
    var printAgency:Boolean=true,
    @Bindable
    var printWareHouse:Boolean=true,
    @Bindable
    var printProductWareHouse:Boolean=false,
    @Bindable
    var printProductBarCode:Boolean=true,
    @Bindable
    var printBillCode:Boolean=true,
    @Bindable
    var printBillDate:Boolean=true,
    @Bindable
    var printHandler:Boolean=true,
    @Bindable
    var printHandlerPhone:Boolean=false,
    @Bindable
    var printComment:Boolean=true,
    @Bindable
    var printTime:Boolean=true,
    @Bindable
    var title:String="",
    @Bindable
    var topAd:String="",
    @Bindable
    var bottomAd:String="",
    var printCount:Int=1) : BaseObservable()
