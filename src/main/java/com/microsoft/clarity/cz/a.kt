package com.microsoft.clarity.cz

/**
 * A search bar told by its suggestion adapter which row was chosen: the row's text, id, type and
 * supplier id.
 */
interface a {
    fun h(suggestion: String, id: Int, type: Int, supplierId: Int?)
}
