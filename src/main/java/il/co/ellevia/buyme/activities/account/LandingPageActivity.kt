/*
 * Landing screen for account sign-in: it reads an optional screen name from the launching intent,
 * inflates its layout, runs the inherited proceedByMode and startGoogleSignIn steps, then wires
 * the email, Google and back controls. The email button passes the current flowMode on to
 * EnterEmailActivity. The Google button hands the sign-in intent from googleSignInClient to
 * googleSignInLauncher. Both back paths go through closeScreen, which finishes the activity and
 * also calls goToMain in registration mode. The companion's start helpers put the flow mode and
 * screen name extras on the intent.
 */
package il.co.ellevia.buyme.activities.account

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.accessibility.AccessibilityEvent
import com.microsoft.clarity.oy.o2
import com.microsoft.clarity.qz.n
import com.microsoft.clarity.qz.s
import il.co.ellevia.buyme.CustomApplication
import il.co.ellevia.buyme.activities.account.new_login_flow.EnterEmailActivity

class LandingPageActivity : BaseAccountActivity() {

   private lateinit var binding: o2

   private var screenName: String? = null

   private lateinit var preferences: n

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)

      // This is null when the extra is absent, as with start(), which passes null;
      // buildAnalyticsBundle then leaves Screen_Name out.
      screenName = intent.getStringExtra(EXTRA_SCREEN_NAME)
      preferences = n(
         getSharedPreferences(
            com.microsoft.clarity.ny.b.i,
            MODE_PRIVATE
         )
      )
      binding = o2.c(layoutInflater)
      setContentView(binding.root)

      proceedByMode()
      startGoogleSignIn()
      setupEmailButton()
      setupGoogleButton()

      binding.g.b.setOnClickListener {
         // The location entry is "purchase" only when flowMode equals modePurchase; every other
         // mode, registration included, records "not".
         cartManager.b(
            "landing_page", "connect_screen_back",
            androidx.core.os.bundleOf(
               kotlin.Pair("location", if (flowMode == modePurchase) "purchase" else "not")))
         closeScreen()
      }

      if (com.microsoft.clarity.yz.a.a(this)) {
         // post defers the focus event until after the current layout pass, so the view is
         // attached and measured when the event is sent.
         binding.e.post {
            binding.e.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
         }
      }
   }

   override fun onBackPressed() {
      // Back press skips the default handling and uses closeScreen, so it acts like the on-screen
      // back view, minus that view's extra cartManager call.
      closeScreen()
   }

   override fun onResume() {
      super.onResume()
      cartManager.b("landing_page", "connect_screen_landing", createAnalyticsBundle())
   }

   private fun closeScreen() {
      // In registration mode goToMain is called after finish; in any other mode, such as purchase,
      // the screen only closes and returns to whatever launched it.
      finish()
      if (flowMode == modeRegistration) {
         goToMain()
      }
   }

   override fun proceedByMode() {
      super.proceedByMode()
   }

   private fun buildAnalyticsBundle(): Bundle {
      // Unlike the inherited createAnalyticsBundle, this bundle holds at most Screen_Name, and
      // only when screenName is neither null nor empty; for start() it is empty.
      val bundle = Bundle()
      if (!TextUtils.isEmpty(screenName)) {
         bundle.putString("Screen_Name", screenName)
      }
      return bundle
   }
   private fun setupEmailButton() {
      binding.b.setOnClickListener {
         cartManager.b("landing_page", "connect_mail_click", createAnalyticsBundle())
         val intent = Intent(this, EnterEmailActivity::class.java)
         intent.putExtra(flowModeExtra, flowMode)
         // When s.o() returns true, a scene transition built from this activity is passed;
         // otherwise the start is plain.
         if (s.o()) {
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
         } else startActivity(intent)
         // This call runs after startActivity and uses the screen-name bundle, not the inherited
         // one.
         cartManager.b("Register & Login", "Event_EmailConnect", buildAnalyticsBundle())
      }
   }

   private fun setupGoogleButton() {
      binding.c_3.setOnClickListener {
         cartManager.b("landing_page", "connect_google_click", createAnalyticsBundle())
         android.util.Log.e("Google auth", googleSignInClient.toString())
         // If googleSignInClient is null, the tap does nothing beyond the two calls above.
         googleSignInClient?.let {
            val signInIntent = it.signInIntent
            googleSignInLauncher.launch(signInIntent)
         }

      }
   }

   private fun startAnonymousSession() {
      val context = CustomApplication.getAppContext()
      val firebaseAnalytics = (context as CustomApplication).firebaseAnalytics
      firebaseAnalytics.setUserProperty("Anonymous_1st_Session", "true")
      cartManager.a("Register & Login", "Event_Anonymous")
   }

   companion object Launcher {

      private val TAG4 = LandingPageActivity::class.java.toString()

      private const val EXTRA_SCREEN_NAME = "extra_screen_name"

      fun start(activity: Activity) {
         // start and startWithScreenName both fix registration mode; only startWithScreen lets a
         // caller choose another mode.
         startWithScreen(activity, modeRegistration, null)
      }

      fun startWithScreenName(activity: Activity, screenName: String?) {
         startWithScreen(activity, modeRegistration, screenName)
      }


      fun startWithScreen(activity: Activity, flowMode: Int = modeRegistration, screenName: String? = null) {
         val intent = Intent(activity, LandingPageActivity::class.java)
         intent.putExtra(flowModeExtra, flowMode)
         // A null screenName still puts the key, and getStringExtra then returns null for it.
         intent.putExtra(EXTRA_SCREEN_NAME, screenName)
         activity.startActivity(intent)
      }
   }
}
