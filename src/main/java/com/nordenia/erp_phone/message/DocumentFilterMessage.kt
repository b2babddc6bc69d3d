package com.nordenia.erp_phone.message

import com.nordenia.erp_phone.adapter.model.AgencyModel
import com.nordenia.erp_phone.adapter.model.BusinessUnitModel
import com.nordenia.erp_phone.adapter.model.HandlerModel
import com.nordenia.erp_phone.adapter.model.WareHouseModel

import java.util.ArrayList

/**
 * 单据筛选的弹框返回
 * */
data class DocumentFilterMessage(
    //开始时间
    var startTime: String,
    //结束时间
    var endTime: String,
    //单据号
    var billCode: String,
    //经办人
    var handlerModel: HandlerModel?,
    //制单人
    var makerModel: HandlerModel?,
    //选择的业务单位
    var businessUnit: BusinessUnitModel?,
    //是否只看草稿箱
    var isDraft: Boolean,
    //单据类型
    var billType: Int?,
    //业务类型
    var billBusinessType: Int?,
    //结算状态
    var billSettleType: Int?,
    //筛选的单据类型（采购、零售）
    var redWordList: ArrayList<Int>,
    //选择的机构
    var agencyList: ArrayList<AgencyModel>,
    //仓库
    var whsIdList: ArrayList<WareHouseModel>
)
