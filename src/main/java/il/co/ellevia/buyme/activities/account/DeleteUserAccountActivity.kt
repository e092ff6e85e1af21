/*
 * Account deletion screen that makes the user type a confirmation word before the delete button
 * works. setupViews fills the explanation text with the user's email. It also adds a TextWatcher
 * that enables the button only on an exact match and connects the click to deleteAccount. A
 * successful server answer clears the session, opens DeleteUserSuccessActivity and closes this
 * screen.
 */
package il.co.ellevia.buyme.activities.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.microsoft.clarity.oy.g
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.common.BaseActivity
import il.co.ellevia.buyme.entities.user.DeleteUserInfoResponse

class DeleteUserAccountActivity: BaseActivity() {

    companion object {
        private val TAG = DeleteUserAccountActivity::class.java.toString()
        fun launch(context: Activity) = context.startActivity(Intent(context, DeleteUserAccountActivity::class.java))
    }

    lateinit var binding: g

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = g.c(layoutInflater)
        setContentView(binding.root)

        setupViews()
    }

    private fun setupViews() {
        setupToolbar(
            true, getString(R.string.account_deletion_request)
        )
        // Null when sessionManager or its x() result is null, and the text and calls below then
        // receive that null.
        val userEmail = sessionManager?.x()?.email

        binding.c_3.text = getString(R.string.delete_account_text, userEmail)
        // Each call reads the text back from the view, so it sees whatever the previous call left
        // there; the three calls run in this order on one view.
        com.microsoft.clarity.oz.d.a(binding.c_3, binding.c_3.text.toString(), userEmail)
        com.microsoft.clarity.oz.d.a(binding.c_3, binding.c_3.text.toString(), getString(R.string.delete_account_bold_text_1))
        com.microsoft.clarity.oz.d.a(binding.c_3, binding.c_3.text.toString(), getString(R.string.delete_account_bold_text_2))

        binding.f.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty input disables the button and keeps the hint as it was.
                if(s.toString().isEmpty()) binding.b.isEnabled = false
                if(s.toString().isNotEmpty()) {
                    // The match is exact and case-sensitive with no trimming, so a trailing space
                    // keeps the button disabled and binding.d visible.
                    if(s.toString() == getString(R.string.delete_me)) {
                        binding.b.isEnabled = true
                        binding.d.visibility = View.GONE
                    } else {
                        binding.b.isEnabled = false
                        binding.d.visibility = View.VISIBLE
                    }
                }
            }
            override fun afterTextChanged(s: Editable?) {}

        })

        binding.b.setOnClickListener(::onDeleteClick)
    }

    private fun onDeleteClick(view: View) = deleteAccount()

    private fun deleteAccount() {
        analyticsTracker.F(object : com.microsoft.clarity.vz.e(this, false) {
            override fun j(call: okhttp3.Call, response: String) {
                // Calls super.j first so the base callback's own handling runs before the response
                // is parsed.
                super.j(call, response)
                val deleteResponse = com.google.gson.Gson().fromJson(response, DeleteUserInfoResponse::class.java)
                // When success is false nothing else happens here, and the user stays on this
                // screen.
                if(deleteResponse.success) {
                    // Clears the session before the success screen opens and this one finishes.
                    sessionManager.k()
                    DeleteUserSuccessActivity.launch(this@DeleteUserAccountActivity)
                    finish()
                }
            }
        })
    }



}
