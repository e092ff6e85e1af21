package com.microsoft.clarity.oz

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.MetricAffectingSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

/**
 * Styles the first occurrence of a part inside a text and shows the result in a TextView. When
 * the text is the one the view already shows, the styles set on it before are kept.
 */
object d {

    @JvmStatic
    fun a(textView: TextView, fullText: String, boldPart: String?) {
        style(textView, fullText, boldPart, StyleSpan(Typeface.BOLD))
    }

    /** The text with the first occurrence of part, in any letter case, in bold. */
    @JvmStatic
    fun boldFirst(text: String, part: String?): CharSequence {
        val start = if (part.isNullOrEmpty()) -1 else text.indexOf(part, ignoreCase = true)
        if (start < 0) {
            return text
        }
        val styled = SpannableString(text)
        styled.setSpan(StyleSpan(Typeface.BOLD), start, start + part!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return styled
    }

    @JvmStatic
    fun b(textView: TextView, fullText: String, part: String, onClick: (View) -> Unit) {
        style(textView, fullText, part, object : ClickableSpan() {
            override fun onClick(widget: View) = onClick(widget)
        })
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    @JvmStatic
    fun e(textView: TextView, fullText: String, part: String, typeface: Typeface) {
        style(textView, fullText, part, object : MetricAffectingSpan() {
            override fun updateDrawState(paint: TextPaint) {
                paint.typeface = typeface
            }

            override fun updateMeasureState(paint: TextPaint) {
                paint.typeface = typeface
            }
        })
    }

    private fun style(textView: TextView, fullText: String, part: String?, span: Any) {
        val current = textView.text
        val text = if (current.toString() == fullText) SpannableString(current) else SpannableString(fullText)
        val start = if (part.isNullOrEmpty()) -1 else fullText.indexOf(part)
        if (start >= 0) {
            text.setSpan(span, start, start + part!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = text
    }
}
