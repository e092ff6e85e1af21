package com.microsoft.clarity.qz

/** Density-independent pixels to pixels; the same as [s.e]. */
fun e(dp: Int): Int = s.e(dp)
