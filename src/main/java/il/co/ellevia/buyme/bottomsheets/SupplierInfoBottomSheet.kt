/*
 * Bottom sheet that shows one Supplier, which newInstance places in the arguments. onCreateView
 * inflates the binding and calls bindSupplier right away. bindSupplier fills in the name,
 * description, address, phone, website, small print and social buttons, and hides each optional
 * view whose value is null or empty. onViewCreated then creates the analytics object that the
 * click handlers log through.
 */
package il.co.ellevia.buyme.bottomsheets

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import com.microsoft.clarity.fy.g
import com.microsoft.clarity.ky.j
import com.microsoft.clarity.oy.o8
import com.microsoft.clarity.qz.c
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.gifts.Supplier

class SupplierInfoBottomSheet : BottomSheetBase() {
    private lateinit var binding: o8
    private var analytics: g? = null

    /**
     * Does nothing without a context. requireArguments throws if the sheet was built without
     * arguments, so the sheet must come from newInstance. If the Supplier is missing, only the
     * close handler on e is wired and every field stays as inflated.
     */
    private fun bindSupplier(viewBinding: o8) {
        context?.let(fun(ctx: Context) {
            val argsSupplier = (requireArguments().getParcelable<Supplier>(
                argsSupplierKey
            ))
            viewBinding.e.setOnClickListener(fun(_: View) {
                dismiss()
            })

            argsSupplier?.let(fun(supplier: Supplier) {
                viewBinding.k.text = getString(R.string.business_info_title, supplier.name)
                viewBinding.j.movementMethod = LinkMovementMethod.getInstance()
                viewBinding.j.j(supplier.description, 4, true, null)

                // b gets a click handler and a spoken label only when a branches link exists;
                // otherwise it is hidden.
                if (!supplier.linkToBranches.isNullOrEmpty()) {
                    viewBinding.b.setOnClickListener(fun(_: View) {
                        openBranches(supplier)
                    })
                    viewBinding.b.contentDescription = getString(
                        R.string.location_btn_content_description,
                        supplier.name
                    )
                } else {
                    viewBinding.b.visibility = View.GONE
                }

                if (!supplier.address.isNullOrEmpty()) {
                    viewBinding.o.text = supplier.address
                } else {
                    viewBinding.o.visibility = View.GONE
                }

                // Fall back to the map address when there is neither a branches link nor an address
                if (supplier.linkToBranches.isNullOrEmpty() && (supplier.address.isNullOrEmpty())) {
                    // Example: linkToBranches and address are both empty and googleMapAddr is set.
                    // o was hidden above and is shown again with the map address. If the map
                    // address is also empty, o stays hidden.
                    if (!supplier.googleMapAddr.isNullOrEmpty()) {
                        viewBinding.o.text = supplier.googleMapAddr
                        viewBinding.o.visibility = View.VISIBLE
                    }
                }

                // Unlike the other optional rows, the phone row is never hidden. Its content
                // description is built from the view's text right after that text is set, so the
                // two stay in step.
                val phoneNumber = supplier.phone
                viewBinding.d.text = phoneNumber
                viewBinding.d.contentDescription = getString(
                    R.string.call_btn_content_description,
                    viewBinding.d.text.toString()
                )
                // Logs two events, one with the name and phone and one with the supplier name,
                // before passing ctx and the phone on.
                viewBinding.d.setOnClickListener(fun(_: View) {
                    val params = Bundle()
                    params.putString("business_name", supplier.name)
                    params.putString("phone_number", supplier.phone)
                    analytics?.b("Store", "click_to_call", params)
                    analytics?.b("store", "supplier_info_call", bundleOf("supplier" to supplier.name))
                    com.microsoft.clarity.lz.a.c(ctx, supplier.phone)
                })

                if (!supplier.websiteUrl.isNullOrEmpty()) {
                    viewBinding.q.setOnClickListener(fun(_: View) {
                        com.microsoft.clarity.lz.a.i(ctx, supplier.websiteUrl)
                        val params = Bundle()
                        params.putString("business_name", supplier.name)
                        analytics?.b(
                            "Store",
                            "send_to_website",
                            params
                        )
                        analytics?.b(
                            "Store",
                            "supplier_info_site",
                            bundleOf("supplier" to supplier.name)
                        )
                    })
                } else {
                    viewBinding.q.visibility = View.GONE
                }

                viewBinding.m.movementMethod =
                    LinkMovementMethod.getInstance()
                // smallPrint is parsed as HTML in legacy mode. The link movement method set just
                // before makes its links clickable, and link text is drawn in colorPrimary.
                viewBinding.m.text = HtmlCompat.fromHtml(
                    supplier.smallPrint,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
                viewBinding.m.setLinkTextColor(
                    ContextCompat.getColor(ctx, R.color.colorPrimary)
                )

                // TextUtils.isEmpty treats null and "" alike, matching the isNullOrEmpty checks
                // above. Visibility is set in both branches, so the result does not depend on the
                // layout's starting state.
                if (!TextUtils.isEmpty(supplier.facebookUrl)) {
                    viewBinding.i.visibility = View.VISIBLE
                    viewBinding.i.setOnClickListener(fun(_: View) {
                        analytics?.b("Store", "supplier_info_facebook", bundleOf("supplier" to supplier.name))
                        openFacebook(supplier)
                    })
                } else {
                    viewBinding.i.visibility = View.GONE
                }

                if (!TextUtils.isEmpty(supplier.instagramUrl)) {
                    viewBinding.l.visibility = View.VISIBLE
                    viewBinding.l.setOnClickListener(fun(_: View) {
                        analytics?.b("Store", "supplier_info_instagram", bundleOf("supplier" to supplier.name))
                        openInstagram(supplier)
                    })
                } else {
                    viewBinding.l.visibility = View.GONE
                }

            })
        })
    }

    /**
     * Uses the fragment's current context, which is null once the sheet is detached. A null
     * facebookUrl skips the call.
     */
    private fun openFacebook(supplier: Supplier) {
        supplier.facebookUrl?.let(fun(facebookUrl: String) {
            com.microsoft.clarity.lz.a.i(context, facebookUrl)
        })
    }

    /**
     * Same pattern as openFacebook, applied to instagramUrl.
     */
    private fun openInstagram(supplier: Supplier) {
        supplier.instagramUrl?.let(fun(instagramUrl: String) {
            com.microsoft.clarity.lz.a.i(context, instagramUrl)
        })
    }

    /**
     * The when picks the first non-empty target: the branches link, otherwise a geo URI built from
     * googleMapAddr, otherwise nothing. Example: googleMapAddr "Main St 5" gives
     * "geo:0,0?q=Main%20St%205". The watch_placements event is logged in every case, as long as a
     * context exists.
     */
    private fun openBranches(supplier: Supplier) {
        context?.let(fun(ctx: Context) {
            when {
                !TextUtils.isEmpty(supplier.linkToBranches) -> {
                    com.microsoft.clarity.lz.a.i(ctx, supplier.linkToBranches)
                }

                !TextUtils.isEmpty(supplier.googleMapAddr) -> {
                    val gmmIntentUri =
                        Uri.parse("geo:0,0?q=" + Uri.encode(supplier.googleMapAddr))
                    com.microsoft.clarity.lz.a.f(ctx, gmmIntentUri)
                }

                else -> {
                }
            }
            val params = Bundle()
            params.putString("business_name", supplier.name)
            analytics?.b(
                "Store",
                "watch_placements", params
            )
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set style for fragment dialog
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // bindSupplier runs here, before onViewCreated creates analytics. It reads analytics only
        // inside click handlers, which fire after onViewCreated has assigned it.
        binding = o8.d(inflater, container, false)
        bindSupplier(binding)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parent = (requireView().parent as View)
        parent.setBackgroundColor(Color.TRANSPARENT)
        context?.let(fun(ctx: Context) {
            analytics = g(ctx)
        })
    }

    companion object {
        /**
         * Class.toString() keeps the "class " prefix, e.g. "class
         * il.co.ellevia.buyme.bottomsheets.SupplierInfoBottomSheet".
         */
        @JvmField val tag = SupplierInfoBottomSheet::class.java.toString()
        /**
         * Must match the key that bindSupplier reads; newInstance stores the Supplier under it.
         */
        private const val argsSupplierKey = "args_supplier"
        fun newInstance(supplier: Supplier): SupplierInfoBottomSheet {
            return SupplierInfoBottomSheet().c(argsSupplierKey to supplier)
        }

        fun getTag(): String {
            return tag
        }
    }
}
