/*
 * Shows a five-page onboarding pager with accessibility focus and per-page analytics, then sends
 * the user to the main screen or the landing page. onCreate inflates the binding, then setupPager
 * builds the page data before installing the adapter that reads it. setupClickListeners then wires
 * the exit and skip buttons. PageChangeCallback reaches back into the activity's binding and
 * cartManager on each page change. pageCount in the companion ties the adapter's size to the five
 * entries created by createOnBoardingData.
 */
package il.co.ellevia.buyme.activities.common

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.microsoft.clarity.databinding.OnBoardingBinding
import com.microsoft.clarity.onboarding.OnBoardingFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.core.os.bundleOf
import com.microsoft.clarity.qz.s as AndroidUtils
import com.microsoft.clarity.qz.n as SessionManager
import com.microsoft.clarity.yz.p as IndicatorUtils
import il.co.ellevia.buyme.CustomApplication
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.account.LandingPageActivity
import il.co.ellevia.buyme.activities.gifts.MainActivity
import il.co.ellevia.buyme.entities.home.OnBoardingData

class OnBoardingActivity : BaseActivity() {

    private lateinit var binding: OnBoardingBinding
    /**
     * Filled by setupPager before the adapter is set; createFragment reads it by position, and any
     * read before that throws because it is lateinit.
     */
    private lateinit var onBoardingData: ArrayList<OnBoardingData>

    /**
     * Inner so createFragment can read the activity's onBoardingData, which onCreate rebuilds each
     * time the activity is created.
     */
    private inner class OnBoardingPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun getItemCount(): Int {
            // Must equal the number of entries built by createOnBoardingData (5). Otherwise createFragment
            // indexes past the list.
            return pageCount
        }

