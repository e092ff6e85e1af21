package com.microsoft.clarity.ux

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.events.Event

/**
 * The events (birthday, wedding...) to choose a greeting occasion from, as a grid. A tap hands the
 * event to the listener (o), which marks it with q; m() is the event marked, p the one marked
 * before it.
 */
class b(private val context: Context, private val events: List<Event>) : RecyclerView.Adapter<b.a>() {

    /** Told of the event tapped. */
    interface b_2 {
        fun E(item: Event)
    }

    private var listener: b_2? = null
    private var selected: Event? = null
    private var previous: Event? = null

    fun o(listener: b_2) {
        this.listener = listener
    }

    /** The event marked as chosen, or null. */
    fun m(): Event? = selected

    /** Remembers the event chosen before, whose mark is taken off when the list is redrawn. */
    fun p(event: Event?) {
        previous = event
    }

    /** Marks event as the chosen one. */
    fun q(event: Event?) {
        selected = event
    }

    class a(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.event_choice_icon)
        val name: TextView = view.findViewById(R.id.event_choice_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): a =
        a(LayoutInflater.from(context).inflate(R.layout.item_event_choice, parent, false))

    override fun getItemCount(): Int = events.size

    override fun onBindViewHolder(holder: a, position: Int) {
        val event = events[position]
        holder.name.text = event.name
        event.icon?.let { Glide.with(holder.icon).load(it).into(holder.icon) }
        val isSelected = selected?.id != null && selected?.id == event.id
        holder.itemView.isSelected = isSelected
        holder.itemView.alpha = if (selected == null || isSelected) 1f else 0.5f
        holder.itemView.setOnClickListener { listener?.E(event) }
    }
}
