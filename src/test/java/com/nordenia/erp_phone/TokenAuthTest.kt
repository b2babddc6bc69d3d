/*
 * Logs in through the test server, then checks that the access token is non-empty and matches
 * DataManager's, that permissions are loaded, and that a rejected login surfaces the server's
 * error text.
 */
package com.nordenia.erp_phone

import com.nordenia.erp_phone.bean.LoginInfo
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.datasource.TokenAuthDataSource
import com.nordenia.erp_phone.net.entity.Token
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TokenAuthTest {

    @Test
    fun rightPasswordGivesTokenWrongPasswordGivesServerMessage() {
        val token = ErpTestServer.login()
        assertTrue(token.accessToken.isNotEmpty())
        assertEquals(token.accessToken, DataManager.getToken()?.accessToken)
        assertTrue(DataManager.getLoginPermission()!!.permission.isNotEmpty())

        val wrong = LoginInfo(ErpTestServer.TENANT, "00:00:00:00:00:00", "robolectric", 8, "admin", "admin", "nope")
        val error = runCatching {
            ErpTestServer.await<Token> { TokenAuthDataSource.getInstance().authenticate(ErpTestServer.owner, wrong, it) }
        }.exceptionOrNull()
        // If the login went through, the error is null and the comparison is not true, so the test
        // fails; the message also serves as the failure text.
        assertTrue(error?.message, error?.message?.contains("用户名或密码错误") == true)
    }
}
