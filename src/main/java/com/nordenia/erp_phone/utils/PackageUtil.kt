/*
 * Reads the running app's version name from the package manager and returns an empty string
 * instead of failing.
 */
package com.nordenia.erp_phone.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * 应用包信息
 */
object PackageUtil {

    /**
     * 当前应用版本名，取不到时为空串
     */
    fun getVersionName(context: Context): String {
        return try {
            // A null versionName in the package info also becomes an empty string, so callers
            // never get null.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }
}
