package com.nordenia.erp_phone.utils

import java.io.File
import java.io.IOException

/**
 * 文件读写工具，文本按UTF-8读写
 */
object FileUtil {

    /**
     * Replaces the whole file. Returns false when it cannot be written.
     */
    fun saveString(path: String, content: String): Boolean {
        return try {
            File(path).writeText(content, Charsets.UTF_8)
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * A missing or unreadable file gives null.
     */
    fun readString(path: String): String? {
        val file = File(path)
        if (!file.isFile) {
            return null
        }
        return try {
            file.readText(Charsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
