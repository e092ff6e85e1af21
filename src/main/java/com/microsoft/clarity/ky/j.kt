package com.microsoft.clarity.ky

import android.widget.TextView

/** Shows text on this view collapsed to maxLines with a "read more" link (see [s.j]). */
fun TextView.j(text: String?, maxLines: Int, animate: Boolean, moreLabel: String?) {
    s.j(this, text, maxLines, animate, moreLabel)
}
