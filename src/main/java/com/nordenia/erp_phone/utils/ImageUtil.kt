/*
 * Reads local images. One helper resolves a content Uri to a file path through the media store's
 * DATA column. The other reads a file and returns its bytes as Base64 text.
 */
package com.nordenia.erp_phone.utils

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64

import java.io.FileInputStream
import java.io.IOException

/**
 *
 * 专为android 11 以下的版本而写
 * 根据[Uri]获取文件的绝对路径
 * @param uri 文件的uri路径
 * @return 文件的绝对路径
 */
fun getFilePathByUriBELOWAPI11(uri: Uri, context: Context): String? {
    var path: String? = null
    // Only content Uris are queried; any other scheme, an empty cursor or a missing column returns
    // null.
    if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
        val columns = arrayOf(MediaStore.Images.Media.DATA)
        val cursor: Cursor? = context.contentResolver.query(uri, columns,
            null, null, null)
        cursor?.let {
            if (it.moveToFirst()) {
                val columnIndex: Int = it.getColumnIndex(columns[0])
                if (columnIndex > -1) {
                    path = it.getString(columnIndex)
                }
            }
            it.close()
        }
    }
    return path
}

fun getImageString(path: String): String {
    val inputStream = FileInputStream(path)
    var bytes: ByteArray? = null

    try {
        // The buffer is sized from available() and filled by a single read. A missing file throws
        // from the constructor above, which is outside the try.
        bytes = ByteArray(inputStream.available())
        inputStream.read(bytes)
        inputStream.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return Base64.encodeToString(bytes, android.util.Base64.DEFAULT)
}

/**
 * Receiver forms of the helpers above, as callers also write them (path.getImageString()).
 */
@JvmName("imageStringOf")
fun String.getImageString(): String = getImageString(this)
