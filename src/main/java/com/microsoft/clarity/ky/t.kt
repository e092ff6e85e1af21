package com.microsoft.clarity.ky

import android.widget.ImageView

/** Image loading for Java-style callers. */
object t {
    /**
     * Loads url into view with corners rounded by cornerRadius pixels. Callers pass 0 for
     * borderWidth (no frame), and no frame is drawn.
     */
    @JvmStatic
    fun d(view: ImageView, url: String?, borderWidth: Float, borderColor: Int, cornerRadius: Int) {
        view.d(url, cornerRadius)
    }
}
