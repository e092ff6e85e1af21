/*
 * Screen shown after an account deletion request succeeds, with phone support, email support and a
 * close button. setupViews sets the toolbar and connects each of the three views to a handler. Two
 * handlers pass a string resource to com.microsoft.clarity.lz.a, and the third finishes the
 * activity.
 */
package il.co.ellevia.buyme.activities.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.microsoft.clarity.oy.h
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.common.BaseActivity

class DeleteUserSuccessActivity: BaseActivity() {

    companion object {
        private val TAG = DeleteUserSuccessActivity::class.java.toString()
        /**
         * Started from DeleteUserAccountActivity, which finishes itself right after, so closing
         * this screen does not return there.
         */
        fun launch(context: Activity) = context.startActivity(Intent(context, DeleteUserSuccessActivity::class.java))
    }

    lateinit var binding: h

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = h.c(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    private fun setupViews() {
        setupToolbar(
            true, getString(R.string.account_deletion_request)
        )

        binding.b.setOnClickListener(::onPhoneSupportClick)
        binding.c_3.setOnClickListener(::onEmailSupportClick)
        binding.d.setOnClickListener(::onCloseClick)

    }

    private fun onPhoneSupportClick(view: View) = com.microsoft.clarity.lz.a.c(this, getString(
        R.string.buyme_phone_support
    ))
    /**
     * Passes the support address string, with an empty string as the last argument.
     */
    private fun onEmailSupportClick(view: View) = com.microsoft.clarity.lz.a.e(this, getString(
        R.string.app_buyme_email
    ), "")
    private fun onCloseClick(view: View) = this.finish()



}
