/*
 * Bottom sheet with no arguments whose only action, the b click, closes it. onViewCreated clears
 * the parent view's background and wires that click. Every dismissal then goes through onDismiss,
 * which tells the optional InfoListener before the base class handles the close.
 */
package il.co.ellevia.buyme.bottomsheets

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.microsoft.clarity.oy.r5
import il.co.ellevia.buyme.R

class InfoBottomSheet : BottomSheetBase() {
    lateinit var binding: r5

    private fun setupClickListeners() {
        binding.b.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set style for fragment dialog
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = r5.d(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parent = requireView().parent as View
        parent.setBackgroundColor(Color.TRANSPARENT)
        setupClickListeners()
    }

    /**
     * Fires on every close, whether from the b button or otherwise, but only if setListener or
     * listener7 has assigned a listener. The callback runs before super.onDismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {
        listener7?.onDismiss()
        super.onDismiss(dialog)
    }

    interface InfoListener {
        fun onDismiss()
    }

    var listener7: InfoListener? = null

    fun setListener(listener: InfoListener) {
        listener7 = listener
    }

    companion object {
        private val tag = InfoBottomSheet::class.java.toString()

        fun getTag(): String {
            return tag
        }

        /**
         * Same value as getTag(), exposed as a property.
         */
        val TAG: String get() = tag

        fun newInstance(): InfoBottomSheet {
            val bottomSheet = InfoBottomSheet()

            return bottomSheet
        }
    }
}
