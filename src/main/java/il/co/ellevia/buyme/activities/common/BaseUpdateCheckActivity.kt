/*
 * Checks for a Play Store app update when the first activity of this type is created, starts a
 * flexible update flow, and shows a restart snackbar once the download finishes.
 * requestAppUpdateInfo runs once per process, guarded by the shared updateCheckStarted flag.
 * Before it launches a flexible flow it registers InstallStateListener, so download status reaches
 * onUpdateDownloaded. onResume queries update info again on each resume, so a download that
 * finished while the activity was paused still produces the snackbar. Subclasses can override
 * onSnackbarHeightChanged to make room for the snackbar, and onDestroy unregisters the listener.
 */
package il.co.ellevia.buyme.activities.common

import android.content.IntentSender
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.install.InstallState
import androidx.core.content.ContextCompat
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import il.co.ellevia.buyme.R

open class BaseUpdateCheckActivity : BaseActivity() {
    /**
     * Created on first access, which happens after super.onCreate, so the activity is already a
     * usable context for the factory.
     */
    private val appUpdateManager: AppUpdateManager by lazy {
        AppUpdateManagerFactory.create(this)
    }

    /**
     * Stays registered from the start of a flexible flow until it sees state 4 and removes itself,
     * or until the activity is destroyed.
     */
    private class InstallStateListener(private val activity: BaseUpdateCheckActivity) :
        com.google.android.play.core.install.InstallStateUpdatedListener {
        override fun onStateUpdate(installState: InstallState) {
            // 4: installed, stop listening; 11: downloaded, offer a restart
            when (installState.installStatus()) {
                // After install no further states are expected for this flow, so the listener
                // detaches here instead of waiting for onDestroy.
                4 -> activity.appUpdateManager.unregisterListener(this)
                // Delegates to the activity, which shows an indefinite snackbar whose action
                // installs the download.
                11 -> activity.onUpdateDownloaded()
                else -> Log.d(logTag, "state: ${installState.installStatus()}")
            }
        }

    }

    /**
     * Called with the snackbar view's height in pixels once it is on screen; the default does
     * nothing.
     */
    open fun onSnackbarHeightChanged(height: Int) {

    }

    private fun onUpdateDownloaded() {
        showDownloadedSnackbar()
    }

    private fun onRestartClicked(view: View) {
        // Installs the downloaded flexible update, which restarts the app; that is why the action
        // is labeled restart.
        appUpdateManager.completeUpdate()
    }

