/*
 * Formats and rounds doubles for display. Values first pass through dealScientificNotation, which
 * renders at most five decimals without exponent notation. numberRound then rounds that text
 * half-up, and getSubNumber strips trailing zeros and a bare dot, so getShowPrice shows up to four
 * decimals and getShowTotal up to two. A null input formats to an empty string, which makes
 * numberRound throw; the display helpers catch this.
 */
package com.nordenia.erp_phone.utils

import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * 处理float和double的精度丢失问题，float、double直接toString可能出现精度丢失
 */
fun getSubNumber(number: Double?): String {
    return try {
        var finalNum = dealScientificNotation(number, 5)
        // 1.12300现在长度为7

        //若出现小数点
        val dotIndex = finalNum.indexOf('.')

        val length = finalNum.length

        if (dotIndex > 0) {
            // 从末位开始检查
            var i = length - 1
            // '.'索引+1
            val startIndex = dotIndex + 1
            // Walks back from the end while the last character is '0' and cuts it off, so "1.2300"
            // becomes "1.23".
            while (i >= startIndex) {
                //如果最后一位是'0',则舍去
                if (finalNum.lastIndexOf('0') == i--) {
                    finalNum = finalNum.substring(0, i + 1)
                } else {
                    break
                }
            }
        }

        // 去掉小数点
        if (finalNum.isNotEmpty() && finalNum.indexOf('.') == (finalNum.length-1)) {
            // A value such as "5." becomes "5".
            finalNum = finalNum.substring(0, finalNum.length - 1)
        }

        finalNum
    } catch (e: Exception) {
        ""
    }
}

fun getShowPrice(number: Double?): String {
    var subNumber = ""
    try {
        // 价格保留四位小数，显示时不保留末尾为0的小数

        subNumber = getSubNumber(
            numberRound(
                number,
                4
            )
        )
    } catch (e: Exception) {
    }
    return subNumber
}

fun getShowTotal(number: Double?): String {
    var subNumber = ""
    try {
        subNumber = getSubNumber(numberRound(number))
    } catch (e: Exception) {
    }
    return subNumber
}

/**
 * 将科学计数法数据返回正常显示数 - string类型
 */
fun dealScientificNotation(d: Double?, scale: Int): String {
    return try {
        var pattern = "#."
        var i = 0
        if (scale > 0) {
            // Appends one '#' per scale step: scale 5 gives "#.#####", which allows up to five
            // optional decimals, and scale 0 or less leaves "#.".
            do {
                i++
                pattern += "#"
            } while (i < scale)
        }
        DecimalFormat(pattern).format(d)
    } catch (e: Exception) {
        ""
    }
}

/**
 * 格式化double
 * 默认保留2位小数,四舍五入
 */
fun numberRound(number: Double?): Double {
    return numberRound(number, 2)
}

/**
 * 格式化double
 */
fun numberRound(number: Double?, scale: Int): Double {
    val b = BigDecimal(dealScientificNotation(number, 5))
    // Rounding happens twice: first DecimalFormat's default mode cuts to five decimals, then the
    // value is rounded half-up, so 2.345 with scale 2 gives 2.35.
    return b.setScale(scale, BigDecimal.ROUND_HALF_UP).toDouble()
}

fun numberRoundChanges(number: Double, scale: Int): Double {
    val finalNum = dealScientificNotation(number, 5)
    val pointIndex = finalNum.indexOf('.')
    if (pointIndex < 0) {
        return number
    }

    // Truncates instead of rounding: 1.23456 with scale 2 gives endIndex 4 and returns 1.23.
    // Inputs with no dot or too few decimals come back unchanged.
    val endIndex = pointIndex + 1 + scale
    if (endIndex >= finalNum.length) {
        return number
    }
    return finalNum.substring(0, endIndex).toDouble()
}

fun getBigDecimal(value: Double): BigDecimal {
    // Building from the trimmed text keeps 0.1 as exactly 0.1 rather than the binary expansion of
    // the double.
    return BigDecimal(getSubNumber(value))
}

/**
 * 小数位数是否为两位
 */
fun checkTwoDecimals(number: Double): Boolean {
    val numStr = dealScientificNotation(number, 5).split(".")
    if (numStr.size > 1) {
        val decimals = numStr.last().replace("0+?\$", "")
            .replace("[.]\$", "")
        return decimals.length <= 2
    }
    return true
}

/**
 * 小数位数
 */
fun checkDecimals(number: Double): Int {
    val numStr = dealScientificNotation(number, 5).split(".")
    return if (numStr.size > 1) {
        val decimals = numStr.last().replace("0+?\$", "")
            .replace("[.]\$", "")
        decimals.length
    } else {
        0
    }
}

/**
 * Receiver forms of the helpers above, as callers also write them (total.getSubNumber()).
 */
@JvmName("subNumberOf")
fun Double?.getSubNumber(): String = getSubNumber(this)

@JvmName("showPriceOf")
fun Double?.getShowPrice(): String = getShowPrice(this)

@JvmName("showTotalOf")
fun Double?.getShowTotal(): String = getShowTotal(this)

@JvmName("numberRoundOf")
fun Double?.numberRound(): Double = numberRound(this)

@JvmName("decimalsOf")
fun Double.checkDecimals(): Int = checkDecimals(this)
