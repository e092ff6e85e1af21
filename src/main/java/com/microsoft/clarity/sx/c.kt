package com.microsoft.clarity.sx

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.groups.Participant
import il.co.ellevia.buyme.entities.user.UserInfo

/**
 * A group's participants: picture, name (or number) and a mark for those who paid (payment
 * status 2). A tapped row goes to [a.K] while rows are enabled ([p]). In remove mode ([k], left
 * with [l]) the admin sees a remove mark on every participant who may still be removed: not the
 * admin, not the current user, not paid.
 */
class c(
    private val context: Context,
    private var isAdmin: Boolean,
    private val user: UserInfo?,
    private val participants: ArrayList<Participant>
) : RecyclerView.Adapter<c.Row>() {

    interface a {
        fun K(participant: Participant, position: Int)
    }

    private var listener: a? = null
    private var enabled = true
    private var removeMode = false

    fun s(listener: a) {
        this.listener = listener
    }

    fun r(isAdmin: Boolean) {
        this.isAdmin = isAdmin
        notifyDataSetChanged()
    }

    fun q(list: List<Participant>) {
        participants.clear()
        participants.addAll(list)
        notifyDataSetChanged()
    }

    fun p(enabled: Boolean) {
        this.enabled = enabled
        if (!enabled) removeMode = false
        notifyDataSetChanged()
    }

    fun m(): Boolean = removeMode

    fun k() {
        removeMode = true
        notifyDataSetChanged()
    }

    fun l() {
        removeMode = false
        notifyDataSetChanged()
    }

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.group_participant_image)
        val name: TextView = view.findViewById(R.id.group_participant_row_name)
        val mark: TextView = view.findViewById(R.id.group_participant_mark)
    }

    override fun getItemCount() = participants.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(context).inflate(R.layout.item_group_participant, parent, false))

    override fun onBindViewHolder(holder: Row, position: Int) {
        val participant = participants[position]
        holder.name.text = participant.displayName
        Glide.with(context).load(participant.image).placeholder(R.drawable.app_group_purchase_placeholder).into(holder.image)
        val paid = participant.paymentStatus == 2
        val removable = isAdmin && removeMode && !participant.isAdmin && !paid && participant.userId != user?.id
        holder.mark.text = if (removable) "\u2715" else if (paid) "\u2713" else ""
        holder.itemView.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (enabled && at != RecyclerView.NO_POSITION) listener?.K(participants[at], at)
        }
    }
}
