/*
 * Bottom sheet that offers a confirm action through d and two plain close actions through c_3 and
 * b. onViewCreated clears the parent's background and wires the three clicks. All three clicks
 * call dismiss, so OptionsListener.onDismiss is reached on every close, while onConfirm is called
 * only from d.
 */
package il.co.ellevia.buyme.bottomsheets

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.microsoft.clarity.oy.q4
import il.co.ellevia.buyme.R

class OptionsBottomSheet : BottomSheetBase() {
    lateinit var binding: q4

    private fun setupClickListeners() {
        binding.c_3.setOnClickListener {
            dismiss()
        }
        binding.b.setOnClickListener {
            dismiss()
        }
        // onConfirm runs first, and then dismiss leads to onDismiss, so after a confirm a listener
        // sees both calls in that order.
        binding.d.setOnClickListener {
            listener6?.onConfirm()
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
        binding = q4.d(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parent = requireView().parent as View
        parent.setBackgroundColor(Color.TRANSPARENT)
        setupClickListeners()
    }

    /**
     * With no listener set, closing the sheet makes no callback.
     */
    override fun onDismiss(dialog: DialogInterface) {
        listener6?.onDismiss()
        super.onDismiss(dialog)
    }

    interface OptionsListener {
        fun onConfirm()

        fun onDismiss()
    }

    var listener6: OptionsListener? = null

    fun setListener(listener: OptionsListener) {
        listener6 = listener
    }

    companion object {
        @JvmField val tag = OptionsBottomSheet::class.java.toString()

        fun getTag(): String {
            return tag
        }

        fun newInstance(): OptionsBottomSheet {
            val optionsBottomSheet = OptionsBottomSheet()

            return optionsBottomSheet
        }
    }
}
