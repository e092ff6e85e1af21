package com.microsoft.clarity.zy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.grouppurchase.GroupCreationFlowActivity

/** The group gift tab: starts a new group gift. */
class f : com.microsoft.clarity.vy.e() {

    companion object {
        const val K1 = "GroupGiftFragment"

        @JvmStatic
        fun p4(): f = f()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_main_tab, container, false)
        A1 = view.findViewById<Toolbar>(R.id.toolbar)
        T3(false, getString(R.string.app_group_purchase_title))
        val content = view.findViewById<LinearLayout>(R.id.tab_content)
        val create = inflater.inflate(android.R.layout.simple_list_item_1, content, false) as TextView
        create.text = getString(R.string.app_group_create_new_toolbar)
        create.setOnClickListener { GroupCreationFlowActivity.start(requireContext()) }
        content.addView(create)
        return view
    }
}
