/*
 * Shows a customer-support screen for two-factor verification, whose title is built from a
 * reference number passed as an Intent extra.
 */
package il.co.ellevia.buyme.activities.grouppurchase

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.microsoft.clarity.oy.e0
import il.co.ellevia.buyme.R

class TwoFACustomerSupportActivity : AppCompatActivity() {
    private lateinit var binding: e0

    companion object {
        private const val extraRefNumKey = "extra_ref_num"

        fun start(context: Context, refNum: String) {
            val intent = Intent(context, TwoFACustomerSupportActivity::class.java)
            intent.putExtra(extraRefNumKey, refNum)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = e0.c(layoutInflater)
        setContentView(binding.root)
        // Without the extra, the title and both helper calls are skipped and the layout's own text
        // stays; initViews runs either way.
        intent?.getStringExtra(extraRefNumKey)?.let {
            binding.c.text = getString(R.string.twofa_customer_title_2, it)
            // Both helper calls read the title text just set, so it must be assigned first; this
            // one gets a fixed literal and a lambda, the next the reference number.
            com.microsoft.clarity.oz.d.b(binding.c, binding.c.text.toString(), "03-5550123") {
                com.microsoft.clarity.lz.a.c(this, "035550123")
            }
            com.microsoft.clarity.oz.d.a(binding.c, binding.c.text.toString(), it)
        }
        initViews()
    }

    private fun initViews() {
        // A click on binding.d.b finishes the activity and returns to the previous screen.
        binding.d.b.setOnClickListener { finish() }
        binding.d.d.text = getString(R.string.selection_site_verification_page_title)
    }
}
