package com.microsoft.clarity.ux

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.events.EventOption

/**
 * The greeting texts offered for an event, a page each, every one editable in place (R.id.message).
 * Each edit is handed to the listener (p) with the changed range and the page.
 */
class d(private val context: Context, private val options: MutableList<EventOption>) : RecyclerView.Adapter<d.a>() {

    /** Told of a page's new text (X) and whether continuing must be blocked (m0). */
    interface b {
        fun X(text: String, start: Int?, end: Int?, pagerPosition: Int)

        fun m0(enable: Boolean)
    }

    private var listener: b? = null

    fun p(listener: b) {
        this.listener = listener
    }

    /** The options, with their texts as edited. */
    fun l(): MutableList<EventOption> = options

    /** Empties the text of the option at position. */
    fun n(position: Int) {
        options.getOrNull(position)?.name = ""
    }

    inner class a(view: View) : RecyclerView.ViewHolder(view) {
        val message: EditText = view.findViewById(R.id.message)
        private var bound = false

        init {
            message.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val position = bindingAdapterPosition
                    if (bound && position != RecyclerView.NO_POSITION) {
                        listener?.X(s.toString(), start, start + count, position)
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }

        fun bind(option: EventOption) {
            bound = false
            message.setText(option.name)
            bound = true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): a =
        a(LayoutInflater.from(context).inflate(R.layout.item_greeting_page, parent, false))

    override fun getItemCount(): Int = options.size

    override fun onBindViewHolder(holder: a, position: Int) {
        holder.bind(options[position])
    }
}
