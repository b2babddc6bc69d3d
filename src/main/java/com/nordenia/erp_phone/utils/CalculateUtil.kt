package com.nordenia.erp_phone.utils

import java.math.BigDecimal

/**
 * 加法
 * @param value1
 * @param value2
 * @return 返回
 */
fun add(value1: Double, value2: Double): Double {
    // Going through toString() uses the double's shortest decimal form, so add(0.1, 0.2) gives 0.3
    // rather than 0.30000000000000004.
    val b1 = BigDecimal(value1.toString())
    val b2 = BigDecimal(value2.toString())
    return b1.add(b2).toDouble()
}

/**
 * 减法
 * @param value1
 * @param value2
 * @return 返回
 */
fun sub(value1: Double, value2: Double): Double {
    val b1 = BigDecimal(value1.toString())
    val b2 = BigDecimal(value2.toString())
    return b1.subtract(b2).toDouble()
}

/**
 * 乘法
 * @param value1
 * @param value2
 * @return 返回
 */
fun mul(value1: Double, value2: Double): Double {
    val b1 = BigDecimal(value1.toString())
    val b2 = BigDecimal(value2.toString())
    // The product is rounded half up to 2 decimals, e.g. mul(1.005, 1.0) gives 1.01.
    return numberRound(b1.multiply(b2).toDouble())
}

/**
 * 乘法
 * @param value1
 * @param value2
 * @param scale
 * @return 返回
 */
fun mul(value1: Double, value2: Double, scale: Int): Double {
    val b1 = BigDecimal(value1.toString())
    val b2 = BigDecimal(value2.toString())
    return numberRound(b1.multiply(b2).toDouble(), scale)
}

/**
 * 除法
 * @param value1
 * @param value2
 * @param scale
 */
@Throws(IllegalAccessException::class)
fun div(value1: Double, value2: Double, scale: Int): Double {
    // A zero operand returns 0.0 before the scale check, so dividing by zero never throws and a
    // negative scale is not rejected in that case.
    if (value1 == 0.0 || value2 == 0.0) {
        return 0.0
    }
    if (scale < 0) {
        throw IllegalAccessException("精确度要求不能小于0")
    }
    val b1 = BigDecimal(value1.toString())
    val b2 = BigDecimal(value2.toString())
    return numberRound(
        b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).toDouble(),
        scale
    )
}


/**
 * 求整  除
 */
fun divInteger(value1: Double, value2: Double): Double {
    if (value1 == 0.0 || value2 == 0.0) {
        return 0.0
    }

    val b1 = BigDecimal(value1.toString())
    val b2 = BigDecimal(value2.toString())
    // Scale 0 with ROUND_DOWN truncates toward zero: 7/2 gives 3.0 and -7/2 gives -3.0.
    return b1.divide(b2, 0, BigDecimal.ROUND_DOWN).toDouble()
}

/**
 * Receiver forms of the helpers above, as callers also write them (qty.mul(price)).
 */
@JvmName("addTo")
infix fun Double.add(value2: Double): Double = add(this, value2)

@JvmName("subFrom")
infix fun Double.sub(value2: Double): Double = sub(this, value2)

@JvmName("mulBy")
infix fun Double.mul(value2: Double): Double = mul(this, value2)

@JvmName("mulBy")
fun Double.mul(value2: Double, scale: Int): Double = mul(this, value2, scale)
