package com.microsoft.clarity.cz

import il.co.ellevia.buyme.entities.search.AutoCompleteResult

/**
 * The screen behind a search bar: a looks suggestions up for a query and hands them to the
 * callback, b reports that the bar took focus, c that a query was submitted, e that a suggestion
 * was chosen.
 */
interface b {
    fun a(query: String?, onSuccess: (ArrayList<AutoCompleteResult>) -> Unit)
    fun b(isLoading: Boolean)
    fun c(query: String)
    fun e(position: Int, categoryId: Int, value: Int?)
}
