package com.microsoft.clarity.payment

/** The Google Pay client and request builder, com.microsoft.clarity.zz.e. */
typealias PaymentRequestBuilder = com.microsoft.clarity.zz.e
