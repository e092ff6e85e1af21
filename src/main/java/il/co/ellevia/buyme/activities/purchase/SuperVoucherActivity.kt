/*
 * Hosts SuperVoucherFragment full-screen in the window's content view. start launches the screen
 * with SINGLE_TOP, so a repeat launch while it is on top reuses it.
 */
package il.co.ellevia.buyme.activities.purchase

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.microsoft.clarity.fragments.SuperVoucherFragment

import il.co.ellevia.buyme.activities.common.BaseActivity

class SuperVoucherActivity : BaseActivity() {

    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, SuperVoucherActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and adding again would duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, SuperVoucherFragment.newInstance())
                .commit()
        }
    }
}
