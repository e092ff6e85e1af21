/*
 * Shows one voucher passed in through the launching intent and lets the user send it again by SMS,
 * email or WhatsApp. start puts the voucher into the intent. onCreate inflates the binding, then
 * initialize reads the voucher, registers the result launchers and wires the checkboxes, and then
 * bindVoucherDetails fills the header and the button handlers. The contacts button asks for
 * READ_CONTACTS, then opens the system contact picker; the chosen contact's phone and email are
 * read into recipientMobile and recipientEmail and copied into the fields. sendVoucher validates
 * the checked channels, calls analyticsTracker and, on success, either finishes or offers the
 * WhatsApp share sheet.
 */
package il.co.ellevia.buyme.activities.wallet

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.loader.content.CursorLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.microsoft.clarity.vz.e as ApiCallback
import com.microsoft.clarity.databinding.ActivitySendAgainBinding
import okhttp3.Call as ApiRequest
import com.microsoft.clarity.ky.d
import jp.wasabeef.glide.transformations.RoundedCornersTransformation as CornerRoundingTransformation
import com.microsoft.clarity.qz.s as AndroidUtils
import com.microsoft.clarity.utils.WhatsappSharer
import com.microsoft.clarity.yz.c0 as InputValidator
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.common.BaseActivity
import il.co.ellevia.buyme.bottomsheets.ActionBottomSheet
import il.co.ellevia.buyme.bottomsheets.FilterBottomSheet
import il.co.ellevia.buyme.entities.purchase.Voucher
import il.co.ellevia.buyme.entities.purchase.WhatappShareText
import io.github.muddz.styleabletoast.StyleableToast
import org.json.JSONException
import org.json.JSONObject

/**
 * Serves as the checked-change listener of all three channel checkboxes, so every toggle reaches
 * onCheckedChanged.
 */
class SendAgainActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener {
    /**
     * Assigned in onCreate before initialize runs; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivitySendAgainBinding
    /**
     * Stays null until initialize reads the intent extra; sendVoucher and
     * fetchAndShareWhatsappText force-unwrap it, so they depend on start having been given a
     * voucher.
     */
    private var voucher: Voucher? = null

    /**
     * Registered in initialize; its result is handed to takeUriPermission together with
     * pickRequestCode.
     */
    private lateinit var uriPermissionLauncher: ActivityResultLauncher<Intent>

    /**
     * Fills the header from the supplier first and then from the gift. Because the gift block runs
     * last, whenever voucher.gift is non-null its image, logo, name and alt text replace whatever
     * the supplier branch set.
     */
    private fun bindVoucherDetails() {
        voucher?.let {
            // Rounds only the bottom edge; the 0 is the transformation's margin and the radius
            // comes from AndroidUtils.e(20).
            val cornerRadius = CornerRoundingTransformation(
                AndroidUtils.e(20),
                0,
                CornerRoundingTransformation.CornerType.BOTTOM
            )

            // CenterCrop runs before the rounding, so the corners are cut on the already cropped
            // bitmap.
            val transformation = MultiTransformation(CenterCrop(), cornerRadius)

            val supplier = it.supplier

            binding.businessLogo.d(supplier?.logo, cornerRadius = AndroidUtils.e(10))

            binding.titleText.text = supplier?.name

            Glide.with(this)
                .load(supplier?.image)
                .apply(RequestOptions.bitmapTransform(transformation))
                .into(binding.voucherImage)

            binding.voucherImage.contentDescription = supplier?.imageAlt

            val isRegularGift = it.isRegularGift
            // Needs institution to be exactly true, so null counts as false. Example: institution
            // true and a non-money gift but isSuperVoucher true gives false, and this branch keeps
            // the supplier image and name.
            val isInstitutionGift = (it.institution == true
                && it.gift != null
                && !it.gift.isMoneyVoucher()
                && !it.isInstMoneyPackage
                && !it.isSuperVoucher)
            if (isRegularGift || isInstitutionGift) {
                it.gift.let { gift->
                    Glide.with(this)
                        .load(gift.image)
                        .apply(RequestOptions.bitmapTransform(transformation))
                        .into(binding.voucherImage)
                    // An empty or null gift title keeps the supplier name set above.
                    if (!TextUtils.isEmpty(gift.getTitle())) {
                        binding.titleText.text = gift.getTitle()
                    }
                }
            }
        }
        // Runs whatever the checks above decided, so any voucher with a gift ends up showing the
        // gift's visuals.
        voucher?.gift?.let { gift->
            val cornerRadius = CornerRoundingTransformation(
                AndroidUtils.e(20),
                0,
                CornerRoundingTransformation.CornerType.BOTTOM
            )

            val transformation = MultiTransformation(CenterCrop(), cornerRadius)

            Glide.with(this)
                .load(gift.image)
                .apply(RequestOptions.bitmapTransform(transformation))
                .into(binding.voucherImage)

            Glide.with(this)
                .load(gift.logo)
                .into(binding.businessLogo)

            // Set even when gift.name is null, which overwrites the title chosen in the block
            // above.
            binding.titleText.text = gift.name


            binding.voucherImage.contentDescription = gift.imageAlt
        }

        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        // The picker opens only after the permission callback registered in initialize sees a
        // grant.
        binding.contactsButton.setOnClickListener { requestContactsPermission() }

        binding.sendButton.setOnClickListener { sendVoucher() }

    }

