/*
 * Builds a vertical list of rows: one per entry of the messages array, prefixed with the icon of
 * the same index, then a last row for writing an own message. Tapping a note row toggles it as the
 * single selection, updates icon and message, and reports the result to the listener. The last row
 * only forwards its tap.
 */
package il.co.ellevia.buyme.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import il.co.ellevia.buyme.R

/**
 * The ready thank-you notes (an emoji and a line each) to pick one from, and a row that asks to
 * write an own message. A second tap on the chosen note clears the choice.
 */
class ThanksOptionsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface OptionsListener {
        fun onOptionSelected(emoji: String?, message: String?)
        fun onWriteMessageClicked()
    }

    /**
     * Empty when nothing is chosen, while message is null then.
     */
    var icon: String = ""
        private set
    var message: String? = null
        private set
    private var listener: OptionsListener? = null
    private val optionViews = ArrayList<TextView>()

    init {
        orientation = VERTICAL
        val icons = resources.getStringArray(R.array.thanks_options_icons)
        val messages = resources.getStringArray(R.array.thanks_options_messages)
        // icons needs at least as many entries as messages, or icons[index] throws.
        messages.forEachIndexed { index, text ->
            val option = row("${icons[index]} $text")
            option.setOnClickListener { select(index, icons[index], text) }
            optionViews.add(option)
        }
        // Added after the loop and kept out of optionViews, so select never changes it.
        row(context.getString(R.string.thanks_options_write_message))
            .setOnClickListener { listener?.onWriteMessageClicked() }
    }

    fun setThanksOptionsViewClickListener(listener: OptionsListener) {
        this.listener = listener
    }

    private fun row(text: String): TextView {
        val view = TextView(context)
        view.text = text
        view.gravity = Gravity.CENTER_VERTICAL
        // 12 dp in pixels, truncated: at density 2.0 it is 24 px on each side.
        val padding = (12 * resources.displayMetrics.density).toInt()
        view.setPadding(padding, padding, padding, padding)
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        return view
    }

    private fun select(index: Int, emoji: String, text: String) {
        // Toggle: tapping unselected row 1 selects it and clears the others; tapping it again
        // clears all rows and reports (null, null).
        val chosen = !optionViews[index].isSelected
        optionViews.forEachIndexed { i, view -> view.isSelected = chosen && i == index }
        icon = if (chosen) emoji else ""
        message = if (chosen) text else null
        listener?.onOptionSelected(if (chosen) emoji else null, message)
    }
}
