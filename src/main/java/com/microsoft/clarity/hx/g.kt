package com.microsoft.clarity.hx

import android.content.Context
import android.database.Cursor
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cursoradapter.widget.SimpleCursorAdapter
import il.co.ellevia.buyme.R

/**
 * Supplier suggestion rows of the wallet search bar, from a cursor with the _id,
 * supplier_name_column and three 1/0 flag columns. The query set by H shows in bold inside each
 * name; a tap on a row goes to the listener set by G.
 */
class g(
    context: Context,
    layout: Int,
    cursor: Cursor?,
    from: Array<String>,
    to: IntArray,
    flags: Int
) : SimpleCursorAdapter(context, layout, cursor, from, to, flags) {

    private var listener: com.microsoft.clarity.ix.a? = null
    private var query: String? = null

    fun G(listener: com.microsoft.clarity.ix.a) {
        this.listener = listener
    }

    fun H(query: String) {
        this.query = query
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val cursor = cursor
        if (cursor != null && cursor.moveToPosition(position)) {
            val name = cursor.getString(cursor.getColumnIndexOrThrow("supplier_name_column")) ?: ""
            val id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"))
            val onlineRedeemTitle = cursor.getInt(cursor.getColumnIndexOrThrow("supplier_show_online_Redeem_title_column"))
            val selfRedeem = cursor.getInt(cursor.getColumnIndexOrThrow("supplier_show_self_redeem_column"))
            val barcode = cursor.getInt(cursor.getColumnIndexOrThrow("supplier_show_barcode_column"))
            view.findViewById<TextView>(R.id.suggestion_title)?.text = highlighted(name)
            view.setOnClickListener { listener?.c(name, id, onlineRedeemTitle, selfRedeem, barcode) }
        }
        return view
    }

    private fun highlighted(name: String): CharSequence = com.microsoft.clarity.oz.d.boldFirst(name, query)
}
