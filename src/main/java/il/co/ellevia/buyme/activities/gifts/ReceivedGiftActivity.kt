/*
 * Shows one received gift voucher and the actions a holder can take on it. onCreate reads either a
 * Parcelable voucher or a voucher id plus an OTP from the intent, binds at once with whatever
 * voucher the intent carried, then calls fetchVoucher, which replaces the voucher field and
 * rebinds. Every bind method re-reads the mutable voucher field, so swapping it and calling
 * bindAllViews redraws the whole screen. The remove and reset actions open an r2 sheet carrying a
 * request code and finish in g. A main-looper handler drives the recommendation auto-scroll and is
 * cleared in onDestroy.
 */
package il.co.ellevia.buyme.activities.gifts

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.microsoft.clarity.Clarity
import com.microsoft.clarity.ky.d
import com.microsoft.clarity.ky.j
import com.microsoft.clarity.oy.h5
import com.microsoft.clarity.oy.w
import com.microsoft.clarity.py.b2
import com.microsoft.clarity.py.p1
import com.microsoft.clarity.py.r2
import com.microsoft.clarity.py.t1
import com.microsoft.clarity.yz.b
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.account.BaseAccountActivity
import il.co.ellevia.buyme.activities.account.LandingPageActivity
import il.co.ellevia.buyme.activities.acquire.AcquireFlowActivity
import il.co.ellevia.buyme.activities.common.BaseActivity
import il.co.ellevia.buyme.activities.common.GalleryActivity
import il.co.ellevia.buyme.activities.purchase.SuperVoucherActivity
import il.co.ellevia.buyme.activities.receiverGift.ReceiveGiftSummaryActivity
import il.co.ellevia.buyme.bottomsheets.AddGiftMessageBottomSheet
import il.co.ellevia.buyme.bottomsheets.BusinessDetailsBottomSheet
import il.co.ellevia.buyme.bottomsheets.OptionsBottomSheet
import il.co.ellevia.buyme.bottomsheets.RealizationsSheet
import il.co.ellevia.buyme.bottomsheets.ThanksBottomSheet
import il.co.ellevia.buyme.entities.brands.AcceptedSuppliers
import il.co.ellevia.buyme.entities.brands.Brand
import il.co.ellevia.buyme.entities.common.FileContent
import il.co.ellevia.buyme.entities.events.Event
import il.co.ellevia.buyme.entities.gifts.Supplier
import il.co.ellevia.buyme.entities.purchase.SuperVoucherInfo
import il.co.ellevia.buyme.entities.purchase.TwoFAVoucher
import il.co.ellevia.buyme.entities.purchase.Voucher
import il.co.ellevia.buyme.entities.purchase.VoucherResetResponse
import il.co.ellevia.buyme.entities.purchase.VoucherType
import il.co.ellevia.buyme.entities.recommendedCategories.VoucherRecommendedCategory
import il.co.ellevia.buyme.entities.search.Filters
import il.co.ellevia.buyme.entities.user.strategy.SelectionSiteScreenType
import io.github.muddz.styleabletoast.StyleableToast
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * Implementing r2.a supplies g and i; only g acts, and it branches on removeRequestCode and
 * resetRequestCode.
 */
class ReceivedGiftActivity() : BaseActivity(), r2.a {


    /**
     * Assigned in onCreate before the first bind call; any bind method that runs earlier would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var binding : w
    /**
     * Null after a startWithOtp launch until fetchVoucher parses a voucher response; each bind
     * method returns early or hides its views while it is null.
     */
    private var voucher: Voucher? = null
    private var paused: Boolean = false
    private var greeting: Boolean = false
    /**
     * Non-null only for startWithOtp launches, and it decides whether fetchVoucher calls i0 or h0.
     */
    private var otp: String? = null
    /**
     * Holds -1 when the intent has no EXTRA_VOUCHER_ID (getIntExtra's default), so the id fallback
     * in onCreate and refreshVoucher then sends "-1".
     */
    private var voucherId: Int? = null
    /**
     * The Hebrew locale tag "iw" and the pattern give a two-digit day, a two-digit month and a
     * four-digit year, joined by dots.
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale("iw"))
    /**
     * -1 means no removal is pending; showRemoveDialog sets it, and g resets it once the removal
     * call reaches c.
     */
    var selectedVoucherId = -1

    /**
     * The two request codes must differ, because g tests both with separate ifs and would
     * otherwise run both branches.
     */
    private val removeRequestCode = 12
    private val resetRequestCode = 16


