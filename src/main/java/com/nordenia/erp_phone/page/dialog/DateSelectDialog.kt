/*
 * Shows a date picker seeded from a "yyyy-MM-dd" string, or from today when the string is empty,
 * and on confirm formats the picker's current date back into zero-padded "yyyy-MM-dd" for the
 * callback. The picker is read only at confirm time, so the change listener does nothing. Cancel
 * dismisses without calling back. Window size and background are set in onActivityCreated, after
 * the view exists.
 */
package com.nordenia.erp_phone.page.dialog

import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import com.nordenia.erp_phone.R
import com.nordenia.erp_phone.utils.click
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import me.jessyan.autosize.utils.AutoSizeUtils

class DateSelectDialog(private val originalDate: String, private val dateCallback: DateCallback) :
    BaseDialogFragment() {

    private lateinit var dateChangedListener: DatePicker.OnDateChangedListener
    /**
     * The same pattern is used to parse the incoming date; the output string is built by hand
     * instead.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd")

    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_select_date
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setLayout(AutoSizeUtils.dp2px(context, 280f),AutoSizeUtils.dp2px(context, 251f))
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)
        val calendar = Calendar.getInstance()
        if (originalDate.isEmpty()) {
            calendar.time = Date()
        } else {
            // A non-empty originalDate must match yyyy-MM-dd, or parse throws ParseException.
            calendar.time = sdf.parse(originalDate)
        }
        // The selected date is read from the picker when confirming
        dateChangedListener = DatePicker.OnDateChangedListener { _, _, _, _ ->

        }
        // Calendar.MONTH and DatePicker both count months from zero, so the values pass straight
        // through.
        requireView().findViewById<DatePicker>(R.id.dpSelectDate).init(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            dateChangedListener
        )
        requireView().findViewById<View>(R.id.tvSelectDateConfirm).click {
            if (dateCallback != null) {
                // The month is zero-based, so 1 is added, and months or days below 10 get a
                // leading "0". For example, year 2024, month 2 and day 5 give "2024-03-05".
                val date =
                    "${requireView().findViewById<DatePicker>(R.id.dpSelectDate).year}-${if (requireView().findViewById<DatePicker>(
                            R.id.dpSelectDate
                        ).month + 1 < 10
                    ) "0" + (requireView().findViewById<DatePicker>(R.id.dpSelectDate).month + 1) else requireView().findViewById<DatePicker>(
                        R.id.dpSelectDate
                    ).month + 1}-${if (requireView().findViewById<DatePicker>(R.id.dpSelectDate).dayOfMonth < 10) "0" + requireView().findViewById<DatePicker>(
                        R.id.dpSelectDate
                    ).dayOfMonth else requireView().findViewById<DatePicker>(R.id.dpSelectDate).dayOfMonth}"
                dateCallback?.onSelected(date)
                dismiss()
            } else {
                dismiss()
            }
        }
        requireView().findViewById<View>(R.id.tvSelectDateCancel).click {
            dismiss()
        }
    }

    override fun dismissByClickOutside(): Boolean {
        return false
    }


    /**
     * Receives the formatted date only when confirm is tapped, never on cancel.
     */
    interface DateCallback {
        fun onSelected(date: String)
    }
}
