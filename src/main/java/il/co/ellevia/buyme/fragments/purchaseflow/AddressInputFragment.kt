/*
 * Collects a delivery address in five text fields, filled in onViewCreated from the details object
 * that purchaseListener hands out and written back to that object by submit when the continue view
 * is clicked. onAttach must run before onViewCreated, because it sets the lateinit
 * purchaseListener that both steps read the details through. submit checks the required fields and
 * stops there if any is blank; otherwise it updates the details, passes them to x, logs the city,
 * and picks the next call on purchaseListener by the host activity's type.
 */
package il.co.ellevia.buyme.fragments.purchaseflow

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.microsoft.clarity.ex.i
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.purchaseflow.MyselfPurchaseActivity
import il.co.ellevia.buyme.entities.addresses.DataGovCity
import il.co.ellevia.buyme.entities.addresses.DataGovRecordHebrew
import java.util.Date

/**
 * Purchase step for a gift that is delivered: the delivery address (city, street and house
 * required; apartment and notes optional), kept in the purchase details. The next step is the
 * delivery slot (gift for others) or the payment (gift for myself).
 */
class AddressInputFragment : com.microsoft.clarity.vy.a() {

    private lateinit var purchaseListener: i
    private lateinit var city: EditText
    private lateinit var street: EditText
    private lateinit var home: EditText
    private lateinit var apartment: EditText
    private lateinit var notes: EditText
    private lateinit var error: TextView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException unless the host context is an i.
        purchaseListener = context as i
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_address_input, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        city = view.findViewById(R.id.address_city)
        street = view.findViewById(R.id.address_street)
        home = view.findViewById(R.id.address_home)
        apartment = view.findViewById(R.id.address_apartment)
        notes = view.findViewById(R.id.address_notes)
        error = view.findViewById(R.id.address_error)

        val details = purchaseListener.n()
        // A null field leaves the box empty, since TextView shows nothing for a null text.
        city.setText(details.city?.name)
        street.setText(details.street?.streetName)
        home.setText(details.home)
        apartment.setText(details.apartment)
        notes.setText(details.notes)
        view.findViewById<View>(R.id.address_continue).setOnClickListener { submit() }
    }

    private fun submit() {
        val cityName = city.text.toString().trim()
        val streetName = street.text.toString().trim()
        val house = home.text.toString().trim()
        // Fields are trimmed before the check, so one holding only spaces counts as empty, and
        // nothing in the details changes until all three pass.
        if (cityName.isEmpty() || streetName.isEmpty() || house.isEmpty()) {
            error.visibility = View.VISIBLE
            return
        }
        error.visibility = View.GONE

        val details = purchaseListener.n()
        // Another city makes the delivery cost and the cart configuration be fetched again.
        if (details.city?.name != cityName) {
            details.callConfigureOnNicknameScreen = true
        }
        // The stored id survives only when the typed name equals the stored name exactly;
        // otherwise the city gets id 0. For example, stored (5, "A") with "A" typed keeps 5, and
        // "B" typed gives (0, "B").
        details.city = DataGovCity(details.city?.takeIf { it.name == cityName }?.id ?: 0, cityName)
        // This reads details.city after the line above has replaced it, so the street carries the
        // new city's id and name, including 0 for a changed city.
        details.street = DataGovRecordHebrew(details.city?.id, cityName, null, streetName)
        details.home = house
        // Blank optional fields are stored as null, not as empty strings.
        details.apartment = apartment.text.toString().trim().ifEmpty { null }
        details.notes = notes.text.toString().trim().ifEmpty { null }
        // The time is stamped again on every accepted submit.
        details.lastUpdateDate = Date()
        purchaseListener.x(details)

        u1.b("delivery", "buy_delivery_address", Bundle().apply { putString("city", cityName) })

        // The next step depends only on the host activity's type, not on anything in the details.
        if (activity is MyselfPurchaseActivity) {
            purchaseListener.U(3)
        } else {
            purchaseListener.U(1, 2)
        }
    }
}
