/*
 * Shows an animated gift-opening screen for one voucher id, then fetches that voucher and offers
 * it in a redeem sheet. onCreate reads the extras, and the first window focus starts the intro
 * animation. When the intro ends, swiping is enabled and the animation loops. A horizontal swipe,
 * or a click on binding.h when accessibilityEnabled is set, plays the end segment and then calls
 * loadVoucher. The response either hands off a 2FA voucher or sets voucherType, and
 * showRedeemSheet then routes to the matching summary screen and finishes.
 */
package il.co.ellevia.buyme.activities.gifts

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityEvent
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import androidx.core.view.GestureDetectorCompat
import androidx.activity.result.ActivityResultLauncher
import com.microsoft.clarity.oy.a0
import com.microsoft.clarity.py.b2
import com.microsoft.clarity.yz.b
import il.co.ellevia.buyme.activities.common.BaseActivity
import il.co.ellevia.buyme.activities.receiverGift.ReceiveGiftSummaryActivity
import il.co.ellevia.buyme.entities.purchase.Link
import il.co.ellevia.buyme.entities.purchase.TwoFAVoucher
import il.co.ellevia.buyme.entities.purchase.Voucher
import il.co.ellevia.buyme.entities.purchase.VoucherType
import il.co.ellevia.buyme.entities.user.strategy.SelectionSiteScreenType
import org.json.JSONException
import org.json.JSONObject

class UnviewedGiftActivity : BaseActivity() {
    private lateinit var binding: a0
    /**
     * Set from the extras in onCreate and replaced when the response carries a link or voucher;
     * while it is null, showRedeemSheet does nothing.
     */
    private var voucherType: VoucherType? = null
    /**
     * Window focus can change many times, so this keeps the intro to a single run per instance.
     */
    private var animationPlayed = false
    private lateinit var swipeDetector: GestureDetectorCompat
    /**
     * Stays false until the intro animation ends, so swipes and clicks made during the intro are
     * ignored.
     */
    private var swipeEnabled = false
    private var otp: String? = null
    /**
     * -1 means the extra was absent; onCreate finishes the activity in that case.
     */
    private var voucherId = -1

    companion object Starter {
        private const val EXTRA_VOUCHER_ID = "voucher_id_extra"
        private const val EXTRA_VOUCHER = "extra_voucher"
        private const val EXTRA_LINK = "extra_link"
        private const val EXTRA_OTP = "extra_otp"

        /**
         * The voucher and link extras may both be null; the screen then relies on the response to
         * set voucherType.
         */
        fun start(
            context: Context,
            voucher_id: Int,
            voucher: Voucher?,
            link: Link?
        ) {
            val intent = Intent(context, UnviewedGiftActivity::class.java)
            intent.putExtra(EXTRA_VOUCHER, voucher)
            intent.putExtra(EXTRA_LINK, link)
            intent.putExtra(EXTRA_VOUCHER_ID, voucher_id)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        }

        /**
         * Sends no voucher or link, so voucherType stays null until the response fills it; the otp
         * also makes loadVoucher use i0 instead of h0.
         */
        fun startWithOtp(context: Context, voucher_id: Int, otp: String) {
            val intent = Intent(context, UnviewedGiftActivity::class.java)
            intent.putExtra(EXTRA_VOUCHER_ID, voucher_id)
            intent.putExtra(EXTRA_OTP, otp)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        }

        /**
         * Same extras and flags as start, but launched through the caller's launcher so it
         * receives the RESULT_CANCELED set when the sheet is dismissed.
         */
        fun startForResult(
            launcher: ActivityResultLauncher<Intent>,
            context: Context,
            voucher_id: Int,
            voucher: Voucher?,
            link: Link?
        ) {
            val intent = Intent(context, UnviewedGiftActivity::class.java)
            intent.putExtra(EXTRA_VOUCHER, voucher)
            intent.putExtra(EXTRA_LINK, link)
            intent.putExtra(EXTRA_VOUCHER_ID, voucher_id)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
            launcher.launch(intent)
        }
    }

