/*
 * Builds the profile tab's list in code on top of a shared tab layout. After setting up the
 * toolbar, it adds one row per destination to the tab_content container, in the order the rows
 * appear. Each action calls requireActivity only when tapped, and most start a separate activity.
 * The companion gives a tag constant and a factory.
 */
package com.microsoft.clarity.ez

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.account.EditProfileActivity
import il.co.ellevia.buyme.activities.common.AboutActivity
import il.co.ellevia.buyme.activities.common.ContactActivity
import il.co.ellevia.buyme.activities.common.SettingsActivity
import il.co.ellevia.buyme.activities.faq.FaqActivity
import il.co.ellevia.buyme.activities.gifts.BindGiftsActivity
import il.co.ellevia.buyme.activities.gifts.GiftsIGaveActivity
import il.co.ellevia.buyme.activities.purchase.MyPaymentActivity

/** The profile tab: the user's name and one entry for each screen of the profile area. */
class g : com.microsoft.clarity.vy.e() {

    companion object {
        /**
         * A fixed tag string for this fragment.
         */
        const val a2 = "ProfileFragment"

        @JvmStatic
        fun n4(): g = g()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching; the returned view is attached by the fragment framework.
        val view = inflater.inflate(R.layout.fragment_main_tab, container, false)
        // The toolbar from this layout is stored in A1 before T3 is called with the profile title.
        A1 = view.findViewById<Toolbar>(R.id.toolbar)
        T3(false, getString(R.string.app_profile_toolbar_title))
        val content = view.findViewById<LinearLayout>(R.id.tab_content)
        // Shows firstName from whatever v1_2.x() returns, or null when that is null. It passes
        // null in place of an action.
        row(content, v1_2.x()?.firstName, null)
        // Each action lambda calls requireActivity only when tapped, so nothing is started while
        // the view is built.
        row(content, getString(R.string.app_profile_edit_title)) { EditProfileActivity.start(requireActivity()) }
        row(content, getString(R.string.app_profile_gifts_i_gave)) { GiftsIGaveActivity.start(requireActivity()) }
        row(content, getString(R.string.app_profile_connect_my_gifts)) { BindGiftsActivity.start(requireActivity()) }
        row(content, getString(R.string.app_profile_my_payment)) { MyPaymentActivity.launch(requireActivity()) }
        // This row acts only when the host activity is a wy.f. With any other host the safe cast
        // gives null and the tap does nothing.
        row(content, getString(R.string.app_bottom_bar_events)) { (activity as? com.microsoft.clarity.wy.f)?.O() }
        row(content, getString(R.string.app_profile_settings)) { SettingsActivity.start(requireActivity()) }
        row(content, getString(R.string.faq_title)) { FaqActivity.start(requireActivity()) }
        row(content, getString(R.string.app_profile_contact_us)) { ContactActivity.start(requireActivity()) }
        row(content, getString(R.string.app_about_toolbar_title)) { AboutActivity.start(requireActivity()) }
        return view
    }
}
