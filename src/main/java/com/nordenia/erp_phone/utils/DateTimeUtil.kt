/*
 * Converts between Date, epoch millis and the string and numeric date and time forms used for
 * bills, printing and scheduling. Each call builds a fresh SimpleDateFormat in the default locale
 * and time zone. Most helpers catch failures and fall back to 0, an empty string or the current
 * time.
 */
package com.nordenia.erp_phone.utils

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

fun getDayDate(date: Date): Long {
    val formatter = SimpleDateFormat("yyyyMMdd")
    return try {
        // yyyyMMdd yields eight digits, so the Longs sort in date order and match what
        // getDayDate(String) gives for yyyy-MM-dd input.
        formatter.format(date).toLong()
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }
}

fun getTime(date: Date): Long {
    val formatter = SimpleDateFormat("HHmm")
    return try {
        // Leading zeros vanish in the Long: 09:05 formats as "0905" and becomes 905.
        formatter.format(date).toLong()
    } catch (e: Exception) {
        e.printStackTrace()
        0
    }
}

fun getTime(): String {
    val formatter = SimpleDateFormat("HH:mm:ss")
    return try {
        formatter.format(System.currentTimeMillis())
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

fun getDateTime(): String {
    val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    return try {
        formatter.format(System.currentTimeMillis())
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

fun getPrintDateTime(time: String): String {
    val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    return try {
        val date = formatter.parse(time)
        // Only the separator changes: the 'T' form is written back out with a space.
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

fun getBillDateTime(time: String): String {
    val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    return try {
        val date = formatter.parse(time)
        SimpleDateFormat("yyyy-MM-dd").format(date)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

fun getNormalDateTime(millis: Long): String {
    val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    return try {
        formatter.format(millis)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

fun getCurrentTime(): String {
    return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
}

fun getDayDate(date: String): Long {
    return try {
        // Stripping the dashes turns yyyy-MM-dd into the same number getDayDate(Date) gives. Any
        // other leftover character makes toLong fail, which is reported and yields 0.
        date.replace("-", "").toLong()
    } catch (e: Exception) {
        e.printStackTrace()
        sendCrashReport(e)
        0
    }
}

fun getTime(time: String): Long {
    return try {
        time.replace(":", "").toLong()
    } catch (e: Exception) {
        e.printStackTrace()
        sendCrashReport(e)
        0
    }
}

fun getTodayOfWeek(): Int {
    val calendar: Calendar = Calendar.getInstance()
    val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
    // Calendar counts Sunday as 1, so this shifts to Monday = 1 through Sunday = 7: Monday (2)
    // returns 1 and Sunday (1) returns 7.
    return if (dayOfWeek != 1) {
        dayOfWeek - 1
    } else {
        7
    }
}

fun getTodayOfMonth(): Int {
    val calendar: Calendar = Calendar.getInstance()
    return calendar.get(Calendar.DAY_OF_MONTH)
}

fun getTimestamp(): String {
    // A single S prints milliseconds without padding, so the stamp ends in one to three
    // millisecond digits and its length varies.
    return SimpleDateFormat("yyyyMMddHHmmssS").format(Date())
}

fun getBillNumTimestamp(): String {
    return SimpleDateFormat("yyMMddHHmmssS").format(Date())
}

fun getDateString(): String {
    return SimpleDateFormat("yyyy-MM-dd").format(Date())
}

/**
 * 当前日期（yyyy-MM-dd），打印模板页面的打印时间
 */
val Context.dateString: String
    get() = getDateString()

fun getBillNumDateString(): String {
    return SimpleDateFormat("yy-MM-dd").format(Date())
}

fun getTimeMillis(time: String): Long {
    return try {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val date = simpleDateFormat.parse(time)
        date.time
    } catch (e: Exception) {
        e.printStackTrace()
        // An unparseable date falls back to the current time instead of failing.
        Date().time
    }
}

/**
 * Receiver forms of the helpers above, as callers also write them (date.getTimeMillis()).
 */
@JvmName("timeMillisOf")
fun String.getTimeMillis(): Long = getTimeMillis(this)
