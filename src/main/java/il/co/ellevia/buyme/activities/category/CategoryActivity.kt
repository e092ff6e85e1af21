/*
 * The category id arrives as a string extra and is turned into the Int filter. The content view is
 * what searchList returns for that filter. Its callback sets the window title to the result
 * header's name when there is one.
 */
package il.co.ellevia.buyme.activities.category

import android.content.Context
import android.content.Intent
import android.os.Bundle

import il.co.ellevia.buyme.activities.common.BaseActivity
import il.co.ellevia.buyme.entities.search.Filters

/** A category's listing: loads the category's items by id and shows their names under its name. */
class CategoryActivity : BaseActivity() {

    companion object {
        private const val EXTRA_CATEGORY_ID = "extra_category_id"

        @JvmStatic
        fun start(context: Context, categoryId: String) {
            context.startActivity(Intent(context, CategoryActivity::class.java).putExtra(EXTRA_CATEGORY_ID, categoryId))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val filters = Filters()
        // A missing or non-numeric id leaves the category null. For example, "12" gives 12 and
        // "abc" gives null.
        filters.category = intent.getStringExtra(EXTRA_CATEGORY_ID)?.toIntOrNull()
        setContentView(com.microsoft.clarity.a00.f.searchList(this, filters) { result -> result.header?.name?.let { title = it } })
    }
}
