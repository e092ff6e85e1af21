package com.microsoft.clarity.ky

import android.widget.TextView

/**
 * Marks an input's label as required: an asterisk after its hint text, read out with it.
 */
object g {
    @JvmStatic
    fun a(label: TextView) {
        val hint = label.hint?.toString() ?: return
        if (!hint.endsWith("*")) {
            label.hint = "$hint *"
            label.contentDescription = label.hint
        }
    }
}
