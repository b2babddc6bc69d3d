/*
 * Holds print settings as mutable properties: one on/off flag per printable field, three text
 * fields and a print count, exposed to Android data binding through BaseObservable.
 */
package com.nordenia.erp_phone.templateprint.settingmodel

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

data class StockManageTempSetting(
        @Bindable
        var printBillState: Boolean = true,
        @Bindable
        var printAgency: Boolean = true,
        @Bindable
        var printWhsName: Boolean = true,
        @Bindable
        var printBarCode: Boolean = true,
        @Bindable
        var printBillCode: Boolean = true,
        @Bindable
        var printBillDate: Boolean = true,
        @Bindable
        var printInShop: Boolean = true,
        @Bindable
        var printOutShop: Boolean = true,
        @Bindable
        var printInWhsName: Boolean = true,
        @Bindable
        var printOutWhsName: Boolean = true,
        @Bindable
        var printQtyTotal: Boolean = true,
        @Bindable
        var printMoneyTotal: Boolean = true,
        @Bindable
        var printHandler: Boolean = true,
        @Bindable
        var printHandlerPhone: Boolean = false,
        @Bindable
        var printComment: Boolean = true,
        @Bindable
        var printTime: Boolean = true,
        @Bindable
        var printSerialNumber: Boolean = true,

        @Bindable
        var title: String = "",
        @Bindable
        var topAd: String = "",
        @Bindable
        var bottomAd: String = "",

        var printCount: Int = 1

) : BaseObservable()
