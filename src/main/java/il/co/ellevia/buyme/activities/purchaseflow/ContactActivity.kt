/*
 * Lets the user choose who receives a gift: a device contact, a "for myself" entry, or text typed
 * into the search box, and then opens the purchase screen that fits the choice. On create it reads
 * the gift, supplier, group and basket from the intent and compares them with the purchase details
 * held by sessionManager. It then asks for contacts access, and after repeated refusals it shows a
 * dialog that leads to the app settings. Contacts load in two steps, phone numbers first and then
 * names and photos, which onLoadFinished joins into one Contact per number before
 * normalizeContacts filters, dedupes and sorts them. Picking a new entry writes the receiver into
 * the session before the next screen starts, and analytics events go through cartManager.b.
 */
package il.co.ellevia.buyme.activities.purchaseflow

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.ContactsContract
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import com.bumptech.glide.Glide
import com.microsoft.clarity.nx.o
import com.microsoft.clarity.oy.f
import com.microsoft.clarity.py.r2
import com.microsoft.clarity.yz.c0
import com.microsoft.clarity.yz.t
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.account.BaseAccountActivity
import il.co.ellevia.buyme.activities.account.LandingPageActivity
import il.co.ellevia.buyme.activities.common.BaseActivity
import il.co.ellevia.buyme.bottomsheets.UpsaleBasketBottomSheet
import il.co.ellevia.buyme.entities.busevents.GiftOutOfStockEvent
import il.co.ellevia.buyme.entities.gifts.Gift
import il.co.ellevia.buyme.entities.groups.Group
import il.co.ellevia.buyme.entities.purchase.Basket
import il.co.ellevia.buyme.entities.purchase.Contact
import il.co.ellevia.buyme.entities.purchase.PurchaseDetails
import il.co.ellevia.buyme.entities.purchase.ReceiverInfo
import java.util.regex.Pattern
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the loader callbacks for the two contact queries and the basket sheet listener; among
 * the other interface methods, x, f0, n and i have bodies here, while u, U, g and w do nothing.
 */
