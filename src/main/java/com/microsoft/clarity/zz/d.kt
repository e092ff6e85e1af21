package com.microsoft.clarity.zz

/**
 * Google Pay request constants: the card networks the app takes (those of CardType that Google
 * Pay names) and the card authentication methods.
 */
class d {
    companion object a {
        fun a(): List<String> = listOf("AMEX", "MASTERCARD", "VISA")

        fun b(): List<String> = listOf("PAN_ONLY", "CRYPTOGRAM_3DS")
    }
}
