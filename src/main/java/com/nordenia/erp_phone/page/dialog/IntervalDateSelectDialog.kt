/*
 * Lets the user pick a date range on two DatePickers and reports it as epoch milliseconds. Two
 * listeners keep the range ordered: moving the start past the end drags the end to the start's
 * date, and moving the end before the start drags the start along. On confirm, each picker's date
 * is written as yyyy-MM-dd and parsed back to local midnight of that day. Ranges wider than 90
 * days are refused with a toast, and the callback from setDateCallback receives both values. A
 * start or end time of 0 opens that picker on today's date.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.util.Log
import android.widget.DatePicker
import com.nordenia.erp_phone.ErpApp
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.utils.click
import com.nordenia.erp_phone.utils.showShortToast
import kotlinx.android.synthetic.main.dialog_interval_select_date.*
import me.jessyan.autosize.utils.AutoSizeUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class IntervalDateSelectDialog(
    private val startTime: Long,
    private val endTime: Long
) : BaseDialogFragment() {
    /**
     * Parses in the device's default time zone, so both reported times are local midnight. The
     * pattern must match the strings built in the confirm handler.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd")

    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_interval_select_date
    }

    override fun dismissByClickOutside(): Boolean {
        return false
    }

    interface DateCallback {
        fun onSelected(start: Long, end: Long)
    }

    private var dateCallback: DateCallback? = null

    /**
     * These are lateinit because each listener refers to the other; both are assigned before
     * either picker's init runs.
     */
    private lateinit var startDateChangedListener: DatePicker.OnDateChangedListener
    private lateinit var endDateChangedListener: DatePicker.OnDateChangedListener

    fun setDateCallback(dateCallback: DateCallback) {
        this.dateCallback = dateCallback
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(
            AutoSizeUtils.dp2px(context, 330f),
            AutoSizeUtils.dp2px(context, 420f)
        )
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)

        // Keep the end date from falling before the start date
        startDateChangedListener = DatePicker.OnDateChangedListener { view, startYear, startMonth, startDay ->
            Log.i("startDate", "startYear: $startYear" + "startMonth: $startMonth" + "startDay: $startDay")
            val endYear = dpEndDate.year
            val endMonth = dpEndDate.month
            val endDay = dpEndDate.dayOfMonth
            // Compares year, then month, then day, and resets only when the end is strictly
            // earlier. For example, moving the start to month index 5 while the end sits at index
            // 3 of the same year sets the end to the start's exact date. Passing
            // endDateChangedListener again keeps it attached, since init replaces the picker's
            // listener.
            if (endYear < startYear) {
                dpEndDate.init(startYear, startMonth, startDay, endDateChangedListener)
            } else if (endYear == startYear) {
                if (endMonth < startMonth) {
                    dpEndDate.init(startYear, startMonth, startDay, endDateChangedListener)
                } else if (endMonth == startMonth) {
                    if (endDay < startDay) {
                        dpEndDate.init(startYear, startMonth, startDay, endDateChangedListener)
                    }
                }
            }
        }
        // Keep the start date from falling after the end date
        endDateChangedListener = DatePicker.OnDateChangedListener { view, endYear, endMonth, endDay ->
            val startYear = dpStartDate.year
            val startMonth = dpStartDate.month
            val startDay = dpStartDate.dayOfMonth
            Log.i("endDate", "startYear: $endYear" + "startMonth: $endMonth" + "startDay: $endDay")
            // Mirrors the start listener: the start moves only when it is strictly later than the
            // new end, and startDateChangedListener is passed back in so it stays attached.
            if (startYear > endYear) {
                dpStartDate.init(endYear, endMonth, endDay, startDateChangedListener)
            } else if (startYear == endYear) {
                if (startMonth > endMonth) {
                    dpStartDate.init(endYear, endMonth, endDay, startDateChangedListener)
                } else if (startMonth == endMonth) {
                    if (startDay > endDay) {
                        dpStartDate.init(endYear, endMonth, endDay, startDateChangedListener)
                    }
                }
            }
        }

        val calendar = Calendar.getInstance()
        calendar.time = if (startTime == 0L) Date() else Date(startTime)

        dpStartDate.init(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            startDateChangedListener
        )
        calendar.time = if (endTime == 0L) Date() else Date(endTime)

        dpEndDate.init(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            endDateChangedListener
        )

        calendar.clear()

        tvSelectDateDialogConfirm.click {
            if (dateCallback != null) {
                // DatePicker months are zero-based, so one is added, and single-digit months and
                // days get a leading zero. Month index 2 and day 7 become "-03-07".
                val sMonth = dpStartDate.month + 1
                val sDay = dpStartDate.dayOfMonth
                val strStart = "${dpStartDate.year}" +
                        "-${if (sMonth < 10) "0$sMonth" else "" + sMonth}" +
                        "-${if (sDay < 10) "0$sDay" else "" + sDay}"
                val eMonth = dpEndDate.month + 1
                val eDay = dpEndDate.dayOfMonth
                val strEnd = "${dpEndDate.year}" +
                        "-${if (eMonth < 10) "0$eMonth" else "" + eMonth}" +
                        "-${if (eDay < 10) "0$eDay" else "" + eDay}"
                try {
                    val start = sdf.parse(strStart)
                    val end = sdf.parse(strEnd)
                    // The limit is 90 × 86,400,000 = 7,776,000,000 ms. The L makes the last
                    // multiply run in Long, because that product would overflow Int. A span of
                    // exactly 90 days passes; 91 days is refused and the dialog stays open.
                    if((end.time - start.time) > (90*24*60*60*1000L)){
                        context!!.showShortToast("筛选日期不能大于三个月")
                        return@click
                    }
                    dateCallback?.onSelected(start.time, end.time)
                    dismiss()
                } catch (e: ParseException) {
                    // A parse failure closes the dialog without calling the callback, and the
                    // toast is shown through the application object.
                    dismiss()
                    ErpApp.app.showShortToast("解析时间出错")
                }
            }
            else{
                dismiss()
            }
        }
        tvSelectDateDialogCancel.click {
            dismiss()
        }
    }
}
