package com.microsoft.clarity.ky

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.transition.TransitionManager

/**
 * Collapsible HTML text: shows the text folded to collapsedLines lines; a tap on it unfolds or
 * folds it again, and onToggle is told whether it is now unfolded. With animate the height change
 * is animated. moreText, when given, is appended to the folded text as the hint to unfold it.
 */
object s {

    @JvmStatic
    fun j(textView: TextView, text: String?, collapsedLines: Int, animate: Boolean, moreText: String?) {
        i(textView, text, collapsedLines, animate, moreText, null)
    }

    @JvmStatic
    fun i(
        textView: TextView,
        text: String?,
        collapsedLines: Int,
        animate: Boolean,
        moreText: String?,
        onToggle: ((Boolean) -> Unit)?
    ) {
        val html = HtmlCompat.fromHtml(text ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
        var expanded = false
        fun show() {
            textView.maxLines = if (expanded) Int.MAX_VALUE else collapsedLines
            textView.ellipsize = if (expanded) null else TextUtils.TruncateAt.END
            textView.text = if (expanded || moreText == null) html else TextUtils.concat(html, " ", moreText)
        }
        show()
        textView.setOnClickListener {
            if (animate) (textView.parent as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it) }
            expanded = !expanded
            show()
            onToggle?.invoke(expanded)
        }
    }
}
