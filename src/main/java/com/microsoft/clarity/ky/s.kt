package com.microsoft.clarity.ky

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import il.co.ellevia.buyme.R

/**
 * Collapsible text: shows an HTML text cut to a number of lines, followed by a "read more" link
 * that opens the whole text (and a "read less" link that closes it again).
 */
object s {

    /** Same as [i] with no listener. */
    @JvmStatic
    fun j(textView: TextView, text: String?, maxLines: Int, animate: Boolean, moreLabel: String?) {
        i(textView, text, maxLines, animate, moreLabel, null)
    }

    /**
     * Sets text on textView collapsed to maxLines; moreLabel replaces the standard "read more"
     * label when given. onToggle hears true when the text is opened and false when it is closed.
     * animate is taken for the caller's wish to have the height change animated; the text changes
     * at once.
     */
    @JvmStatic
    fun i(
        textView: TextView,
        text: String?,
        maxLines: Int,
        animate: Boolean,
        moreLabel: String?,
        onToggle: ((Boolean) -> Unit)?
    ) {
        val full: Spanned = HtmlCompat.fromHtml(text ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
        textView.text = full
        textView.post { collapse(textView, full, maxLines, moreLabel, onToggle) }
    }

    private fun collapse(
        textView: TextView,
        full: Spanned,
        maxLines: Int,
        moreLabel: String?,
        onToggle: ((Boolean) -> Unit)?
    ) {
        val layout = textView.layout ?: return
        if (layout.lineCount <= maxLines) return
        val more = moreLabel ?: textView.context.getString(R.string.read_more)
        val end = layout.getLineEnd(maxLines - 1)
        val cut = maxOf(0, end - more.length - 4)
        val shown = SpannableStringBuilder(full.subSequence(0, cut)).append("... ")
        appendLink(shown, more) {
            val opened = SpannableStringBuilder(full).append(" ")
            appendLink(opened, textView.context.getString(R.string.read_less)) {
                textView.text = full
                textView.post { collapse(textView, full, maxLines, moreLabel, onToggle) }
                onToggle?.invoke(false)
            }
            textView.text = opened
            onToggle?.invoke(true)
        }
        textView.text = shown
    }

    private fun appendLink(builder: SpannableStringBuilder, label: String, onClick: () -> Unit) {
        val start = builder.length
        builder.append(label)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
            }
        }, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
