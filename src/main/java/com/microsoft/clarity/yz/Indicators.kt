package com.microsoft.clarity.yz

import android.view.View

/** Prepares a page indicator; the same as [p.c]. */
fun c(indicator: View) = p.c(indicator)

/** Prepares this page indicator; the same as [p.c]. */
@JvmName("prepareIndicator")
fun View.c() = p.c(this)
