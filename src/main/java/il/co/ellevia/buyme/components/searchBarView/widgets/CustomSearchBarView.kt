/*
 * Abstract base for a search bar that inflates its layout into itself, finds the
 * AutoCompleteTextView inside it, styles that field, and then calls subclass hooks to attach a
 * cursor adapter and set up search. Subclasses supply the query-changed, query-submitted and
 * cursor-update handling, and searchResult holds items of type T.
 */
package il.co.ellevia.buyme.components.searchBarView.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.AutoCompleteTextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.microsoft.clarity.oy.s8

import il.co.ellevia.buyme.R

abstract class CustomSearchBarView<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    var binding: s8 = s8.d(LayoutInflater.from(context), this, true)
    var autoCompleteTextView: AutoCompleteTextView? = null
    var searchResult = ArrayList<T>()


    /**
     * Runs in the base constructor after the field initializers above, so binding already exists
     * for the lookup, but subclass property initializers have not run yet when the abstract hooks
     * are called.
     */
    init {
        setUpViews()
    }

    abstract fun setUpCursorAdapter()
    abstract fun setUpSearchView()

    abstract fun onSearchQueryChanged(textToSearch: String?)
    abstract fun onSearchQuerySubmitted(textToSearch: String?)

    abstract fun updateCursor(searchData: List<T>, keepPrevious: Boolean = false)


    /**
     * The auto-complete field is set up before both hooks, so autoCompleteTextView is already
     * assigned when they run.
     */
    private fun setUpViews() {
        setUpAutoCompleteView()
        setUpCursorAdapter()
        setUpSearchView()
    }

    private fun setUpAutoCompleteView() {
        autoCompleteTextView = binding.c_3.findViewById<AutoCompleteTextView>(R.id.search_src_text)
        autoCompleteTextView?.threshold = 0
        autoCompleteTextView?.setDropDownBackgroundResource(R.drawable.search_view_drop_down_background)
        autoCompleteTextView?.let {
            // The drop-down spans the full display width in pixels, not this view's own width.
            it.dropDownWidth = resources.displayMetrics.widthPixels
            it.dropDownVerticalOffset = 1
            it.setHintTextColor(ContextCompat.getColor(context, R.color.bottomBarInActiveTabColor))
            it.setBackgroundColor(Color.TRANSPARENT)
            it.textSize = 14f
        }
    }


}
