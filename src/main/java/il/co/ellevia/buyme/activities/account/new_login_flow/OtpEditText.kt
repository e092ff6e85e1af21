/*
 * A text field that hides its default background and draws six rounded outlined cells, with one
 * character of the current text centred in each. A click moves the caret to the end and then
 * reaches the listener given to setOnClickListener. The accessibility text reports how many
 * characters are entered out of six.
 */
package il.co.ellevia.buyme.activities.account.new_login_flow

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ActionMode
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.appcompat.widget.AppCompatEditText
import il.co.ellevia.buyme.R

class OtpEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    private val cellSpacing = dpToPx(12, context)
    private val digitCount = 6
    private val borderWidth = dpToPx(1, context)
    val textWidths = FloatArray(digitCount)
    val textBounds = Rect()

    private var clickListener: OnClickListener? = null

    /**
     * Copies the text paint, so changing it to a stroke never alters how the characters are drawn.
     */
    private var boxPaint: Paint = Paint(paint).apply {
        style = Paint.Style.STROKE
        strokeWidth = borderWidth
        color = context.getColor(R.color.checkbox_unchecked_color)
    }

    init {
        setBackgroundResource(0)
        // Keep the cursor at the end on every click, then forward to the external listener
        super.setOnClickListener(::onCellClick)
    }

    private fun onCellClick(view: View) {
        setSelection(text!!.length)
        clickListener?.onClick(view)
    }

    private fun dpToPx(value: Int, context: Context): Float {
        return value * context.resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        // With spacing 24px and width 600, (600 - 6 - 120) / 6 = 79px per cell.
        val cellWidth = (width - 6 - cellSpacing * (digitCount - 1)) / digitCount
        val content = text!!
        val textLength = content.length
        var contentX = 3
        val verticalOffset = 3
        paint.getTextWidths(content, 0, textLength, textWidths)
        paint.getTextBounds(content.toString(), 0, textLength, textBounds)
        // The baseline is the view's vertical centre plus half the text bounds height
        // (whole-number halving), which places the glyphs roughly centred.
        val contentY = height / 2f + textBounds.height() / 2

        for (i in 0 until digitCount) {
            canvas.drawRoundRect(
                contentX.toFloat(),
                verticalOffset.toFloat(),
                contentX + cellWidth.toFloat(),
                height.toFloat() - verticalOffset,
                dpToPx(6, context),
                dpToPx(6, context),
                boxPaint
            )
            // Characters past the sixth are never drawn.
            if (textLength > i) {
                canvas.drawText(
                    content, i, i + 1,
                    contentX + cellWidth / 2f - textWidths[0] / 2f,
                    contentY.toFloat(),
                    paint
                )
            }
            // Each step is 103px with the sample numbers, so the last cell spans 518 to 597,
            // leaving 3px on each side. The toInt keeps only whole pixels.
            contentX = (cellSpacing + cellWidth + contentX).toInt()
        }
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        val length = text?.toString()?.length ?: 0
        val contentDescription = context.getString(
            R.string.content_description_digit_x_from_y,
            if (length == 0) 1 else length,
            digitCount
        )
        info.text = contentDescription
    }

    override fun setCustomSelectionActionModeCallback(callback: ActionMode.Callback?) {
        throw RuntimeException("setCustomSelectionActionModeCallback() not supported.")
    }

    /**
     * The listener is only stored and never registered, so onCellClick stays the view's real click
     * handler.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
    }
}