    companion object {
        const val VOUCHER_EXTRA: String = "voucher"
        private const val EXTRA_GREETING = "extra_greeting"
        private const val EXTRA_OTP = "extra_otp"
        private const val EXTRA_VOUCHER_ID = "extra_voucher_id"

        /**
         * Only the voucher and the greeting flag are sent, so otp stays null and fetchVoucher
         * takes the h0 path. FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing
         * instance of this screen in the task.
         */
        fun startWithVoucher(context: Context, voucher: Voucher, greeting: Boolean = false) {
            val intent = Intent(context, ReceivedGiftActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra(VOUCHER_EXTRA, voucher)
            intent.putExtra(EXTRA_GREETING, greeting)
            context.startActivity(intent)
        }

        /**
         * No voucher extra is sent, so the first bindAllViews in onCreate has a null voucher and
         * binds almost nothing, and the greeting check fails (null?.forMyself == false is false).
         * The greeting sheet therefore never opens on this path in onCreate.
         */
        fun startWithOtp(context: Context, voucherId: Int, greeting: Boolean = false, otp: String) {
            val intent = Intent(context, ReceivedGiftActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra(EXTRA_VOUCHER_ID, voucherId)
            intent.putExtra(EXTRA_GREETING, greeting)
            intent.putExtra(EXTRA_OTP, otp)
            context.startActivity(intent)
        }

        /** The activity's main-looper handler, on which AutoScrollRunner reposts itself. */
        fun getHandler(activity: ReceivedGiftActivity): Handler = activity.handler
    }

    /**
     * The order matters: the binding must exist before any bind call, the intent fields must be
     * read before bindAllViews, and the fetch comes last so its response rebinds over the first
     * pass.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = w.c(layoutInflater)

        setContentView(binding.root)

        voucher = intent.getParcelableExtra(VOUCHER_EXTRA)
        greeting = intent.getBooleanExtra(EXTRA_GREETING, false)
        otp = intent?.getStringExtra(EXTRA_OTP)
        // getIntExtra returns a plain Int, so voucherId is never null here; only the -1 default
        // marks a missing extra.
        voucherId = intent?.getIntExtra(EXTRA_VOUCHER_ID, -1)

        // true lets bindBrands request the brand list once; every later rebind passes false so the
        // list is not fetched again.
        bindAllViews(true)

        if (greeting && voucher?.forMyself == false) {
            showGreetingSummary()
        }

        // Paired with Clarity.resume in onDestroy, so the pause lasts exactly as long as this
        // activity exists.
        Clarity.pause()
        // Prefers the intent voucher's id and falls back to voucherId; if neither extra was sent,
        // the request uses "-1".
        fetchVoucher(voucher?.id?.toString() ?: voucherId.toString(), false)
    }


    override fun onPause() {
        paused = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The call order decides which writer wins when two methods touch the same view.
     * bindGiftDetails runs after bindSupplierInfo and may replace the supplier name in G with
     * gift.title. bindFullyRedeemed runs after bindButtons and bindGiftDetails, so it can re-hide
     * g.e and d after they were shown. bindGiftDetails ends with bindGiftImage, which overwrites
     * the default icon that bindSenderInfo loaded into L.c.
     */
    private fun bindAllViews(loadSupplierData: Boolean) {
        bindExpiryDate()
        bindSupplier(loadSupplierData)
        bindSupplierInfo()
        bindSerialNumber()
        bindSenderInfo()
        bindButtons()
        bindGiftDetails()
        bindFullyRedeemed()
        bindRecommendations()

        // The disclaimer in S is set on every pass, even when voucher is null and every other bind
        // returned early.
        val mdr = com.microsoft.clarity.uz.b.b(this@ReceivedGiftActivity)
        binding.S.setText(mdr.getFooterDisclaimer())
    }

    /**
     * expiresAt is parsed by qz.h.c and reformatted with dateFormat; a null or empty value hides
     * q.
     */
    private fun bindExpiryDate() {
        if(voucher == null) return
        if(!TextUtils.isEmpty(voucher?.expiresAt)) {
            binding.q.text = getString(R.string.gift_expiration_date, dateFormat.format(com.microsoft.clarity.qz.h.c(voucher?.expiresAt)))
            binding.q.visibility = View.VISIBLE
        }else{
            binding.q.visibility = View.GONE
        }
    }

    /**
     * C.root is hidden first and becomes visible again only for a money voucher that has a
     * supplier or gift description. So a voucher that loses its description on refresh does not
     * leave a stale panel behind.
     */
    private fun bindGiftDetails(){
        binding.C.root.visibility = View.GONE
        val voucher = voucher ?: return
        val gift = voucher.gift
        val supplier = voucher.supplier


        // A voucher counts as a money voucher only when amount and originalValue are both
        // non-null; either one alone selects the non-money layout.
        val isMoneyVoucher = voucher.amount != null && voucher.originalValue != null

        // The contact links (website, phone, social, location) are wired into C for money vouchers
        // and into m for all others.
        if(isMoneyVoucher) {
            bindContactView(binding.C)
        }else{
            bindContactView(binding.m)
        }

        // CenterCrop runs before the rounding, and only the bottom corners are rounded, using 20
        // passed through qz.s.e.
        val corners = com.bumptech.glide.load.MultiTransformation(com.bumptech.glide.load.resource.bitmap.CenterCrop(),
            jp.wasabeef.glide.transformations.RoundedCornersTransformation(
                com.microsoft.clarity.qz.s.e(20),
                0,
                jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.BOTTOM
            )
        )

        // For money vouchers the description goes into D inside the now-visible C, with X and R
        // hidden; for all others it goes into s. The gift branch below can later overwrite the
        // same view.
        if(supplier != null && supplier.description != null && supplier.description != ""){
            if(isMoneyVoucher){
                binding.C.root.visibility = View.VISIBLE
                binding.X.visibility = View.GONE
                binding.R.visibility = View.GONE
                binding.D.setMovementMethod(LinkMovementMethod.getInstance())
                binding.D.j(supplier.description, 4, true, null)
            } else {
                binding.s.setMovementMethod(LinkMovementMethod.getInstance())
                binding.s.j(supplier.description, 4, true, null)
            }
        }

        if (supplier != null && !TextUtils.isEmpty(supplier.smallPrint)) {
            binding.b.setMovementMethod(LinkMovementMethod.getInstance())
            binding.b.j(supplier.smallPrint, 4, true, null)
        }

        val isRegularGift = voucher.isRegularGift
        // An institution gift needs institution == true and a non-null gift, and it must be
        // neither a money voucher, an institution money package nor a super voucher. A super
        // voucher therefore always falls into the first branch below.
        val isInstitutionGift = voucher.institution == true && gift != null &&
                !gift.isMoneyVoucher && !voucher.isInstMoneyPackage && !voucher.isSuperVoucher


        gift?.let { gift ->
            binding.n.contentDescription = gift.imageAlt
        }

        // In this branch the image is gift.image only for institution vouchers that have a gift
        // and are not institution money packages. Every other case loads
        // supplier.moneyVoucherImage.
        if (!isRegularGift && !isInstitutionGift) {
            if (voucher.institution == true && gift != null && !voucher.isInstMoneyPackage) {
                Glide.with(this)
                    .load(gift.image)
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(corners))
                    .into(binding.n)
            } else {
                Glide.with(this)
                    .load(supplier?.moneyVoucherImage)
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(corners))
                    .into(binding.n)
            }

            // A used super voucher hides g.e. An unused one shows d and wires it to redeemVoucher.
            // Non-super vouchers hide d.
            if(voucher.isSuperVoucher){
                if(voucher.used){
                    binding.g.e.visibility = View.GONE
                } else {
                    binding.d.visibility = View.VISIBLE
                    binding.d.setOnClickListener {
                        redeemVoucher(voucher)
                    }
                }
            } else {
                binding.d.visibility = View.GONE
            }
        } else {
            binding.v.visibility = View.GONE
            Glide.with(this)
                .load(gift!!.image)
                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(corners))
                .into(binding.n)

            // This replaces the supplier name that bindSupplierInfo wrote into G earlier in the
            // same pass; an empty title keeps the supplier name.
            if (!TextUtils.isEmpty(gift.title)) {
                binding.G.text = gift.title
            }

            // This runs after the supplier-description block, so when both texts exist the gift
            // description overwrites the supplier one in D or s.
            if (!TextUtils.isEmpty(gift.description)) {
                if(isMoneyVoucher){
                    binding.C.root.visibility = View.VISIBLE
                    binding.X.visibility = View.GONE
                    binding.R.visibility = View.GONE
                    binding.D.setMovementMethod(LinkMovementMethod.getInstance())
                    binding.D.j(gift.description, 4, true, null)
                } else {
                    binding.s.setMovementMethod(LinkMovementMethod.getInstance())
                    binding.s.j(gift.description, 4, true, null)
                }
            }

            if (!TextUtils.isEmpty(gift.smallprint)) {
                binding.b.setMovementMethod(LinkMovementMethod.getInstance())
                binding.b.j(gift.smallprint, 4, true, null)
            }
            // Regular and institution gifts never show d, whatever their super-voucher state.
            binding.d.visibility = View.GONE
        }

