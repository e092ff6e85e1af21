/*
 * newInstance stores the list in the fragment arguments, so the list is kept when the fragment is
 * recreated. onCreateView inflates one row per realization and wires the close button.
 * onViewCreated clears the background of the sheet's parent.
 */
package il.co.ellevia.buyme.bottomsheets

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.purchase.Realization

/**
 * Lists the realizations (redemptions) of a voucher: for each its date, amount and redeemer.
 */
class RealizationsSheet : BottomSheetBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The DialogStyle theme is set here, because setStyle must run before the dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bottom_sheet_realizations, container, false)
        val list = view.findViewById<LinearLayout>(R.id.realizations_list)
        // requireArguments throws when the sheet has no arguments, so it must be made through
        // newInstance. A bundle without the list gives an empty list, and the sheet then shows
        // only the close button.
        val realizations = requireArguments().getParcelableArrayList<Realization>(ARG_REALIZATIONS).orEmpty()
        for (realization in realizations) {
            val row = inflater.inflate(R.layout.item_realization, list, false)
            row.findViewById<TextView>(R.id.realization_date).text = realization.date
            // The amount follows the nis_symbol text with no space between them. For example, an
            // amount of 50 shows as the symbol followed by 50.
            row.findViewById<TextView>(R.id.realization_amount).text =
                String.format("%s%s", getString(R.string.nis_symbol), realization.amount)
            row.findViewById<TextView>(R.id.realization_redeemer).text = realization.redeemer
            list.addView(row)
        }
        view.findViewById<View>(R.id.realizations_close).setOnClickListener { dismiss() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Once the view is attached, its parent container is made transparent, so only the
        // inflated layout's own background shows.
        super.onViewCreated(view, savedInstanceState)
        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    companion object {
        private const val ARG_REALIZATIONS = "arg_realizations"

        val tag: String = RealizationsSheet::class.java.toString()

        fun newInstance(realizations: List<Realization>): RealizationsSheet {
            val sheet = RealizationsSheet()
            sheet.arguments = Bundle().apply { putParcelableArrayList(ARG_REALIZATIONS, ArrayList(realizations)) }
            return sheet
        }
    }
}
