/*
 * Builds its three views from the arguments set by newInstance, so it must be created that way or
 * requireArguments throws. The acted flag separates the two endings: the action sets it before
 * dismissing, and onDismiss reports onClose only when it is unset.
 */
package com.microsoft.clarity.bottomsheets

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.bottomsheets.BottomSheetBase

/**
 * A notice with a title, a text and one action. The action reports onAction and closes the sheet;
 * closing it any other way reports onClose.
 */
class InfoBottomSheet : BottomSheetBase() {

    interface Listener {
        fun onAction()
        fun onClose()
    }

    /**
     * A plain field, not kept in the arguments; after the sheet is recreated it is null until
     * setListener is called again.
     */
    private var listener: Listener? = null
    private var acted = false

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { id = R.id.info_sheet_title; text = args.getString(ARG_TITLE) })
            addView(TextView(context).apply { id = R.id.info_sheet_text; text = args.getString(ARG_TEXT) })
            addView(Button(context).apply {
                id = R.id.info_sheet_action
                text = args.getString(ARG_ACTION)
                setOnClickListener {
                    // Set before dismissing so onDismiss, which follows the dismissal, skips
                    // onClose.
                    acted = true
                    listener?.onAction()
                    // dismissAllowingStateLoss does not throw when the click comes after the state
                    // was saved.
                    dismissAllowingStateLoss()
                }
            })
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (!acted) listener?.onClose()
        super.onDismiss(dialog)
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_TEXT = "text"
        private const val ARG_ACTION = "action"

        /**
         * The class name serves as the fragment tag.
         */
        fun sheetTag(): String = InfoBottomSheet::class.java.name

        fun newInstance(title: String, text: String, action: String): InfoBottomSheet =
            InfoBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_TEXT, text)
                    putString(ARG_ACTION, action)
                }
            }
    }
}
