package com.microsoft.clarity.priceformat

import android.content.Context

/** A price as the payment screen shows it: the shekel sign and the amount of com.microsoft.clarity.ty.a. */
fun formatPrice(context: Context, price: Double): String = "₪" + com.microsoft.clarity.ty.a.a(context, price)
