package il.co.ellevia.buyme.fragments.events

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A LinearLayoutManager whose supportsPredictiveItemAnimations() always returns false, used for the events list.
 */
class DataSetupLayoutManager(context: Context?) : LinearLayoutManager(context) {
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
