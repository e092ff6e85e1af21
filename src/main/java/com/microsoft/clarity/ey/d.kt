package com.microsoft.clarity.ey

import android.content.Context
import il.co.ellevia.buyme.entities.gifts.VoucherObject

/** The wallet's in-app list: the same rows as [b], without the codes. */
class d(context: Context, vouchers: List<VoucherObject>) : b(context, vouchers, false)