    private fun loadVoucher() {
        val callback =
            object : com.microsoft.clarity.vz.e(this@UnviewedGiftActivity, false) {
                override fun c() {
                    super.c()
                    // Runs the null check on voucherType, which j may have just set; if nothing
                    // was parsed, it keeps the value from the extras.
                    if (voucherType != null) {
                        showRedeemSheet()
                    }
                }

                // On a failed request the screen closes, and no sheet is shown.
                override fun f(call: okhttp3.Call, error: Exception) {
                    super.f(call, error)
                    finish()
                }

                override fun j(call: okhttp3.Call, response: String) {
                    super.j(call, response)
                    val gson = com.google.gson.Gson()
                    try {
                        val obj = JSONObject(response)
                        // A 2FA voucher is handed off instead of being shown here
                        if (obj.has("2FA")) {
                            val twoFaVoucher: TwoFAVoucher =
                                gson.fromJson(
                                    obj.getJSONObject("2FA").toString(),
                                    TwoFAVoucher::class.java
                                )!!
                            // Gets the screen type and this screen's voucherId; the return below
                            // skips the type parsing, so voucherType keeps its earlier value.
                            twoFaVoucher.b(
                                this@UnviewedGiftActivity,
                                SelectionSiteScreenType.UnviewedGiftActivity,
                                this@UnviewedGiftActivity.voucherId
                            )
                            return
                        }
                        // Expects a shape like {"type": …, "data": {…}}. A missing key throws
                        // JSONException, which the catch swallows, and a type matching neither
                        // constant also leaves voucherType unchanged.
                        val type = obj.getString("type")
                        if (type == VoucherType.TYPE_LINK) {
                            voucherType = gson.fromJson(obj.getJSONObject("data").toString(), Link::class.java)
                        } else if (type == VoucherType.TYPE_VOUCHER) {
                            voucherType =
                                gson.fromJson(
                                    obj.getJSONObject("data").toString(),
                                    Voucher::class.java
                                )
                        }
                    } catch (e: JSONException) {
                    }
                }
            }
        // With an otp, i0 receives the id and the otp; otherwise h0 receives the id alone. In both
        // cases the id goes as text, for example 42 becomes "42".
        otp?.let { analyticsTracker.i0(voucherId.toString(), it, callback) } ?: analyticsTracker.h0(voucherId.toString(), callback)
    }

    private fun playGiftEndAnimation() {
        // Cancelling and clearing listeners first means that only the listener added below can
        // trigger loadVoucher.
        binding.f.cancelAnimation()
        binding.f.removeAllAnimatorListeners()

        // Starting at the "gift_end" marker with max progress 1 and no repeats plays the closing
        // segment once to the end.
        binding.f.setMinFrame("gift_end")

        binding.f.setMaxProgress(1f)
        binding.f.setRepeatCount(0)
        binding.f.resumeAnimation()
        binding.f.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The voucher request starts only after the closing segment has finished playing.
                loadVoucher()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        binding.f.playAnimation()
    }


