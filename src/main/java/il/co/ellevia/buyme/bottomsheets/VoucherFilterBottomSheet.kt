/*
 * Shows a bottom sheet listing the names in vouchers and reports the id mapped to the chosen name.
 * The caller sets vouchers (name to id), and optionally listener and selectedId, on the instance
 * before its view is built. setupViews gives the map to adapter e together with this sheet as its
 * t<String> callback, and preselects the name whose id equals selectedId. J passes incoming names
 * to the adapter, and the apply button looks up the key from adapter.n() in vouchers, hands the id
 * to listener and closes.
 */
package il.co.ellevia.buyme.bottomsheets

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.microsoft.clarity.cy.e
import com.microsoft.clarity.oy.b5
import com.microsoft.clarity.qz.c
import com.microsoft.clarity.yz.t
import il.co.ellevia.buyme.R

class VoucherFilterBottomSheet : BottomSheetBase(), t<String> {
    /**
     * Receives the map value (the id), never the name key.
     */
    interface SelectionListener {
        fun onVoucherSelected(voucherId: Int)
    }

    /**
     * Must be set before the view is created; setupViews and applySelection dereference it with
     * !!. It is not kept in arguments, so a recreated sheet closes itself.
     */
    var vouchers: Map<String, Int>? = null
    var listener: SelectionListener? = null
    private lateinit var binding: b5
    private lateinit var adapter: e
    /**
     * Read only once, in setupViews, so setting it after the view is built changes no
     * preselection.
     */
    var selectedId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
        if (vouchers == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        binding = b5.d(inflater, container, false)
        setupViews(binding)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rootView = requireView()
        val parent = rootView.parent as View
        // Clears the background of the container that hosts the sheet's root, so only the inflated
        // layout's own background is drawn.
        parent.setBackgroundColor(Color.TRANSPARENT)
    }

    private fun setupViews(b: b5) {
        adapter = e(requireContext(), vouchers!!, this)
        b.e.adapter = adapter
        b.e.layoutManager = LinearLayoutManager(requireContext())

        b.c.setOnClickListener(::onDismissClick)
        b.b.setOnClickListener(::onApplyClick)

        // Preselect the entry whose value matches the selected id
        selectedId?.let { id ->
            val selectedMap =
                vouchers!!.filter { map -> id == map.value }
            adapter.p(selectedMap.keys.first())
        }
    }

    /**
     * Every row is redrawn after the value is handed on, because the adapter is not told which
     * rows changed.
     */
    override fun J(value: String) {
        adapter.p(value)
        adapter.notifyDataSetChanged()
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

    private fun onApplyClick(view: View) {
        applySelection()
    }

    private fun applySelection() {
        // With no voucher chosen, nothing is reported.
        vouchers!![adapter.n()]?.let { listener?.onVoucherSelected(it) }
        // The sheet closes whether or not an id was reported or a listener was set.
        dismiss()
    }

    companion object {
        /**
         * Class.toString() adds a prefix, so the tag reads "class
         * il.co.ellevia.buyme.bottomsheets.VoucherFilterBottomSheet".
         */
        private val TAG = VoucherFilterBottomSheet::class.java.toString()

        fun getTag(): String = TAG

        fun newInstance() =
            VoucherFilterBottomSheet().c()
    }
}
