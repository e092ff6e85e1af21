package com.microsoft.clarity.wy

/**
 * Actions on an event reminder row: b buys a gift for it (by the reminder's token), a edits it.
 */
interface a {
    fun b(token: String)
    fun a(eventExternalId: Int, eventTypeId: Int, date: String, days: Int, recipientName: String)
}
