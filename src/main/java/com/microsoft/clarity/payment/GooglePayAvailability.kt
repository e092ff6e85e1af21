package com.microsoft.clarity.payment

/** Whether Google Pay can be offered: the readiness check of com.microsoft.clarity.zz.c. */
typealias GooglePayAvailability = com.microsoft.clarity.zz.c
