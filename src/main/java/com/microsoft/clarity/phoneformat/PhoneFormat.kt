package com.microsoft.clarity.phoneformat

/** A phone number in its local form (com.microsoft.clarity.qz.o). */
fun formatPhoneNumber(phone: String): String = com.microsoft.clarity.qz.o.c(phone)
