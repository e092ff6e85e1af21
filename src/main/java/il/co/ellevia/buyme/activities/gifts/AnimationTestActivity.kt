/*
 * Shows a three-column grid of sample items and shifts the header view binding.b up or down as the
 * list scrolls. Global layout listeners keep three view heights current, and their sum is the
 * furthest the header moves. The scroll listener keeps a running totalScrollY and turns it into a
 * negative translationY, with separate rules for scrolling down and scrolling up.
 */
package il.co.ellevia.buyme.activities.gifts

import android.os.Bundle
import android.util.Log

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.microsoft.clarity.ax.a1
import com.microsoft.clarity.oy.c

import il.co.ellevia.buyme.activities.common.BaseActivity

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class AnimationTestActivity : BaseActivity() {
    private var totalScrollY = 0f
    private var scrollOffset = 0f
    private var topViewHeight = 0
    private var middleViewHeight = 0
    private var bottomViewHeight = 0
    private var headerOffset = 0f
    private var pendingOffset = 0f
    private var lastOffset = 0f
    private lateinit var binding: c

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = c.c(layoutInflater)
        setContentView(binding.root)


        // Sample data
        val data = (3..60).map { "Item $it" }
        val adapter = a1(data)

        // GridLayout with span lookup
        val layoutManager = GridLayoutManager(this, 3)
        // HeaderSpanSizeLookup sizes each row by view type.
        layoutManager.spanSizeLookup = HeaderSpanSizeLookup(adapter)

        binding.f.layoutManager = layoutManager
        binding.f.adapter = adapter

        val b = binding

        // The heights are read again on every layout pass. Until the first pass they are 0, so the
        // header's shift is capped at 0.
        b.c_3.viewTreeObserver.addOnGlobalLayoutListener { topViewHeight = b.c_3.height }
        b.d.viewTreeObserver.addOnGlobalLayoutListener { middleViewHeight = b.d.height }
        b.e.viewTreeObserver.addOnGlobalLayoutListener { bottomViewHeight = b.e.height }

        // Scroll listener that translates the header
        b.f.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {

            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                Log.e("AnimTest", "totalScrollY: $totalScrollY")
                Log.e("AnimTest", "dy: $dy")

                totalScrollY += dy.toFloat()
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                val lm = binding.f.layoutManager as LinearLayoutManager
                val firstVisibleItem = lm.findFirstCompletelyVisibleItemPosition()
                val firstView = lm.findViewByPosition(firstVisibleItem)
                var itemTop = 0
                var itemShown = 0f
                if (firstView != null) {
                    itemTop = firstView.top
                    itemShown = firstView.translationY

                }

                    // A downward scroll resets scrollOffset, so the next run of upward scrolls is
                    // measured from the collapsed state again.
                    if (dy > 0) {
                        // Translate the header by the total scroll, capped at the combined view heights
                        scrollOffset = 0f
                        // For example, heights of 100, 50 and 30 cap the shift at 180, so a
                        // totalScrollY of 250 gives -180 and 120 gives -120.
                        binding.b.translationY =-min(totalScrollY, (bottomViewHeight+middleViewHeight+topViewHeight).toFloat())
                    } else {


                    // When item 0 is fully visible during an upward scroll, totalScrollY snaps to
                    // that item's distance from the top, so the header lines up with it.
                    if (firstVisibleItem == 0 && totalScrollY >= abs(itemTop)) {
                        // Cancel the animation and align the header with the first item
                        binding.b.animate().cancel()

                        totalScrollY = abs(itemTop).toFloat()
                        binding.b.translationY = -min(totalScrollY, abs(itemTop).toFloat())
                        scrollOffset = 0f

                    } else {

                        // Combined height of the top, middle and bottom views
                        val collapsedState = topViewHeight + middleViewHeight + bottomViewHeight

                        scrollOffset += dy.toFloat()
                        // On an upward scroll dy is negative, so the header moves back by twice
                        // the scrolled distance but never less than the top view's height. With a
                        // total of 180 and a top height of 100, a scrollOffset of -20 gives 140,
                        // and -50 gives max(100, 80) = 100.
                        totalScrollY = max(
                            topViewHeight.toFloat(),
                            collapsedState - abs(scrollOffset) * 2
                        )// apply more aggressive scroll
                        binding.b.translationY = -totalScrollY
                    }
                }


                Log.e("AnimTest", "dY: $dy Offset: $itemTop totalScrollY $totalScrollY firstVisible: $firstVisibleItem")
            }
        })

    }
}
