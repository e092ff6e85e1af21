/*
 * A bottom sheet pages through three info steps and closes from binding.b. setupViews gives the
 * pager binding.d an adapter e built from three e.a entries, each pairing a drawable with a
 * string. It then connects binding.e to that pager and passes binding.e to
 * com.microsoft.clarity.yz.c. The sheet takes no arguments, and newInstance only returns the
 * result of c() on a new instance.
 */
package il.co.ellevia.buyme.bottomsheets

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.microsoft.clarity.ey.e
import com.microsoft.clarity.oy.c5
import com.microsoft.clarity.qz.c

import il.co.ellevia.buyme.R

class SuperVoucherInfoBottomSheet: BottomSheetBase() {

    /**
     * Set in onCreateView before setupViews, which gets it as a parameter.
     */
    private lateinit var binding: c5


    //region Override methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = c5.d(inflater, container, false)
        setupViews(binding)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    //endregion

    //region Methods

    private fun setupViews(binding: c5) {

        binding.b.setOnClickListener { onCloseClicked(it) }

        // Entries are added in step order, one to three, with each drawable next to the string of
        // the same step.
        val imgSubjId = ArrayList<e.a>()
        imgSubjId.add(e.a(R.drawable.super_voucher_info_popup_step1, getString(R.string.super_voucher_info_popup_step1)))
        imgSubjId.add(e.a(R.drawable.super_voucher_info_popup_step2, getString(R.string.super_voucher_info_popup_step2)))
        imgSubjId.add(e.a(R.drawable.super_voucher_info_popup_step3, getString(R.string.super_voucher_info_popup_step3)))
        binding.d.adapter = e(requireActivity(), imgSubjId)

        // Runs after the adapter is set on binding.d, so binding.e is linked to a pager that
        // already has its three pages.
        binding.e.setViewPager2(binding.d)
        com.microsoft.clarity.yz.c(binding.e)
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    //endregion

    //region Companion object

    companion object {
        /**
         * As in the other sheet, the tag starts with "class " followed by the full class name.
         */
        private val TAG = SuperVoucherInfoBottomSheet::class.java.toString()

        fun newInstance(): SuperVoucherInfoBottomSheet {
            return SuperVoucherInfoBottomSheet().c()
        }

        fun getTag() = TAG
    }

    //endregion
}
