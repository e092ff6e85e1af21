/*
 * Runs a multi-step screen for redeeming a voucher. The voucher arrives in the launching intent
 * and its image and title are bound once; the continue button then moves a step counter through
 * fragments shown in one container. Two voucher flags, whether a partial amount is allowed and
 * whether it has a redeem-suppliers list, decide which fragment each step shows, which header and
 * button text updateUi sets, and which action continue triggers. This gives paths of two, three or
 * four steps. Each step fragment's results are merged into flowBundle, which later steps read by
 * key. The code-verify and redeem calls advance the flow from their response callbacks: the first
 * stores voucherCodeVerify for the last step, and the second opens a thanks dialog.
 */
package il.co.ellevia.buyme.activities.acquire;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.microsoft.clarity.oy.i0;
import com.microsoft.clarity.qz.s;
import com.microsoft.clarity.uy.c;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.common.BaseActivity;
import il.co.ellevia.buyme.activities.receiverGift.ReceiveGiftSummaryActivity;
import il.co.ellevia.buyme.entities.gifts.Gift;
import il.co.ellevia.buyme.entities.purchase.RedeemSupplierInfo;
import il.co.ellevia.buyme.entities.purchase.Voucher;
import il.co.ellevia.buyme.entities.purchase.VoucherCodeVerify;
import il.co.ellevia.buyme.entities.purchase.VoucherRedeem;

import io.github.muddz.styleabletoast.StyleableToast;

public class AcquireFlowActivity extends BaseActivity {
    private static final String TAG = AcquireFlowActivity.class.toString();
    /**
     * Intent extra keys, written by start and read back in onCreate.
     */
    private static final String EXTRA_VOUCHER = "extra_voucher";
    private static final String EXTRA_IS_FROM_REDEEM_FLOW = "extra_is_from_redeem_flow";
    private i0 binding;
    private Voucher voucher;
    /**
     * Current step, counted from 1 once onCreate runs; onBackPressed can take it to 0 when leaving
     * from step 1, and updateUi has no branch for 0.
     */
    private int step = 0;
    /**
     * Accumulates every step fragment's output through putAll, so a later step overwrites an
     * earlier value under the same key; keys read here are "supplier_id", "acquire_amount" and
     * "store_code", and submitSelfRedeem adds "source".
     */
    private Bundle flowBundle = new Bundle();
    private Boolean fromRedeemFlow = false;
    /**
     * Stays null until verifyCode parses a response, yet the last step of every path and its
     * updateUi branch dereference it, so those steps may only be reached through verifyCode.
     */
    private VoucherCodeVerify voucherCodeVerify;
    /**
     * Filled by submitSelfRedeem's callback just before showThanksSheet reads it.
     */
    private VoucherRedeem voucherRedeem;

    /**
     * Binds the header once: a gift that is not an instant money package shows the gift name and
     * image, and any other voucher shows its title and the supplier's money-voucher image. A
     * non-empty self-redeem title replaces the name in both branches.
     */
    private void bindVoucherDetails() {
        loadLogo(voucher.getSupplier().getLogo());
        binding.b.setOnClickListener(this::onBackClick);

        Gift gift = voucher.getGift();
        // Center-crops the image, then rounds only the bottom corners, with the radius taken from
        // s.e(20).
        com.bumptech.glide.load.MultiTransformation transformation = new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(),
                new jp.wasabeef.glide.transformations.RoundedCornersTransformation(s.e(20), 0, jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType.BOTTOM));

