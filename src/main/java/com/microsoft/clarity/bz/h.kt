package com.microsoft.clarity.bz

import android.content.Context
import android.database.Cursor
import android.provider.BaseColumns
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cursoradapter.widget.SimpleCursorAdapter
import il.co.ellevia.buyme.R

/**
 * Suggestion rows of a search bar, from a cursor with the _id, suggest_text_1, suggest_icon_1 and
 * suggest_intent_data columns. Rows for a typed query show that query in bold inside the title;
 * the default rows (I(true)) show plain titles. A tap on a row goes to the listener set by H.
 */
class h(
    context: Context,
    layout: Int,
    cursor: Cursor?,
    from: Array<String>,
    to: IntArray,
    flags: Int
) : SimpleCursorAdapter(context, layout, cursor, from, to, flags) {

    private var listener: com.microsoft.clarity.cz.a? = null
    private var defaultRows = true
    private var query: String? = null

    fun H(listener: com.microsoft.clarity.cz.a) {
        this.listener = listener
    }

    /** Whether the rows are the default ones rather than results of a typed query. */
    fun I(defaultRows: Boolean) {
        this.defaultRows = defaultRows
    }

    fun J(query: String) {
        this.query = query
    }

    /** The query the current rows were looked up for. */
    fun E(): String? = query

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val cursor = cursor
        if (cursor != null && cursor.moveToPosition(position)) {
            val title = cursor.getString(cursor.getColumnIndexOrThrow("suggest_text_1")) ?: ""
            val id = cursor.getInt(cursor.getColumnIndexOrThrow(BaseColumns._ID))
            val type = cursor.getInt(cursor.getColumnIndexOrThrow("suggest_icon_1"))
            val supplierColumn = cursor.getColumnIndexOrThrow("suggest_intent_data")
            val supplierId = if (cursor.isNull(supplierColumn)) null else cursor.getInt(supplierColumn)
            view.findViewById<TextView>(R.id.suggestion_title)?.text = highlighted(title)
            view.setOnClickListener { listener?.h(title, id, type, supplierId) }
        }
        return view
    }

    override fun setViewImage(v: android.widget.ImageView, value: String?) {
        // The icon column holds the row's type, not an image; the row layout's own icon stays.
    }

    private fun highlighted(title: String): CharSequence =
        if (defaultRows) title else com.microsoft.clarity.oz.d.boldFirst(title, query)
}
