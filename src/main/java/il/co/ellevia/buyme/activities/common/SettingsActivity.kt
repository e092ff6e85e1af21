/*
 * Shows the app version and a notification toggle on binding.e, seeded from the UserInfo read in
 * onCreate. Flipping the toggle only reports an event through cartManager.b. The new value is sent
 * only on back press, where the checked state is compared with the stored value. The send goes
 * through analyticsTracker.U0, whose callback parses the reply into a UserInfo, hands it to
 * sessionManager.V and closes the screen.
 */
package il.co.ellevia.buyme.activities.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.microsoft.clarity.oy.ba
import com.microsoft.clarity.qz.b
import com.microsoft.clarity.vz.e
import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.account.DeleteUserAccountActivity
import il.co.ellevia.buyme.entities.user.UserInfo

class SettingsActivity : BaseActivity() {
    /**
     * Snapshot read once in onCreate and never refreshed. When null, the toggle starts unchecked
     * and back press closes without sending anything.
     */
    private var userInfo: UserInfo? = null
    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            val start = Intent(activity, SettingsActivity::class.java)
            activity.startActivity(start)
        }
    }

    private lateinit var binding: ba

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ba.c(layoutInflater)
        setContentView(binding.root)
        val view = window.decorView.rootView
        // Must be read before setupViews, which seeds the toggle from this value.
        userInfo = sessionManager.x()
        applyInsets(view)
        setupToolbar(true, getString(R.string.app_profile_settings))
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        cartManager.d(
                "Settings Screen",
                SettingsActivity::class.java.simpleName
        )
    }

    private fun setupViews() {
        val version = b.a(this)
        binding.f.text = version

        // A null user and a null notifications field both start the toggle unchecked.
        binding.e.isChecked = userInfo?.notifications ?: false

        // Only reports the change. Nothing is stored until onBackPressed decides to send it.
        binding.e.setOnCheckedChangeListener { buttonView, isChecked ->
            val bundle = Bundle()
            if (isChecked) {
                bundle.putString("Type", "yes")
            } else {
                bundle.putString("Type", "no")
            }
            cartManager.b("Settings", "Event_NotificationsToggle", bundle)
        }

        binding.b.setOnClickListener {
            DeleteUserAccountActivity.launch(this)
        }
    }

    private fun saveNotificationSettings(isEnabled: Boolean) {
        // finish is called inside j, so the screen closes only after that callback has received a
        // response string.
        analyticsTracker.U0(isEnabled, object : e(this@SettingsActivity) {
            override fun j(call: okhttp3.Call, response: String) {
                super.j(call, response)
                // The response is parsed as a whole UserInfo and replaces the stored one through
                // sessionManager.V.
                val serverUserInfo = Gson().fromJson(response, UserInfo::class.java)
                sessionManager.V(serverUserInfo)
                finish()
            }
        })
    }

    // Saves the notification setting before leaving only when it is unknown or was changed
    override fun onBackPressed() {
        if(userInfo != null) {
            // Example: stored true and toggle true closes at once. Stored null, or stored true
            // with the toggle now false, goes through saveNotificationSettings instead.
            if(userInfo!!.notifications != null && userInfo!!.notifications == binding.e.isChecked) {
                super.onBackPressed()
            } else {
                saveNotificationSettings(binding.e.isChecked)
            }
        } else {
            super.onBackPressed()
        }
    }
}