class
ContactActivity :
    BaseActivity(),
    LoaderManager.LoaderCallbacks<Cursor>,
    com.microsoft.clarity.ex.i,
    UpsaleBasketBottomSheet.Listener,
    r2.a {

    private lateinit var binding: f
    // Maps a contact id to all of its non-null numbers. The phone loader fills it and the contacts
    // loader reads it, and it is only read after that first query has finished.
    private lateinit var phones: HashMap<Long, MutableList<String>>

    // Registered in initFromIntent; its results arrive in onContactsPermissionResult.
    private lateinit var contactResult: ActivityResultLauncher<Array<String>>
    // Created in setupContactsList, which runs before setupSearch, so the search watcher always
    // finds it set.
    private lateinit var contactsAdapter: o
    // Sent as isNewFlow by openPurchaseScreen. It starts true, is recomputed in initFromIntent
    // when stored details exist, and becomes false after any selection.
    private var freshSelection: Boolean = true

    // onLoadFinished ignores later cursors once this is non-empty, so repeated loader deliveries
    // from onResume add no duplicates.
    private var contacts: MutableList<Contact> = ArrayList()
    private var gift: Gift? = null
    private var supplierId: Int = 0
    private lateinit var supplierName: String
    private var group: Group? = null
    private var basket: Basket? = null
    // Lets onResume build the list without permission once the settings dialog has been shown.
    private var rationaleShown: Boolean = false
    // Ensures only one TextWatcher is added, even though setupContactsList can run several times.
    private var searchReady: Boolean = false

    // Must run after binding is inflated, because it touches binding.c, and inside onCreate,
    // because registerForActivityResult is only allowed before the activity is started.
    private fun initFromIntent() {
        val purchaseDetails = sessionManager.u()
        Log.e("RECOMMENDATIONS", "HasRecommendations: " + purchaseDetails?.hasRecommendationCategories.toString())
        gift = intent.getParcelableExtra(GIFT_ARG_KEY)
        supplierId = intent.getIntExtra(SUPPLIER_ID_ARG_KEY, 0)
        // Callers must supply a supplier name; the !! throws if the extra is missing.
        supplierName = intent.getStringExtra(SUPPLIER_NAME_ARG_KEY)!!
        group = intent.getParcelableExtra(GROUP_ARG_KEY)
        basket = intent.getParcelableExtra(BASKET_ARG_KEY)
        Log.e("SUPPLIER NAME", supplierName)

        val existing = sessionManager.u()

        if (existing != null) {
            // Only the presence of a group is compared, not which group, so a group on both sides
            // counts as unchanged.
            val groupChanged =
                (group == null && existing.group != null) ||
                        (group != null && existing.group == null)

            // Compares nullable Booleans: no gift on either side counts as unchanged, but true
            // against null counts as changed.
            val deliveryChanged =
                gift?.isDelivery != sessionManager.u()?.gift?.isDelivery

            // The supplier matters only for delivery gifts; for any other gift this is false
            // whatever the names are.
            val supplierChanged =
                gift?.isDelivery == true &&
                        supplierName != sessionManager.u()?.supplierName

            // Example: stored details hold a delivery gift from supplier A, this screen opens with
            // a delivery gift from supplier B, and neither side has a group. Then groupChanged is
            // false, deliveryChanged is false and supplierChanged is true, so freshSelection is
            // true.
            freshSelection = groupChanged || deliveryChanged || supplierChanged

            // x writes these stored details back through sessionManager.S.
            if (freshSelection) {
                x(existing)
            }
        }

        contactResult = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            ::onContactsPermissionResult
        )
        // The clear control stays hidden until the watcher from setupSearch sees text.
        binding.c.visibility = View.GONE
        binding.c.setOnClickListener { clearSearch() }
        requestContacts()

        val bundle = Bundle()

        // Delivery is checked before voucher, so a delivery voucher counts as "shippable product";
        // a null gift falls through to "package".
        val itemClassName: String = when {
            gift?.isDelivery ?: false -> "shippable product"
            gift?.isMoneyVoucher() ?: false -> "voucher"
            else -> "package"
        }

        // A missing gift is reported as the text "null" with a price of 0.0.
        bundle.putString("gift_name", gift?.name ?: "null")
        bundle.putDouble("gift_price", gift?.value ?: 0.00)
        bundle.putString("supplier", supplierName)
        bundle.putString("class", itemClassName)

        cartManager.b(
            "Contact List",
            "buy_select_person_landing",
            bundle
        )
    }

    // Returns false at the first permission that is not granted; an empty array returns true.
    private fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
        permissions.forEach { permission ->
            if (ContextCompat.checkSelfPermission(context, permission)
                != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    private fun requestContacts() {
        if (hasPermissions(this, CONTACTS_PERMISSIONS)) {
            LoaderManager.getInstance(this).initLoader(PHONE_LOADER_ID, null, this)
        } else {
            // sessionManager.p() counts the system prompts already launched, since the else branch
            // raises it before each launch. shouldShowRequestPermissionRationale is false both
            // before the first ask and after a permanent denial, and the count tells these apart.
            // Example: first visit p=0 gives a prompt and p becomes 1; second visit p=1 gives a
            // prompt and p becomes 2; third visit, with p=2 and no rationale, shows the dialog.
            if (sessionManager.p() > 1 &&
                !ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.READ_CONTACTS
                )
            ) {
                // Asked before and the system prompt is no longer shown: explain and offer the settings
                rationaleShown = true

                showContactsPermissionRationale()
            } else {
                sessionManager.O(sessionManager.p() + 1)

                contactResult.launch(CONTACTS_PERMISSIONS)
            }
        }
    }

    // Any false entry counts as a denial, and an empty map counts as granted. On denial the list
    // is built from whatever contacts holds, which may be nothing, leaving only the typed-entry
    // path from setupSearch.
    private fun onContactsPermissionResult(result: Map<String, Boolean>) {
        var permissionGranted = true
        for (entry in result.entries) {
            if (!entry.value) {
                permissionGranted = false
                break
            }
        }

        if (permissionGranted) {
            LoaderManager.getInstance(this).initLoader(PHONE_LOADER_ID, null, this)
        } else {
            setupContactsList()
        }
    }

    // If the selected number equals the contact already stored in the session's purchase details,
    // the stored details are kept and the matching purchase screen opens. Otherwise
    // navigateToContact rewrites the receiver first.
    private fun onContactSelected(contact: Contact) {
        val details = sessionManager.u()
        val selectedPhone = details?.contact?.phone

        val isSameContact =
            selectedPhone != null && selectedPhone == contact.phone

        if (isSameContact) {
            openPurchaseScreen()
        } else {
            navigateToContact(contact)
        }

        freshSelection = false
    }

    // Opens this app's system settings page through a package URI; onResume checks the permission
    // again when the user comes back.
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    // Setting empty text fires afterTextChanged, which hides the clear control and passes the
    // empty query to the adapter.
    private fun clearSearch() {
        binding.searchText.setText("")
    }

    // Does nothing when no purchase details are stored. It routes on the stored
    // receiverInfo.isForMySelf, not on the tapped entry.
    private fun openPurchaseScreen() {
        val details = sessionManager.u() ?: return

        if (details.receiverInfo?.isForMySelf == true) {
            trackPersonSelected(isForMySelf = true)
            MyselfPurchaseActivity.launch(
                context = this,
                gift = gift,
                supplierId = supplierId,
                supplierName = supplierName,
                isNewFlow = freshSelection
            )
        } else {
            trackPersonSelected(isForMySelf = false)

            val contact = details.contact

            OthersPurchaseActivity.startFlow(
                context = this,
                contact = contact,
                gift = gift,
                supplierId = supplierId,
                supplierName = supplierName,
                isNewFlow = freshSelection,
                group = group
            )
        }
    }

    // Called once per activity, guarded by searchReady in setupContactsList.
    private fun setupSearch() {
        binding.searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The font from windowHelper.b is used while there is text, and the one from
                // windowHelper.e when the box is empty.
                if (s.toString().isNotEmpty()) {
                    binding.c.visibility = View.VISIBLE
                    binding.searchText.typeface = windowHelper.b()
                } else {
                    binding.c.visibility = View.GONE
                    binding.searchText.typeface = windowHelper.e()
                }
                // Every change, including clearing the box, passes the whole text to
                // contactsAdapter.k.
                contactsAdapter.k(s.toString())

                // When the adapter has no items left and c0.b accepts the text, the text itself is
                // offered as an entry through addTypedContact.
                if (contactsAdapter.itemCount == 0 && c0.b(s.toString())) {
                    addTypedContact(s.toString())
                }
            }
        })
    }

    // An id of -1 marks the "for myself" entry added in onLoadFinished. Any other id, including
    // the null id of a typed entry, goes to OthersPurchaseActivity with isNewFlow true.
    // applyReceiver runs first so the next screen finds the receiver in sessionManager.
    private fun navigateToContact(contact: Contact) {
        applyReceiver(contact, contact.id == -1L)
        trackPersonSelected(contact.id == -1L)
        if (contact.id != -1L) {
            OthersPurchaseActivity.startFlow(
                this,
                contact,
                gift,
                supplierId,
                supplierName,
                true,
                group
            )
        } else {
            // When sessionManager.A() is false, the myself choice opens LandingPageActivity in
            // purchase mode instead.
            if (!sessionManager.A()) {
                LandingPageActivity.startWithScreen(this, BaseAccountActivity.modePurchase, null)
            } else {
                MyselfPurchaseActivity.launch(
                    this,
                    gift,
                    supplierId,
                    supplierName
                )
            }
        }
        hideKeyboard()
    }

    // Uses the gift stored in sessionManager before the intent's gift, and rcmnd is false when no
    // details are stored.
    private fun trackPersonSelected(isForMySelf: Boolean) {
        val currentGift =
            sessionManager.u()?.gift ?: gift

        val itemClassName: String = when {
            currentGift?.isDelivery == true -> "shippable product"
            currentGift?.isMoneyVoucher() == true -> "voucher"
            else -> "package"
        }

        val bundle = Bundle()
        if (isForMySelf) {
            bundle.putString("receiver_name", "myself")
        } else {
            bundle.putString("receiver_name", "another")
        }
        bundle.putString("gift_name", currentGift?.name ?: "null")
        bundle.putDouble("gift_price", currentGift?.value ?: 0.00)
        bundle.putString("supplier", supplierName)
        bundle.putString("class", itemClassName)
        bundle.putBoolean(
            "rcmnd",
            sessionManager.u()?.hasRecommendationCategories ?: false
        )
        cartManager.b("purchase", "buy_select_person", bundle)
    }

    // The typed text goes into the third constructor argument, which is the slot the contacts
    // loader fills with a phone number, with a null id and an empty name. binding.e is shown with
    // a click that sends this entry through onContactSelected like any list row.
    @SuppressLint("NotifyDataSetChanged")
    private fun addTypedContact(newContactName: String) {
        val newContact = Contact(null, "", newContactName, null)
        contactsAdapter.n().add(newContact)
        contactsAdapter.notifyDataSetChanged()
        binding.e.visibility = View.VISIBLE
        binding.e.setOnClickListener {
            onContactSelected(newContact)
        }
    }

    // Runs after loading, after a denial, and from onResume once the dialog was shown. Each run
    // normalizes contacts again and builds a new adapter from the full list and a separately
    // allocated copy.
    private fun setupContactsList() {
        binding.j.visibility = View.GONE
        contacts = normalizeContacts(contacts).toMutableList()
        val filteredList = mutableListOf<Contact>()
        filteredList.addAll(contacts)
        contactsAdapter = o(
            this,
            contacts,
            filteredList,
            object : t<Contact> {
                override fun J(value: Contact) {
                    onContactSelected(value)
                }
            }
        )
        binding.d.adapter = contactsAdapter
        if (!searchReady) {
            setupSearch()
            searchReady = true
        }
    }

    // A dialog tagged r2.g2 that back or an outside touch cannot close. The i callback with
    // CONTACTS_REQUEST_CODE opens the app settings.
    private fun showContactsPermissionRationale() {
        val transaction = beginTransaction(r2.g2)
        val dialog = r2.q4(
            CONTACTS_REQUEST_CODE,
            getString(R.string.ask_contacts_permission_title),
            getString(R.string.ask_contacts_permission_description),
            getString(R.string.ask_permission_accept),
            getString(R.string.ask_permission_decline),
            null
        )
        dialog.isCancelable = false
        dialog.show(transaction!!, r2.g2)
    }

    // Opens only for delivery gifts, only when the session holds a basket, and only if no sheet
    // with that tag is showing, so repeated taps do not stack sheets.
    private fun showBasketSheet() {
        if (gift?.isDelivery == true) {
            val fragmentManager = supportFragmentManager
            if (fragmentManager.findFragmentByTag(UpsaleBasketBottomSheet.TAG) == null) {
                if (sessionManager.u()?.basket != null) {
                    val sheet = UpsaleBasketBottomSheet.newInstance()
                    sheet.show(supportFragmentManager, UpsaleBasketBottomSheet.TAG)
                    sheet.setListener(this)
                }
            }
        }
    }

    // Example: phone rows (7, A), (7, B), (9, C) give phones {7: [A, B], 9: [C]}. A contact row
    // with id 7 then yields two Contacts, one per number, and a contact row with id 12 yields
    // none.
    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        if (contacts.isEmpty()) {
            when (loader.id) {
                PHONE_LOADER_ID -> {
                    phones = hashMapOf()
                    cursor?.let {
                        // Column indexes follow the order of PHONE_PROJECTION.
                        while (!cursor.isClosed && cursor.moveToNext()) {
                            val id = cursor.getLong(0)
                            val phone = cursor.getString(1)
                            if (phone != null) {
                                phones.getOrPut(id) { mutableListOf() }.add(phone)
                            }
                        }
                        cursor.close()

                        // The contacts query starts only once phones is filled, which keeps the
                        // read in the next branch valid.
                        LoaderManager.getInstance(this)
                            .initLoader(CONTACTS_LOADER_ID, null, this)
                    }
                }
                CONTACTS_LOADER_ID -> {
                    cursor?.let {
                        while (!cursor.isClosed && cursor.moveToNext()) {
                            val contactId = cursor.getLong(0)
                            // Column indexes follow CONTACT_PROJECTION, and a null display name
                            // becomes empty.
                            val displayName = cursor.getString(1) ?: ""
                            val photoUri = cursor.getString(2)
                            phones[contactId]?.forEach { phone ->
                                val contact = Contact(contactId, displayName, phone, photoUri)
                                contacts.add(contact)
                            }
                        }
                        cursor.close()

                        // The self entry needs no group and a gift known to be non-delivery, so a
                        // null gift gets no self entry. It uses the mobile and image from
                        // sessionManager.x().
                        if (group == null && gift?.isDelivery == false) {
                            contacts.add(
                                0,
                                Contact(
                                    -1L,
                                    getString(R.string.app_contact_gift_for_myself),
                                    sessionManager.x()?.mobile,
                                    sessionManager.x()?.image
                                )
                            )
                        }
                        setupContactsList()
                    }
                }
            }
        }
    }

    // Runs on every onResume, so the counter and prices follow changes made on later screens.
    private fun bindGiftHeader() {
        val header = binding.k
        n().basket?.let { basket ->
            header.cartCounter.visibility = View.VISIBLE
            header.cartCounter.setCounter(basket)
            header.shippingPrice.text = basket.getShippingCostForHeader(this)
            // The counter is first made visible and then tied to the shipping price, so for
            // non-delivery gifts the shipping price, divider and counter all end up hidden.
            header.shippingPrice.visibility =
                if (gift?.isDelivery == true) View.VISIBLE else View.GONE
            header.divider.visibility =
                if (header.shippingPrice.isVisible) View.VISIBLE else View.GONE
            header.cartCounter.visibility =
                if (header.shippingPrice.isVisible) View.VISIBLE else View.GONE
        }
        header.b.visibility = View.GONE
        header.h.setOnClickListener { onExitClicked() }
        gift?.name?.let { header.d.text = it }
        gift?.logo?.let { logo ->
            Glide.with(this)
                .load(logo)
                .apply(
                    com.bumptech.glide.request.RequestOptions.bitmapTransform(
                        com.bumptech.glide.load.MultiTransformation(
                            jp.wasabeef.glide.transformations.RoundedCornersTransformation(
                                com.microsoft.clarity.qz.s.e(10),
                                1,
                                jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.ALL
                            )
                        )
                    )
                )
                .into(header.c)
        }
        // f0 writes the basket total into header.t, and the next block overwrites it whenever the
        // gift has a value.
        f0()
        gift?.value?.let { price ->
            header.t.text =
                String.format("%s%s", getString(R.string.nis_symbol), com.microsoft.clarity.ty.a.a(this, price))
        }
        header.c.setOnClickListener {
            onSummaryClick()
        }
        header.f.setOnClickListener {
            onGiftClick()
        }
        header.cartCounter.setOnClickListener {
            onCartClick()
        }
        // Delivery gifts get courier wording for the title, hint and helper text; other gifts hide
        // the helper text.
        if (gift?.isDelivery == true) {
            binding.n.text = getString(R.string.whom_gift_sent_to)
            binding.l.hint = getString(R.string.enter_contact_or_number)
            binding.helperText.text = getString(R.string.mobile_coordinates_the_courier)
        } else {
            binding.helperText.visibility = View.GONE
        }
    }

    private fun onGiftClick() {
        showBasketSheet()
    }

    private fun onSummaryClick() {
        showBasketSheet()
    }

    private fun onCartClick() {
        showBasketSheet()
    }

    // Reports the exit with the same gift fields as the landing event, then goes back.
    private fun onExitClicked() {
        val itemClassName: String = when {
            gift?.isDelivery ?: false -> "shippable product"
            gift?.isMoneyVoucher() ?: false -> "voucher"
            else -> "package"
        }

        val bundle = Bundle()
        bundle.putString("gift_name", gift?.name ?: "null")
        bundle.putString("supplier", supplierName)
        bundle.putDouble("gift_price", gift?.value ?: 0.00)
        bundle.putString("class", itemClassName)

        cartManager.b(
            "Contact List",
            "buy_select_person_exit",
            bundle
        )

        onBackPressed()
    }

    // Every write of purchase details on this screen passes through here into sessionManager.S.
    override fun x(purchaseDetails: PurchaseDetails) {
        sessionManager.S(purchaseDetails)
    }

    // Starts from the stored details, or from a new PurchaseDetails when none exist. A self
    // receiver takes its email, first name and mobile from the session profile, while any other
    // receiver takes its number and name from the contact.
    private fun applyReceiver(contact: Contact, isForMySelf: Boolean) {
        val purchaseDetails = sessionManager.u() ?: PurchaseDetails()
        val receiverInfo = ReceiverInfo()
        receiverInfo.isForMySelf = isForMySelf
        if (isForMySelf) {
            receiverInfo.email = sessionManager.x()?.email
            receiverInfo.fullName = sessionManager.x()?.firstName
            receiverInfo.phone = sessionManager.x()?.mobile
        } else {
            receiverInfo.phone = contact.phone
            receiverInfo.fullName = contact.name
        }
        // The group and the group payment are reset before this screen's group is applied, so a
        // group from an earlier purchase never carries over.
        purchaseDetails.group = null
        purchaseDetails.voucherPayments?.groupPayment = null
        group?.let { group ->
            purchaseDetails.group = group
        }
        purchaseDetails.receiverInfo = receiverInfo
        purchaseDetails.callConfigureOnNicknameScreen = true
        // The intent's basket only fills an empty basket slot and never replaces a stored basket.
        if (sessionManager.u()?.basket == null) {
            basket?.let {
                purchaseDetails.basket = it
            }
        }
        x(purchaseDetails)
    }

    // Only a first entry with id -1 is treated as the self entry. It skips the checks below and
    // goes back on top after sorting.
    private fun normalizeContacts(contacts: List<Contact>): MutableList<Contact> {
        val normalized = mutableListOf<Contact>()
        val uniques = HashSet<Contact>()
        if (contacts.isNotEmpty()) {
            var self: Contact? = null
            var selfAddIndex = 0
            val firstContact = contacts[0]
            if (firstContact.id != null && firstContact.id == -1L) {
                self = contacts[0]
                selfAddIndex++
            }
            var index = selfAddIndex
            while (index < contacts.size) {
                // Changes the phone of the caller's Contact objects in place, so the list that was
                // passed in changes too.
                contacts[index].phone =
                    contacts[index].phone?.replace(
                        com.microsoft.clarity.ny.c.PHONE_CLEANUP_REGEX.toRegex(),
                        ""
                    )
                val phone = com.microsoft.clarity.qz.o.c(contacts[index].phone)
                val p = Pattern.compile(com.microsoft.clarity.ny.c.b)

                // A contact is kept only if its number, cleaned and passed through
                // com.microsoft.clarity.qz.o.c, matches the pattern com.microsoft.clarity.ny.c.b.
                if (p.matcher(phone).matches()) {
                    // The HashSet drops entries that are equal under Contact's equals, and its
                    // order is arbitrary until the sort below.
                    uniques.add(contacts[index])
                }
                index++
            }
            normalized.addAll(uniques)
            if (normalized.size > 1) {
                normalized.sortWith(NameComparator())
            }
            // The "for myself" entry stays on top
            self?.let { normalized.add(0, it) }
        }
        return normalized
    }

    override fun u() {
        // NO OP
    }

    override fun U(
        stepType: Int,
        direction: Int
    ) {
        // NO OP
    }

    override fun g(resultCode: Int, result: Parcelable?) {
        // NO OP
    }

    // Nothing needs releasing, because rows are already copied into phones and contacts.
    override fun onLoaderReset(loader: Loader<Cursor>) {
        // NO OP
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // binding must exist before initFromIntent, which uses binding.c.
        super.onCreate(savedInstanceState)
        binding = f.inflate(layoutInflater)
        setContentView(binding.root)
        initFromIntent()

        // The event is posted so that it is sent after the view is attached and laid out.
        if (com.microsoft.clarity.yz.a.a(this)) {
            binding.n.post {
                binding.n.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        }
    }

    // Sticky, so an out-of-stock event posted before registration in onStart still closes this
    // screen.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftOutOfStockEvent?) {
        if (event != null) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        bindGiftHeader()
        // initLoader reuses a loader that already exists and delivers its last result again; the
        // contacts.isEmpty() guard in onLoadFinished stops that from duplicating rows.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            LoaderManager.getInstance(this).initLoader(PHONE_LOADER_ID, null, this)
        } else {
            // Without permission, the list is only rebuilt after the settings dialog has been
            // shown.
            if (rationaleShown) {
                setupContactsList()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so events are handled only while the screen is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun w(requestCode: Int) {
        // NO OP
    }

    // Any other request code is ignored.
    override fun i(requestCode: Int, tag: Parcelable?) {
        if (requestCode == CONTACTS_REQUEST_CODE) {
            openAppSettings()
        }
    }

    companion object Launcher {
        /** This companion, under the name its callers reach it by. */
        @JvmField val LAUNCHER: Launcher = this
        private const val CONTACTS_REQUEST_CODE: Int = 123
        /**
         * onCreateLoader builds the phone query for PHONE_LOADER_ID and the contacts query for any
         * other id.
         */
        private const val PHONE_LOADER_ID = 0
        private const val CONTACTS_LOADER_ID = 1
        var CONTACTS_PERMISSIONS = arrayOf(Manifest.permission.READ_CONTACTS)
        private const val GIFT_ARG_KEY = "gift_arg"
        private const val SUPPLIER_ID_ARG_KEY = "supplier_id_arg"
        private const val SUPPLIER_NAME_ARG_KEY = "supplier_name_arg"
        private const val GROUP_ARG_KEY = "group_arg"
        private const val BASKET_ARG_KEY = "basket_arg"
        /**
         * The cursor reads in onLoadFinished depend on this column order.
         */
        var CONTACT_PROJECTION = arrayOf(
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.PHOTO_URI
        )
        var PHONE_PROJECTION = arrayOf(
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.NUMBER
        )

        /**
         * Starts without a basket or intent flags.
         */
        fun start(context: Context, gift: Gift?, supplierId: Int, supplierName: String) {
            startForGroup(context, gift, supplierId, supplierName, null)
        }

        fun startForGroup(context: Context, gift: Gift?, supplierId: Int, supplierName: String, group: Group?) {
            val intent = Intent(context, ContactActivity::class.java)
            intent.putExtra(GIFT_ARG_KEY, gift)
            intent.putExtra(SUPPLIER_ID_ARG_KEY, supplierId)
            intent.putExtra(SUPPLIER_NAME_ARG_KEY, supplierName)
            intent.putExtra(GROUP_ARG_KEY, group)

            context.startActivity(intent)
        }

        fun startWithBasket(
            context: Context,
            gift: Gift?,
            supplierId: Int?,
            supplierName: String?,
            group: Group?,
            basket: Basket? = null
        ) {
            val intent = Intent(context, ContactActivity::class.java)
            intent.putExtra(GIFT_ARG_KEY, gift)
            intent.putExtra(SUPPLIER_ID_ARG_KEY, supplierId)
            intent.putExtra(SUPPLIER_NAME_ARG_KEY, supplierName)
            intent.putExtra(GROUP_ARG_KEY, group)
            intent.putExtra(BASKET_ARG_KEY, basket)
            // With CLEAR_TOP and SINGLE_TOP, an existing ContactActivity is brought back with
            // screens above it removed, and then onCreate, and with it initFromIntent, does not
            // run again.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        }
    }

    // Both queries have no selection or sort order, so every row of the provider is returned.
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        if (id == PHONE_LOADER_ID) {
            return CursorLoader(
                this,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PHONE_PROJECTION,
                null,
                null,
                null
            )
        }
        return CursorLoader(
            this,
            ContactsContract.Contacts.CONTENT_URI,
            CONTACT_PROJECTION,
            null,
            null,
            null
        )
    }

    // Shows the currency symbol followed by the total without shipping from n(), and refreshes the
    // cart counter when a basket exists.
    override fun f0() {
        binding.k.t.text =
            String.format(
                "%s%s",
                getString(R.string.nis_symbol),
                com.microsoft.clarity.ty.a.a(
                    this,
                    n().totalPriceWithoutShipping
                )
            )
        n().basket?.let {
            binding.k.cartCounter.setCounter(it)
        }
    }

    // When nothing is stored, a new, unsaved PurchaseDetails is returned; changes to it persist
    // only if it is passed to x.
    override fun n(): PurchaseDetails {
        return sessionManager.u() ?: PurchaseDetails()
    }

    private class NameComparator : Comparator<Contact> {
        override fun compare(c1: Contact, c2: Contact): Int {
            // compareValues puts null names first and otherwise uses String order, which is
            // case-sensitive, so "B" sorts before "a".
            return compareValues(c1.name, c2.name)
        }
    }
}
