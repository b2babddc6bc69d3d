/*
 * Checks that DataManager's token, login info and other settings survive losing its in-memory
 * copies. Each test saves through DataManager, then clears the cached fields with forgetCache. The
 * next get therefore has to rebuild the value from what was saved, and the assertions compare it
 * with what went in.
 */
package com.nordenia.erp_phone

import com.nordenia.erp_phone.bean.LoginInfo
import com.nordenia.erp_phone.manager.DataManager
import com.nordenia.erp_phone.net.entity.Token
import com.nordenia.erp_phone.templateprint.settingmodel.OtherSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataManagerTest {

    /** Drops DataManager's in-memory copies, as a new process would start without them. */
    private fun forgetCache() {
        for (name in listOf("curLoginInfo", "mToken", "mOtherSetting")) {
            // set is called with a null receiver, which works only for static fields. A name that
            // does not exist fails the test with NoSuchFieldException.
            DataManager::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    @Test
    fun savedTokenLoginInfoAndSettingSurviveAReloadFromFiles() {
        DataManager.saveToken(Token().apply { accessToken = "abc"; companyVersion = 1002 })
        DataManager.saveCurLoginInfo(LoginInfo("demo", "mac", "phone", 8, "admin", "admin", "pw"))
        DataManager.saveOtherSetting(OtherSetting().apply { agreePrivacyPolicy = true; scanBroadcastAction = "scan.action" })
        forgetCache()

        assertEquals("abc", DataManager.getToken()?.accessToken)
        assertEquals(1002, DataManager.getToken()?.companyVersion)
        assertEquals("admin", DataManager.getCurLoginInfo()?.UserName)
        assertTrue(DataManager.getOtherSetting().agreePrivacyPolicy)
        assertEquals("scan.action", DataManager.getOtherSetting().scanBroadcastAction)
    }

    @Test
    fun missingOtherSettingFileGivesDefaults() {
        // Saving null leaves nothing to reload. After forgetCache, getOtherSetting must return a
        // default OtherSetting, whose agreePrivacyPolicy is false, rather than null.
        DataManager.saveOtherSetting(null)
        forgetCache()
        assertEquals(false, DataManager.getOtherSetting().agreePrivacyPolicy)
    }
}
