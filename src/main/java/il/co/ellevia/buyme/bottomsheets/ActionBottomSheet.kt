/*
 * Shows a confirm-or-cancel bottom sheet built on BottomSheetBase. onCreateView inflates the
 * binding, and onViewCreated clears the container background and wires the two buttons. A confirm
 * click notifies the optional ActionListener before dismissing.
 */
package il.co.ellevia.buyme.bottomsheets

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.microsoft.clarity.oy.d5
import il.co.ellevia.buyme.R

class ActionBottomSheet : BottomSheetBase()
{
    /**
     * Assigned in onCreateView, which the fragment runs before onViewCreated reads it.
     */
    private lateinit var binding: d5

    var actionListener: ActionListener? = null

    fun setListener(listener: ActionListener) {
        actionListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        binding = d5.d(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)

        bindClickListeners(binding)
    }

    private fun bindClickListeners(d: d5)
    {
        with(d)
        {
            b.setOnClickListener {

                // With no listener set, confirming only dismisses the sheet.
                actionListener?.onConfirm()
                dismiss()
            }

            c_3.setOnClickListener { dismiss() }
        }
    }

    interface ActionListener
    {
        fun onConfirm()
    }

    companion object
    {
        // Holds the class's toString, for example "class
        // il.co.ellevia.buyme.bottomsheets.ActionBottomSheet".
        private val TAG = ActionBottomSheet::class.java.toString()

        fun getTag() = TAG

        // Passes no arguments, so the base class keeps MODE_FULL.
        fun newInstance() : ActionBottomSheet = ActionBottomSheet()
    }
}