    private fun showDownloadedSnackbar() {
        // Nothing is shown when the layout lacks main_container, so subclasses must use that id to
        // get the prompt.
        findViewById<View>(R.id.main_container)?.let { rootView ->
            val snackbar = Snackbar.make(
                rootView,
                getString(R.string.app_update_has_just_downloaded),
                Snackbar.LENGTH_INDEFINITE
            )

            (snackbar.view.findViewById<TextView>(R.id.snackbar_action).also {
                // The action view is restyled before setAction, so it shows red at 18sp over the
                // white background set below.
                it.setTextColor(ContextCompat.getColor(snackbar.context, R.color.colorRed))
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)

                it.typeface = windowHelper.b()
                it.elevation = 0f
            }).also {
                // Tapping the action calls completeUpdate; LENGTH_INDEFINITE keeps the prompt on
                // screen until the user acts.
                snackbar.setAction(getString(R.string.app_update_has_just_downloaded_restart_application)) {
                    onRestartClicked(
                        it
                    )
                }
            }

            snackbar.view.setBackgroundResource(R.color.colorWhite)
            snackbar.view.findViewById<TextView>(R.id.snackbar_text)
                .also {
                    it.setTextColor(ContextCompat.getColor(snackbar.context, R.color.textColorPrimary))
                    it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    it.typeface = windowHelper.b()
                }

            // The height is read in onShown because the view has no laid-out height before it is
            // shown.
            snackbar.addCallback(object :
                BaseTransientBottomBar.BaseCallback<Snackbar>() {
                override fun onShown(snackbar: Snackbar) {
                    super.onShown(snackbar)

                    onSnackbarHeightChanged(snackbar.view.height)
                }
            })
            snackbar.show()
        }
    }

    /**
     * One listener instance per activity, so the object passed to registerListener is the same one
     * later passed to unregisterListener.
     */
    private val installStateListener by lazy { InstallStateListener(this) }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // updateCheckStarted lives in the companion, so only the first instance created in the
        // process asks for update info; later and recreated activities skip it.
        if (!updateCheckStarted) {
            requestAppUpdateInfo()
        }
    }

    private fun requestAppUpdateInfo() {
        // Set before the asynchronous request, so an activity created while the request is pending
        // does not start a second check.
        updateCheckStarted = true
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UPDATE_AVAILABLE) {
                try {
                    var updateFlow: Int? = null
                    when {
                        // FLEXIBLE is tested first, so it wins when Play allows both types;
                        // allowedUpdateTypes limits the choice to the types this app accepts.
                        appUpdateInfo.isUpdateTypeAllowed(FLEXIBLE) && allowedUpdateTypes.contains(FLEXIBLE) -> {
                            updateFlow = FLEXIBLE
                        }
                        appUpdateInfo.isUpdateTypeAllowed(IMMEDIATE) && allowedUpdateTypes.contains(IMMEDIATE) -> {
                            updateFlow = IMMEDIATE
                        }
                    }
                    if (updateFlow != null)
                        when (updateFlow) {
                            IMMEDIATE -> appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                this,
                                AppUpdateOptions.newBuilder(IMMEDIATE).build(),
                                updateRequestCode
                            )
                            FLEXIBLE -> {
                                // a flexible update downloads in the background, so track its progress
                                appUpdateManager.registerListener(installStateListener)
                                appUpdateManager.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    this,
                                    AppUpdateOptions.newBuilder(FLEXIBLE).build(),
                                    updateRequestCode
                                )
                            }
                        }
                } catch (e: IntentSender.SendIntentException) {
                    // A failure to launch the update screen is only logged; no retry follows,
                    // because updateCheckStarted is already true.
                    e.printStackTrace()
                }
            }
        }
    }

    protected override fun onResume() {
        super.onResume()

        // Runs on every resume regardless of updateCheckStarted, so a finished download is noticed
        // after the user returns to the app.
        appUpdateManager.appUpdateInfo.also {
            it.addOnFailureListener {
                Log.d(logTag, "App Update failed, please try again on the next app launch.")
            }

            it.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.installStatus() == DOWNLOADED) {
                    showDownloadedSnackbar()
                }

                try {
                    // Only a flow already in progress is handled here, and resuming it depends on
                    // IMMEDIATE being in allowedUpdateTypes.
                    when (appUpdateInfo.updateAvailability()) {
                        // When IMMEDIATE is allowed, a flow that is already in progress is resumed
                        // as IMMEDIATE.
                        DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> if (allowedUpdateTypes.contains(IMMEDIATE))
                            appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                this,
                                AppUpdateOptions.newBuilder(
                                    IMMEDIATE
                                ).build(),
                                updateRequestCode
                            )
                    }
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }
        }
    }

    protected override fun onDestroy() {
        // The listener holds a reference to this activity, so unregistering here stops the manager
        // from keeping the destroyed activity.
        appUpdateManager.unregisterListener(installStateListener)
        super.onDestroy()
    }

    companion object {
        /**
         * Passed with each startUpdateFlowForResult call so the result can be matched to this
         * flow.
         */
        private const val updateRequestCode = 1991
        private const val logTag = "InstallStateUpdate"
        private const val FLEXIBLE = 0
        private const val IMMEDIATE = 1
        private const val UPDATE_AVAILABLE = 2
        private const val DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS = 3
        private const val DOWNLOADED = 11
        /**
         * Shared by all instances for the life of the process, so the update check is not repeated
         * per activity.
         */
        private var updateCheckStarted = false
        /**
         * The update types this app accepts; both requestAppUpdateInfo and onResume consult it.
         */
        private val allowedUpdateTypes = intArrayOf(FLEXIBLE)
    }
}
