package com.microsoft.clarity.jx

/** Accepted-brands list: the blank top row that keeps the list clear of the category carousel, height in pixels. */
data class p(val height: Int) : a {
    /** The same row with another height. */
    fun b(height: Int): p = copy(height = height)
}
