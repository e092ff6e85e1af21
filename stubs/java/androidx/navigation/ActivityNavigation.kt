// Stand-in for navigation-runtime-ktx 2.3.5 (not served): the Activity.findNavController extension.
package androidx.navigation

import android.app.Activity
import androidx.annotation.IdRes

/** The NavController of the NavHost whose view has viewId in this activity. */
fun Activity.findNavController(@IdRes viewId: Int): NavController = Navigation.findNavController(this, viewId)