        // For example, a voucher with a gift but isInstMoneyPackage true falls to the else branch
        // and shows getTitle, not the gift name.
        if (gift != null && !voucher.isInstMoneyPackage()) {
            binding.g.setText(voucher.getGift().getName());
            if (!TextUtils.isEmpty(voucher.getSelfRedeemTitle())) {
                binding.g.setText(voucher.getSelfRedeemTitle());
            }
            com.bumptech.glide.Glide.with(this)
                    .load(voucher.getGift().getImage())
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(transformation))
                    .into(binding.f);
            binding.f.setContentDescription(voucher.getGift().getImageAlt());
        } else {
            binding.g.setText(voucher.getTitle());
            if (!TextUtils.isEmpty(voucher.getSelfRedeemTitle())) {
                binding.g.setText(voucher.getSelfRedeemTitle());
            }
            // Without a supplier the title is still set, but the image view keeps no loaded image
            // or description.
            if (voucher.getSupplier() != null){
                com.bumptech.glide.Glide.with(this)
                        .load(voucher.getSupplier().getMoneyVoucherImage())
                        .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(transformation))
                        .into(binding.f);
                binding.f.setContentDescription(voucher.getSupplier().getImageAlt());
            }
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }


    /**
     * Casts the visible fragment to uy.a, so every step fragment must be of that type. It calls
     * f(), then advances only when h() returns true, first merging d() into flowBundle. The same
     * four-path table as goToStep then picks the action: local steps call goToStep(step + 1) and
     * updateUi, the step before the last calls verifyCode, and the last calls submitSelfRedeem.
     * Those two calls move on only from their callbacks.
     */
    private void onContinueClick(View view) {
        com.microsoft.clarity.uy.a stepFragment = ((com.microsoft.clarity.uy.a) getVisibleFragment());
        stepFragment.f();
        if (stepFragment.h()) {
            hideKeyboard();
            flowBundle.putAll(stepFragment.d());
            boolean isPartiallyReceivingMoney = voucher.isPartialAmountAllowed();

            if (!voucher.isHasRedeemSuppliersList()) {
                if (isPartiallyReceivingMoney) {
                    if (step == 1) {
                        cartManager.a("Quick Acquistion", "Event_Quick_Acquistion_Sum_Continue");
                        goToStep(step + 1);
                        updateUi();
                    } else if (step == 2) {
                        cartManager.a("Quick Acquistion", "Event_Quick_Acquistion_Code_Continue");
                        verifyCode();
                    } else if (step == 3) {
                        cartManager.a("Quick Acquistion", "Event_Quick_Acquistion_Approval");
                        submitSelfRedeem();
                    }
                } else {
                    if (step == 1) {
                        cartManager.a("Quick Acquistion", "Event_Quick_Acquistion_Code_Continue");
                        verifyCode();
                    } else if (step == 2) {
                        cartManager.a("Quick Acquistion", "Event_Quick_Acquistion_Approval");
                        submitSelfRedeem();
                    }
                }

            } else {
                // Read from flowBundle after the merge above; it is dereferenced on steps 1 and 2,
                // so a null here would throw a NullPointerException there.
                RedeemSupplierInfo body = flowBundle.getParcelable("supplier_id");
                if (isPartiallyReceivingMoney) {
                    if (step == 1) {
                        cartManager.a("Quick Acquistion", "Event_Quick_Acquistion_Sum_Continue");
                        // When the chosen entry disallows self-redeem, a toast shows the voucher's
                        // self-redeem text and the step stays where it is. For example, with both
                        // flags set, step 1 plus getSelfRedeemAllowed false leaves step at 1.
                        if (body.getSelfRedeemAllowed()) {
                            goToStep(step + 1);
                            updateUi();
                        } else {
                            StyleableToast.makeText(this, voucher.getSelfRedeemText(), Toast.LENGTH_LONG, R.style.CustomToastStyle).show();
                        }

                    } else if (step == 2) {
                        cartManager.a("Quick Acquistion", "Event_Quick_Acquistion_Sum_Continue");
                        if (body.getSelfRedeemAllowed()) {
                            goToStep(step + 1);
                            updateUi();
                        } else {
                            StyleableToast.makeText(this, voucher.getSelfRedeemText(), Toast.LENGTH_LONG, R.style.CustomToastStyle).show();
                        }
                    } else if (step == 3) {
                        cartManager.a("Quick Acquistion", "Event_Quick_Acquistion_Code_Continue");
                        verifyCode();
                    } else if (step == 4) {
                        cartManager.a("Quick Acquistion", "Event_Quick_Acquistion_Approval");
                        submitSelfRedeem();
                    }
                } else {
                    if (step == 1) {
                        if (body.getSelfRedeemAllowed()) {
                            goToStep(step + 1);
                            updateUi();
                        } else {
                            StyleableToast.makeText(this, voucher.getSelfRedeemText(), Toast.LENGTH_LONG, R.style.CustomToastStyle).show();
                        }
                    } else if (step == 2) {
                        cartManager.a("Quick Acquistion", "Event_Quick_Acquistion_Code_Continue");
                        verifyCode();
                    } else if (step == 3) {
                        cartManager.a("Quick Acquistion", "Event_Quick_Acquistion_Approval");
                        submitSelfRedeem();
                    }
                }
            }
        }
    }

    /**
     * Cross-fades a logo into binding.c_3. updateUi calls this again to swap between the supplier
     * logo and the logo returned by code verification.
     */
    private void loadLogo(String logo) {
        com.bumptech.glide.Glide.with(this)
                .load(logo)
                .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                .into(binding.c_3);
    }


    /**
     * Launches the screen with the voucher and the redeem-flow flag as extras. The voucher must be
     * non-null, since onCreate and every later method dereference it.
     */
    public static void start(Context context, Voucher v, Boolean fromRedeemFlow) {
        Intent intent = new Intent(context, AcquireFlowActivity.class);
        intent.putExtra(EXTRA_VOUCHER, v);
        intent.putExtra(EXTRA_IS_FROM_REDEEM_FLOW, fromRedeemFlow);
        context.startActivity(intent);
    }

    /**
     * Decrements step only while a fragment is in the container, then refreshes the UI and logs
     * the event for the step being returned to, and finally lets super pop the back stack. Step 1
     * is never added to the back stack, so backing out of it ends the activity. For example, with
     * a partial amount and no suppliers list, back from step 3 gives step 2 and logs
     * "Event_Quick_Acquistion_Back". Back from step 1 gives step 0 and logs
     * "Event_Quick_Acquistion_Sum_Back". These event branches ignore the suppliers-list flag.
     */
    @Override
    public void onBackPressed() {
        //if we have at list 1 fragment on the back stack, we first pop all the added fragments and then we return to the previous screen
        if (getVisibleFragment() != null) {

            step--;
        }

        updateUi();

        if (voucher.isPartialAmountAllowed()) {
            if (step == 0) {
                cartManager.a("Quick Acquistion", "Event_Quick_Acquistion_Sum_Back");
            } else if (step == 1) {
                cartManager.a("Quick Acquistion", "Event_Quick_Acquistion_Code_Back");
            } else if (step == 2) {
                cartManager.a("Quick Acquistion", "Event_Quick_Acquistion_Back");
            }
        } else {
            if (step == 0) {
                cartManager.a("Quick Acquistion", "Event_Quick_Acquistion_Code_Back");
            } else if (step == 1) {
                cartManager.a("Quick Acquistion", "Event_Quick_Acquistion_Back");
            }
        }

        super.onBackPressed();
    }

    /**
     * Returns the fragment in the container, or null if the lookup throws for any reason.
     */
    @Override
    protected Fragment getVisibleFragment() {
        try {
            return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Plain replacement never joins the back stack.
     */
    @Override
    protected void replaceFragment(Fragment fragment, @Nullable String tag) {
        replaceFragmentWithArgs(fragment, tag, false);
    }

    /**
     * Passing true lets back pop to the fragment being replaced. commit schedules the transaction
     * rather than running it at once.
     */
    @Override
    protected void replaceFragmentWithArgs(Fragment fragment, @Nullable String tag, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment, tag);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    /**
     * The window is configured before super.onCreate. The voucher must be read before
     * bindVoucherDetails and goToStep, which dereference it, and binding must be inflated before
     * any of them touch views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (s.o()) {
            getWindow().setExitTransition(null);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        voucher = getIntent().getParcelableExtra(EXTRA_VOUCHER);
        fromRedeemFlow = getIntent().getBooleanExtra(EXTRA_IS_FROM_REDEEM_FLOW, false);
        binding = i0.c(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(true, getString(R.string.app_benefit_acquire_fast_toolbar_general));
        bindVoucherDetails();
        bindClickListeners();
        goToStep(1);
        updateUi();
    }

    /**
     * Maps a step to its fragment for the current path. Step 1 replaces without the back stack and
     * later steps push onto it, which is what makes onBackPressed step back one fragment at a
     * time. The field is set after the switch, so a step with no case still changes step without
     * changing the fragment. For example, with a suppliers list and no partial amount, step 3
     * builds the uy.e fragment from the verified code's name.
     */
    private void goToStep(int step) {
        boolean isPartiallyReceivingMoney = voucher.isPartialAmountAllowed();
        if (!voucher.isHasRedeemSuppliersList()) {
            if (isPartiallyReceivingMoney) {
                switch (step) {
                    case 1:
                        replaceFragmentWithArgs(com.microsoft.clarity.uy.i.V3(voucher.getAmount()), com.microsoft.clarity.uy.i.z1, false);
                        break;
                    case 2:
                        replaceFragmentWithArgs(com.microsoft.clarity.uy.g.U3(), com.microsoft.clarity.uy.g.z1, true);
                        break;
                    case 3:
                        // The tag comes from yy.k, not from uy.e as on the other cases.
                        replaceFragmentWithArgs(com.microsoft.clarity.uy.e.R3(voucherCodeVerify.getName()), com.microsoft.clarity.yy.k.F1, true);
                        break;
                }
            } else {
                switch (step) {
                    case 1:
                        replaceFragmentWithArgs(com.microsoft.clarity.uy.g.U3(), com.microsoft.clarity.uy.g.z1, false);
                        break;
                    case 2:
                        replaceFragmentWithArgs(com.microsoft.clarity.uy.e.R3(voucherCodeVerify.getName()), com.microsoft.clarity.yy.k.F1, true);
                        break;
                }
            }

        } else {
            if (isPartiallyReceivingMoney) {
                switch (step) {
                    case 1:
                        replaceFragmentWithArgs(c.F1.b(voucher.getWebtoken()), c.F1.a(), false);
                        break;
                    case 2:
                        replaceFragmentWithArgs(com.microsoft.clarity.uy.i.V3(voucher.getAmount()), com.microsoft.clarity.uy.i.z1, true);
                        break;
                    case 3:
                        replaceFragmentWithArgs(com.microsoft.clarity.uy.g.U3(), com.microsoft.clarity.uy.g.z1, true);
                        break;
                    case 4:
                        replaceFragmentWithArgs(com.microsoft.clarity.uy.e.R3(voucherCodeVerify.getName()), com.microsoft.clarity.yy.k.F1, true);
                        break;
                }
            } else {
                switch (step) {
                    case 1:
                        replaceFragmentWithArgs(c.F1.b(voucher.getWebtoken()), c.F1.a(), false);
                        break;
                    case 2:
                        replaceFragmentWithArgs(com.microsoft.clarity.uy.g.U3(), com.microsoft.clarity.uy.g.z1, true);
                        break;
                    case 3:
                        replaceFragmentWithArgs(com.microsoft.clarity.uy.e.R3(voucherCodeVerify.getName()), com.microsoft.clarity.yy.k.F1, true);
                        break;
                }
            }
        }

        this.step = step;
    }

    /**
     * Sends the redeem request with the store code, webtoken and amount. With a partial amount the
     * amount is the entered "acquire_amount" (defaulting to 0); otherwise it is the full voucher
     * amount. For example, an entered 50 on a 200 voucher sends 50, while a non-partial 120
     * voucher sends 120. The event bundle always reports the full amount as price.
     */
    private void submitSelfRedeem() {
        double amount = voucher.isPartialAmountAllowed() ? flowBundle.getDouble("acquire_amount", 0) : voucher.getAmount();
        Bundle bundle = new Bundle();
        // The source text is written into flowBundle, not into the event bundle sent just below.
        if (fromRedeemFlow) {
            flowBundle.putString("source", "מקור הגעה פלואו מימוש");
        } else {
            flowBundle.putString("source", "מקור הגעה מסך שובר");
        }
        bundle.putString("business_name", voucher.getGiftName());
        bundle.putDouble("price", voucher.getAmount());
        cartManager.b(getString(R.string.wallet_category), "wallet_self_redeem_approval", bundle);
        analyticsTracker.l1(flowBundle.getString("store_code"), voucher.getWebtoken(), amount, new com.microsoft.clarity.vz.e(this, true) {
            @Override
            public void j(okhttp3.Call request, String response) {
                super.j(request, response);
                Gson gson = new Gson();
                // If parsing throws, the exception is swallowed, so no thanks sheet appears and
                // the user stays on the last step.
                try {
                    voucherRedeem = gson.fromJson(response, VoucherRedeem.class);
                    showThanksSheet();
                } catch (Exception ignored) {
                }
            }
        });
    }


    private void bindClickListeners() {
        binding.k.setOnClickListener(this::onContinueClick);
    }

    /**
     * Sets the header text in binding.h and the button label in binding.k for the current path and
     * step. Amounts are formatted by ty.a and prefixed with the nis_symbol string. Branches for
     * the last steps read voucherCodeVerify, so they rely on verifyCode having already set it.
     * Steps that do not set the button label keep whatever an earlier call left.
     */
    private void updateUi() {
        boolean isPartialExchange = voucher.isPartialAmountAllowed();
        if (!voucher.isHasRedeemSuppliersList()) {
            if (isPartialExchange) {
                if (step == 1) {
                    binding.h.setText(getString(R.string.app_benefit_acquire_current_balance, com.microsoft.clarity.ty.a.a(this, voucher.getAmount())));
                } else if (step == 2) {
                    loadLogo(voucher.getSupplier().getLogo());
                    binding.k.setText(R.string.realization);
                    binding.h.setText(getString(R.string.app_benefit_acquire_amount_value_price, String.format("%s%s", getString(R.string.nis_symbol), com.microsoft.clarity.ty.a.a(this, flowBundle.getDouble("acquire_amount", 0)))));
                } else if (step == 3) {
                    loadLogo(voucherCodeVerify.getLogo());
                    binding.k.setText(R.string.app_benefit_acquire_confirm);
                    binding.h.setText(getString(R.string.app_benefit_acquire_amount_value_price, String.format("%s%s", getString(R.string.nis_symbol), com.microsoft.clarity.ty.a.a(this, flowBundle.getDouble("acquire_amount", 0)))));
                }
            } else {
                if (step == 1) {
                    loadLogo(voucher.getSupplier().getLogo());
                    binding.h.setText("");
                    binding.k.setText(R.string.realization);
                } else if (step == 2) {
                    loadLogo(voucherCodeVerify.getLogo());
                    binding.h.setText(R.string.app_benefit_acquire_you_choose);
                    binding.k.setText(R.string.app_benefit_acquire_confirm);
                }
            }
        } else {
            if (isPartialExchange) {
                if (step == 1) {
                    binding.h.setText(R.string.app_benefit_acquire_where);
                } else if (step == 2) {
                    // Compares the original value with the current amount using equals. For
                    // example, an original 200 against an amount of 150 shows
                    // balance_to_be_realization with the 150 first and the 200 second, while equal
                    // values show only the gift amount text.
                    if (voucher.getOriginalValue().equals(voucher.getAmount())) {
                        binding.h.setText(getString(R.string.gift_amount_price_text, String.format("%s%s", getString(R.string.nis_symbol), com.microsoft.clarity.ty.a.a(this, voucher.getAmount()))));
                    } else {
                        binding.h.setText(getString(R.string.balance_to_be_realization, String.format("%s%s", getString(R.string.nis_symbol), com.microsoft.clarity.ty.a.a(this, voucher.getAmount())),
                                String.format("%s%s", getString(R.string.nis_symbol), com.microsoft.clarity.ty.a.a(this, voucher.getOriginalValue()))));
                    }
                } else if (step == 3) {
                    loadLogo(voucher.getSupplier().getLogo());
                    binding.k.setText(R.string.voucher_redemption);
                    binding.h.setText(getString(R.string.app_benefit_acquire_amount_value_price, String.format("%s%s", getString(R.string.nis_symbol), com.microsoft.clarity.ty.a.a(this, flowBundle.getDouble("acquire_amount", 0)))));
                } else if (step == 4) {
                    loadLogo(voucherCodeVerify.getLogo());
                    binding.k.setText(R.string.app_benefit_acquire_confirm);
                    binding.h.setText(getString(R.string.app_benefit_acquire_amount_value_price, String.format("%s%s", getString(R.string.nis_symbol), com.microsoft.clarity.ty.a.a(this, flowBundle.getDouble("acquire_amount", 0)))));
                }
            } else {
                if (step == 1) {
                    binding.h.setText(R.string.app_benefit_acquire_where);
                } else if (step == 2) {
                    loadLogo(voucher.getSupplier().getLogo());
                    binding.h.setText("");
                    binding.k.setText(R.string.realization);
                } else if (step == 3) {
                    loadLogo(voucherCodeVerify.getLogo());
                    binding.h.setText(R.string.app_benefit_acquire_you_choose);
                    binding.k.setText(R.string.app_benefit_acquire_confirm);
                }
            }
        }
    }

    /**
     * Opens a dialog with the verified supplier's logo and name, the redeem time and code, and the
     * entered amount. The title follows the same gift-versus-title rule as bindVoucherDetails but
     * ignores the self-redeem title. The dialog is not cancelable, so it closes only through its
     * listener. Its a() logs the thanks event, opens the gift summary and finishes this screen,
     * and onDismiss finishes it as well. Both voucherCodeVerify and voucherRedeem must already be
     * set.
     */
    private void showThanksSheet() {
        String voucherTitle = voucher.getGift() != null && !voucher.isInstMoneyPackage() ? voucher.getGift().getName() : voucher.getTitle();
        com.microsoft.clarity.py.e.a fragmentInfo = com.microsoft.clarity.py.e.f2;
        FragmentTransaction transaction = beginTransaction(fragmentInfo.a());
        com.microsoft.clarity.py.e dialog = fragmentInfo.b(voucher, voucherCodeVerify.getLogo(), voucherCodeVerify.getName(), voucherRedeem.getRedeemedAt(), voucherTitle, voucherRedeem.getCode(), flowBundle.getDouble("acquire_amount", 0));
        dialog.setCancelable(false);
        dialog.show(transaction, fragmentInfo.a());
        dialog.G4(new com.microsoft.clarity.py.e.b() {
            @Override
            public void a() {
                cartManager.a("Quick Acquistion", "Event_Quick_Acquistion_Thanks");
                ReceiveGiftSummaryActivity.Companion.start(AcquireFlowActivity.this, voucher);
                finish();
            }

            @Override
            public void onDismiss() {
                finish();
            }
        });
        // Runs right after the dialog is shown, without waiting for the listener.
        com.microsoft.clarity.uz.a.f(voucher);
    }

    /**
     * Sends the store code chosen in the code step together with the webtoken. On a parsed
     * response it stores voucherCodeVerify before calling goToStep, because the next step's
     * fragment is built from its name. step is read when the callback runs, so from step 2 of a
     * three-step path it moves to 3, and a parse failure leaves everything unchanged.
     */
    private void verifyCode() {
        analyticsTracker.p1(flowBundle.getString("store_code"), voucher.getWebtoken(), new com.microsoft.clarity.vz.e(this, true) {
            @Override
            public void j(okhttp3.Call request, String response) {
                super.j(request, response);
                Gson gson = new Gson();
                try {
                    voucherCodeVerify = gson.fromJson(response, VoucherCodeVerify.class);
                    goToStep(step + 1);
                    updateUi();
                } catch (Exception ignored) {
                }
            }
        });
    }
}
