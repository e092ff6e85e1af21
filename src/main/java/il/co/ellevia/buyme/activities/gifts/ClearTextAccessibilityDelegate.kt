package il.co.ellevia.buyme.activities.gifts

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

// Accessibility delegate that lets the default implementation fill the node info
// and then always sets an empty string on it through setText.
class ClearTextAccessibilityDelegate : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(v: View, info:  AccessibilityNodeInfoCompat) {
        // Calling super first means setText runs after the default fill, not before it.
        super.onInitializeAccessibilityNodeInfo(v, info)

        // Always an empty string, whatever the view contains
        val text = ""
        info.setText(text)
    }
}
