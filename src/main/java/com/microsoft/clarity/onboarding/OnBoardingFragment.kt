/*
 * Shows one onboarding page built from the OnBoardingData that newInstance puts in its arguments.
 * The layout is inflated in onCreateView and filled once in onViewCreated, and its Lottie
 * animations start in onResume rather than when the page is filled. The header is hidden when the
 * data has none. The secondary animation view is hidden when there is no second animation, and
 * onResume checks that visibility before playing it.
 */
package com.microsoft.clarity.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.home.OnBoardingData

/**
 * One onboarding page: an optional header, a title, details, the page's main animation and, on
 * some pages, a second animation played over it.
 */
class OnBoardingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_on_boarding, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the data, the page stays as inflated, with no text or animations set.
        val data = requireArguments().getParcelable<OnBoardingData>(ARG_DATA) ?: return

        view.findViewById<TextView>(R.id.onboarding_header).apply {
            text = data.header
            visibility = if (data.header == null) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(R.id.onboarding_title).text = data.title
        view.findViewById<TextView>(R.id.onboarding_details).text = data.details
        view.findViewById<LottieAnimationView>(R.id.onboarding_main_animation).setAnimation(data.mainAnimation)
        view.findViewById<LottieAnimationView>(R.id.onboarding_secondary_animation).apply {
            // The visibility set here is what tells onResume whether to play this view.
            if (data.secondaryAnimation == null) visibility = View.GONE else setAnimation(data.secondaryAnimation)
        }
    }

    override fun onResume() {
        super.onResume()
        // The pages stay alive off screen, so each plays its animations when shown.
        view?.findViewById<LottieAnimationView>(R.id.onboarding_main_animation)?.playAnimation()
        view?.findViewById<LottieAnimationView>(R.id.onboarding_secondary_animation)?.let {
            if (it.visibility == View.VISIBLE) it.playAnimation()
        }
    }

    companion object {
        private const val ARG_POSITION = "position"
        private const val ARG_DATA = "data"

        /**
         * The position and data go into the arguments bundle so the fragment can be rebuilt with
         * them. OnBoardingData must be Parcelable, because it is read back with getParcelable.
         */
        fun newInstance(position: Int, data: OnBoardingData): Fragment =
            OnBoardingFragment().apply { arguments = bundleOf(ARG_POSITION to position, ARG_DATA to data) }
    }
}
