/*
 * Typed queries are debounced, sent to searchListener, and the RedeemableSupplier results are
 * loaded into a MatrixCursor that backs the SearchView's suggestion dropdown. setUpCursorAdapter
 * builds cursorAdapter, and setUpSearchView hands that same object to the SearchView, so the
 * adapter must exist by then or the SearchView gets null. updateCursor keeps the inherited
 * searchResult list in the same order as the cursor rows. When a suggestion is picked through c,
 * the chosen title is written into the search field and forwarded to searchListener.v.
 */
package il.co.ellevia.buyme.activities.wallet.searchView

import android.content.Context
import android.database.MatrixCursor
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.SearchView

import com.microsoft.clarity.hx.g
import com.microsoft.clarity.qz.j

import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.components.searchBarView.widgets.CustomSearchBarView
import il.co.ellevia.buyme.entities.gifts.RedeemableSupplier

class WalletSearchBarView(context: Context, attrs: AttributeSet) : CustomSearchBarView<RedeemableSupplier>(context, attrs),
    com.microsoft.clarity.ix.a {

    /**
     * Null until setUpCursorAdapter runs, and every use is null-safe, so calls made before then do
     * nothing.
     */
    var cursorAdapter: g? = null
    var searchListener: com.microsoft.clarity.ix.b? = null

    /**
     * getQuery holds the last posted runnable so the next keystroke can remove it from this
     * main-thread handler before it fires.
     */
    val getQueryhandler = Handler(Looper.getMainLooper())
    var getQuery: Runnable? = null

    /**
     * A null newText is ignored. For example, typing "a" and then "ab" within 300 ms removes the
     * "a" runnable, so only "ab" reaches the listener.
     */
    override fun onSearchQueryChanged(newText: String?) {
        newText?.let { query ->
            // Verwijder eventuele eerdere runnables
            getQuery?.let { getQueryhandler.removeCallbacks(it) }

            // Debounce zoekopdracht met 300 ms
            getQuery = Runnable {
                // Results arrive through a callback, and every branch clears and refills the
                // cursor via updateCursor.
                searchListener?.a(query) { results ->
                    if (results.isEmpty()) {
                        cursorAdapter?.H(query)
                        // An empty result becomes one placeholder supplier with id 0 and the
                        // empty-result text, so the dropdown shows a message instead of closing
                        // empty.
                        updateCursor(
                            listOf(
                                RedeemableSupplier(
                                    id = 0,
                                    name = context.getString(R.string.wallet_empty_search_result_text),
                                    showOnlineRedeemTitle = false,
                                    showSelfRedeem = false,
                                    showBarcode = false
                                )
                            ),
                            false
                        )
                    } else {
                        cursorAdapter?.H(query)

                        updateCursor(results, false)

                    }
                }
            }

            getQuery?.let { getQueryhandler.postDelayed(it, 300) }
        }
    }

    /**
     * The listener call is posted and runs only after this method returns, so j.a runs first. A
     * null query skips the listener but still reaches j.a.
     */
    override fun onSearchQuerySubmitted(query: String?) {
        // Notify listener asynchronously on the main thread
        query?.let { searchQuery ->
            Handler(Looper.getMainLooper()).post {
                searchListener?.c(searchQuery)
            }
        }

        j.a(context, this)

    }

    /**
     * On gaining focus, the dropdown is dismissed and then shown again 200 ms later. On losing
     * focus, binding.b becomes visible only when the field has no text.
     */
    private fun onSearchFocusChanged(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // Dismiss dropdown and notify listener
            autoCompleteTextView?.dismissDropDown()
            searchListener?.b(true)

            binding.b.visibility = View.INVISIBLE

            // Vertraag de dropdown initialisatie met 200 ms
            Handler(Looper.getMainLooper()).postDelayed({
                autoCompleteTextView?.showDropDown()
            }, 200)
        } else {
            j.a(context, this)

            // Alleen zichtbaar als de zoekbalk leeg is
            autoCompleteTextView?.text?.let { text ->
                if (text.isNotEmpty()) {
                    binding.b.visibility = View.INVISIBLE
                } else {
                    binding.b.visibility = View.VISIBLE
                }
            } ?: run {
                binding.b.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Each call builds a fresh cursor instead of editing the old one. Its column names must match
     * the ones in setUpCursorAdapter, and booleans are stored as 1 or 0, so a supplier with only
     * showBarcode true becomes the row id, name, 0, 0, 1.
     */
    override fun updateCursor(newArr: List<RedeemableSupplier>, flag: Boolean) {
        searchResult.clear()
        val cursor = MatrixCursor(
            arrayOf(
                "_id",
                "supplier_name_column",
                "supplier_show_online_Redeem_title_column",
                "supplier_show_self_redeem_column",
                "supplier_show_barcode_column"
            )
        )

        newArr.forEach { supplier ->
            cursor.addRow(
                arrayOf(
                    supplier.id,
                    supplier.name,
                    if (supplier.showOnlineRedeemTitle) 1 else 0,
                    if (supplier.showSelfRedeem) 1 else 0,
                    if (supplier.showBarcode) 1 else 0
                )
            )
            // Row i of the cursor and searchResult[i] refer to the same supplier.
            searchResult.add(supplier)
        }

        cursorAdapter?.changeCursor(cursor)
    }

    override fun c(
        title: String,
        showOnlineRedTitle: Int,
        showSelfRedeem: Int,
        showSelfRedeemReal: Int,
        showBarcode: Int
    ) {
        // Passing false sets the text without firing onQueryTextSubmit, so onSearchQuerySubmitted
        // does not run for a picked suggestion.
        binding.c_3.setQuery(title, false)
        searchListener?.v(title, showOnlineRedTitle, showSelfRedeem, showSelfRedeemReal, showBarcode)
    }

    override fun setUpSearchView() {
        binding.c_3.findViewById<View>(R.id.search_plate)

        binding.c_3.queryHint = context.getString(R.string.wallet_search_bar_hint)

        // Set the suggestions adapter for the search view
        binding.c_3.suggestionsAdapter = cursorAdapter

        // Anchor the dropdown to the search view
        autoCompleteTextView?.setDropDownAnchor(R.id.searchView)

        binding.c_3.setOnQueryTextFocusChangeListener { view, hasFocus ->
            onSearchFocusChanged(view,hasFocus)
        }

        binding.c_3.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                onSearchQuerySubmitted(query)
                // Returning false leaves the SearchView's default submit handling active after the
                // local handler runs.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                onSearchQueryChanged(newText)
                return true
            }
        })
    }

    /**
     * Starts with an empty cursor that has the five columns updateCursor fills later. Only the
     * name column is bound, into suggestion_title of layout_search_result, and this view is passed
     * to G on the new adapter.
     */
    override fun setUpCursorAdapter() {
        val from = arrayOf("supplier_name_column")
        val to = intArrayOf(R.id.suggestion_title)

        val columns = arrayOf(
            "_id",
            "supplier_name_column",
            "supplier_show_online_Redeem_title_column",
            "supplier_show_self_redeem_column",
            "supplier_show_barcode_column"
        )

        val cursor = MatrixCursor(columns)
        cursorAdapter = g(
            context,
            R.layout.layout_search_result,
            cursor,
            from,
            to,
            0
        ).apply {
            G(this@WalletSearchBarView)
        }
    }
}
