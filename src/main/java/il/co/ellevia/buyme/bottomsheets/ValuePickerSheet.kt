/*
 * Shows a sheet built from a string array kept in its arguments: newInstance stores the values,
 * onCreateView adds one inflated row per value, and a tap passes that value to the listener set
 * through setListener, then dismisses the sheet.
 */
package il.co.ellevia.buyme.bottomsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import il.co.ellevia.buyme.R

/**
 * A sheet listing values (such as further delivery days), one a row; a tap hands the value to the
 * listener and closes the sheet.
 */
class ValuePickerSheet : BottomSheetBase() {

    /**
     * Null until setListener is called; it is a plain field, so a recreated sheet has none again
     * and its taps only dismiss.
     */
    private var listener: ((String) -> Unit)? = null

    fun setListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.bottom_sheet_value_picker, container, false)
        val list = root.findViewById<LinearLayout>(R.id.value_picker_list)
        // requireArguments throws when the sheet was made without newInstance; a missing array
        // gives an empty list.
        for (value in requireArguments().getStringArray(ARG_VALUES).orEmpty()) {
            // With attachToRoot false the row takes the list's layout params but is not added yet;
            // addView below adds it.
            val row = inflater.inflate(R.layout.item_value_picker, list, false) as TextView
            row.text = value
            row.setOnClickListener {
                listener?.invoke(value)
                dismiss()
            }
            list.addView(row)
        }
        return root
    }

    companion object {
        private const val ARG_VALUES = "values"

        fun newInstance(values: Array<String>): ValuePickerSheet =
            ValuePickerSheet().apply { arguments = Bundle().apply { putStringArray(ARG_VALUES, values) } }
    }
}
