package com.microsoft.clarity.hz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import il.co.ellevia.buyme.R

/**
 * The confirmation shown once a thank-you was sent: its title and message, and a button that tells
 * the hosting activity (b.A) to close.
 */
class d : Fragment() {

    /** The host that closes the screen. */
    interface b {
        fun A()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_receive_gift_thanks_sent, container, false)
        val args = requireArguments()
        val title = args.getString(ARG_TITLE)
        view.findViewById<TextView>(R.id.receive_thanks_sent_message).text =
            if (title.isNullOrEmpty()) args.getString(ARG_MESSAGE) else "$title ${args.getString(ARG_MESSAGE)}"
        view.findViewById<View>(R.id.receive_thanks_sent_close).setOnClickListener { (activity as? b)?.A() }
        return view
    }

    companion object {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_MESSAGE = "arg_message"

        fun b(blessTitle: String?, blessMessage: String?): d {
            val fragment = d()
            fragment.arguments = Bundle().apply {
                putString(ARG_TITLE, blessTitle)
                putString(ARG_MESSAGE, blessMessage)
            }
            return fragment
        }
    }
}
