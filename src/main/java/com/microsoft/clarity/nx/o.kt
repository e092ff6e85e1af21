package com.microsoft.clarity.nx

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.microsoft.clarity.yz.t
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.purchase.Contact

/**
 * The device contacts to choose the recipient from: the contacts in `contacts` that match the
 * search text (k) are shown, from the list n(). A tap hands the contact to the listener.
 */
class o(
    private val context: Context,
    private val contacts: MutableList<Contact>,
    private val shown: MutableList<Contact>,
    private val listener: t<Contact>
) : RecyclerView.Adapter<o.a>() {

    class a(view: View) : RecyclerView.ViewHolder(view) {
        val photo: ImageView = view.findViewById(R.id.contact_photo)
        val name: TextView = view.findViewById(R.id.contact_name)
        val phone: TextView = view.findViewById(R.id.contact_phone)
    }

    /** The contacts shown. */
    fun n(): MutableList<Contact> = shown

    /** Shows the contacts whose name or phone contains query (all of them for an empty query). */
    fun k(query: String) {
        val text = query.trim()
        val digits = text.filter { it.isDigit() }
        shown.clear()
        contacts.filterTo(shown) { contact ->
            text.isEmpty() || contact.name.contains(text, ignoreCase = true) ||
                (digits.isNotEmpty() && contact.phone?.filter { it.isDigit() }?.contains(digits) == true)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): a =
        a(LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false))

    override fun getItemCount(): Int = shown.size

    override fun onBindViewHolder(holder: a, position: Int) {
        val contact = shown[position]
        holder.name.text = contact.name
        holder.phone.text = contact.phone
        if (contact.photo.isNullOrEmpty()) {
            Glide.with(holder.photo).clear(holder.photo)
            holder.photo.setImageDrawable(null)
        } else {
            Glide.with(holder.photo).load(contact.photo).circleCrop().into(holder.photo)
        }
        holder.itemView.setOnClickListener { listener.J(contact) }
    }
}
