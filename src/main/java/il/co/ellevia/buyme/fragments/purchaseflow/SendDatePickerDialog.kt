/*
 * A date picker for HowToSendOthersFragment. After its first date change, it opens the fragment's
 * time dialog and closes itself, passing on the hour and minute captured when it opened.
 */
package il.co.ellevia.buyme.fragments.purchaseflow

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker

class SendDatePickerDialog internal constructor(selectedYear: Int, selectedMonth: Int, selectedDay: Int,
    private val fragment: HowToSendOthersFragment, private val hour: Int, private val minute: Int,
    context: Context, listener: DatePickerDialog.OnDateSetListener?
) : DatePickerDialog(context, listener, selectedYear, selectedMonth, selectedDay) {

    override fun onDateChanged(view: DatePicker, year: Int, month: Int, day: Int) {
        super.onDateChanged(view, year, month, day)
        // The first date change is skipped; later ones open the time picker directly
        if (!fragment.dateListener && fragment.isFragmentActive()) {
            fragment.showTimeDialog(year, month, day, hour, minute)
            dismiss()
        }
        // The flag is cleared after the check, so the first change sees it true. Because the flag
        // lives on the fragment, later pickers from the same fragment skip no change.
        fragment.dateListener = false
    }
}
