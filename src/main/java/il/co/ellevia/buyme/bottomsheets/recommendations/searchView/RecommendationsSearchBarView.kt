/*
 * An auto-complete search bar whose suggestions come from searchListener. Each non-blank text
 * change schedules a lookup one second later. The listener's answer is accepted only if it still
 * matches the box's text, and accepted results are written into a new MatrixCursor that replaces
 * cursorAdapter's cursor. setUpSearchView attaches cursorAdapter to the SearchView, so
 * setUpCursorAdapter has to run first or a null adapter is attached. Focus changes dismiss the
 * drop-down and switch binding.b between visible and invisible.
 */
package il.co.ellevia.buyme.bottomsheets.recommendations.searchView

import android.app.SearchManager
import android.content.Context
import android.database.MatrixCursor
import android.os.Handler
import android.os.Looper
import android.provider.BaseColumns
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import com.microsoft.clarity.bz.h
import com.microsoft.clarity.cz.a
import com.microsoft.clarity.cz.b
import com.microsoft.clarity.qz.j
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.components.searchBarView.widgets.CustomSearchBarView
import il.co.ellevia.buyme.entities.search.AutoCompleteResult

class RecommendationsSearchBarView(context: Context, attrs: AttributeSet) :
    CustomSearchBarView<AutoCompleteResult>(context, attrs), a {
    var searchListener: b? = null
    var cursorAdapter: h? = null

    /**
     * The callback captures the term as it was when the lookup started, which is what lets
     * onSearchResults spot stale answers.
     */
    private fun searchDelayed(searchTerm: String) {
        val onResult = { arrSearchResult: ArrayList<AutoCompleteResult> ->
            onSearchResults(
                searchTerm,
                arrSearchResult
            )
        }
        searchListener?.a(searchTerm, onResult)
    }

    /**
     * searchResult is refilled in the same order as the cursor rows, so cursor row n and
     * searchResult[n] describe the same result.
     */
    override fun updateCursor(newArr: List<AutoCompleteResult>, fromBusiness: Boolean) {
        searchResult.clear()

        // CursorAdapter needs the _ID column; the other columns hold supplierName as text, type in
        // the icon column and supplierId as intent data.
        val cursor = MatrixCursor(
            arrayOf(
                BaseColumns._ID,
                SearchManager.SUGGEST_COLUMN_TEXT_1,
                SearchManager.SUGGEST_COLUMN_ICON_1,
                SearchManager.SUGGEST_COLUMN_INTENT_DATA
            )
        )

        newArr.forEach {
            cursor.addRow(
                arrayOf<Any?>(
                    it.id,
                    it.supplierName,
                    it.type,
                    it.supplierId
                )
            )
            searchResult.add(it)
        }

        cursorAdapter?.I(fromBusiness)
        // changeCursor closes the previous cursor.
        cursorAdapter?.changeCursor(cursor)
    }

    private fun onSearchResults(query: String, arrSearchResult: ArrayList<AutoCompleteResult>) {
        // Example: the user types "pi" and then "piz"; when the answer for "pi" arrives, the box
        // reads "piz", so that answer is ignored.
        val currentQuery = binding.c_3.query
        // Results arriving after the box is cleared, or for a term other than the current text,
        // are dropped.
        if (currentQuery.isNotEmpty() && currentQuery.toString() == query) {
            cursorAdapter?.J(query)
            updateCursor(arrSearchResult, false)
        }
    }

    /**
     * Set up the [androidx.cursoradapter.widget.CursorAdapter] that will be used to dynamically
     * display auto-complete
     * suggestions based on the user's input.
     */
    override fun setUpCursorAdapter() {
        // from and to pair by index: TEXT_1 goes to suggestion_title and ICON_1 to
        // suggestion_icon.
        val from = arrayOf(
            SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_ICON_1
        )
        val to = intArrayOf(
            R.id.suggestion_title,
            R.id.suggestion_icon
        )
        // Starts with no rows but with the same four columns that updateCursor writes later.
        val cursor = MatrixCursor(
            arrayOf(
                BaseColumns._ID,
                SearchManager.SUGGEST_COLUMN_TEXT_1,
                SearchManager.SUGGEST_COLUMN_ICON_1,
                SearchManager.SUGGEST_COLUMN_INTENT_DATA
            )
        )

        cursorAdapter = h(
            context,
            R.layout.layout_search_result,
            cursor,
            from,
            to,
            0
        )

        cursorAdapter?.H(this)
        cursorAdapter?.I(true)
    }

    override fun setUpSearchView() {
        binding.c_3.queryHint = context.getString(R.string.recommended_category_search_hint)

        binding.b.setColorFilter(
            ContextCompat.getColor(context, R.color.bottomBarActiveTabColor)
        )

        val searchView = binding.c_3
        searchView.findViewById<View>(R.id.search_plate)
        searchView.suggestionsAdapter = cursorAdapter
        // Aligns the suggestion list under the view with id searchView rather than under the text
        // field.
        autoCompleteTextView?.setDropDownAnchor(R.id.searchView)

        searchView.setOnQueryTextFocusChangeListener { focusedView, hasFocus ->
            onFocusChanged(
                searchView, focusedView, hasFocus
            )
        }

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                val searchTerm = newText?.trim()
                // Blank or whitespace-only text schedules nothing, and returning true marks the
                // change as handled.
                if (searchTerm.isNullOrEmpty()) return true

                // The untrimmed text is passed on so that it equals the SearchView query exactly
                // when onSearchResults compares them.
                onSearchQueryChanged(newText)
                return true
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                val searchTerm = query?.trim()
                if (searchTerm.isNullOrEmpty()) return false
                // Returning false leaves SearchView to perform its default submit action.
                return false
            }
        })
    }

    override fun onSearchQuerySubmitted(searchTerm: String?) {
        // Because it is posted, notifySearchStarted runs after j.a below has returned.
        searchTerm?.let { term ->
            Handler(Looper.getMainLooper()).post {
                notifySearchStarted(term)
            }
        }

        j.a(context, this)
    }

    fun showDropDownIfFocused() {
        if (binding.c_3.hasFocus()) {
            autoCompleteTextView?.showDropDown()
        }
    }

    override fun onSearchQueryChanged(searchTerm: String?) {
        if (searchTerm.isNullOrEmpty()) return

        // Nothing is cancelled, so typing "abc" quickly starts three lookups, each one second
        // after its keystroke; only the answer for "abc" passes the check in onSearchResults.
        Handler(Looper.getMainLooper()).postDelayed(
            { searchDelayed(searchTerm) },
            1000L
        )
    }

    override fun h(searchQuery: String, pos: Int, searchType: Int, tabNumber: Int?) {
        searchListener?.e(pos,searchType,tabNumber)
    }

    private fun notifySearchStarted(searchTerm: String) {
        searchListener?.c(searchTerm)
    }

    /**
     * INVISIBLE keeps binding.b's space, so the layout does not shift. On losing focus with
     * "pizza" still typed, binding.b stays hidden.
     */
    private fun onFocusChanged(searchView: SearchView, focusedView: View, hasFocus: Boolean) {
        if (hasFocus) {
            autoCompleteTextView?.dismissDropDown()
            searchListener?.b(true)
            binding.b.visibility = INVISIBLE
        } else {
            j.a(searchView.context, searchView)

            if (autoCompleteTextView?.text.isNullOrEmpty()) {
                binding.b.visibility = VISIBLE
            } else {
                binding.b.visibility = INVISIBLE
            }
        }
    }
}
