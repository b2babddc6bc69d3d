/*
 * Checks the decimal arithmetic and number formatting that bill totals use, each assertion pairing
 * one input with its exact expected result.
 */
package com.nordenia.erp_phone

import com.nordenia.erp_phone.utils.add
import com.nordenia.erp_phone.utils.checkTwoDecimals
import com.nordenia.erp_phone.utils.div
import com.nordenia.erp_phone.utils.divInteger
import com.nordenia.erp_phone.utils.getShowPrice
import com.nordenia.erp_phone.utils.getShowTotal
import com.nordenia.erp_phone.utils.getSubNumber
import com.nordenia.erp_phone.utils.mul
import com.nordenia.erp_phone.utils.numberRound
import com.nordenia.erp_phone.utils.numberRoundChanges
import com.nordenia.erp_phone.utils.sub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The arithmetic and number formatting that bill totals rest on (utils/CalculateUtil.kt, utils/NumFormatUtil.kt). */
class NumberRulesTest {

    @Test
    fun arithmeticIsDecimalAndRoundsHalfUpToCents() {
        assertEquals(0.3, add(0.1, 0.2), 0.0)
        assertEquals(0.1, sub(0.3, 0.2), 0.0)
        // 1.005 as a double sits just below 1.005, yet the result is 1.01, so rounding is half-up
        // on the decimal value.
        assertEquals(1.01, mul(1.005, 1.0), 0.0)
        assertEquals(3.333, mul(1.1111, 3.0, 3), 0.0)
        assertEquals(0.33, div(1.0, 3.0, 2), 0.0)
        // 1 divided by 8 is 0.125, which rounds half-up to 0.13.
        assertEquals(0.13, div(1.0, 8.0, 2), 0.0)
        // -7 divided by 2 is -3.5, and the expected -3 shows truncation toward zero.
        assertEquals(-3.0, divInteger(-7.0, 2.0), 0.0)
    }

    @Test
    fun divisionByZeroGivesZeroAndNegativeScaleIsRefused() {
        assertEquals(0.0, div(5.0, 0.0, 2), 0.0)
        // A negative scale throws IllegalAccessException, which runCatching captures for the
        // check.
        assertTrue(runCatching { div(1.0, 3.0, -1) }.exceptionOrNull() is IllegalAccessException)
    }

    @Test
    fun shownNumbersDropTrailingZeros() {
        assertEquals("1.5", getSubNumber(1.500))
        assertEquals("2", getSubNumber(2.0))
        assertEquals("", getSubNumber(null))
        assertEquals("1.2346", getShowPrice(1.23456))
        assertEquals("1.01", getShowTotal(1.005))
        assertEquals(2.35, numberRound(2.345), 0.0)
        assertEquals(1.23, numberRoundChanges(1.23456, 2), 0.0)
        assertTrue(checkTwoDecimals(1.2))
        assertFalse(checkTwoDecimals(1.234))
    }
}
