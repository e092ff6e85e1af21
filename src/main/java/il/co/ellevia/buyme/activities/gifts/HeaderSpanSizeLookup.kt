/*
 * Gives items of view type 0 a full row of three spans and every other item a single span.
 */
package il.co.ellevia.buyme.activities.gifts

import androidx.recyclerview.widget.GridLayoutManager

import com.microsoft.clarity.ax.a1

class HeaderSpanSizeLookup(private val adapter: a1) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (adapter.getItemViewType(position) == 0) 3 else 1
    }
}
