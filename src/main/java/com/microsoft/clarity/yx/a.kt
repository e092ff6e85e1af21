/*
 * Lists delivery days with a ListAdapter. Each day row gets one text view per time slot, built
 * during bind rather than by a nested list. Selection lives in each Slot's isSelected. The adapter
 * only reports taps through onSlotClicked, and a changed choice shows once the caller submits a
 * new list that Diff sees as different.
 */
package com.microsoft.clarity.yx

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.purchase.Slot
import il.co.ellevia.buyme.entities.purchase.TimeSlot

/**
 * Delivery days, a row each with the day's time slots ("start-end"); a slot marked isSelected is
 * shown as chosen. A tap on a slot hands the day and the slot to onSlotClicked.
 */
class a(private val onSlotClicked: (TimeSlot, Slot) -> Unit) : ListAdapter<TimeSlot, a.c>(Diff) {

    class c(view: View) : RecyclerView.ViewHolder(view) {
        val day: TextView = view.findViewById(R.id.time_slot_day)
        val slots: LinearLayout = view.findViewById(R.id.time_slot_slots)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): c =
        c(LayoutInflater.from(parent.context).inflate(R.layout.item_time_slot_day, parent, false))

    override fun onBindViewHolder(holder: c, position: Int) {
        val timeSlot = getItem(position)
        holder.day.text = timeSlot.dateComposition
        // Recycled rows still hold the previous day's slot views, so those are removed before this
        // day's slots are added.
        holder.slots.removeAllViews()
        val inflater = LayoutInflater.from(holder.itemView.context)
        for (slot in timeSlot.slots) {
            val view = inflater.inflate(R.layout.item_time_slot, holder.slots, false) as TextView
            view.text = "${slot.startTime}-${slot.endTime}"
            view.isSelected = slot.isSelected
            view.alpha = if (slot.isSelected) 1f else 0.6f
            view.setOnClickListener { onSlotClicked(timeSlot, slot) }
            holder.slots.addView(view)
        }
    }

    private object Diff : DiffUtil.ItemCallback<TimeSlot>() {
        override fun areItemsTheSame(oldItem: TimeSlot, newItem: TimeSlot): Boolean =
            oldItem.date == newItem.date && oldItem.day == newItem.day

        override fun areContentsTheSame(oldItem: TimeSlot, newItem: TimeSlot): Boolean =
            oldItem == newItem && oldItem.slots.map { it.isSelected } == newItem.slots.map { it.isSelected }
    }
}
