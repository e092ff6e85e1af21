package il.co.ellevia.buyme.components

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatButton

/**
 * A button that still answers a click while disabled: the click goes to the listener given to
 * setOnDisableClickListener instead of the ordinary click listener.
 */
class DisableClickButton(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {

    private var disableClickListener: (() -> Unit)? = null

    fun setOnDisableClickListener(listener: () -> Unit) {
        disableClickListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            if (event.action == MotionEvent.ACTION_UP) {
                performClick()
            }
            return true
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        if (!isEnabled) {
            disableClickListener?.invoke()
            return disableClickListener != null
        }
        return super.performClick()
    }
}
