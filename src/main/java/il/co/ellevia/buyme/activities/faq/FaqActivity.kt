/*
 * Shows FAQ entries that are loaded once and lets one entry at a time be expanded. While
 * shouldLoad is true, onResume calls loadFaqs. That call's j override parses the response text
 * into NewFaq objects through FaqListTypeToken, appends them to faqs, passes them to the adapter
 * and clears shouldLoad, so later resumes skip the request. Clicks come back from the adapter into
 * onItemClicked, which resubmits the list with new expansion flags.
 */
package il.co.ellevia.buyme.activities.faq

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.microsoft.clarity.oy.h1
import com.microsoft.clarity.px.f

import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.common.BaseActivity
import il.co.ellevia.buyme.entities.faq.NewFaq

class FaqActivity : BaseActivity() {

    private lateinit var binding: h1
    private var shouldLoad = true
    private val faqs = arrayListOf<NewFaq>()

    private val adapter = f(::onItemClicked)

    private fun loadFaqs() {
        analyticsTracker.O(object : com.microsoft.clarity.vz.e(this, false, false) {

            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)
                // A response that arrives after one has already been applied is ignored, so faqs
                // is not filled twice.
                if (!shouldLoad) return
                val jsonObject = com.google.gson.Gson().fromJson<ArrayList<NewFaq>>(response, FaqListTypeToken().type)
                faqs.addAll(jsonObject)
                setupRecyclerView()
                shouldLoad = false
            }
        })
    }

    private fun onItemClicked(clickedFaq: NewFaq) {
        // Only the clicked entry flips and every other entry is collapsed. For example, with A
        // open, clicking B closes A and opens B, and clicking B again closes them all.
        val updatedList = adapter.currentList.map {
            it.copy(isExpanded = if (it == clickedFaq) !it.isExpanded else false)
        }
        adapter.submitList(updatedList)
    }

    private fun setupRecyclerView() {
        binding.b.adapter = adapter
        adapter.submitList(faqs)
        setProgressVisible(binding.b, true)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = h1.c(layoutInflater)
        setContentView(binding.root)
        setupToolbar(true, getString(R.string.faq_title))
    }

    override fun onResume() {
        super.onResume()
        if (shouldLoad) {
            loadFaqs()
        }
        cartManager.d("FAQ Screen", FaqActivity::class.java.simpleName)
    }

    companion object {
        private val className = FaqActivity::class.java.toString()

        @JvmStatic
        fun start(activity: Activity) {
            val intent = Intent(activity, FaqActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
