/*
 * Turns Chinese text into pinyin initials for codes typed beside a name. Each character is encoded
 * in GB2312, and its two-byte code is looked up in FIRST_CODES. The range it falls in picks the
 * matching letter of INITIALS.
 */
package com.nordenia.erp_phone.utils

import java.nio.charset.Charset

/**
 * 字符串工具
 */
object StringUtil {

    private val GB2312: Charset = Charset.forName("GB2312")

    /**
     * GB2312 一级汉字按拼音排序，此表为每个声母首字的区位码（啊、芭、擦...匝），末项为一级汉字的结束位置
     */
    private val FIRST_CODES = intArrayOf(
        45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062, 49324, 49896,
        50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290
    )
    private const val INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ"

    /**
     * 汉字串的拼音首字母（大写），如 "可口可乐" 得 "KKKL"。
     * Characters that are not GB2312 level-1 hanzi (letters, digits, rare hanzi) are kept as they are.
     */
    fun getPinYinHeadChar(str: String): String {
        val result = StringBuilder()
        for (c in str) {
            result.append(getHeadChar(c) ?: c)
        }
        return result.toString()
    }

    private fun getHeadChar(c: Char): Char? {
        if (c.code < 0x80) {
            return null
        }
        // A character that GB2312 cannot encode comes back as a single replacement byte, so the
        // size check below rejects it.
        val bytes = c.toString().toByteArray(GB2312)
        if (bytes.size != 2) {
            return null
        }
        // The two bytes are read as one unsigned big-endian number, which can be compared with the
        // FIRST_CODES entries.
        val code = (bytes[0].toInt() and 0xff shl 8) or (bytes[1].toInt() and 0xff)
        // The last FIRST_CODES entry only marks where the range ends, so INITIALS has one letter
        // fewer than FIRST_CODES has entries.
        if (code < FIRST_CODES[0] || code >= FIRST_CODES[FIRST_CODES.size - 1]) {
            return null
        }
        // Searching from the highest start down, the first start that is not above code gives the
        // letter whose range holds it.
        for (i in INITIALS.indices.reversed()) {
            if (code >= FIRST_CODES[i]) {
                return INITIALS[i]
            }
        }
        return null
    }
}
