/*
 * Shows a title built from the recipient's first name, a ThanksOptionsView of ready notes, and a
 * send button. The button unlocks once an option with a message is picked. Send passes the
 * option's icon and message to the hosting activity's s. Writing an own message opens
 * AddGiftMessageBottomSheet instead, and its confirmed text goes to s with an empty title. If the
 * activity does not implement b_2, both paths do nothing.
 */
package com.microsoft.clarity.hz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.bottomsheets.AddGiftMessageBottomSheet
import il.co.ellevia.buyme.components.ThanksOptionsView

/**
 * The thank-you form of the received-gift summary: a ready note (emoji and line) or an own message,
 * handed to the hosting activity (b_2.s) to send to the sender.
 */
class b : Fragment(), ThanksOptionsView.OptionsListener, AddGiftMessageBottomSheet.MessageListener {

    /** The host that sends the thank-you. */
    interface b_2 {
        fun s(blessTitle: String?, blessMessage: String)
    }

    private lateinit var options: ThanksOptionsView
    private lateinit var send: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_receive_gift_thanks, container, false)
        val name = requireArguments().getString(ARG_NAME)
        // A missing or empty name picks the title without a sender name; otherwise the name is
        // formatted into the other title.
        view.findViewById<TextView>(R.id.receive_thanks_title).text =
            if (name.isNullOrEmpty()) getString(R.string.thanks_bottom_sheet_title_without_sender_name)
            else getString(R.string.thanks_bottom_sheet_title, name)
        options = view.findViewById(R.id.receive_thanks_options)
        options.setThanksOptionsViewClickListener(this)
        send = view.findViewById(R.id.receive_thanks_send)
        // Stays disabled until onOptionSelected reports a message, so an untouched form cannot be
        // sent.
        send.isEnabled = false
        // A null message is sent as an empty string, while the icon goes through unchanged, null
        // included.
        send.setOnClickListener { host()?.s(options.icon, options.message ?: "") }
        return view
    }

    override fun onOptionSelected(emoji: String?, message: String?) {
        // Picking an option without a message disables the button again.
        send.isEnabled = message != null
    }

    override fun onWriteMessageClicked() {
        // A missing name argument hands the sheet an empty string.
        AddGiftMessageBottomSheet.newInstance(requireArguments().getString(ARG_NAME) ?: "").apply {
            show(this@b.childFragmentManager, AddGiftMessageBottomSheet.tag)
            // Assigned right after show, which only schedules the sheet, so the listener is in
            // place before the user can confirm.
            listener3 = this@b
        }
    }

    override fun onMessageConfirmed(message: String) {
        // An own message goes without an emoji.
        host()?.s("", message)
    }

    /**
     * The safe cast yields null for any host that is not a b_2, which turns every send into a
     * no-op.
     */
    private fun host(): b_2? = activity as? b_2

    companion object {
        private const val ARG_NAME = "arg_name"

        fun b(recFirstName: String): b {
            val fragment = b()
            fragment.arguments = Bundle().apply { putString(ARG_NAME, recFirstName) }
            return fragment
        }
    }
}
