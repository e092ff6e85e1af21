package com.microsoft.clarity.ww

import il.co.ellevia.buyme.entities.OtpCarrierType

/**
 * What an OTP verification screen does for one kind of verification: a checks an entered code,
 * b sets up the screen's extra actions, c (re)sends the code by the given carrier, d handles back,
 * e shows the screen's texts.
 */
interface a {
    fun a(otp: String)
    fun b()
    fun c(carrierType: OtpCarrierType)
    fun d()
    fun e()
}
