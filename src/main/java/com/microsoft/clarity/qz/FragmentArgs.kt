package com.microsoft.clarity.qz

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** Sets this fragment's arguments from the key-value pairs (none gives empty arguments) and returns it. */
fun <T : Fragment> T.c(vararg args: Pair<String, Any?>): T {
    arguments = bundleOf(*args)
    return this
}
