/*
 * Reports handled errors to Bugly without crashing the app. Each overload first tags the report
 * with the current login's tenancy and user name, and then with the token's user name and id, when
 * those exist. It then posts the text or throwable as a caught exception. The receiver forms
 * forward to these overloads.
 */
package com.nordenia.erp_phone.utils

import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.manager.DataManager
import com.tencent.bugly.crashreport.CrashReport

// 自定义错误信息上传bugly,不影响app的正常运行
fun sendCrashReport(text: String) {
    DataManager.getCurLoginInfo()?.let {
        CrashReport.putUserData(ErpApp.app, "TenancyName", it.TenancyName)
        CrashReport.putUserData(ErpApp.app, "UserNameOrEmailAddress", it.UserNameOrEmailAddress)
        val t = "${it.TenancyName}    $text"
    }

    DataManager.token?.let {
        CrashReport.putUserData(ErpApp.app, "UserName", it.userName)
        CrashReport.putUserData(ErpApp.app, "UserId", it.userId)
        it.userName
    }

    // The text is wrapped in a new Throwable, so the reported stack trace points here rather than
    // at the caller.
    CrashReport.postCatchedException(Throwable(text))
}

fun sendCrashReport(e: Throwable) {
    DataManager.getCurLoginInfo()?.let {
        CrashReport.putUserData(ErpApp.app, "TenancyName", it.TenancyName)
        CrashReport.putUserData(ErpApp.app, "UserNameOrEmailAddress", it.UserNameOrEmailAddress)
    }

    DataManager.token?.let {
        CrashReport.putUserData(ErpApp.app, "UserName", it.userName)
        CrashReport.putUserData(ErpApp.app, "UserId", it.userId)
    }

    CrashReport.postCatchedException(e)
}

/**
 * Receiver forms of the helpers above, as callers also write them ("...".sendCrashReport()).
 */
@JvmName("sendCrashReportOf")
fun String.sendCrashReport() = sendCrashReport(this)

@JvmName("sendCrashReportOf")
fun Throwable.sendCrashReport() = sendCrashReport(this)
