package il.co.ellevia.buyme.activities.gifts

import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import il.co.ellevia.buyme.R

// Smooth scroller whose speed is taken from the dimension recommended_scroller_speed_per_pixel.
// Used by AutoScrollRunner in ReceivedGiftActivity.
class SlowSmoothScroller(private val activity: ReceivedGiftActivity) : LinearSmoothScroller(activity) {
    /**
     * LinearSmoothScroller reads this as milliseconds per pixel, so a larger dimension scrolls
     * slower. metrics is ignored.
     */
    override fun calculateSpeedPerPixel(metrics: DisplayMetrics?): Float {
        // Returns the speed value from the dimensions file
        return activity.resources.getDimensionPixelSize(R.dimen.recommended_scroller_speed_per_pixel).toFloat()
    }
}
