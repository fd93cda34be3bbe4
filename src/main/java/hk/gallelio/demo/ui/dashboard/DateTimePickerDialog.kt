/*
 * Builds a modal dialog that pairs a DatePicker with three two-digit NumberPickers for hour,
 * minute and second, all seeded from the constructor arguments. All wiring happens in init, so the
 * dialog is ready as soon as the object exists, and show() only displays it. When the positive
 * button is pressed, the callback receives the pickers' values at that moment, with the month as
 * DatePicker reports it (zero-based). The negative button dismisses the dialog without calling
 * back.
 */
package hk.gallelio.demo.ui.dashboard

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.DatePicker
import android.widget.NumberPicker
import hk.gallelio.demo.R

class DateTimePickerDialog(
    context: Context,
    private val callback: (Int, Int, Int, Int, Int, Int) -> Unit,
    private val year: Int,
    private val month: Int,
    private val dayOfMonth: Int,
    private val hourOfDay: Int,
    private val minute: Int,
    private val second: Int
) {
    private val dialog: AlertDialog
    private lateinit var datePicker: DatePicker
    private lateinit var hourPicker: NumberPicker
    private lateinit var minutePicker: NumberPicker
    private lateinit var secondPicker: NumberPicker

    init {
        // Inflated with a null parent because the AlertDialog takes ownership of the view through
        // setView below.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_datetime_picker, null)
        datePicker = dialogView.findViewById(R.id.date_picker)
        // No change listener is set, because the date is read only when the positive button is
        // pressed.
        datePicker.init(year, month, dayOfMonth, null)

        hourPicker = dialogView.findViewById(R.id.hour_picker)
        minutePicker = dialogView.findViewById(R.id.minute_picker)
        secondPicker = dialogView.findViewById(R.id.second_picker)

        // 配置时间选择器
        hourPicker.apply {
            // The range is set before the value, so hourOfDay is checked against 0–23 rather than
            // the picker's default range.
            minValue = 0
            maxValue = 23
            value = hourOfDay
            // 设置显示格式为两位数字
            setFormatter { String.format("%02d", it) }
        }

        minutePicker.apply {
            minValue = 0
            maxValue = 59
            value = minute
            // 设置显示格式为两位数字
            setFormatter { String.format("%02d", it) }
        }

        secondPicker.apply {
            minValue = 0
            maxValue = 59
            value = second
            // 设置显示格式为两位数字
            setFormatter { String.format("%02d", it) }
        }

        // The positive-button lambda reads the pickers when it is clicked, so it passes on
        // whatever the user changed rather than the constructor values.
        dialog = AlertDialog.Builder(context)
            .setView(dialogView)
            .setPositiveButton("确定") { _, _ ->
                callback(
                    datePicker.year,
                    datePicker.month,
                    datePicker.dayOfMonth,
                    hourPicker.value,
                    minutePicker.value,
                    secondPicker.value
                )
            }
            .setNegativeButton("取消", null)
            .create()
    }

    /**
     * Each call reuses the same dialog and views, so a second show keeps the previous selections.
     */
    fun show() {
        dialog.show()
    }
}