        override fun createFragment(position: Int): Fragment {
            // Each page gets its index and its entry; for example, position 2 receives the third
            // entry, the one with buyme_onboarding3.json.
            return OnBoardingFragment.newInstance(position, onBoardingData[position])
        }
    }

    private class PageChangeCallback(private val recyclerView: RecyclerView, private val activity: OnBoardingActivity) :
        ViewPager2.OnPageChangeCallback() {
        companion object {
            /**
             * Sends a focus event so accessibility services move to the page; a null view does
             * nothing.
             */
            private fun announcePage(view: View?) {
                view?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // A page whose view holder is not bound yet gives a null view, but the block still
            // runs because let is called without a safe call, so the analytics below are never
            // skipped.
            recyclerView.findViewHolderForAdapterPosition(position)?.itemView.let { view ->
                // focus the shown page for accessibility once it has settled
                activity.binding.pager.postDelayed({ PageChangeCallback.announcePage(view) }, 1000)

                // Asks the pager to lay out again for the newly selected page.
                activity.binding.pager.requestLayout()
                val analytics = (CustomApplication.getInstance() as CustomApplication).firebaseAnalytics
                val bundle = Bundle()

                // Position 1 is the second page, so tutorial_begin fires when the user first moves
                // forward, and pageCount - 1 (4) is the last page; both events carry an empty
                // bundle.
                when (position) {
                    1 -> analytics.logEvent(
                        "tutorial_begin", bundle
                    )
                    pageCount - 1 -> analytics.logEvent(
                        "tutorial_complete", bundle
                    )
                }

                // Reports a one-based page name, such as Tutorial1 for position 0, with the
                // callback's simple class name as the second argument.
                activity.cartManager.d(
                    "Tutorial" + (position + 1),
                    PageChangeCallback::class.java.simpleName
                )
            }
        }
    }

    private fun setupPager() {
        onBoardingData = createOnBoardingData()

        binding.pager.adapter = OnBoardingPagerAdapter(supportFragmentManager, lifecycle)
        // A limit equal to pageCount keeps every page's view alive while the user swipes through
        // the tutorial.
        binding.pager.offscreenPageLimit = pageCount
        binding.indicator.setViewPager2(binding.pager)
        (binding.pager.getChildAt(0) as RecyclerView).let { recyclerView ->
            binding.pager.registerOnPageChangeCallback(PageChangeCallback(recyclerView, this))
        }

        IndicatorUtils.c(binding.indicator)
    }

    private fun setupClickListeners() {
        binding.exitButton.setOnClickListener {
            // Exit always goes through completeOnboarding, whatever the login state.
            cartManager.a("onboarding", "onboarding_exit")
            completeOnboarding()
        }

        binding.skipButton.setOnClickListener {
            cartManager.a(
                "Register & Login",
                "Event_OnBoardingAnonymous"
            )

            // When sessionManager.A() returns true, the main screen opens; otherwise the current
            // page index is reported and the landing page opens.
            if (sessionManager.A()) {
                goToMain()
                finish()
            } else {
                cartManager.b(
                    "onboarding",
                    "onboarding_sign_click",
                    bundleOf("number" to binding.pager.currentItem)
                )
                openLandingPage()
            }
        }

        // The label uses the same check as the click handler, so the text matches where the button
        // leads.
        if (sessionManager.A()) {
            binding.skipButton.setText(R.string.onboarding_page_skip_to_homepage)
        } else {
            binding.skipButton.setText(R.string.onboarding_page_skip)
        }
    }

    private fun createOnBoardingData(): ArrayList<OnBoardingData> {
        val onBoardingData = arrayListOf<OnBoardingData>()

        // Nullable so later entries can pass null; only the first entry has a header.
        var header: String? = getString(R.string.on_boarding_1_header)
        var title = getString(R.string.on_boarding_1_title)
        var details = getString(R.string.on_boarding_1_details)

        onBoardingData.add(OnBoardingData(header, title, details, "buyme_onboarding1.json", "onboaring1_confetti.json"))

        // Stays null for entries two to five.
        header = null

        title = getString(R.string.on_boarding_2_title)
        details = getString(R.string.on_boarding_2_details)

        onBoardingData.add(OnBoardingData(header, title, details, "buyme_onboarding2.json", "onboarding_2_play_button.json"))

        title = getString(R.string.on_boarding_3_title)
        details = getString(R.string.on_boarding_3_details)

        onBoardingData.add(OnBoardingData(header, title, details, "buyme_onboarding3.json", "onboarding3_icon.json"))

        title = getString(R.string.on_boarding_4_title)
        details = getString(R.string.on_boarding_4_details)

        // Entries four and five pass null for the last asset name.
        onBoardingData.add(OnBoardingData(header, title, details, "buyme_onboarding4.json", null))

        title = getString(R.string.on_boarding_5_title)
        details = getString(R.string.on_boarding_5_details)

        onBoardingData.add(OnBoardingData(header, title, details, "buyme_onboarding5.json", null))

        return onBoardingData
    }

    private fun completeOnboarding() {
        // Tags the session as anonymous in analytics before leaving.
        markAnonymousSession()

        SessionManager(getSharedPreferences(com.microsoft.clarity.ny.b.i, Context.MODE_PRIVATE))
            .e(com.microsoft.clarity.ny.b.j, false)

        Intent(this, MainActivity::class.java).also {
            // When AndroidUtils.o() returns true, the main screen opens with a scene transition
            // built from this activity; otherwise it opens with a plain start.
            if (AndroidUtils.o())
                startActivity(it, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
            else
                startActivity(it)
        }

        // Finishing removes onboarding from the back stack, so going back from the main screen
        // does not return here.
        finish()
    }

    private fun markAnonymousSession() {
        (CustomApplication.getInstance() as CustomApplication).firebaseAnalytics.setUserProperty("Anonymous_1st_Session", "true")

        cartManager.a(
            "Register & Login",
            "Event_Anonymous"
        )
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = OnBoardingBinding.inflate(layoutInflater).also { viewBinding ->
            setContentView(viewBinding.root)
        }

        hideStatusBar()

        setupPager()

        setupClickListeners()
    }

    private fun openLandingPage() {
        LandingPageActivity.startWithScreenName(this, "OnBoarding")
        finish()
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    public override fun onBackPressed() {
        // Back on the first page leaves for the landing page with the same event that skip sends;
        // on any other page it moves one page back, for example from 3 to 2.
        if (binding.pager.currentItem == 0) {
            cartManager.a(
                "Register & Login",
                "Event_OnBoardingAnonymous"
            )
            openLandingPage()
        } else {
            binding.pager.currentItem -= 1
        }
    }

    companion object {

        /**
         * Also sets the offscreen limit and marks the last page for the tutorial_complete event.
         */
        const val pageCount = 5

        /**
         * Class.toString() adds a "class " prefix, giving "class
         * il.co.ellevia.buyme.activities.common.OnBoardingActivity".
         */
        private val className = OnBoardingActivity::class.java.toString()

        fun getTag(): String {
            return className
        }

        /**
         * Starts onboarding on top of the caller without finishing the caller.
         */
        fun launch(activity: Activity) {

            Intent(activity, OnBoardingActivity::class.java).also {

                activity.startActivity(it)
            }
        }
    }
}