    /**
     * With accessibility on, a click on binding.h stands in for the swipe and binding.i is shown.
     * The detector is built in both branches because the touch overrides use it unconditionally.
     */
    private fun setupSlideView() {
        if (accessibilityEnabled) {
            binding.h.setOnClickListener {
                if (swipeEnabled) {
                    playGiftEndAnimation()
                }
            }
            binding.i.visibility = View.VISIBLE
        } else {
            binding.i.visibility = View.GONE
        }
        setupSwipeDetector()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSwipeDetector() {
        swipeDetector = GestureDetectorCompat(this@UnviewedGiftActivity, object : com.microsoft.clarity.rz.a() {
            override fun c(direction: com.microsoft.clarity.rz.a.a_2?): Boolean {
                // Only left or right swipes count; a null direction, any other direction, or a
                // swipe before the intro ends returns false.
                if (!swipeEnabled || direction == null) return false
                return when (direction) {
                    com.microsoft.clarity.rz.a.a_2.right, com.microsoft.clarity.rz.a.a_2.left -> {
                        playGiftEndAnimation()
                        true
                    }
                    else -> false
                }
            }
        })
    }

    private fun showRedeemSheet() {
        // Captured once, so the sheet and its listener both act on the same voucher even if
        // voucherType changes later.
        val type = voucherType ?: return
        val transaction = beginTransaction(b2.a())
        val redeemSheet = b2
            .c(
                type,
                true,
                false
            )
        // The sheet cannot be cancelled, so a() and onDismiss are the only ways out of it.
        redeemSheet.setCancelable(false)
        redeemSheet.show(transaction, b2.a())
        redeemSheet.E4(object : b2.b {
            override fun a() {
                // A Link goes to the institution-selection screen and a Voucher goes to the
                // summary screen; either way, the activity finishes afterwards.
                if (type is Link)
                    GiftToSelectFromInstitutionActivity.launchWithLinkVoucher(
                        this@UnviewedGiftActivity,
                        type,
                        false
                    )
                else if (type is Voucher) {
                    ReceiveGiftSummaryActivity.start(
                        this@UnviewedGiftActivity,
                        type,
                        true
                    )
                }

                finish()
            }

            override fun onDismiss() {
                // Gives a launcher started by startForResult an explicit cancelled result.
                setResult(RESULT_CANCELED, Intent())
                finish()
            }
        })
    }

    private fun playGiftIntroAnimation() {
        binding.b.animate().alpha(1f)
        // Stops the first run at the "gift_start" marker; onAnimationEnd then switches to the
        // loop.
        binding.f.setMaxFrame("gift_start")
        binding.f.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Fires 600 + 800 = 1400 ms after the animation starts, then slides binding.b down
                // and out over 800 ms.
                Handler(mainLooper).postDelayed({
                    val slideInLeft = YoYo.with(Techniques.SlideOutDown)
                        .duration(800)
                    slideInLeft.playOn(binding.b)
                }, 600L + 800)
            }
            override fun onAnimationEnd(animation: Animator) {
                swipeEnabled = true
                // Listeners go first: cancelling reports the end again.
                binding.f.removeAllAnimatorListeners()
                binding.f.cancelAnimation()
                // Loops between "gift_start" and "gift_end" until a swipe or click calls
                // playGiftEndAnimation, which cancels the loop.
                binding.f.setMinFrame("gift_start")
                binding.f.setMaxFrame("gift_end")
                binding.f.setRepeatCount(ValueAnimator.INFINITE)
                binding.f.resumeAnimation()

                val pulseAnimation = YoYo.with(Techniques.FadeInDown).duration(800)
                pulseAnimation.playOn(binding.g)

                // Starts binding.h sliding up at 800 ms, just as the 800 ms fade on binding.g
                // finishes.
                Handler(mainLooper).postDelayed({
                    val slideInUp = YoYo.with(Techniques.SlideInUp).duration(800)
                    slideInUp.playOn(binding.h)
                }, 800)

                // Fires at 1000 ms, 200 ms into the slide of binding.h, so accessibility focus
                // lands on it.
                binding.h.postDelayed({
                    binding.h
                        .sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }, 1000L)
            }
            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        binding.f.playAnimation()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Children get the event first; for non-null events, the value returned comes from the
        // detector.
        super.dispatchTouchEvent(ev)
        // Every touch is also fed to the swipe detector
        return if (ev != null)
            swipeDetector.onTouchEvent(ev)
        else super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = a0.c(layoutInflater)
        setContentView(binding.root)
        // Read before the other extras because it decides which request loadVoucher makes later.
        otp = intent?.getStringExtra(EXTRA_OTP)
        hideStatusBar()
        // Must run before any touch reaches dispatchTouchEvent, because swipeDetector is lateinit.
        setupSlideView()
        voucherId = intent.getIntExtra(EXTRA_VOUCHER_ID, -1)
        val link = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_LINK, Link::class.java)
        } else {
            intent.getParcelableExtra<Link>(EXTRA_LINK)
        }
        val voucher = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_VOUCHER, Voucher::class.java)
        } else {
            intent.getParcelableExtra<Voucher>(EXTRA_VOUCHER)
        }

        // When both extras are present, the link takes precedence over the voucher.
        if (link != null) voucherType = link
        else if (voucher != null) {
            voucherType = voucher
        }
        // The setup above has already run, but finish keeps the screen from staying open without
        // an id.
        if (voucherId == -1) finish()
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            // The detector's result is not used here; the return value comes from super.
            swipeDetector.onTouchEvent(ev)
        }
        return super.onTouchEvent(ev)
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The first time focus is gained, the window is showing, so the intro plays where it can
        // be seen.
        if (hasFocus && !animationPlayed) {
            animationPlayed = true
            playGiftIntroAnimation()
        }
    }
}
