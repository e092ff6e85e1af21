/*
 * Runs a four-screen nested navigation flow inside a child nav host and keeps the outer purchase
 * flow in step with it. onAttach takes the host context as the listener. onViewCreated reads the
 * starting step from navArgs and calls setupNavigation, which builds the nested graph, installs a
 * destination listener and jumps to that step through U. Reads and writes of the purchase details,
 * and names passed to F, go straight to the listener, so this fragment keeps no copy of them.
 * navController is lateinit and only assigned in setupNavigation, so goBackInFlow and canLeave
 * must not run before the view exists.
 */
package il.co.ellevia.buyme.fragments.purchaseflow

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.microsoft.clarity.ex.i
import com.microsoft.clarity.gz.q
import com.microsoft.clarity.oy.w5

import il.co.ellevia.buyme.R
import il.co.ellevia.buyme.activities.purchaseflow.OthersPurchaseActivity
import il.co.ellevia.buyme.entities.purchase.PURCHASE_STEP
import il.co.ellevia.buyme.entities.purchase.PurchaseDetails
import il.co.ellevia.buyme.entities.purchase.Voucher

class BestWishesFragment: com.microsoft.clarity.vy.a(), i, OthersPurchaseActivity.BackDismissible {
    private lateinit var binding: w5

    private  lateinit var navController: NavController
    /**
     * Step from 1 to 4 that U turns into a nested screen; it starts from navArgs, and canLeave
     * rewrites it before rebuilding the graph.
     */
    private var currentStep = 1
    /**
     * Kept so setupNavigation can detach the previous listener; without that, each rebuild would
     * add one more and report every move several times.
     */
    private var destinationListener: NavController.OnDestinationChangedListener? = null

    private lateinit var purchaseListener: i

    override fun goBackInFlow() {
        navController.popBackStack()
    }

    // Returns false while the nested flow is on its first screen, so the host may leave.
    override fun canLeave(): Boolean {
        var purchaseStep: PURCHASE_STEP? = null
        var isPurchaseDetails = true

        // With no current destination or no label the block is skipped and true is returned. On
        // the names screen the return false leaves canLeave itself, because let is inline. On the
        // three later screens currentStep drops to the step of the screen before it (category,
        // step 2, becomes 1), the matching PURCHASE_STEP is saved, and the rebuilt graph opens
        // that earlier screen. An unmatched label rebuilds on the unchanged step.
        navController.currentDestination?.label?.let { currentDest ->
            when (currentDest) {
                getString(R.string.fragment_choose_names) -> {
                    isPurchaseDetails = false
                }
                getString(R.string.fragment_choose_category) -> {
                    currentStep = 1
                    purchaseStep = PURCHASE_STEP.EDIT_NICKNAME
                }
                getString(R.string.fragment_upload_media) -> {
                    currentStep = 2
                    purchaseStep = PURCHASE_STEP.CHOOSE_EVENT
                }
                getString(R.string.fragment_write_message) -> {
                    currentStep = 3
                    purchaseStep = PURCHASE_STEP.UPLOAD_MEDIA
                }
            }

            val purchaseDetails = n()
            purchaseStep?.let {
                purchaseDetails.purhcaseStep = it
                x(purchaseDetails)
            }
            if (isPurchaseDetails) {
                setupNavigation()
            } else {
                return false
            }

        }
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement i; it must be set
        // before onViewCreated, because setupNavigation reads it.
        purchaseListener = (context as i)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = w5.d(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args by navArgs<q>()
        currentStep = args.c()

        setupNavigation()

    }

    private fun setupNavigation() {
        destinationListener?.let { navController.removeOnDestinationChangedListener(it) }
        val navHostFragment = childFragmentManager.findFragmentById(R.id.nested_nav_host_fragment)
        // The !! throws if the layout has no nested_nav_host_fragment child, so this needs the
        // inflated view.
        navController = navHostFragment!!.findNavController()
        // Setting the graph resets the nested back stack and hands this fragment's own arguments
        // to the start destination.
        navController.setGraph((R.navigation.purchase_best_wishes_flow_nav), arguments)
        // Maps each screen label to a number passed to the listener's w. Delivery gifts send 33
        // and 66 on the first two screens instead of 25 and 50, and an unknown label sends
        // nothing.
        destinationListener = NavController.OnDestinationChangedListener { _, destination, _ ->
            when (destination.label) {
                getString(R.string.fragment_choose_names) -> {
                    if (n().gift?.isDelivery == true) {
                        purchaseListener.w(33)
                    } else {
                        purchaseListener.w(25)
                    }
                }
                getString(R.string.fragment_choose_category) -> {
                    if (n().gift?.isDelivery == true) {
                        purchaseListener.w(66)
                    } else {
                        purchaseListener.w(50)
                    }
                }
                getString(R.string.fragment_upload_media) -> {
                    purchaseListener.w(75)
                }
                getString(R.string.fragment_write_message) -> {
                    purchaseListener.w(100)
                }
            }
        }.also { navController.addOnDestinationChangedListener(it) }
        // Uses global actions, so it works from any screen in the graph, but it must follow
        // setGraph.
        U(currentStep)
    }

    override fun U(step: Int, animDirection: Int) {
        // Steps outside 1 to 4 leave the current screen as it is, and animDirection is not used.
        when(step){
            1 -> navController.navigate(R.id.action_global_chooseNamesFragment)
            2 -> navController.navigate(R.id.action_global_chooseCategoryFragment)
            3 -> navController.navigate(R.id.action_global_uploadMediaFragment)
            4 -> navController.navigate(R.id.action_global_writeMessageFragment)
        }
    }

    override fun g0(voucherData: Voucher?) {
        super.g0(voucherData)
    }

    override fun F(name: String) {
        purchaseListener.F(name)
    }

    /**
     * Empty, so values sent here by child screens are not passed on to the outer listener.
     */
    override fun w(progress: Int) {
    }

    override fun n(): PurchaseDetails = purchaseListener.n()

    override fun x(purchaseDetails: PurchaseDetails) {
        purchaseListener.x(purchaseDetails)
    }
}