        bindGiftImage()
    }

    /**
     * Binds the logo, the name, the online-redeem marker and the price texts, and it may trigger a
     * second fetch for realizations.
     */
    private fun bindSupplierInfo() {
        if(voucher == null) return

        // Like bindSupplier, this binds nothing when the voucher has no supplier.
        val supplier = voucher!!.supplier ?: return
        val voucher = voucher!!

        // The logo's corner radius is 10 passed through qz.s.e.
        binding.k.d(
            supplier.logo,
            cornerRadius = com.microsoft.clarity.qz.s.e(10)
        )

        binding.G.setText(supplier.name)

        // H shows only for onlineRedeem == true; both false and null hide it.
        binding.H.visibility = if (supplier.onlineRedeem == true) View.VISIBLE else View.GONE

        val amount = voucher.amount
        val originalValue = voucher.originalValue

        // Example with a non-super voucher: amount 50 and original 200 give the remaining text
        // with 50 and show w with 200. Amount 200 and original 200 give the amount text with 200
        // and hide w. Amount 0 also shows the amount text with 200 and hides w. A super voucher
        // always formats originalValue into remaining_price_text, while w still follows the 0 <
        // amount < original test.
        if (amount != null && originalValue != null) {
            if (voucher.isSuperVoucher) {
                binding.u.text = getString(R.string.remaining_price_text,String.format("%s%s", getString(R.string.nis_symbol),
                    com.microsoft.clarity.ty.a.a(this, originalValue)));
            } else if (amount > 0.00 && amount < originalValue) {
                binding.u.text = getString(R.string.gift_remaining_price_text,String.format("%s%s", getString(R.string.nis_symbol),
                    com.microsoft.clarity.ty.a.a(this, amount)));
            } else {
                binding.u.text = getString(R.string.gift_amount_price_text,String.format("%s%s", getString(R.string.nis_symbol),
                    com.microsoft.clarity.ty.a.a(this, originalValue)));
            }
            if (amount > 0.00 && amount < originalValue) {
                binding.w.visibility = View.VISIBLE
                binding.w.text = getString(R.string.total_price_text,String.format("%s%s", getString(R.string.nis_symbol),
                    com.microsoft.clarity.ty.a.a(this, originalValue)));
            } else {
                binding.w.visibility = View.GONE
            }
            // Any partly or fully used amount (amount 0 included) needs realizations. When they
            // are absent, fetchVoucher is called with true; that response runs only
            // bindRealizations and does not re-enter bindAllViews, so this cannot cycle.
            if (amount != originalValue) {
                if (voucher.realizations == null) {
                    fetchVoucher(
                        voucher.id?.toString() ?: voucherId.toString(),
                        true
                    )
                } else {
                    bindRealizations()
                }
            }
        }

    }

    /**
     * g.f is underlined on every pass, even for the super vouchers and missing serials that hide
     * g.g right after.
     */
    private fun bindSerialNumber(){
        val voucher = voucher ?: return

        binding.g.f.setPaintFlags(binding.g.f.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG);
        if(voucher.isSuperVoucher == true){
            binding.g.g.visibility = View.GONE
            return
        }

        val serial = voucher.serialnumber
        if(serial == null) {
            binding.g.g.visibility = View.GONE
            return
        }

        // g.c gets the serial as reformatted by yz.g.c, and g.b gets the bitmap that yz.g.a builds
        // from the raw serial with zxing's CODE_128 format.
        binding.g.c.text = com.microsoft.clarity.yz.g.c(serial)
        binding.g.b.setImageBitmap(
            com.microsoft.clarity.yz.g.a(
                com.google.zxing.BarcodeFormat.CODE_128,
                this@ReceivedGiftActivity,
                serial
            )
        )
        // The listener captures the local voucher snapshot from this pass; a later rebind installs
        // a new listener.
        binding.g.d.setOnClickListener(View.OnClickListener {
            cartManager.a(getString(R.string.wallet_category), "wallet_voucher_copy_code")

            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Trimming and removing every character outside ASCII letters and digits turns
            // "1234-5678 90" into "1234567890" on the clipboard.
            var clip = ClipData.newPlainText(
                "copied", voucher.serialnumber
                    .trim()
                    .replace("[^a-zA-Z0-9]".toRegex(), "")
            )
            clipboard.setPrimaryClip(clip)

            val toast = StyleableToast.makeText(this@ReceivedGiftActivity,"Copied", Toast.LENGTH_LONG, R.style.CustomToastStyle);
            toast.show();
        })
    }

    /**
     * The send date comes from producedAt and is formatted with dateFormat. The sender row's
     * visibility depends on whether the voucher was bought for oneself.
     */
    private fun bindSenderInfo(){
        val voucher = voucher ?: return

        binding.L.b.text = getString(R.string.send_date, dateFormat.format(com.microsoft.clarity.qz.h.c(voucher.producedAt)))
        // Glide.with throws when given an activity that is already destroyed, so the default-icon
        // load is skipped once the activity is finishing.
        if(!isDestroyed && !isFinishing) {
            Glide.with(this)
                .load(R.drawable.ic_default_event)
                .apply(
                    com.bumptech.glide.request.RequestOptions.bitmapTransform(
                        com.bumptech.glide.load.MultiTransformation(com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            jp.wasabeef.glide.transformations.RoundedCornersTransformation(
                                com.microsoft.clarity.qz.s.e(10),
                                0
                            )
                        )
                    )

                )
                .into(binding.L.c)
        }

        // Gifts the user bought for themself hide f, h and e and show a fixed label. Otherwise the
        // label includes senderName, or uses a nameless variant when senderName is empty.
        if(voucher.forMyself){
            binding.L.g.text = getString(R.string.gift_for_myself)
            binding.L.f.visibility = View.GONE
            binding.L.h.visibility = View.GONE
            binding.L.e.visibility = View.GONE
        } else {
            binding.L.f.visibility = View.VISIBLE
            binding.L.e.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(voucher.senderName)) {
                binding.L.g.text =
                    getString(R.string.sender_details_text, voucher.senderName)
            } else {
                binding.L.g.text = getString(R.string.sender_details_text_without_sender_name)
            }
        }
    }

    /**
     * Without a supplier, T is hidden; otherwise bindBrands picks what T displays.
     */
    private fun bindSupplier(loadSupplierData: Boolean) {
        if(voucher == null) return

        val supplier = voucher?.supplier
        if (supplier != null) {
            bindBrands(supplier, loadSupplierData)
        } else {
            binding.T.visibility = View.GONE
        }
    }

    /**
     * Three cases: displayBrands switches T to z's root and reveals M; otherwise a non-empty
     * chainsImage switches T to A's root; otherwise both T and M are hidden.
     */
    private fun bindBrands(supplier: Supplier, loadSupplierData: Boolean) {
        if (supplier.displayBrands) {
            binding.T.visibility = View.VISIBLE
            binding.M.visibility = View.VISIBLE
            binding.T.displayedChild = binding.T.indexOfChild(binding.z.getRoot())
            if (loadSupplierData) {
                loadBrands(supplier);
            }
        } else if (!TextUtils.isEmpty(supplier.chainsImage)) {
            binding.T.visibility = View.VISIBLE
            binding.T.displayedChild = binding.T.indexOfChild(binding.A.getRoot())
            bindChainsImage(supplier);
        } else {
            binding.T.visibility = View.GONE
            binding.M.visibility = View.GONE
        }
    }

    /**
     * The callback parses the response as AcceptedSuppliers and keeps two lists. At most 12 brands
     * go to the adapter, and the full list is stored in brands. For example, 30 brands show 12,
     * and sellers_count receives 12 and 30.
     */
    private fun loadBrands(supplier: Supplier) {
        val supplierId = supplier.id.toInt()
        analyticsTracker.f0(supplierId, object : com.microsoft.clarity.vz.e(this, true, false) {
        override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response);
                val suppliers = com.google.gson.Gson().fromJson(response, AcceptedSuppliers::class.java);
                val brands : List<Brand> = suppliers.brands;
                val filteredBrands = if (suppliers.brands.size > 12) {
                    suppliers.brands.take(12)
                } else {
                    suppliers.brands
                }
                // Storing the full list here is what lets a recommendation click in
                // bindRecommendations find its brand; before this response arrives, that lookup
                // finds nothing.
                this@ReceivedGiftActivity.brands = brands;
                bindBrandsList(supplier, brands, filteredBrands);
            }
        });
    }

    /**
     * A click on A.c opens GalleryActivity at index 0 with a single FileContent that holds the
     * chains image URL, typed image/png.
     */
    private fun bindChainsImage(supplier: Supplier) {
        val c = binding.A;
        Glide.with(this).load(supplier.chainsImage).into(c.b);
        c.c.setOnClickListener {
            val files: ArrayList<FileContent> = ArrayList();
            val file = FileContent();
            file.url = supplier.chainsImage;
            file.type = "image/png";
            files.add(file);
            GalleryActivity.start(this@ReceivedGiftActivity, files, 0);
        };
    }

    /**
     * Empty until loadBrands' response arrives, and replaced on each later load.
     */
    private var brands : List<Brand> = emptyList()

    /**
     * Assigned only inside bindBrandsList, so it is uninitialized for suppliers without
     * displayBrands.
     */
    private lateinit var brandsListAdapter: com.microsoft.clarity.jx.l

    /**
     * Only filteredBrands backs the horizontal list, while the count text also uses the full size.
     * Tapping an item passes its suppliersId to cartManager.b and opens BusinessDetailsBottomSheet
     * with the supplier name and the session user's id, or "" when there is no user.
     */
    private fun bindBrandsList(supplier: Supplier, brands: List<Brand>, filteredBrands: List<Brand>) {
        brandsListAdapter = com.microsoft.clarity.jx.l(filteredBrands);
        brandsListAdapter.i(object : com.microsoft.clarity.jx.l.b {
            override fun a(item: Brand, position: Int) {
                val bundle = Bundle();
                bundle.putInt("SupplierId", item.suppliersId!!.toInt());
                cartManager.b("Respectful_Business", "Event_select_respectful_business", bundle);
                val tag = BusinessDetailsBottomSheet.tag
                val transaction = beginTransaction(tag)
                val sheet = BusinessDetailsBottomSheet.newInstance(item, supplier.name, sessionManager.x()?.id?.toString() ?: "")
                sheet.show(transaction, tag);
            }
        })
        val brandsBinding = binding.z;
        val rv = brandsBinding.d;
        rv.adapter = brandsListAdapter;
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        brandsBinding.c.text =
            getString(R.string.sellers_count, filteredBrands.size, brands.size);
        // The b button opens the full accepted-supplier page for this supplier, tagged "supplier"
        // and carrying the current voucher id.
        brandsBinding.b.setOnClickListener { v: View? ->
            SupplierAcceptFilterPageActivity.start(this@ReceivedGiftActivity, supplier.id.toInt(), "supplier", voucher?.id);
        };
    }

    /**
     * A bound voucher shows o (remove) and hides e (share), with a bottom padding of 16 through
     * qz.s.e. An unbound one does the reverse, with 65. K follows isResetAllowed. The back,
     * greeting, self-redeem and sender-detail listeners are wired even when voucher is null.
     */
    private fun bindButtons() {
        val currentVoucher = voucher
        if(currentVoucher != null) {
            if (currentVoucher.bound) {
                binding.e.visibility = View.GONE;
                binding.o.visibility = View.VISIBLE;
                binding.o.setOnClickListener { showRemoveDialog(currentVoucher) };
                binding.B.setPadding(0, 0, 0, com.microsoft.clarity.qz.s.e(16));
            } else {
                binding.e.visibility = View.VISIBLE;
                binding.e.setOnClickListener { shareGift(currentVoucher); };
                binding.o.visibility = View.GONE;
                binding.B.setPadding(0, 0, 0, com.microsoft.clarity.qz.s.e(65));
            }

            binding.K.visibility =
                if (currentVoucher.isResetAllowed()) View.VISIBLE else View.GONE;
            binding.K.setOnClickListener { showResetDialog(currentVoucher) };
        }

        binding.f.setOnClickListener {
            onBackPressed();
        };
        binding.L.h.setOnClickListener {
            cartManager.a(getString(R.string.wallet_category), "wallet_view_greeting");
            showGreetingSummary();
        };

        // g.e starts hidden and shows only for isShowSelfRedeemBtn == true; bindFullyRedeemed,
        // which runs later, may hide it again.
        binding.g.e.visibility = View.GONE
        if (voucher?.isShowSelfRedeemBtn == true){
            binding.g.e.visibility = View.VISIBLE
        }

        binding.g.e.setOnClickListener {
            showSelfRedeemSheet()
        }

        binding.L.f.setOnClickListener{
            showSenderDetails()
        }
    }

    /**
     * When sessionManager.A() is false, the user goes to the login screen and nothing is loaded.
     * Otherwise only an unused voucher reaches loadSuperVoucher.
     */
    private fun redeemVoucher(voucher: Voucher?) {
        if (!sessionManager.A()) {
            LandingPageActivity.startWithScreen(this, BaseAccountActivity.modeLogin, "Wallet")
            return
        }

        if (voucher != null && !voucher.used) {
            loadSuperVoucher(voucher)
        }
    }

    private fun shareGift(voucher: Voucher?) {
        if (voucher == null)
            return

        if (!sessionManager.A()) {
            com.microsoft.clarity.mz.a.e(this, Uri.parse("buyme://giftEncrypted?gift=" + voucher.shortToken))
            LandingPageActivity.start(this)
            return
        }

        analyticsTracker.k(voucher.shortToken, object : com.microsoft.clarity.vz.e(this) {
            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)

                try {
                    if (JSONObject(response).getBoolean("success")) {
                        showWalletPrompt()
                        com.microsoft.clarity.uz.a.f(voucher)
                    }
                } catch (e: Exception) {
                    // nothing todo
                }
            }
        })
    }

    private fun dialPhone(){
        com.microsoft.clarity.lz.a.c(this, voucher?.supplier?.phone);
    }

    /**
     * bindContactView hides the website button when websiteUrl is empty, which is what keeps a
     * null URL (toString gives "null") from reaching here by click.
     */
    private fun openWebsite(){
        val url = voucher?.supplier?.websiteUrl
        com.microsoft.clarity.lz.a.i(this, url.toString())
    }

    private fun openFacebook(){
        val url = voucher?.supplier?.facebookUrl ?: return
        com.microsoft.clarity.lz.a.i(this, url)
    }

    private fun openInstagram(){
        val url = voucher?.supplier?.instagramUrl ?: return
        com.microsoft.clarity.lz.a.i(this, url)
    }

    /**
     * linkToBranches wins. Otherwise the address goes into a geo URI with a 0,0 anchor and a
     * query, encoded by Uri.encode so that spaces become %20. With neither value set, nothing
     * happens.
     */
    private fun openBranchLocation(){
        if (!TextUtils.isEmpty(voucher?.supplier?.linkToBranches)) {
            com.microsoft.clarity.lz.a.i(this, voucher?.supplier?.linkToBranches);
        } else if (!TextUtils.isEmpty(voucher?.supplier?.googleMapAddr)) {
            com.microsoft.clarity.lz.a.f(this,Uri.parse("geo:0,0?q=" + Uri.encode(voucher?.supplier?.googleMapAddr)));
        }
    }

    /**
     * The login check comes before the null check. The id stored here is what g later sends to H0,
     * and the sheet cannot be dismissed by tapping outside it, because setCancelable(false) is
     * set.
     */
    private fun showRemoveDialog(voucher: Voucher?){
        if (!sessionManager.A()) {
            LandingPageActivity.startWithScreen(this, BaseAccountActivity.modeLogin, "Wallet");
            return
        }
        if(voucher == null) return
        selectedVoucherId = voucher.id.toInt()
        val dialog = beginTransaction(r2.g2)
        val bottomSheet = r2.q4(
            removeRequestCode,
            getString(R.string.app_wallet_voucher_remove_title),
            getString(R.string.app_wallet_voucher_remove_message),
            getString(R.string.app_wallet_voucher_remove_cancel),
            getString(R.string.app_wallet_voucher_remove_ok),
            null
        )
        bottomSheet.setCancelable(false)
        bottomSheet.show(dialog, r2.g2)

    }

    /**
     * Only the first recommended category is shown. The whole block is hidden when the list is
     * null or empty, and J.b.e is always hidden.
     */
    private fun bindRecommendations() {
        binding.J.root.visibility = if (voucher?.recommendations.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.J.b.e.visibility = View.GONE
        val category = voucher?.recommendations?.getOrNull(0)
        binding.J.c.text = getString(R.string.received_gift_recommended_category_title, voucher?.senderName)

        if (category != null) {
            binding.J.b.c.text = category.name
            Glide.with(this).load(category.image).into(binding.J.b.b)

            val adapter = com.microsoft.clarity.wx.d()
            binding.J.b.f.apply {
                // f is hidden whenever yz.a.a returns true for this activity, but it still gets
                // the adapter and the scroll schedule.
                visibility = if (com.microsoft.clarity.yz.a.a(this@ReceivedGiftActivity)) View.GONE else View.VISIBLE
                this.adapter = adapter
            }

            // A null item list counts as size 0 for the scroller.
            scheduleScrollAnimation(binding.J.b.f, category.items?.size ?: 0)
            adapter.submitList(category.items)

            binding.J.b.b.setOnClickListener {
                trackCategoryClick(category)
                // The comparison value is "category". Any other type, null included, is treated as
                // a brand and looked up by id in brands. The click silently does nothing until
                // loadBrands has filled brands, and the tag check keeps a second details sheet
                // from stacking on an open one.
                if (category.type != "CATEGORY".lowercase(Locale.ROOT)) {
                    val brand = brands.firstOrNull { it.id == category.id } ?: return@setOnClickListener
                    val fm = supportFragmentManager
                    if (fm.findFragmentByTag(BusinessDetailsBottomSheet.tag) == null) {
                        BusinessDetailsBottomSheet.newInstance(brand, voucher?.supplier?.name ?: "", sessionManager.x()?.id?.toString() ?: "")
                            .show(supportFragmentManager, BusinessDetailsBottomSheet.tag)
                    }
                } else {
                    // The category path needs a supplier id; without one the click does nothing
                    // after tracking.
                    val filter = Filters().apply { this.category = category.id}
                    voucher?.supplier?.id?.let { supplierId ->
                        SupplierAcceptFilterPageActivity.start(
                            this,
                            supplierId,
                            "voucher",
                            voucher?.id,
                            voucher?.recommendations.isNullOrEmpty().not(),
                            filter,
                            getString(R.string.received_gift_recommended_category_sender_title, voucher?.senderName)
                        )
                    }
                }
            }
        }
    }

    /**
     * The gift name falls back to the supplier name, and the price falls back to 0.0 when amount
     * is null.
     */
    private fun trackCategoryClick(category: VoucherRecommendedCategory){
        val bundle = bundleOf()
        bundle.putString("gift_name", voucher?.gift?.name ?: voucher?.supplier?.name)
        bundle.putDouble("gift_price", voucher?.amount ?: 0.0)
        bundle.putString("class", com.microsoft.clarity.qz.t.a(voucher?.gift))
        bundle.putString("click", category.name)
        bundle.putString("box_name", category.type)
        cartManager.b("voucher_rcmnd", "voucher_rcmnd_box_click", bundle)
    }

    /**
     * handler is shared with nothing else in this class, so clearing all of its messages only
     * drops an earlier AutoScrollRunner. That keeps each rebind from stacking runners.
     */
    private fun scheduleScrollAnimation(rv: RecyclerView, dataSize: Int) {
        // Clear any existing callbacks to avoid multiple scans being scheduled
        handler.removeCallbacksAndMessages(null)

        val slowSmoothScroller: SlowSmoothScroller = SlowSmoothScroller(this)

        // Schedule the scan action to run after half a second
        val scanRunnable = AutoScrollRunner(rv, slowSmoothScroller, dataSize, this@ReceivedGiftActivity)
        handler.postDelayed(scanRunnable, 500)
    }

    /**
     * j is only ever made visible here, and only when realizations is non-empty.
     */
    private fun bindRealizations() {
        if (voucher?.realizations.isNullOrEmpty()) return
        binding.j.visibility = View.VISIBLE
        binding.j.setOnClickListener { showRealizations() }
    }

    private fun showRealizations() {
        val realizations = voucher?.realizations ?: return
        RealizationsSheet.newInstance(realizations).show(supportFragmentManager, RealizationsSheet.tag)
    }

    /**
     * onConfirm reads the voucher field at confirm time, not when the sheet opened. Either
     * isSelfRedeemAllowed or isHasRedeemSuppliersList opens AcquireFlowActivity; otherwise
     * selfRedeemText is shown as a toast.
     */
    private fun showSelfRedeemSheet() {
        OptionsBottomSheet.Companion.newInstance().let {
            it.setListener(object : OptionsBottomSheet.OptionsListener {
                override fun onConfirm() {
                    voucher?.let { selectedVoucher ->
                        cartManager.a(getString(R.string.wallet_category), "wallet_voucher_self_redeem")
                        if (selectedVoucher.isSelfRedeemAllowed || selectedVoucher.isHasRedeemSuppliersList) {
                            AcquireFlowActivity.start(this@ReceivedGiftActivity, selectedVoucher, false)
                        } else {
                            StyleableToast.makeText(this@ReceivedGiftActivity, selectedVoucher.selfRedeemText, Toast.LENGTH_LONG, R.style.CustomToastStyle).show()
                        }
                    }
                }

                override fun onDismiss() {}
            })
            it.show(supportFragmentManager, OptionsBottomSheet.tag)
        }
    }

    /**
     * Priority order: an institution voucher with a systemLogo loads that logo, rounded without
     * CenterCrop. Next, an eventId loads the matching event's icon from uz.b.b(this).events, or
     * the default icon when no event matches. Every other voucher loads the default icon.
     */
    private fun bindGiftImage() {
        val defaultIcon: Int = R.drawable.ic_default_event
        val voucher = voucher ?: return
        if (voucher.institution == true && !voucher.systemLogo.isNullOrEmpty()) {
            Glide.with(this)
                .load(voucher.systemLogo)
                .apply(
                    com.bumptech.glide.request.RequestOptions.bitmapTransform(
                        com.bumptech.glide.load.MultiTransformation(
                            jp.wasabeef.glide.transformations.RoundedCornersTransformation(com.microsoft.clarity.qz.s.e(10), 0)
                        )
                    )
                )
                .into(binding.L.c)
            return
        }

        if (voucher.eventId != null) {
            val events = com.microsoft.clarity.uz.b.b(this).events
            val event = findEventById(events, voucher.eventId.toInt())
            if (event == null) {
                Glide.with(this)
                    .asBitmap()
                    .load(defaultIcon)
                    .apply(
                        com.bumptech.glide.request.RequestOptions.bitmapTransform(
                            com.bumptech.glide.load.MultiTransformation(com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                jp.wasabeef.glide.transformations.RoundedCornersTransformation(com.microsoft.clarity.qz.s.e(10), 0)
                            )
                        )
                    )
                    .into(binding.L.c)
            } else {
                Glide.with(this)
                    .asBitmap()
                    .load(event.icon)
                    .apply(
                        com.bumptech.glide.request.RequestOptions.bitmapTransform(
                            com.bumptech.glide.load.MultiTransformation(com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                jp.wasabeef.glide.transformations.RoundedCornersTransformation(com.microsoft.clarity.qz.s.e(10), 0)
                            )
                        )
                    )
                    .into(binding.L.c)
            }
            return
        }

        Glide.with(this)
            .asBitmap()
            .load(defaultIcon)
            .apply(
                com.bumptech.glide.request.RequestOptions.bitmapTransform(
                    com.bumptech.glide.load.MultiTransformation(com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        jp.wasabeef.glide.transformations.RoundedCornersTransformation(com.microsoft.clarity.qz.s.e(10), 0)
                    )
                )
            )
            .into(binding.L.c)
    }

    /**
     * Q and E both receive the same supplier-name text whichever view is passed. Each link button
     * is shown only when its supplier field is non-empty.
     */
    private fun bindContactView(contactView: h5) {
        binding.Q.text = getString(R.string.more_details_about_gift, voucher?.supplier?.name)
        binding.E.text = getString(R.string.more_details_about_gift, voucher?.supplier?.name)

        contactView.h.setOnClickListener { openWebsite() }
        if (TextUtils.isEmpty(voucher?.supplier?.websiteUrl)) {
            contactView.h.visibility = View.GONE
        } else {
            contactView.h.visibility = View.VISIBLE
        }

        contactView.b.setOnClickListener { dialPhone() }
        contactView.b.text = voucher?.supplier?.phone
        if (TextUtils.isEmpty(voucher?.supplier?.phone)) {
            contactView.b.visibility = View.GONE
        } else {
            contactView.b.visibility = View.VISIBLE
        }

        if (!TextUtils.isEmpty(voucher?.supplier?.facebookUrl)) {
            contactView.d.visibility = View.VISIBLE
            contactView.d.setOnClickListener { openFacebook() }
        } else {
            contactView.d.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(voucher?.supplier?.instagramUrl)) {
            contactView.e.visibility = View.VISIBLE
            contactView.e.setOnClickListener { openInstagram() }
        } else {
            contactView.e.visibility = View.GONE
        }

        // A branches link shows f and hides g. Otherwise a non-empty address hides f and shows it
        // in g. With neither, g is hidden and f keeps its previous visibility.
        if (!voucher?.supplier?.linkToBranches.isNullOrEmpty()) {
            contactView.f.visibility = View.VISIBLE
            contactView.g.visibility = View.GONE
        } else {
            val googleMapAddr = voucher?.supplier?.googleMapAddr
            if (googleMapAddr != null) {
                if (googleMapAddr.isNotEmpty()) {
                    contactView.f.visibility = View.GONE
                    contactView.g.visibility = View.VISIBLE
                    contactView.g.text = voucher?.supplier?.googleMapAddr
                } else {
                    contactView.g.visibility = View.GONE
                }
            } else {
                contactView.g.visibility = View.GONE
            }
        }

        contactView.f.setOnClickListener { openBranchLocation() }
    }

    /**
     * Returns the first event with a matching id, or null when none matches.
     */
    private fun findEventById(events: List<Event>, id: Int): Event? {
        return events.firstOrNull { it.id == id }
    }

    /**
     * Removal runs only while selectedVoucherId is not -1. The c override resets the id, calls
     * uz.a.f(voucher) and finishes the screen. Reset sends shortToken to K0 and parses the
     * response as VoucherResetResponse. Only isSuccess calls uz.a.f, opens the institution gift
     * selection with the returned token, and finishes.
     */
    override fun g(requestCode: Int, extra: Parcelable?) {
        if (requestCode == removeRequestCode) {
            if (selectedVoucherId != -1) {
                cartManager.a(getString(R.string.wallet_category), "wallet_remove_voucher_approval")
                analyticsTracker.H0(selectedVoucherId, object :
                    com.microsoft.clarity.vz.e(this@ReceivedGiftActivity) {
                    override fun c() {
                        super.c()
                        selectedVoucherId = -1
                        com.microsoft.clarity.uz.a.f(voucher)
                        finish()
                    }

                    override fun j(call: okhttp3.Call, response: String) {
                        super.j(call, response)
                    }
                })
            }
        }

        if (requestCode == resetRequestCode) {
            cartManager.a(getString(R.string.wallet_category), "wallet_gift_exchange_approval");
            analyticsTracker.K0(voucher?.shortToken, object :
                com.microsoft.clarity.vz.e(this@ReceivedGiftActivity) {
                override fun j(call: okhttp3.Call, response: String) {
                    super.j(call, response)

                    val res: VoucherResetResponse = com.google.gson.Gson().fromJson(response, VoucherResetResponse::class.java);
                    if (res.isSuccess) {
                        com.microsoft.clarity.uz.a.f(voucher);
                        GiftToSelectFromInstitutionActivity.startForGift(this@ReceivedGiftActivity, res.token);
                        finish();
                    }
                }
            })
        }
    }

    override fun i(requestCode: Int, extra: Parcelable?) {
    }

    /**
     * Runs after bindButtons and bindGiftDetails, so for a fully redeemed voucher it overrides
     * their visibility of d and g.e as well as hiding y and showing r. Other vouchers are left
     * untouched.
     */
    private fun bindFullyRedeemed() {
        if (voucher == null) return
        if (voucher?.isFullyRedeemed == true) {
            binding.d.visibility = View.GONE
            binding.r.visibility = View.VISIBLE
            binding.g.e.visibility = View.GONE
            binding.y.visibility = View.GONE
        }
    }

    private fun showSenderDetails(){
        if (voucher == null) return
        ThanksBottomSheet.newInstance(voucher?.senderName ?: "", voucher).show(supportFragmentManager, AddGiftMessageBottomSheet.tag);
    }

    /**
     * Property initializers run at construction, so this handler exists before onCreate reaches
     * scheduleScrollAnimation, although it is declared further down.
     */
    private val handler : Handler = Handler(Looper.getMainLooper()); // Handler to schedule the scan action

    /**
     * The prompt cannot be dismissed by tapping outside it. Its a callback opens the wallet tab,
     * and its b callback refetches the voucher.
     */
    private fun showWalletPrompt() {
        val dialog = beginTransaction(t1.b2);
        val sheet = t1.p4();
        sheet.q4(object : t1.a {

            override fun a() {
                openMainTab(R.id.walletTab);
            }

            override fun b() {
                refreshVoucher();
            }
        });
        sheet.setCancelable(false);
        sheet.show(dialog, t1.b2);
    }

    /**
     * The b2 sheet cannot be dismissed by tapping outside it, and its a callback opens
     * ReceiveGiftSummaryActivity with the voucher captured here.
     */
    private fun showGreetingSummary() {
        val voucher = voucher ?: return
        val dialog = beginTransaction(b2.a());
        val sheet = b2.b(voucher, false);
        sheet.setCancelable(false);
        sheet.show(dialog, b2.a());
        sheet.E4(object : b2.b {

            override fun a() {
                ReceiveGiftSummaryActivity.start(this@ReceivedGiftActivity, voucher);
            }

            override fun onDismiss() {

            }
        });
    }

    /**
     * The response is parsed as SuperVoucherInfo and shown in a p1 dialog that cannot be dismissed
     * by tapping outside it; its q4 callback opens SuperVoucherActivity. The balance from the
     * response is then copied onto the session user and saved with sessionManager.V.
     */
    private fun loadSuperVoucher(voucher: Voucher) {
        analyticsTracker.b1(voucher.serialnumber, object : com.microsoft.clarity.vz.e(this@ReceivedGiftActivity) {
            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)

                val superVoucher: SuperVoucherInfo = com.google.gson.Gson().fromJson(response, SuperVoucherInfo::class.java);

                val dialog = beginTransaction(p1.c2)
                val superVoucherDialog = p1.p4(superVoucher);
                superVoucherDialog.q4 {
                    SuperVoucherActivity.start(this@ReceivedGiftActivity)
                };
                superVoucherDialog.setCancelable(false);
                superVoucherDialog.show(dialog, p1.c2)

                val user = sessionManager.x()!!;
                user.balance = superVoucher.balance;
                sessionManager.V(user);
            }
        });
    }

    /**
     * Uses the same id fallback as onCreate, with the full rebind (false) path.
     */
    private fun refreshVoucher() {
        fetchVoucher(voucher?.id?.toString() ?: voucherId.toString(), false)
    }

    private fun fetchVoucher(voucherId: String, bindRealizations: Boolean) {
        binding.I.visibility = View.VISIBLE
        val callback = object : com.microsoft.clarity.vz.e(this@ReceivedGiftActivity, false) {
            override fun f(call: okhttp3.Call?, e: Exception?) {
                // super.f runs only when the current voucher has no webtoken, so a voucher with
                // one skips the super.f handling.
                if (voucher?.webtoken.isNullOrEmpty()) {
                    super.f(call, e)
                }
                binding.I.visibility = View.GONE
            }

            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)
                val gson = com.google.gson.Gson()
                try {
                    with(JSONObject(response)) {
                        // A "2FA" key wins over everything else. The TwoFAVoucher is handed this
                        // screen type and the current voucher id, and the method returns before
                        // any rebind.
                        if (has("2FA")) {
                            val voucher = gson.fromJson(getJSONObject("2FA").toString(), TwoFAVoucher::class.java)
                            voucher.b(this@ReceivedGiftActivity, SelectionSiteScreenType.ReceivedGiftActivity, this@ReceivedGiftActivity.voucher?.id)
                            return
                        }
                        // Only a type equal to VoucherType.TYPE_VOUCHER replaces the voucher; any
                        // other type leaves the current one in place. A missing "type" or "data"
                        // throws JSONException, which is caught.
                        if (getString("type") == VoucherType.TYPE_VOUCHER) {
                            voucher = gson.fromJson(getJSONObject("data").toString(), Voucher::class.java)
                            if (bindRealizations) bindRealizations() else bindAllViews(false)
                        }
                    }
                    binding.I.visibility = View.GONE
                } catch (e: JSONException) {
                    // nothing todo
                }
            }
        }
        // With an OTP the id and code go through i0; otherwise h0 gets only the id.
        otp?.let { analyticsTracker.i0(voucherId, it, callback) } ?: analyticsTracker.h0(voucherId, callback)
    }

    /**
     * resetRequestCode routes this sheet's confirmation to the reset branch of g, and the sheet
     * cannot be dismissed by tapping outside it.
     */
    private fun showResetDialog(voucher: Voucher) {
        val dialog = beginTransaction(r2.g2)
        val bottomSheet = r2.q4(
            resetRequestCode,
            getString(R.string.app_wallet_reset_voucher_selection_confirm_title),
            getString(R.string.app_wallet_reset_voucher_selection_confirm_text),
            getString(R.string.back),
            getString(R.string.reset_gift_confirm_btn_text),
            null
        )
        bottomSheet.setCancelable(false)
        bottomSheet.show(dialog, r2.g2)
    }

    override fun onDestroy() {
        Clarity.resume()
        // Removing every pending message stops the AutoScrollRunner chain, so no runner fires
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
