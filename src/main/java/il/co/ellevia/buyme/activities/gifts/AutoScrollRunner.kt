package il.co.ellevia.buyme.activities.gifts

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// Runnable that smooth-scrolls the RecyclerView one position further on each run while items are left.
// Reposts itself every 500ms using the Handler stored in the activity, also after the last item is reached.
class AutoScrollRunner(
    private val view: RecyclerView,
    private val scroller: SlowSmoothScroller,
    private val count: Int,
    private val activity: ReceivedGiftActivity,
) : Runnable {
    /**
     * Each run aims one position past the reported one. With count 5 and a reported 4, i is 5, so
     * there is no scroll, but the repost still happens.
     */
    override fun run() {
        // Throws if the RecyclerView's layout manager is not a LinearLayoutManager.
        val manager = view.layoutManager as LinearLayoutManager

        // Position after the one reported by the layout manager
        val i = manager.findLastVisibleItemPosition() + 1

        // Pass the next position to the scroller
        scroller.setTargetPosition(i)

        // Only scroll if there are more items to show
        if (i < count) {
            manager.startSmoothScroll(scroller)
        }

        // Post this runnable again after 500ms so scrolling continues in a loop
        ReceivedGiftActivity.getHandler(activity).postDelayed(this, 500L)
    }
}
