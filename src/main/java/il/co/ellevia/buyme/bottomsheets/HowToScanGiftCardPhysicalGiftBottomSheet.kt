/*
 * Shows a bottom sheet with scanning instructions. Its layout depends on a Mode, and the label and
 * callbacks of view f depend on a ButtonTypes; both are read from the fragment arguments.
 * onCreateView inflates the binding, then onViewCreated clears the container's background and runs
 * bindViews, which reports onShown, labels and wires the views, and bolds the leading phrase of
 * three texts. Clicking f reports onButtonClicked and then dismisses, so every dismissal,
 * including that one, ends in onDismissed with the same buttonType. Events that happen before
 * setListener is called are dropped.
 */
package il.co.ellevia.buyme.bottomsheets

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import com.microsoft.clarity.oy.s4
import com.microsoft.clarity.qz.c
import il.co.ellevia.buyme.R

class HowToScanGiftCardPhysicalGiftBottomSheet : BottomSheetBase() {

    private lateinit var binding: s4
    /**
     * Read lazily, so the arguments are consulted only on first use; a missing or non-ButtonTypes
     * value throws at that point, which may be inside onDismiss.
     */
    private val buttonType: ButtonTypes by lazy { requireArguments().getSerializable(ARG_BTN) as ButtonTypes }
    private var listener: ButtonListener? = null

    private fun bindViews(it: s4) {
        val mode = requireArguments().getSerializable(ARG_MODE) as Mode
        listener?.onShown(buttonType)
        // Only these two constants exist, so f always receives one of the two labels; identity
        // comparison works because enum constants are singletons.
        if (buttonType === ButtonTypes.CLOSE) {
            it.f.text = getString(R.string.app_close_text)
        } else if (buttonType === ButtonTypes.CONTINUE) {
            it.f.text = getString(R.string.continue_text)
        }
        it.f.setOnClickListener {
            listener?.onButtonClicked(buttonType)
            dismiss()
        }
        it.e.setOnClickListener {
            dismiss()
        }
        // In VOUCHER mode h is shown and played, and g stays INVISIBLE so it still takes layout
        // space. The top of f is re-anchored below h through a cloned ConstraintSet, which needs
        // the root to be a ConstraintLayout.
        if (mode === Mode.VOUCHER) {
            it.h.visibility = View.VISIBLE
            it.g.visibility = View.INVISIBLE
            it.h.playAnimation()
            val set = ConstraintSet()
            set.clone(it.root)
            set.connect(it.f.id, ConstraintSet.TOP, it.h.id, ConstraintSet.BOTTOM)
            set.applyTo(it.root)
        } else {
            // Replacing the text of m before the bold spans below means the tv3 bold length is
            // applied to the variation text rather than the layout's default.
            it.m.text = getString(R.string.scan_bottom_sheet_tv3_variation)
            it.h.visibility = View.GONE
            it.g.visibility = View.VISIBLE
        }

        applyBoldSpan(it.k, getString(R.string.scan_bottom_sheet_tv1_bold))
        applyBoldSpan(it.l, getString(R.string.scan_bottom_sheet_tv2_bold))
        applyBoldSpan(it.m, getString(R.string.scan_bottom_sheet_tv3_bold))
    }

    /**
     * Bolds the first boldTxt.length characters of the view's current text, so the phrase must be
     * its prefix; for "Scan the code" with bold phrase "Scan", characters 0 to 3 become bold. The
     * phrase must not be longer than the text, since setSpan rejects an end past it.
     */
    private fun applyBoldSpan(view: TextView, boldTxt: String) {
        val text = SpannableString(view.text)
        val boldSpan = StyleSpan(Typeface.BOLD)
        text.setSpan(
            boldSpan,
            0,
            (boldTxt).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        view.text = text
    }

    fun setListener(listener: ButtonListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = s4.d(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
        bindViews(binding)
    }

    /**
     * Runs after every dismissal, whether from f, e or any other way, so the listener receives
     * onDismissed even after onButtonClicked.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed(buttonType)
    }

    interface ButtonListener {
        fun onButtonClicked(buttonType: ButtonTypes)
        fun onShown(buttonType: ButtonTypes)
        fun onDismissed(buttonType: ButtonTypes?)
    }

    companion object {

        private const val ARG_BTN: String = "arg_btn"
        private const val ARG_MODE: String = "arg_mode"
        /**
         * Class.toString prefixes "class ", so the tag is "class " followed by the fully qualified
         * class name.
         */
        @JvmField val TAG = HowToScanGiftCardPhysicalGiftBottomSheet::class.java.toString()


        fun getTag(): String {
            return TAG
        }

        /**
         * Stores the button type and mode under the keys that buttonType and bindViews read back.
         */
        fun newInstance(
            btnType: ButtonTypes, mode: Mode): HowToScanGiftCardPhysicalGiftBottomSheet =
            HowToScanGiftCardPhysicalGiftBottomSheet().c(
                ARG_BTN to btnType,
                ARG_MODE to mode
            )

        /**
         * eventName carries the label reported for each constant, and analyticsName returns it
         * unchanged.
         */
        enum class ButtonTypes(val eventName: String) {
            CLOSE("how it works"), CONTINUE("continue button");

            /** The event name under which the media step reports the button. */
            val analyticsName: String
                get() = eventName
        }

        enum class Mode {
            VOUCHER, ATTACHMENT
        }

    }
}
