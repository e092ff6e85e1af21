package com.microsoft.clarity.oz

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * Makes the first occurrence of a link word in a TextView's own text a tappable span in the given
 * colour that runs the callback.
 */
object a {

    @JvmStatic
    fun a(textView: TextView, linkWord: String, color: Int, onClick: Runnable) {
        val text = SpannableString(textView.text)
        val start = text.indexOf(linkWord)
        if (start >= 0 && linkWord.isNotEmpty()) {
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick.run()

                override fun updateDrawState(paint: TextPaint) {
                    super.updateDrawState(paint)
                    paint.color = color
                }
            }, start, start + linkWord.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
