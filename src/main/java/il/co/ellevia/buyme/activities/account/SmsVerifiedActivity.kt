/*
 * Welcome screen opened through start: it inflates its layout, sets a toolbar and makes the
 * continue button call onBackPressed, so the button and system back share one exit path. That path
 * calls sessionManager.x, passes a new Voucher and then the value x returned to uz.a functions,
 * and calls goToMain.
 */
package il.co.ellevia.buyme.activities.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.accessibility.AccessibilityEvent
import com.microsoft.clarity.oy.u3
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.entities.purchase.Voucher

class SmsVerifiedActivity : BaseAccountActivity() {

    lateinit var binding: u3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = u3.c(layoutInflater)
        setContentView(binding.root)

        setupToolbar(false, getString(R.string.app_register_title))
        setupContinueButton()

        cartManager.b("wellcome", "wellcome_landing", createAnalyticsBundle())

        if (com.microsoft.clarity.yz.a.a(this)) {
            // post delays the focus event until the view has been laid out.
            binding.c_3.post {
                binding.c_3.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        }
    }

    private fun setupContinueButton() {
        binding.b.setOnClickListener {
            cartManager.b("register", "wellcome_thanks", createAnalyticsBundle())
            // Routing through onBackPressed means the overridden exit steps below run here as
            // well.
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        sessionManager.x().run {
            // Inside run, this is the value returned by sessionManager.x(), not the activity, so
            // that value is what o receives; f gets a freshly built Voucher first.
            com.microsoft.clarity.uz.a.f(Voucher())
            com.microsoft.clarity.uz.a.o(this)
        }
        // super.onBackPressed is never called, so leaving this screen goes only through goToMain.
        goToMain()
    }

    companion object Launcher {

        private val TAG8 = SmsVerifiedActivity::class.java.toString()

        fun start(context: Activity) {
            val intent = Intent(context, SmsVerifiedActivity::class.java)
            context.startActivity(intent)
        }
    }
}
