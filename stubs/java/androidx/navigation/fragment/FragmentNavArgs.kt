// Stand-in for navigation-fragment-ktx 2.3.5 (not served): the Fragment.navArgs and Fragment.findNavController extensions.
package androidx.navigation.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgs
import androidx.navigation.NavController

/** Reads the fragment's arguments through the Args class's generated fromBundle(Bundle). */
inline fun <reified Args : NavArgs> Fragment.navArgs(): Lazy<Args> = lazy {
    val bundle = arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    Args::class.java.getMethod("fromBundle", Bundle::class.java).invoke(null, bundle) as Args
}

fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)
