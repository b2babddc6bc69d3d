/*
 * Immutable credentials for authentication, holding an enterprise name alongside user name and
 * password.
 */
package com.nordenia.erp_phone.net.param

data class AuthenticateParam(
        val enterpriseName: String,
        //接口用户名
        val userName: String,
        //用户密码
        val password: String
)
