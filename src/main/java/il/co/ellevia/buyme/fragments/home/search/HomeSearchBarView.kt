/*
 * Drives a search bar whose suggestion drop-down is backed by a MatrixCursor built from
 * AutoCompleteResult lists. setUpSearchView attaches cursorAdapter and uses dataProvider inside
 * its listeners, so setUpCursorAdapter has to run first. Typed text is sent to searchListener.a
 * after a one-second delay, and the returned suggestions replace the cursor only if the query has
 * not changed since. Empty text shows dataProvider.b() instead. updateCursor also rebuilds
 * searchResult, which feeds the accessibility announcement and the lookup made when a suggestion
 * is picked through h.
 */
package il.co.ellevia.buyme.fragments.home.search

import android.content.Context
import android.database.MatrixCursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.BaseColumns
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.SearchView
import com.microsoft.clarity.bz.h
import com.microsoft.clarity.bz.i
import com.microsoft.clarity.cz.b
import com.microsoft.clarity.fy.g
import com.microsoft.clarity.qz.j
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.components.searchBarView.widgets.CustomSearchBarView
import il.co.ellevia.buyme.entities.search.AutoCompleteResult

class HomeSearchBarView(
    context: Context,
    attrs: AttributeSet
) : CustomSearchBarView<AutoCompleteResult>(context, attrs), com.microsoft.clarity.cz.a {

    var cursorAdapter: h? = null
    /**
     * lateinit: any read before setUpCursorAdapter assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataProvider: i
    var searchListener: b? = null

    override fun setUpSearchView() {
        binding.c_3.apply {
            val plate = findViewById<View>(R.id.search_plate)

            setSuggestionsAdapter(cursorAdapter)
            autoCompleteTextView?.setDropDownAnchor(R.id.searchView)

            setOnQueryTextFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    // The cursor is reset to dataProvider.b() only when the view gains focus with
                    // a blank query; a typed query keeps its current suggestions.
                    if (query?.trim()?.toString()?.isEmpty() == true) {
                        updateCursor(dataProvider.b(), true)
                    }

                    autoCompleteTextView?.dismissDropDown()

                    searchListener?.b(true)
                    binding.b.visibility = View.INVISIBLE
                } else {
                    j.a(context, this)

                    // After focus is lost, binding.b stays hidden while the field still has text
                    // and shows only when the field is empty.
                    if (autoCompleteTextView?.text?.isNotEmpty() == true) {
                        binding.b.visibility = View.INVISIBLE
                    } else {
                        binding.b.visibility = View.VISIBLE
                    }
                }
            }

            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(s: String?): Boolean {
                    // Blank or whitespace-only submissions are ignored. Returning false lets the
                    // SearchView also perform its default submit action.
                    if (s?.trim()?.isNotEmpty() == true) {
                        onSearchQuerySubmitted(s)
                    }
                    return false
                }

                override fun onQueryTextChange(s: String?): Boolean {
                    // Non-blank text goes to onSearchQueryChanged. Clearing the field, for example
                    // deleting "ab" down to "", resets the list to dataProvider.b(). Both branches
                    // return true to mark the change as handled.
                    if (s?.trim()?.isNotEmpty() == true) {
                        onSearchQueryChanged(s)
                        return true
                    }

                    updateCursor(dataProvider.b(), true)

                    return true
                }

            })
        }
    }

    override fun setUpCursorAdapter() {
        dataProvider = i(context)
        // CursorAdapter needs the _id column. Row values are positional (id, value, type,
        // supplierId), and only the second and third columns are bound to views.
        val cursor = MatrixCursor(
            arrayOf(
                BaseColumns._ID, "suggest_text_1", "suggest_icon_1", "suggest_intent_data"
            )
        )

        // Initial rows show value alone, with no supplier name, and do not fill searchResult,
        // unlike updateCursor.
        dataProvider.b().forEachIndexed { _, autoCompleteResult ->
            cursor.addRow(
                arrayOf(
                    autoCompleteResult.id,
                    autoCompleteResult.value,
                    autoCompleteResult.type,
                    autoCompleteResult.supplierId
                )
            )
        }

        // Maps suggest_text_1 to suggestion_title and suggest_icon_1 to suggestion_icon. Flags 0
        // registers no content observer.
        val cursorAdapter = com.microsoft.clarity.bz.h(
            context,
            R.layout.layout_search_result,
            cursor,
            arrayOf("suggest_text_1", "suggest_icon_1"),
            intArrayOf(R.id.suggestion_title, R.id.suggestion_icon),
            0
        )
        this.cursorAdapter = cursorAdapter

        this.cursorAdapter!!.H(this)

        this.cursorAdapter?.I(true)
    }

    override fun updateCursor(newArr: kotlin.collections.List<AutoCompleteResult>, forceUpdate: Boolean) {
        // Clearing first makes searchResult hold exactly newArr, in order, after the loop. An
        // empty newArr leaves both the cursor and the list empty.
        searchResult.clear()
        val cursor = MatrixCursor(
            arrayOf(
                BaseColumns._ID, "suggest_text_1", "suggest_icon_1", "suggest_intent_data"
            )
        )

        newArr.forEachIndexed { _, autoCompleteResult ->
            cursor.addRow(
                arrayOf(
                    autoCompleteResult.id,
                    if (autoCompleteResult.supplierName.isNullOrEmpty()) {
                        autoCompleteResult.value
                    } else {
                        "${autoCompleteResult.value} | ${autoCompleteResult.supplierName}"
                    },
                    autoCompleteResult.type,
                    autoCompleteResult.supplierId
                )
            )

            searchResult.add(autoCompleteResult)
        }

        cursorAdapter?.I(forceUpdate)
        cursorAdapter?.changeCursor(cursor)

        // The announcement follows every update, whether or not forceUpdate is set.
        announceSearchResults()
    }

    private fun announceSearchResults() {
        // The text is the search_results string with no separator, followed by each result joined
        // with ", ". For example, results "A" and "B | C" give the prefix then "A, B | C".
        if (com.microsoft.clarity.yz.a.a(context)) {
            val announceText = context.getString(R.string.search_results).plus(
                searchResult.joinToString(", ") { formatSuggestionText(it) }
            )
            // Posting defers the announcement to the view's message queue, after the cursor change
            // in the current call.
            binding.c_3.post { announceText(announceText) }
        }
    }

    private fun announceText(str: String) {
        binding.c_3.announceForAccessibility(str)
    }

    private fun formatSuggestionText(suggestion: AutoCompleteResult): CharSequence {
        return if (suggestion.supplierName.isNullOrEmpty()) {
            suggestion.value.toString()
        } else {
            "${suggestion.value} | ${suggestion.supplierName}"
        }
    }

    override fun h(suggestion: String, supplierId: Int, supplierDetailFormAlias: Int, accountId: Int?) {
        g(context).b(
            "search",
            "search_select_item",
            Bundle().apply {
                putString("gift_name", suggestion)
                // The event records the picked text together with the value that cursorAdapter.E()
                // returns at the moment of selection.
                putString("search_expression", cursorAdapter?.E())
            }
        )

        selectMatchingResult(suggestion)
        searchListener?.e(supplierId, supplierDetailFormAlias, accountId)
    }

    private fun selectMatchingResult(suggestion: String) {
        // Matches on value, not on the "value | supplier" display text. With several matches only
        // the first reaches dataProvider.e, and no match does nothing.
        val result = searchResult.filter { it.value == suggestion }
        if (result.isNotEmpty()) {
            dataProvider.e(result.first())
        }
    }


    override fun onSearchQuerySubmitted(s: String?) {
        s?.let {
            // The listener call is queued on the main looper, so it runs after this method has
            // reset the cursor.
            Handler(Looper.getMainLooper()).post {
                searchListener?.c(it)
            }
        }

        updateCursor(dataProvider.b(), true)
        j.a(context, this)

    }

    override fun onSearchQueryChanged(s: String?) {
        val currentQuery = s ?: return

        if (currentQuery.isEmpty()) {
            updateCursor(dataProvider.b(), true)
        } else {
            // Each change posts its own delayed task and none is cancelled, so fast typing sends
            // one request per keystroke after 1000 ms. The equality check drops stale results,
            // such as those for "ca" arriving after the query became "cat".
            Handler(Looper.getMainLooper()).postDelayed({
                searchListener?.a(currentQuery) { suggestions ->
                    if (binding.c_3.query.isNotEmpty() && binding.c_3.query.toString() == currentQuery) {
                        cursorAdapter?.J(currentQuery)
                        // forceUpdate is false here, unlike every other updateCursor call in this
                        // class.
                        updateCursor(suggestions, false)
                    }
                }
            }, 1000)
        }
    }

    fun showDropDownIfFocused() {
        // The drop-down opens only while the search view has focus, so an unfocused bar never
        // shows the list.
        if (binding.c_3.hasFocus()) {
            autoCompleteTextView?.showDropDown()
        }
    }
}
