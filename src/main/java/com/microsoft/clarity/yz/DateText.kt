package com.microsoft.clarity.yz

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** This date text, read with the fromPattern, written with toPattern; unreadable text is returned as it is. */
fun String.b(fromPattern: String, toPattern: String): String {
    val locale = Locale("iw")
    return try {
        val date = SimpleDateFormat(fromPattern, locale).parse(this) ?: return this
        SimpleDateFormat(toPattern, locale).format(date)
    } catch (e: ParseException) {
        this
    }
}
