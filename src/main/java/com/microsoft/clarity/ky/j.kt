package com.microsoft.clarity.ky

import android.widget.TextView

/** Collapsible HTML text on this view (see [s.i]). */
fun TextView.j(text: String?, collapsedLines: Int, animate: Boolean, moreText: String?) {
    s.j(this, text, collapsedLines, animate, moreText)
}
