package com.nordenia.erp_phone.bean

/**
 * @Description 登陆需要传递的数据实体类
 */
data class LoginInfo(
    val TenancyName: String, //企业名称
    val MachineMac: String, //机器mac地址
    val MachineName: String, //设备名称
    val Platform: Int, //操作平台
    val UserName: String, //用户名
    val UserNameOrEmailAddress: String,
    val Password: String //登录密码
)
