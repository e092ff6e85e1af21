/*
 * Drives a five-step wizard that builds a group and then submits it to the server. Each step shows
 * a fragment in one container, and the Next button merges that fragment's d() bundle into
 * flowParams before advancing. At the last step a submarine animation starts while the optional
 * image is uploaded and the group is created. The result screen opens only once both the server
 * response has set group and the animation has set animationFinished. Whichever finishes second
 * triggers the hand-off to GroupInfoActivity.
 */
package il.co.ellevia.buyme.activities.grouppurchase;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import androidx.core.app.ActivityCompat;
import com.google.gson.Gson;
import com.microsoft.clarity.oy.w1;
import com.microsoft.clarity.qz.s;
import com.microsoft.clarity.yy.g;
import com.microsoft.clarity.yy.k;
import com.microsoft.clarity.yy.m;
import com.microsoft.clarity.yy.o;
import com.microsoft.clarity.yy.t;
import com.microsoft.clarity.yy.u;
import com.pushwoosh.inapp.InAppManager;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.common.BaseActivity;
import il.co.ellevia.buyme.entities.common.FileContent;
import il.co.ellevia.buyme.entities.groups.Group;
import il.co.ellevia.buyme.entities.user.UserInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GroupCreationFlowActivity extends BaseActivity {

    /**
     * Tag for the debug log written on every frame of the submarine's upward movement.
     */
    private static final String TAG15 = GroupCreationFlowActivity.class.toString();
    private w1 binding;
    /**
     * Matches the highest case in showStep; at this step Next submits instead of advancing, and
     * the button shows the finish label.
     */
    private int lastStep = 5;
    /**
     * Stays 0 until onCreate shows step 1; back presses lower it and Next raises it.
     */
    private int currentStep = 0;
    /**
     * Stays null until the creation response parses; showGroupResult waits on it.
     */
    private Group group;
    /**
     * Collects every step's bundle through putAll, so a later step overwrites any key an earlier
     * step also set.
     */
    private Bundle flowParams = new Bundle();
    /**
     * Second gate for showGroupResult, set only when the whole animator set ends.
     */
    private boolean animationFinished = false;

    public static void start(Context context) {
        Intent starter = new Intent(context, GroupCreationFlowActivity.class);
        context.startActivity(starter);
    }

    /**
     * Step 1 replaces without the back stack, so back from it leaves the screen; steps 2–5 are
     * stacked so back returns to the prior step. Step 3 is added over step 2 rather than replacing
     * it. A number outside 1–5 shows nothing but still updates currentStep.
     */
    private void showStep(int step) {
        switch (step) {
            case 1:
                showFragment(m.T3(), m.z1, false, false);
                break;
            case 2:
                showFragment(g.e4(), g.A1, true, false);
                break;
            case 3:
                showFragment(k.b4(), k.F1, true, true);
                break;
            case 4:
                showFragment(t.b4(), k.F1, true, false);
                break;
            case 5:
                showFragment(o.V3(), o.D1, true, false);
                break;
        }
        currentStep = step;
    }

    /**
     * Runs after a failed upload or submission: it makes e visible, hides f again and fades out
     * the animation view b.
     */
    private void resetAnimationViews() {
        binding.e.setVisibility(View.VISIBLE);
        binding.f.setVisibility(View.INVISIBLE);
        YoYo.with(Techniques.FadeOut).playOn(binding.b);
    }

    /**
     * Can run on many animation frames, so it first detaches f from any parent; ViewGroup.addView
     * throws for a child that already has one.
     */
    private void moveImageToContainer() {
        ViewGroup view = (ViewGroup) binding.f.getParent();
        if (view != null) {
            // Detach the image from its current parent before adding it to the container.
            view.removeView(binding.f);
        }
        // Gives the image the fixed group-image size inside c_3 rather than keeping its old layout
        // params.
        int heightPixel = getResources().getDimensionPixelOffset(R.dimen.group_image_height_dimen);
        int widthPixel = getResources().getDimensionPixelOffset(R.dimen.group_image_width_dimen);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthPixel, heightPixel);
        binding.f.setLayoutParams(layoutParams);
        binding.c_3.addView(binding.f);
    }

    /**
     * With isForeground the fragment is added on top of the current one, so both stay in the
     * container; otherwise the current one is replaced.
     */
    private void showFragment(Fragment fragment, String tag, boolean addToBackStack, boolean isForeground) {
        if (s.o()) {
            Slide slide = new Slide(Gravity.LEFT);
            slide.setDuration(300);
            fragment.setEnterTransition(slide);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (isForeground){
            transaction.add(R.id.fragment_container, fragment, tag);
        }
        else {
            transaction.replace(R.id.fragment_container, fragment, tag);
        }

        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }


    @Override
    protected Fragment getVisibleFragment() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            return fragmentManager.findFragmentById(R.id.fragment_container);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void replaceFragment(Fragment fragment, String tag) {
        replaceFragmentWithArgs(fragment, tag, false);
    }

    @Override
    protected void replaceFragmentWithArgs(Fragment fragment, String tag, boolean addToBackStack) {
        if (s.o()) {
            Slide slide = new Slide(Gravity.LEFT);
            slide.setDuration(300);
            fragment.setEnterTransition(slide);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.fragment_container, fragment, tag);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // The counter drops before updateNextButtonLabel so the label matches the step being
            // returned to. With an empty back stack, the back press is logged as a cancel instead.
            currentStep--;
        } else {
            cartManager.a("Group purchase", "event_cancel");
        }
        // Runs before super pops the stack, using the already lowered step; with an empty stack
        // super then closes the screen.
        updateNextButtonLabel();
        super.onBackPressed();
    }

    private void setupNextButton() {
        binding.d.setOnClickListener(this::onNextClicked);
    }

    private void initWindow() {
        View root = getWindow().getDecorView().getRootView();
        applyInsets(root);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window settings are applied before super.onCreate and setContentView so they hold from
        // the first layout.
        if (s.o()) {
            getWindow().setExitTransition(null);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);
        binding = w1.c(getLayoutInflater());
        setContentView(binding.getRoot());

        initWindow();
        setupToolbar(true, getString(R.string.app_group_create_new_toolbar));
        setupNextButton();

        // Step 1 must be shown before any Next click, because onNextClicked casts whatever
        // fragment is visible.
        showStep(1);
        loadTransitionAnimation();
        // Marks the start of the flow for Pushwoosh in-app messaging; the success path posts the
        // matching end event.
        InAppManager.getInstance().postEvent("PW_Collective_gift_abnd_start");
    }

    private void updateNextButtonLabel() {
        // ADJUST_NOTHING at the last step keeps the keyboard from resizing the layout; other steps
        // go back to ADJUST_RESIZE as set in onCreate.
        if (currentStep == lastStep) {
            binding.d.setText(R.string.app_group_participants_contact_finish);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        } else {
            binding.d.setText(R.string.continue_text);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Plays four animators together. va moves g's right margin to the centred value; for a 1080 px
     * screen and a 400 px submarine it ends at (1080-400)/2 = 340. oa and oa2 rotate h to −8° from
     * 800 ms, then to 3° from 1900 ms. The translation lifts g by the full screen height over 3200
     * ms, so the set ends after about 3200 ms.
     */
    private void startSubmarineAnimation() {
        // Cleared so a result from an earlier run cannot open the next screen before this
        // animation ends.
        animationFinished = false;
        YoYo.with(Techniques.FadeIn).duration(300).playOn(binding.b);
        // Cancelling and rewinding to 0 restarts the looping Lottie animation from its first
        // frame.
        binding.b.cancelAnimation();
        binding.b.setProgress(0f);
        binding.b.playAnimation();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.g.getLayoutParams();
        int screenHeight = s.l(this);
        ValueAnimator va = ValueAnimator.ofInt(getResources().getDimensionPixelOffset(R.dimen.group_submarine_image_margin_right_dimen),
                (s.m(this) - getResources().getDimensionPixelSize(R.dimen.submarine_width)) / 2);
        va.addUpdateListener(animation -> updateSubmarineMargin(params, animation));
        va.setInterpolator(new BounceInterpolator());
        va.setDuration(1700);
        ObjectAnimator oa = ObjectAnimator.ofFloat(binding.h, "rotation", 0f, -8f);
        oa.setDuration(1100);
        oa.setStartDelay(800);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(binding.h, "rotation", -8f, 3f);
        oa2.setDuration(1200);
        oa2.setStartDelay(1900);
        ObjectAnimator translationAnimation = ObjectAnimator.ofFloat(binding.g, "translationY", 0f, -screenHeight);
        translationAnimation.setInterpolator(new AccelerateInterpolator());
        // Distance from the top to the image's bottom edge: its top margin plus its height.
        int imageBottomMargin = getResources().getDimensionPixelOffset(R.dimen.group_image_margin_top_dimen) + getResources().getDimensionPixelOffset(R.dimen.group_image_height_dimen);
        translationAnimation.addUpdateListener(animation -> onSubmarineMoving(screenHeight, imageBottomMargin, animation));
        translationAnimation.setDuration(3200);
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateInterpolator());
        set.playTogether(va, oa, oa2, translationAnimation);
        // If the server has already set group, the end of the animation opens the result;
        // otherwise the success callback does it later.
        android.animation.Animator.AnimatorListener listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                super.onAnimationEnd(animation);
                animationFinished = true;
                showGroupResult();
            }
        };
        set.addListener(listener);
        set.start();
    }

    /**
     * attachmentList is null when there is no image. The other values come from keys the step
     * fragments put into flowParams, and the phone number comes from the session user.
     */
    private void submitGroup(List<FileContent> attachmentList) {
        String name = flowParams.getString("name_param");
        String description = flowParams.getString("desc_param");
        String date = flowParams.getString("date_param");
        int total = flowParams.getInt("total_param");
        ArrayList participants = (ArrayList) flowParams.getSerializable("participants_param");
        String phoneNum = sessionManager.x().getMobile();

        analyticsTracker.A(name, description, attachmentList, date, total, participants, phoneNum, new com.microsoft.clarity.vz.e(this, false) {
            @Override
            public void f(okhttp3.Call apiRequest, Exception exception) {
                super.f(apiRequest, exception);
                resetAnimationViews();
            }

            @Override
            public void j(okhttp3.Call apiRequest, String response) {
                super.j(apiRequest, response);
                Gson gson = new Gson();
                // A parse error is swallowed, which leaves group null so the result never opens,
                // though user info is still refetched.
                try {
                    group = gson.fromJson(response, Group.class);
                    // If the animation is still running this call does nothing, and the
                    // animation's end listener calls it again.
                    showGroupResult();
                    InAppManager.getInstance().postEvent("PW_Collective_gift_end");
                } catch (Exception ignored) {
                }
                fetchUserInfo();
                com.microsoft.clarity.uz.a.d();
            }
        });
    }

    /**
     * Called from both the animation end and the success callback, so it proceeds only on the
     * second of the two. It then plays the nz.a technique for 800 ms and opens group info when
     * that ends.
     */
    private void showGroupResult() {
        if (group != null && animationFinished) {
            binding.e.setVisibility(View.INVISIBLE);
            YoYo.with(new com.microsoft.clarity.nz.a()).duration(800).onEnd(animator -> openGroupInfo(animator)).playOn(binding.b);
        }
    }

    /**
     * The image, when present, must be uploaded first so its returned file entries can go into the
     * creation request; without bytes the group is submitted straight away with null attachments.
     */
    private void setupImageFromParams() {
        byte[] imageBytes = flowParams.getByteArray("image_param");
        if (imageBytes != null && imageBytes.length > 0) {
            // For bytes that cannot be decoded, decodeByteArray returns null, and uploadGroupImage
            // then sends no request.
            Bitmap compressedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            binding.f.setImageBitmap(compressedImage);

            uploadGroupImage(compressedImage);
        } else {
            binding.f.setImageBitmap(null);
            submitGroup(null);
        }
    }

    private void uploadGroupImage(Bitmap compressedImage) {
        if (compressedImage != null) {
            analyticsTracker.v0(compressedImage, "groupImage.jpg", new com.microsoft.clarity.vz.e(this, false) {
                @Override
                public void f(okhttp3.Call apiRequest, Exception exception) {
                    super.f(apiRequest, exception);
                    resetAnimationViews();
                }

                @Override
                public void j(okhttp3.Call apiRequest, String response) {
                    super.j(apiRequest, response);
                    Gson gson = new Gson();
                    Type instanceType = new com.google.gson.reflect.TypeToken<List<FileContent>>() {
                    }.getType();
                    // The upload response is read as a JSON array of FileContent and passed on to
                    // the creation request.
                    List<FileContent> attachmentList = gson.fromJson(response, instanceType);
                    submitGroup(attachmentList);
                }
            });
        }
    }

    private void loadTransitionAnimation() {
        // Loads the composition synchronously from the assets file on the calling thread.
        com.airbnb.lottie.LottieComposition composition = com.airbnb.lottie.LottieComposition.Factory.fromFileSync(GroupCreationFlowActivity.this, "create_group_transition.json");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.b.getLayoutParams();
        // At or below this drawing-cache threshold the view just fills the screen. Above it the
        // view is 4×ten_dp taller, with an equal negative bottom margin. For example, with ten_dp
        // at 30 px it gains 120 px and sits 120 px lower.
        if (ViewConfiguration.get(this).getScaledMaximumDrawingCacheSize() <= 8294400) {
            params.height = s.l(this);
            params.width = s.m(this);
        } else {
            params.height = s.l(this) + getResources().getDimensionPixelSize(R.dimen.ten_dp) * 4;
            params.width = s.m(this);
            params.setMargins(0, 0, 0, -getResources().getDimensionPixelSize(R.dimen.ten_dp) * 4);
        }
        binding.b.setLayoutParams(params);
        // Loops until showGroupResult plays the closing technique over it.
        binding.b.setRepeatCount(ValueAnimator.INFINITE);
        binding.b.setComposition(composition);
    }

    /**
     * group is non-null here because showGroupResult checks it before scheduling this call.
     * Finishing after the transition lets f serve as the shared element.
     */
    private void openGroupInfo(android.animation.Animator animator) {
        GroupInfoActivity.startWithTransition(this, group.getId(), group, binding.f);
        ActivityCompat.finishAfterTransition(this);
    }

    private void onNextClicked(View v) {
        // f() runs on every click; the bundle is merged only when h() then returns true.
        u f = (u) getVisibleFragment();
        f.f();
        if (f.h()) {
            Bundle args = f.d();
            flowParams.putAll(args);
            if (currentStep == lastStep) {
                // The animation starts before the upload so both run at the same time.
                startSubmarineAnimation();
                setupImageFromParams();
            } else {
                showStep(currentStep + 1);
                // Updated after showStep so the label reflects the new currentStep.
                updateNextButtonLabel();
            }
        }
    }

    private void updateSubmarineMargin(RelativeLayout.LayoutParams params, ValueAnimator animation) {
        // The params object is changed in place, so requestLayout is needed for the new margin to
        // take effect.
        params.rightMargin = (Integer) animation.getAnimatedValue();
        binding.g.requestLayout();
    }

    private void onSubmarineMoving(int screenHeight, int imageBottomMargin, ValueAnimator animation) {
        // The animated value falls from 0 to −screenHeight. For example, with screenHeight 2000,
        // imageBottomMargin 600 and ten_dp 30, marginEnd is value−60. The test passes once
        // |value−60| ≥ 1400, that is at value ≤ −1340, and then on every later frame.
        float marginEnd = (float) animation.getAnimatedValue() - getResources().getDimension(R.dimen.ten_dp)*2;
        // Once the moving view has reached the image, the image is moved into the container
        if (imageBottomMargin >= screenHeight - Math.abs(marginEnd)) {
            moveImageToContainer();
        }
        Log.d(TAG15, "amimated value = " + marginEnd);
    }

    private void fetchUserInfo() {
        // Refreshes the session's stored user info after a group is created; only the success path
        // is overridden.
        analyticsTracker.z0(new com.microsoft.clarity.vz.e(this, false) {
            @Override
            public void j(okhttp3.Call apiRequest, String response) {
                super.j(apiRequest, response);
                Gson gson = new Gson();
                UserInfo userInfo = gson.fromJson(response, UserInfo.class);
                sessionManager.V(userInfo);
            }

        });
    }
}
