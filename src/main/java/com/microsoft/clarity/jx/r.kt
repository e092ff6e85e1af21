package com.microsoft.clarity.jx

/** Accepted-brands list: the row shown when no brand matches the filters. */
object r : a
