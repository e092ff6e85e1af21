package il.co.ellevia.buyme.components

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import kotlin.jvm.internal.Ref as j1

import il.co.ellevia.buyme.R

class CheckableLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(
    context,
    attrs
), Checkable {
    private var checked = false

    // Drawable state merged in while the layout is checked
    private val checkedState = intArrayOf(android.R.attr.state_checked)

    override fun isChecked(): Boolean {
        return checked
    }

    override fun toggle() {
        isChecked = !checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Add one for a checked state
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            mergeDrawableStates(
                drawableState, checkedState
            )
        }
        return drawableState
    }

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        // Refresh drawable state so that the correct drawable will
        // be picked
        refreshDrawableState()
        // The title is the first TextView found in depth-first order, and the card number is the
        // second. Numbering continues across nested groups.
        val title = findTextView(this, 1)
        val cardNumber = findTextView(this, 2)
        // With no TextView at all, the previous contentDescription is kept as it is.
        if (title != null) {
            val titleText = title.text.toString()
            // A missing second TextView yields an empty string. It is only read out in the checked
            // description.
            val rightText = cardNumber?.text?.toString() ?: ""

            contentDescription = if (isChecked) {
                context.getString(R.string.selected_content_description) + " $titleText $rightText"
            } else {
                context.getString(R.string.not_selected_content_description) + " $titleText"
            }
        }

    }


    private fun findTextView(viewGroup: ViewGroup, tagNumber: Int = 1): TextView? {
        val curIndex = j1.IntRef()
        return findNthTextView(curIndex, tagNumber, viewGroup)
    }

    companion object {
        // Depth-first search for the n-th TextView (1-based) below the given group
        private fun findNthTextView(f: j1.IntRef, tagNumber: Int, v: ViewGroup): TextView? {
            for (index in 0 until v.childCount) {
                val child = v.getChildAt(index)
                if (child is TextView) {
                    // The same object is passed down every recursive call, so the count carries on
                    // into nested groups instead of restarting.
                    f.element += 1
                    if (f.element == tagNumber) return child
                } else if (child is ViewGroup) {
                    val result = findNthTextView(f, tagNumber, child)
                    if (result != null) return result
                }
            }
            return null
        }
    }
}