    /**
     * The watcher is attached before the prefill, so the setText below already triggers the
     * typeface switch between windowHelper's c and e.
     */
    private fun setupEmailField() {
        binding.email.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                        // With a null windowHelper the expression is null, and the field gets a
                        // null typeface.
                        typeface = if (s.toString().isEmpty()) {
                        windowHelper?.c()
                    } else {
                        windowHelper?.e()
                    }
                }
            })
        }

        voucher?.let {
            // Prefills only a non-empty stored email; otherwise the field keeps its layout
            // content.
            if (!it.recipientEmail.isNullOrEmpty()) {
                binding.email.setText(it.recipientEmail)
            }
        }
    }

    /**
     * Mirrors setupEmailField for the phone field, prefilling from recipientMobile.
     */
    private fun setupPhoneField() {
        binding.phoneNumber.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    typeface = if (s.toString().isEmpty()) {
                        windowHelper?.c()
                    } else {
                        windowHelper?.e()
                    }
                }
            })
        }

        voucher?.let {
            if (!it.recipientMobile.isNullOrEmpty()) {
                binding.phoneNumber.setText(it.recipientMobile)
            }
        }
    }


    /**
     * Buffers filled by loadContactDetails and copied into the fields by fillContactFields. They
     * are reset to empty before each pick, so a contact without an email clears the previous one.
     */
    var recipientMobile:String=""
    var recipientEmail:String=""

    /**
     * Writes both fields even when a value is empty, so picking a contact replaces anything the
     * user typed.
     */
    private fun fillContactFields() {
        binding.email.apply {
            setText(recipientEmail)
        }
        binding.phoneNumber.apply {
            setText(recipientMobile)
        }
    }

    /**
     * Checks only the channels that are checked, and runs both checks without returning early so
     * both error labels update in one pass. Example: SMS checked with a bad phone and email
     * unchecked shows the phone error, hides the email error and returns false.
     */
    private fun validateInputs(): Boolean {
        var isValid = true

        // Validate phone if SMS is checked
        if (binding.smsCheckbox.isChecked && !InputValidator.b(binding.phoneNumber.text)) {
            binding.phoneError.visibility = View.VISIBLE
            isValid = false
        } else {
            binding.phoneError.visibility = View.GONE
        }

        // Validate email if Email is checked
        if (binding.emailCheckbox.isChecked && !InputValidator.a(binding.email.text)) {
            binding.emailError.visibility = View.VISIBLE
            isValid = false
        } else {
            binding.emailError.visibility = View.GONE
        }

        return isValid
    }

    /**
     * A single permission is wrapped in an array because the launcher uses
     * RequestMultiplePermissions.
     */
    private val contactPermissions = arrayOf(Manifest.permission.READ_CONTACTS)

    private lateinit var contactPermissionResult: ActivityResultLauncher<Array<String>>
    /**
     * Registered as a property initializer, which runs while the activity is constructed, before
     * it starts, as registerForActivityResult requires.
     */
    private val contactPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { contactUri ->
                val cursor: Cursor? = CursorLoader(
                    this,
                    contactUri,
                    null,
                    null,
                    null,
                    null
                ).loadInBackground()
                // An empty cursor yields a null id and nothing below runs; only the first row's
                // _ID is read.
                val contactId = cursor?.takeIf { it.moveToFirst() }?.let {
                    it.getLong(it.getColumnIndex(ContactsContract.Contacts._ID))
                }
                cursor?.close()

                // Reset, load and fill must run in this order so that stale values from an earlier
                // pick never reach the fields.
                contactId?.let { id ->
                    recipientEmail = ""
                    recipientMobile = ""
                    loadContactDetails(id)
                    fillContactFields()
                }
            }
        }
    }

    private fun requestContactsPermission() {
        contactPermissionResult.launch(contactPermissions)
    }

    /**
     * Requests share text for the voucher id, parses the response with Gson into WhatappShareText
     * and hands whatsapptext to WhatsappSharer.
     */
    private fun fetchAndShareWhatsappText() {

        val voucher = this.voucher!!

        analyticsTracker.fetchWhatsappShareText(voucher.id.toInt(), object : ApiCallback(
            this, false
        ) {
            // Calls the base handler first, then parses the response body string.
            override fun j(call: ApiRequest, response: String) {
                super.j(call, response)
                val sharedText = Gson().fromJson(response, WhatappShareText::class.java)
                WhatsappSharer.share(this@SendAgainActivity, sharedText.whatsapptext)
            }
        })
    }

    private fun launchContactPicker() {
        // ACTION_PICK on Contacts.CONTENT_URI returns a contact URI in the result data, which
        // contactPickerLauncher resolves to an _ID.
        contactPickerLauncher.launch(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI))
    }


    /**
     * Reads the contact's phone and email rows in one pass. Each matching row overwrites the
     * buffer, so with two numbers the one that comes later in cursor order wins.
     */
    private fun loadContactDetails(contactId: Long) {
        val numberUri: Uri = ContactsContract.Data.CONTENT_URI
        val projection = arrayOf(
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Data.MIMETYPE,
            ContactsContract.CommonDataKinds.Phone.NUMBER
        )
        // contactId is a Long, so the concatenation yields a numeric comparison, and the IN list
        // keeps only phone and email rows.
        val selection = ("${ContactsContract.Data.CONTACT_ID}=" + contactId +
                " AND "
                + ContactsContract.Data.MIMETYPE + " IN ('"
                + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "', '"
                + ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "')")

        val cursor = contentResolver.query(numberUri, projection, selection, null, null)
        cursor?.let {
            while (it.moveToNext()) {
                // The indexes follow the projection order: 1 is MIMETYPE and 2 is Phone.NUMBER.
                // Phone.NUMBER and Email.ADDRESS share the Data.DATA1 column, so index 2 also
                // holds the address on email rows.
                val type = it.getString(1)
                val value = it.getString(2)
                if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE == type)
                    // Strips whitespace, hyphens and parentheses; for example, (03) 555-0100
                    // becomes 035550100.
                    recipientMobile = "[\\s\\-()]".toRegex()
                        .replace(value!!, "")

                if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE == type)
                    recipientEmail = value!!
            }
            it.close()
        }
    }

    /**
     * Touches binding, so it must run after binding is assigned. The launchers are registered here
     * during onCreate, before the activity reaches STARTED.
     */
    private fun initialize() {
        voucher = intent.getParcelableExtra(extraVoucherKey)

        // Initialize activity result launcher
        uriPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            takeUriPermission(pickRequestCode, result)
        }

        // Opens the picker only when every requested permission was granted; a denial does
        // nothing.
        contactPermissionResult = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.entries.all { it.value }) {
                launchContactPicker()
            }
        }

        // Attaching a listener does not fire it, so until the first toggle the contacts button,
        // hints and send button keep their layout state.
        binding.smsCheckbox.setOnCheckedChangeListener(this)
        binding.whatsappCheckbox.setOnCheckedChangeListener(this)
        binding.emailCheckbox.setOnCheckedChangeListener(this)

        setupEmailField()
        setupPhoneField()
    }

    /**
     * Enabled when at least one channel is checked.
     */
    private fun updateSendButtonState() {
        binding.sendButton.isEnabled = binding.emailCheckbox.isChecked ||
                binding.smsCheckbox.isChecked ||
                binding.whatsappCheckbox.isChecked
    }

    /**
     * Acts only on an OK result carrying pickRequestCode. Any exception, including one from null
     * data, is logged at info level under tag.
     */
    private fun takeUriPermission(requestCode: Int, result: ActivityResult?) {
        if (requestCode == pickRequestCode && result != null && result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            try {
                // Take persistable Uri Permission
                contentResolver.takePersistableUriPermission(
                    data?.data!!,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            } catch (e: Exception) {
                Log.i(tag, e.toString())
            }
        }
    }

    /**
     * A WhatsApp-only selection skips validation and the server call and goes straight to the
     * share sheet. Otherwise unchecked channels are passed as null; for example, email plus
     * WhatsApp sends a null phone and the typed address, then offers the sheet on success.
     */
    private fun sendVoucher() {
        if(!binding.emailCheckbox.isChecked && !binding.smsCheckbox.isChecked && binding.whatsappCheckbox.isChecked) {
            showWhatsappShareSheet()
            return
        }
        if (!validateInputs()) {
            return
        }

        val smsPhone = if (binding.smsCheckbox.isChecked) binding.phoneNumber.text.toString() else null
        val emailAddress = if (binding.emailCheckbox.isChecked) binding.email.text.toString() else null
        val voucher = voucher!!

        analyticsTracker.sendVoucherToRecipient(voucher.id.toInt(), smsPhone, emailAddress, null, object : ApiCallback(
            this, false
        ) {
            override fun j(call: ApiRequest, response: String) {
                super.j(call, response)
                try {
                    // getBoolean throws JSONException when the key is missing or not a boolean;
                    // that case and a false value both skip the toast, and the activity stays
                    // open.
                    val isSuccess: Boolean = JSONObject(response).getBoolean("success")
                    if (isSuccess) {

                        StyleableToast.makeText(
                            this@SendAgainActivity, getString(
                                R.string.app_send_again_ok
                            ), Toast.LENGTH_LONG, R.style.CustomToastStyle
                        ).show()

                        // Returning here keeps the activity open while the share sheet is shown;
                        // without WhatsApp it finishes.
                        if(binding.whatsappCheckbox.isChecked) {
                            showWhatsappShareSheet()
                            return
                        }
                        finish()
                    }
                } catch (e: JSONException) {
                }
            }
        })
    }

    /**
     * Shows the sheet, then sets its listener; confirming fetches the share text and opens
     * WhatsApp.
     */
    private fun showWhatsappShareSheet() {
        ActionBottomSheet.newInstance()
            .apply {
                show(supportFragmentManager, FilterBottomSheet.tag)
                setListener(object : ActionBottomSheet.ActionListener {
                    override fun onConfirm() {
                        fetchAndShareWhatsappText()
                    }
                })
            }
    }

    /**
     * Only SMS and email change visibility; a WhatsApp toggle just recomputes the send button.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView?.id) {

            R.id.sms_checkbox -> {
                if(isChecked) {
                    binding.contactsButton.visibility = View.VISIBLE
                    binding.smsHint.visibility = View.VISIBLE
                } else {
                    binding.contactsButton.visibility = View.GONE
                    binding.smsHint.visibility = View.GONE
                }
            }
            R.id.email_checkbox -> {
                binding.emailContainer.visibility = if(isChecked) View.VISIBLE else View.GONE
            }
        }

        updateSendButtonState()
    }

    companion object {
        private const val extraVoucherKey = "extra_voucher"
        /**
         * Inside the companion object, this refers to the companion, so tag holds the companion's
         * class name.
         */
        val tag = this::class.java.name
        /**
         * Matches the check in takeUriPermission; uriPermissionLauncher is the only place that
         * passes it.
         */
        const val pickRequestCode = 134

        /**
         * The voucher may be null, and initialize reads it back with getParcelableExtra under the
         * same key.
         */
        fun start(context: Context, voucher: Voucher?) {
            val intent = Intent(context, SendAgainActivity::class.java)
            intent.putExtra(extraVoucherKey, voucher)
            context.startActivity(intent)
        }

    }

    /**
     * The binding must exist before initialize, and initialize must set voucher before
     * bindVoucherDetails reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = ActivitySendAgainBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        initialize()

        bindVoucherDetails()

    }
}
