package com.microsoft.clarity.jx

/** Accepted-brands list: the filter row (how many brands are shown, online-redeem toggle, clear all). */
data class q(val count: Int, val onlineRedeem: Boolean, val hasActiveFilters: Boolean) : a
