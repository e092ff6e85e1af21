/*
 * Shows one upsale product in a bottom sheet: its name, a price whose first character is drawn
 * smaller, an HTML description and an image pager whose adapter callback opens GalleryActivity.
 * The product and an optional action type arrive as fragment arguments packed by newInstance, and
 * bindContent reads them once the view exists. A missing product closes the sheet at once. The
 * host hears about page changes, confirmation and dismissal through the optional Listener given to
 * setListener, and the gallery's result flows back through galleryLauncher to move the pager.
 */
package il.co.ellevia.buyme.bottomsheets

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import com.microsoft.clarity.bx.h0
import com.microsoft.clarity.oy.a5
import com.microsoft.clarity.qz.c
import com.microsoft.clarity.ty.a
import com.microsoft.clarity.yz.c
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.common.GalleryActivity
import il.co.ellevia.buyme.activities.gifts.info.UpsaleProductAdapter.Companion.ActionType
import il.co.ellevia.buyme.entities.common.FileContent
import il.co.ellevia.buyme.entities.gifts.UpsaleProduct

class UpsaleProductSheet : BottomSheetBase() {

    interface Listener {
        fun onPageSelected()
        fun onConfirm()
        fun onDismissed()
    }

    // Moves the pager to the picture the gallery reports back
    private val galleryLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Only an OK result carrying data is used, and -1 is the default when the position
            // extra is absent, so a missing position leaves the current page as it is.
            if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                val selectedPos = it.data!!.getIntExtra(GalleryActivity.extraPos, -1)
                if (selectedPos != -1) {
                    binding.h.currentItem = selectedPos
                }
            }
        }

    /**
     * Assigned in onCreateView, so any access before the view is created throws.
     */
    private lateinit var binding: a5

    private var listener : Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = a5.d(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
        bindContent(binding)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is told before the superclass handles the dismiss, and this also runs for
        // the dismiss() calls made in bindContent.
        listener?.onDismissed()
        super.onDismiss(dialog)
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    private fun bindContent(binding: a5) {
        val product =
            requireArguments().getParcelable<UpsaleProduct>(ARG_PRODUCT_KEY)
        // The button type may be null or absent, in which case the button keeps the text from its
        // layout.
        val pressedButton = requireArguments().getSerializable(ARG_BUTTON_TYPE_KEY) as ActionType?
        if (product == null) {
            dismiss()
            return
        }

        val images =
            ArrayList<Pair<String?, String?>>()
        // Builds (image, altImage) pairs in the product's image order for the pager adapter.
        for (i in product.images.indices) {
            images.add(
                Pair(
                    product.images[i].image,
                    product.images[i].altImage
                )
            )
        }
        binding.f.text = product.name
        val price =
            a.a(
                requireContext(),
                product.value
            )
        val text = getString(R.string.text_with_nis_symbol_as_string, price)
        val span = SpannableString(text)
        // The span scales only index 0 of the formatted text to 80% of the normal size.
        span.setSpan(RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.g.text = span

        // Flag 0 is FROM_HTML_MODE_LEGACY, and the movement method makes links in the description
        // clickable.
        binding.e.text = Html.fromHtml(product.description, 0)
        binding.e.movementMethod = LinkMovementMethod.getInstance()

        binding.d.setOnClickListener { dismiss() }
        // With no context the adapter is null. The callback rebuilds a FileContent list from every
        // product image and opens the gallery at the position it receives.
        binding.h.adapter = context?.let {
            h0(it, images, true) { position ->
                val files = ArrayList<FileContent>()
                for (img in product.images) {
                    val file = FileContent()
                    file.url = img.image
                    file.type = "image/*"
                    files.add(file)
                }
                val intent = GalleryActivity.createIntent(
                    it,
                    files,
                    position!!,
                    getString(R.string.app_purchase_pictures),
                    false
                )
                // The result comes back through galleryLauncher, which sets the pager to the
                // picture chosen there.
                galleryLauncher.launch(intent)
            }
        }
        binding.j.setViewPager2(binding.h)
        binding.j.c()

        binding.h.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Only the fact of a page change is passed on, not the position.
                listener?.onPageSelected()
            }
        })

        // Button label: "add" or "remove"
        if (pressedButton == ActionType.ADD) {
            binding.b.text = "הוספה"
        } else if (pressedButton == ActionType.REMOVE) {
            binding.b.text = "הסרה"
        }

        binding.b.setOnClickListener {
            // The listener is called before dismiss(), so onConfirm always comes before
            // onDismissed.
            listener?.onConfirm()
            dismiss()
        }
    }

    companion object {

        /**
         * Class.toString() adds a prefix, giving "class
         * il.co.ellevia.buyme.bottomsheets.UpsaleProductSheet".
         */
        val TAG = UpsaleProductSheet::class.java.toString()

        private const val ARG_PRODUCT_KEY = "arg_product"
        private const val ARG_BUTTON_TYPE_KEY = "arg_button_type"

        /**
         * Packs the product, a fixed args_screen_mode of 1 and the nullable button type as
         * key/value pairs, then returns the result of the inherited c call on a new sheet.
         */
        fun newInstance(product: UpsaleProduct, buttonType: ActionType?): UpsaleProductSheet {
            val args = arrayOf(
                ARG_PRODUCT_KEY to product,
                "args_screen_mode" to 1,
                ARG_BUTTON_TYPE_KEY to buttonType
            )
            return UpsaleProductSheet().c(*args)
        }
    }
}
