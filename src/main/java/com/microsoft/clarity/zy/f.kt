/*
 * On creating its view, the tab shows only the create row at once, then requests the groups and
 * rebuilds the rows from the reply. Between onStart and onStop it listens on the default EventBus,
 * so each group event loads the list again. Each row opens its own screen.
 */
package com.microsoft.clarity.zy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.grouppurchase.GroupCreationFlowActivity
import il.co.ellevia.buyme.activities.grouppurchase.GroupInfoActivity
import il.co.ellevia.buyme.entities.busevents.GroupRemovedOrCreatedEvent
import il.co.ellevia.buyme.entities.groups.MyGroupsResponse
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The group gift tab: starts a new group gift and lists my groups (GET groups), each opened in
 * GroupInfoActivity; read anew when a group is created, changed or removed.
 */
class f : com.microsoft.clarity.vy.e() {

    /**
     * This is null until onCreateView sets it, and show returns early while it is null.
     */
    private var content: LinearLayout? = null

    companion object {
        const val K1 = "GroupGiftFragment"

        @JvmStatic
        fun p4(): f = f()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_main_tab, container, false)
        A1 = view.findViewById<Toolbar>(R.id.toolbar)
        T3(false, getString(R.string.app_group_purchase_title))
        content = view.findViewById(R.id.tab_content)
        // Passing null shows the create row right away, before any groups arrive.
        show(null)
        load()
        return view
    }

    private fun load() {
        t1.myGroups(1, object : com.microsoft.clarity.vz.e(requireContext(), false) {
            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)
                // A reply can come back after the fragment has left its activity. show calls
                // getString, which needs an attached fragment, so a late reply is dropped.
                if (isAdded) {
                    show(com.google.gson.Gson().fromJson(response, MyGroupsResponse::class.java))
                }
            }
        })
    }

    private fun show(groups: MyGroupsResponse?) {
        val content = content ?: return
        // Old rows are cleared so a reload replaces the list instead of adding to it. The create
        // row always comes first, followed by one row per group in the reply.
        content.removeAllViews()
        row(content, getString(R.string.app_group_create_new_toolbar)) { GroupCreationFlowActivity.start(requireContext()) }
        groups?.groups?.forEach { group ->
            row(content, group.name) { GroupInfoActivity.start(requireContext(), group.id, false) }
        }
    }

    override fun onStart() {
        super.onStart()
        // Events posted while the tab is stopped are not delivered, so no reload happens then.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupRemovedOrCreated(event: GroupRemovedOrCreatedEvent) {
        load()
    }
}
