package com.microsoft.clarity.bz

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import il.co.ellevia.buyme.entities.search.AutoCompleteResult

/**
 * The suggestions a search bar shows before anything is typed: the results chosen last, newest
 * first, kept in the app's preferences.
 */
class i(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    private val gson = Gson()

    fun b(): List<AutoCompleteResult> {
        val json = preferences.getString(KEY_RECENT, null) ?: return emptyList()
        val type = object : TypeToken<List<AutoCompleteResult>>() {}.type
        return gson.fromJson<List<AutoCompleteResult>>(json, type) ?: emptyList()
    }

    /** Puts a chosen result first; an earlier copy of it goes, and the list keeps MAX entries. */
    fun e(result: AutoCompleteResult) {
        val recent = b().filterNot { it.id == result.id && it.value == result.value }.toMutableList()
        recent.add(0, result)
        preferences.edit().putString(KEY_RECENT, gson.toJson(recent.take(MAX))).apply()
    }

    private companion object {
        const val PREFERENCES = "search_suggestions"
        const val KEY_RECENT = "recent"
        const val MAX = 5
    }
}
