/*
 * Opens a search result screen for a query passed by intent. It hands the query and the inflated
 * binding to f, keeps the result as presenter, and then shows the binding's root.
 */
package il.co.ellevia.buyme.activities.search

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.microsoft.clarity.a00.f
import com.microsoft.clarity.oy.y

import il.co.ellevia.buyme.activities.common.BaseActivity

class SearchResultActivity : BaseActivity() {

    private lateinit var binding: y
    private var presenter: f? = null

    companion object {
        const val SEARCH_RESULT_KEY = "search_result"

        fun start(context: Context, query: String) {
            val intent = Intent(context, SearchResultActivity::class.java)
            intent.putExtra(SEARCH_RESULT_KEY, query)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = y.A1(layoutInflater)

        val searchKey = intent.getStringExtra(SEARCH_RESULT_KEY)
        // A missing extra becomes an empty query, so f always receives a non-null string.
        presenter = f(this, binding, searchKey ?: "")

        setContentView(binding.root)
    }

}
