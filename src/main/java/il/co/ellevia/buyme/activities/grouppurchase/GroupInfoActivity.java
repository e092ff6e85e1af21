/*
 * Shows one group purchase and lets the user act on it. The launching intent supplies a group id
 * and, optionally, the group object and the path of a cached image. The group is then reused or
 * fetched, and refreshScreen fills contact names before bindGroupData repaints texts, progress,
 * role and status views and the participant grid. Clicks and dialog callbacks send requests
 * through analyticsTracker: card authorization (possibly through ThreeDSecureSheet and back),
 * collecting, removing or inviting participants, and image upload. Their callbacks usually end in
 * reloadGroup, which replaces the shared group field and repaints. The group, isAdmin and binding
 * fields are state shared by these methods.
 */
package il.co.ellevia.buyme.activities.grouppurchase;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import com.google.gson.Gson;
import com.microsoft.clarity.oy.a2;
import com.microsoft.clarity.py.m0;
import com.microsoft.clarity.py.r0;
import com.microsoft.clarity.py.r2;
import com.microsoft.clarity.py.v0;
import com.microsoft.clarity.py.x1;
import com.microsoft.clarity.qz.n;
import com.microsoft.clarity.qz.s;
import com.microsoft.clarity.sx.c;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.common.BaseActivity;
import il.co.ellevia.buyme.bottomsheets.ThreeDSecureSheet;
import il.co.ellevia.buyme.entities.common.FileContent;
import il.co.ellevia.buyme.entities.creditcard.UserCreditCard;
import il.co.ellevia.buyme.entities.groups.Group;
import il.co.ellevia.buyme.entities.groups.GroupAuthorized3DSError;
import il.co.ellevia.buyme.entities.groups.GroupLobby;
import il.co.ellevia.buyme.entities.groups.Participant;
import il.co.ellevia.buyme.entities.user.UserInfo;

import io.github.muddz.styleabletoast.StyleableToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The overrides g and i receive the POPUP_ACTION_* code that was passed to r2.q4 when the dialog
 * was built. K receives a participant and its adapter position from the participant grid, because
 * setupParticipantList hands this activity to the adapter.
 */
public class GroupInfoActivity extends BaseActivity implements r2.a, c.a {

    /**
     * Action codes passed into the r2 dialogs and matched again in g and i.
     * POPUP_ACTION_CONTACTS_PERMISSION is also reused as the request code for the contacts
     * permission, so onRequestPermissionsResult checks the same value.
     */
    private static final int POPUP_ACTION_CONTACTS_PERMISSION = 1;
    private static final int POPUP_ACTION_DISMISS = 2;
    private static final int POPUP_ACTION_APPROVE = 3;
    /**
     * onActivityResult compares the gallery result against the literal 4, so this constant and
     * that literal must stay equal. The camera capture uses 3, which must not collide with it.
     */
    private static final int REQUEST_PICK_IMAGE = 4;

    private static final String EXTRA_GROUP_ID = "extra_group_id";
    private static final String EXTRA_GROUP = "extra_group";
    /**
     * The value is the absolute path of the JPEG that startWithTransition writes into the cache
     * directory. loadImageFromIntent reads it, bindGroupData checks for it, and onDestroy deletes
     * the file.
     */
    private static final String EXTRA_GROUP_IMAGE = "extra_group_image";
    private static final String EXTRA_DEEP_LINK = "extra_deep_link";

    /**
     * These request codes come back in onActivityResult and must stay distinct from the 3 and 4
     * used there for camera and gallery results.
     */
    protected static final int REQUEST_SELECT_CARD = 1;
    protected static final int REQUEST_MORE_PARTICIPANTS = 2;
    /**
     * This preference is read with a default of true, so the very first permission check shows the
     * explanation dialog. The key is then written as false so the dialog is not shown just for
     * being the first time again.
     */
    private static final String CONTACT_PER_FIRST_TIME_KEY = "contact_per_first_time";
    private static final int DIALOG_CONTACTS_EXPLAIN = 1;
    private static final int DIALOG_CANCEL_GROUP = 2;
    private static final int DIALOG_REMOVE_ME = 3;
    /**
     * Static and shared by every instance. It formats the due date as a short month name plus day,
     * using the Hebrew locale code "iw".
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd", new Locale("iw"));
    /**
     * Built in onCreate from the private SharedPreferences; requestContactsPermission keeps the
     * first-time flag here.
     */
    private n preferences;

    private a2 binding;
    /**
     * Created before the group is known, with isAdmin still false. bindGroupData later pushes the
     * real role through r and the items through q.
     */
    c participantAdapter;

    /**
     * Passed as the size limit when a captured or picked image is scaled, before the image is
     * shown and uploaded.
     */
    protected final int MAX_IMAGE_SIZE = 600;
    private boolean fromDeepLink;
    /**
     * Holds -1 when the intent carries no id. Every request below sends whatever value is stored
     * here.
     */
    private int groupId;

    /**
     * Null when the activity was opened through start(), in which case onResume fetches the group.
     * fetchGroup replaces this object as a whole, while uploadGroupImage and removeParticipant
     * change it in place.
     */
    private Group group;

    /**
     * Makes a group that came with the intent paint only on the first onResume. Later resumes
     * repaint only through reloadGroup.
     */
    private boolean started = false;
    /**
     * Recomputed at the start of each bindGroupData, from the group creator and the current user
     * id.
     */
    private boolean isAdmin = false;

    /**
     * The context must be an Activity, because it is cast for the scene transition and for
     * overridePendingTransition. The image view's drawable must be a RoundedDrawable or null. A
     * non-null drawable's source bitmap is written as JPEG at quality 100 to a new cache file, so
     * the next screen can show it at once. If that write fails, the path extra is left out and
     * bindGroupData loads the image with Glide instead.
     */
    public static void startWithTransition(Context context, int groupId, Group group, ImageView imageView) {
        Intent intent = new Intent(context, GroupInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_GROUP, group);
        com.makeramen.roundedimageview.RoundedDrawable drawable = (com.makeramen.roundedimageview.RoundedDrawable) imageView.getDrawable();
        if (drawable != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            drawable.getSourceBitmap().compress(Bitmap.CompressFormat.JPEG, 100, bos);
            byte[] bitmapdata = bos.toByteArray();
            try {
                // Naming the file with the current millisecond time keeps launches made at
                // different times from overwriting each other's image.
                File file = new File(context.getCacheDir(), "shared_image_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream output = new FileOutputStream(file)) {
                    output.write(bitmapdata);
                }
                intent.putExtra(EXTRA_GROUP_IMAGE, file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String transName = ViewCompat.getTransitionName(imageView);
        // The shared element transition is only used when the image view has a transition name
        if (transName != null) {
            // The pairing of the image view with its transition name lets the target view that
            // carries the same name animate from this view's position.
            context.startActivity(intent, androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, imageView, transName).toBundle());
        } else {
            context.startActivity(intent);
        }
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * No group object or image is passed here, so onResume finds group null and fetches it.
     * fromDeepLink changes what fetchGroup does after a response or a failure.
     */
    public static void start(Context context, int groupId, boolean fromDeepLink) {
        Intent intent = new Intent(context, GroupInfoActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_DEEP_LINK, fromDeepLink);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getIntExtra(EXTRA_GROUP_ID, -1);
        // Null for launches made through start(); the null check in onResume depends on this.
        group = (Group)this.getIntent().getParcelableExtra(EXTRA_GROUP);
        fromDeepLink = getIntent().getBooleanExtra(EXTRA_DEEP_LINK, false);
        preferences = new n(getSharedPreferences(com.microsoft.clarity.ny.b.i, MODE_PRIVATE));

        binding = a2.c(getLayoutInflater());
        setContentView(binding.getRoot());

        // The cached image is shown first, before any data arrives. The adapter must exist before
        // any bindGroupData call, which touches participantAdapter.
        this.loadImageFromIntent();
        this.setupTypefaces();
        this.setClickListeners();
        this.setupParticipantList();

        setupToolbar(true, getString(R.string.app_group_info_toolbar));
        // This may show the explanation dialog right away. If permission is already granted,
        // nothing happens here and names are resolved in refreshParticipantNames.
        this.requestContactsPermission();
        // Shared element transitions are turned off only when s.o() returns true.
        this.disableSharedElementTransitions();
        this.setupSwipeRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        String imagePath = getIntent().getStringExtra(EXTRA_GROUP_IMAGE);
        // The file is deleted only when the activity is really finishing. A recreated instance
        // still reads the same path from its intent in loadImageFromIntent.
        if (isFinishing() && imagePath != null) {
            new File(imagePath).delete();
        }
    }

    private void disableSharedElementTransitions() {
        if (s.o()) {
            getWindow().setEnterTransition(null);
            getWindow().setSharedElementReturnTransition(null);
            getWindow().setSharedElementReenterTransition(null);

            binding.o.setTransitionName(null);
        }
    }

    private void setupParticipantList() {
        // The adapter starts with isAdmin false, the session user from sessionManager.x() and an
        // empty list. The activity is then passed to it through s, which is how taps reach K.
        this.participantAdapter = new c(this, isAdmin, sessionManager.x(), new ArrayList<>());
        participantAdapter.s(this);

        // The participant grid has three columns.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);

        binding.u.setLayoutManager(layoutManager);
        binding.u.setAdapter(this.participantAdapter);
    }

    private void setupSwipeRefresh() {
        // Pull to refresh re-fetches the group. The c override in fetchGroup clears the spinner
        // when the request ends.
        binding.A.setOnRefreshListener(this::reloadGroup);
    }

    private void requestContactsPermission() {
        // Nothing is done when permission is already granted. Otherwise, on the first check or
        // when Android asks for a rationale, the explanation dialog is shown; its i callback then
        // requests the permission. In every other case the request is made directly.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if (preferences.a(CONTACT_PER_FIRST_TIME_KEY, Boolean.TRUE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                showContactExplainDialog();
                // The flag is cleared as soon as the dialog is shown, so later checks rely only on
                // shouldShowRequestPermissionRationale.
                preferences.e(CONTACT_PER_FIRST_TIME_KEY, false);
            } else {
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_CONTACTS }, POPUP_ACTION_CONTACTS_PERMISSION);
            }
        }
    }

    private void loadImageFromIntent() {
        String imagePath = getIntent().getStringExtra(EXTRA_GROUP_IMAGE);
        if (imagePath != null) {
            // decodeFile returns null for a missing or unreadable file, and the view then gets a
            // null bitmap.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            binding.o.setImageBitmap(bitmap);
        }
    }

    private void setupTypefaces() {
        applyInsets(getWindow().getDecorView().getRootView());

        binding.q.setTypeface(windowHelper.b());
        binding.k.setTypeface(windowHelper.b());
        binding.e.setTypeface(windowHelper.b());
        binding.v.setTypeface(windowHelper.b());
        binding.t.setTypeface(windowHelper.b());
        binding.y.setTypeface(windowHelper.b());
        binding.C.setTypeface(windowHelper.d());
        binding.s.setTypeface(windowHelper.d());
    }

    /**
     * Six action views are hidden first, then shown again by role. The non-admin branch re-shows
     * only B, w and x and hides f, so the rest stay hidden for members. updateGroupStatusViews and
     * updateCurrentUserViews run after this and may hide more, so this call must come first.
     */
    private void configureRoleViews() {
        binding.d.setVisibility(View.GONE);
        binding.j.setVisibility(View.GONE);
        binding.b.setVisibility(View.GONE);
        binding.x.setVisibility(View.GONE);
        binding.g.setVisibility(View.GONE);
        binding.l.setVisibility(View.GONE);
        if (isAdmin) {
            binding.B.setVisibility(View.VISIBLE);
            binding.w.setVisibility(View.VISIBLE);
            binding.d.setVisibility(View.VISIBLE);
            binding.j.setVisibility(View.VISIBLE);
            binding.b.setVisibility(View.VISIBLE);
            binding.x.setVisibility(View.VISIBLE);
            binding.g.setVisibility(View.VISIBLE);
            binding.l.setVisibility(View.VISIBLE);
            binding.f.setVisibility(View.VISIBLE);
        } else {
            binding.B.setVisibility(View.VISIBLE);
            binding.w.setVisibility(View.VISIBLE);
            binding.x.setVisibility(View.VISIBLE);
            binding.f.setVisibility(View.GONE);
            // For members, the y label is switched to the remove-me text. onRemoveModeClicked uses
            // the same x button for self removal.
            binding.y.setText(R.string.app_group_info_remove_me);
        }
    }

    private void updateParticipantCountText() {
        // Fills the format string with the total participant count and the saved count.
        // removeParticipant calls this again after it drops a participant locally.
        binding.v.setText(
            getString(
                R.string.app_group_info_how_many_par_how_many_paid,
                group.getParticipantsTotalQty(),
                group.getParticipantsSavedQty()
            )
        );
    }

    private void animateProgressBar() {
        if (group.hasAtLeastOnePaidParticipant()) {
            binding.D.setVisibility(View.VISIBLE);
            // The fraction is computed in double and then truncated: 3 saved of 8 total gives
            // 37.5, which becomes 37. The bar then animates from 0 up to that value.
            int savePercentage = (int) (100 * ((double) group.getParticipantsSavedQty() / group.getParticipantsTotalQty()));
            int[] progressValue = { 0, savePercentage };
            ObjectAnimator animation = ObjectAnimator.ofInt(binding.D, "progress", progressValue);
            // The animation lasts 3.5 seconds and slows down as it nears the target.
            animation.setDuration(3500);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.start();
        } else {
            binding.D.setVisibility(View.GONE);
        }
    }

    private void bindGroupData() {
        UserInfo userInfo = sessionManager.x();

        // The role is taken from the group creator's check against the current user id. It is
        // pushed to the adapter before any role-dependent view is set.
        isAdmin = group.getCreatedBy().isAdmin(userInfo.getId());
        participantAdapter.r(isAdmin);

        // When a cached image came with the intent, it stays on screen, so no network load
        // replaces it during the transition.
        if (!this.getIntent().hasExtra(EXTRA_GROUP_IMAGE)) {
            Glide.with(this)
                .load(group.getImage())
                .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                .placeholder(R.drawable.app_group_purchase_placeholder)
                .into(binding.o);
        }
        binding.q.setText(group.getName());
        binding.n.setText(group.getDescription());
        // The due date is first converted by qz.h.c and then formatted with the shared "MMM dd"
        // format.
        binding.k.setText(getString(R.string.app_group_mine_until, dateFormat.format(com.microsoft.clarity.qz.h.c(group.getDueDate()))));
        binding.k.setCompoundDrawablePadding(s.e(0));
        Drawable img = getResources().getDrawable(R.drawable.app_group_calender_big);
        binding.k.setCompoundDrawablesRelativeWithIntrinsicBounds( null, img, null, null );

        // This view is reset to hidden on every bind, so a reminder shown by an earlier bind does
        // not stay visible after the condition stops holding.
        binding.c_3.setVisibility(View.GONE);

        if (group.needToShowDueDateWarning()) {
            // The reminder shows only when the warning applies and the current user, matched by id
            // or mobile, needs it. The calendar icon then moves to the start side and is replaced
            // by the alert icon.
            if (group.needToDisplayReminder(userInfo.getId(), userInfo.getMobile())) {
                binding.k.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.app_group_puchase_calender_alert, 0, 0, 0);
                binding.k.setCompoundDrawablePadding(s.e(5));

                binding.c_3.setVisibility(View.VISIBLE);
                // The animation is posted so it starts after the now visible view has been laid
                // out.
                binding.c_3.post(this::playAttentionAnimation);
            } else {
                binding.c_3.setVisibility(View.GONE);
            }
        }

        binding.C.setText(getString(R.string.text_with_nis_symbol, group.getParticipantAmount()));
        this.updateParticipantCountText();
        binding.s.setText(getString(R.string.text_with_nis_symbol, group.getParticipantsSavedAmount()));

        // Order matters here. Role visibility is set first, then status and current-user rules
        // override it, and only then is the participant list set.
        this.animateProgressBar();
        this.configureRoleViews();

        this.updateGroupStatusViews();
        this.updateCurrentUserViews();
        this.updateParticipantList();
    }

    private void updateParticipantList() {
        // Statuses 4 and 1 list only paid participants; every other status lists them all. The
        // positions that K reports are therefore indexes into whichever list is shown.
        if (group.getStatus() == 4 || group.getStatus() == 1) {
            participantAdapter.q(group.getPaidParticipants());
        } else {
            participantAdapter.q(group.getParticipants());
        }
    }

    private void playAttentionAnimation() {
        // Swings the reminder view for 1.2 seconds, repeated 10 times.
        YoYo.with(Techniques.Swing)
            .duration(1200)
            .repeat(10)
            .playOn(binding.c_3);
    }

    private void updateGroupStatusViews() {
        // Status 3 keeps the role layout but hides d and j. The collect button l is dimmed to half
        // alpha when nobody has paid yet. onCollectClicked repeats that paid check on its own, so
        // the dimming is only visual.
        if (group.getStatus() == 3) {
            binding.d.setVisibility(View.GONE);
            binding.j.setVisibility(View.GONE);
            if (group.hasAtLeastOnePaidParticipant()) {
                binding.l.setAlpha(1);
            } else {
                binding.l.setAlpha(.5f);
            }
        } else if (group.getStatus() == 2 ||
            group.getStatus() == 5 ||
            group.getStatus() == 4 ||
            group.getStatus() == 1 ||
            group.getStatus() == 5
        ) {
            // For the listed statuses, the action views and the progress bar are hidden, the
            // adapter gets p(false), and d is shown with a text chosen by the exact status.
            binding.p.setVisibility(View.GONE);
            binding.D.setVisibility(View.GONE);
            binding.w.setVisibility(View.GONE);
            binding.j.setVisibility(View.GONE);
            binding.b.setVisibility(View.GONE);
            binding.x.setVisibility(View.GONE);
            binding.g.setVisibility(View.GONE);
            binding.l.setVisibility(View.GONE);
            binding.f.setVisibility(View.GONE);
            participantAdapter.p(false);
            binding.d.setVisibility(View.VISIBLE);

            if (group.getStatus() == 2) {
                binding.e.setText(R.string.app_group_info_all_money_pending_charge);
            } else if (group.getStatus() == 5) {
                binding.e.setText(R.string.app_group_info_all_money_close);
            } else if (group.getStatus() == 4) {
                binding.e.setText(R.string.app_group_mine_sent_sucess);
                // Without a voucher, the generic text set just above stays. With one, the text
                // names the recipient and the supplier, plus the gift name or the value truncated
                // to an int, depending on isRegularGift.
                if(group.getVoucher() != null) {
                    if(group.getVoucher().isRegularGift()) {
                        binding.e.setText(
                                getString(
                                        R.string.app_group_info_all_money_completed_gift,
                                        group.getVoucher().getRecipientName(),
                                        group.getVoucher().getGiftName(),
                                        group.getVoucher().getSupplier().getName()
                                )
                        );
                    } else {
                        binding.e.setText(
                                getString(
                                        R.string.app_group_info_all_money_completed_money_gift,
                                        group.getVoucher().getRecipientName(),
                                        group.getVoucher().getOriginalValue().intValue(),
                                        group.getVoucher().getSupplier().getName()
                                )
                        );
                    }
                }
            } else if (group.getStatus() == 5) {
                binding.e.setText(R.string.app_group_info_all_money_cancelled);
            } else if (group.getStatus() == 1) {
                // In status 1 only the admin gets view j back, and the gathered amount text
                // differs between admin and member.
                if (isAdmin) {
                    binding.j.setVisibility(View.VISIBLE);
                    binding.e.setText(getString(R.string.app_group_info_all_money_gathered, com.microsoft.clarity.ty.a.a(this, group.getParticipantsPayedAmount())));
                } else {
                    binding.e.setText(getString(R.string.app_group_info_all_money_gathered_member, com.microsoft.clarity.ty.a.a(this, group.getParticipantsPayedAmount())));
                }
            }

            // The image tap listener is removed for these statuses, so the change-image menu can
            // no longer open.
            binding.o.setOnClickListener(null);
        }
    }

    private void updateCurrentUserViews() {
        // The alpha is reset on every bind. The half alpha set below is what onRemoveModeClicked
        // reads to refuse self removal.
        binding.x.setAlpha(1);
        UserInfo userInfo = sessionManager.x();
        Participant participant = group.getParticipantByUserIdOrByNumber(userInfo.getId(), userInfo.getMobile());
        // The current user is found by id or by mobile. Payment status 2 hides the pay button, and
        // for a member it also dims the remove-me button.
        if (participant != null && participant.getPaymentStatus() == 2) {
            binding.w.setVisibility(View.GONE);
            if (!isAdmin) {
                binding.x.setAlpha(.5f);
            }
        }
        // An admin whose other participants have all paid loses the remove-mode button.
        if (isAdmin && group.isAllParticipantPaidExcept(userInfo.getId())) {
            binding.x.setVisibility(View.GONE);
        }
    }

    /**
     * This runs from a request callback, so the dialog is shown only while the activity is alive
     * and its fragment state is not saved. Committing after state is saved would throw.
     */
    private void showPaymentSuccessDialog() {
        FragmentTransaction ft = beginTransaction(x1.e2);
        DialogFragment dialog;
        if (isAdmin) {
            dialog = x1.o4(
                getString(R.string.app_group_payment_success_title),
                getString(R.string.app_group_payment_success_desc_admin)
            );
        } else {
            dialog = x1.o4(
                getString(R.string.app_group_payment_success_title),
                getString(R.string.app_group_payment_success_desc)
            );
        }
        dialog.setCancelable(true);
        if (!isFinishing() && !isDestroyed() && !getSupportFragmentManager().isStateSaved()) {
            dialog.show(ft, x1.e2);
        }
    }

    /**
     * The popup anchors to the group image. Item choices go to onImageMenuItemSelected.
     */
    private void showProfileImageMenu(ImageView imageView) {
        androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(this, imageView);
        popup.getMenuInflater().inflate(R.menu.profile_image_options_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(this::onImageMenuItemSelected);
        popup.show();
    }

    /**
     * Uses POPUP_ACTION_APPROVE. When the dialog reports this code through i, removeSelfFromGroup
     * runs; through g, only an analytics event is logged.
     */
    private void showRemoveMeDialog() {
        FragmentTransaction ft = beginTransaction(r2.g2);
        DialogFragment dialog = r2.q4(
            POPUP_ACTION_APPROVE,
            getString(R.string.app_group_remove_me_group_title),
            getString(R.string.app_group_remove_me_group_desc),
            getString(R.string.app_group_remove_me_group_do_cancel),
            getString(R.string.app_group_remove_me_group_no_cancel),
            null
        );
        dialog.setCancelable(false);
        dialog.show(ft, r2.g2);
    }

    /**
     * Uses POPUP_ACTION_CONTACTS_PERMISSION. Its i callback triggers the system permission
     * request.
     */
    private void showContactExplainDialog() {
        FragmentTransaction ft = beginTransaction(r2.g2);
        DialogFragment dialog = r2.q4(
                POPUP_ACTION_CONTACTS_PERMISSION,
                getString(R.string.app_group_contact_explain_title),
                getString(R.string.app_group_contact_explain_desc),
                getString(R.string.app_validation_grant_permission_ok_text),
                getString(R.string.app_validation_grant_permission_cancel_text),
                null
        );
        dialog.setCancelable(false);
        dialog.show(ft, r2.g2);
    }

    /**
     * Uses POPUP_ACTION_DISMISS. Its g callback calls completeGroupPurchase, while i only logs.
     */
    private void showCancelGroupDialog() {
        FragmentTransaction ft = beginTransaction(r2.g2);
        DialogFragment dialog = r2.q4(
            POPUP_ACTION_DISMISS,
            getString(R.string.app_group_cancel_group_title),
            getString(R.string.app_group_cancel_group_desc),
            getString(R.string.app_group_cancel_group_no_cancel),
            getString(R.string.app_group_cancel_group_do_cancel),
            null
        );
        dialog.setCancelable(false);
        dialog.show(ft, r2.g2);
    }

    private void showCollectMoneyDialog() {
        FragmentTransaction ft = beginTransaction(m0.b2);
        m0 dialog = m0.t4();
        // Method a logs the approval, starts collectMoney and then detaches the listener through
        // u4(null). onDismiss logs only the cancel event.
        dialog.u4(new m0.a() {
            @Override
            public void a() {
                analyticsTracker.a("group screen admin", "event_approve_collect");
                collectMoney();
                dialog.u4(null);
            }

            @Override
            public void onDismiss() {
                analyticsTracker.a("group screen admin", "event_cancel_collect");
            }
        });
        dialog.setCancelable(false);
        dialog.show(ft, m0.b2);
    }

    private void showExitDialog() {
        FragmentTransaction ft = beginTransaction(v0.e2);
        // The dialog gets the group id, and finish is passed as its callback, so this screen
        // closes through that dialog.
        v0 dialog = v0.r4(groupId);
        dialog.setCancelable(true);
        dialog.u4(this::finish);
        dialog.show(ft, v0.e2);
    }

    private void collectMoney() {
        // When j returns, the group is reloaded so the new status repaints. On failure f, the
        // transaction from beginTransaction(m0.b2) is committed; that tag is the one the collect
        // dialog was shown with.
        analyticsTracker.u(groupId, new com.microsoft.clarity.vz.e(this, false) {
            @Override
            public void j(okhttp3.Call request, String response) {
                super.j(request, response);
                reloadGroup();
            }

            @Override
            public void f(okhttp3.Call request, Exception error) {
                super.f(request, error);
                beginTransaction(m0.b2).commit();
            }
        });
    }

    @Override
    public void g(int action, Parcelable data) {
        // g and i together cover the same three action codes, each pairing an analytics event with
        // an action, as described at the dialog builders.
        if (action == POPUP_ACTION_DISMISS) {
            analyticsTracker.a("group screen admin", "event_popup_approve");
            completeGroupPurchase();
        } else if (action == POPUP_ACTION_APPROVE) {
            analyticsTracker.a("group screen regular", "event_popup_dismiss");
        }
    }

    @Override
    public void i(int action, Parcelable data) {
        if (action == POPUP_ACTION_CONTACTS_PERMISSION) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, POPUP_ACTION_CONTACTS_PERMISSION);
        } else if (action == POPUP_ACTION_DISMISS) {
            analyticsTracker.a("group screen admin", "event_popup_dismiss");
        } else if (action == POPUP_ACTION_APPROVE) {
            analyticsTracker.a("group screen regular", "event_popup_approve");
            removeSelfFromGroup();
        }
    }

    private void onGroupImageClicked(View view) {
        // Members can tap the image without effect. Admins get the camera or gallery menu.
        if (isAdmin) {
            this.showProfileImageMenu(binding.o);
        }
    }

    private void onCollectClicked(View view) {
        // If nobody has paid, a toast is shown and no request is sent.
        if (!group.hasAtLeastOnePaidParticipant()) {
            StyleableToast.makeText(
                getApplicationContext(),
                getString(R.string.app_group_cant_charge),
                Toast.LENGTH_LONG,
                R.style.CustomToastStyle
            ).show();
            return;
        }

        analyticsTracker.a("group screen admin", "event_collect_money");
        this.showCollectMoneyDialog();
    }

    private void onPayClicked(View view) {
        if (isAdmin){
            analyticsTracker.a("group screen admin", "event_pay");
        }else{
            analyticsTracker.a("group screen regular", "event_pay");
        }
        // The chosen card returns in onActivityResult under REQUEST_SELECT_CARD, which starts
        // authorizeCreditCard with no transaction id.
        ChoosePaymentActivity.start(this, REQUEST_SELECT_CARD);
    }

    private void onDeleteGroupClicked(View view) {
        this.showCancelGroupDialog();
        analyticsTracker.a("group screen admin", "event_delete_group");
    }

    private void onRemoveModeClicked(View view) {
        // For admins this button toggles the adapter's remove mode. When m() is true, l() is
        // called and the label goes back to remove participant; otherwise k() is called and the
        // label changes to exit mode.
        if (isAdmin) {
            if (participantAdapter.m()) {
                analyticsTracker.a("group screen admin", "event_out_delete_mode");
                participantAdapter.l();
                binding.y.setText(R.string.app_group_info_remove_participant);
            } else {
                analyticsTracker.a("group screen admin", "event_delete_user");
                participantAdapter.k();
                binding.y.setText(R.string.app_group_info_remove_participant_exit_mode);
            }
        } else {
            analyticsTracker.a("group screen regular ", "event_delete");
            // A member's button alpha works as a flag: updateCurrentUserViews sets it to 0.5 after
            // payment status 2. In that case a toast is shown instead of the dialog.
            if (binding.x.getAlpha() != 1) {
                StyleableToast.makeText(this, getString(R.string.app_group_remove_me_group_cant), Toast.LENGTH_LONG, R.style.CustomToastStyle).show();
                return;
            }
            this.showRemoveMeDialog();
        }
    }

    private void openGroupLobby(View view)
    {
        analyticsTracker.a("group screen admin", "event_delete_user");
        // The current group object is passed as it stands to GroupGiftLobbyNewActivity.
        GroupGiftLobbyNewActivity.Companion.start(this,group);

    }

    private void openAddParticipants(View view) {
        // The chosen contacts return in onActivityResult under REQUEST_MORE_PARTICIPANTS.
        ChooseMoreParticipantsActivity.start(this, REQUEST_MORE_PARTICIPANTS);
    }

    private void setClickListeners() {
        // The listeners are attached once, in onCreate. Role and status views decide what is
        // reachable, and for some statuses updateGroupStatusViews detaches the image listener.
        binding.o.setOnClickListener(this::onGroupImageClicked);
        binding.l.setOnClickListener(this::onCollectClicked);
        binding.w.setOnClickListener(this::onPayClicked);
        binding.g.setOnClickListener(this::onDeleteGroupClicked);
        binding.x.setOnClickListener(this::onRemoveModeClicked);
        binding.i.setOnClickListener(this::openGroupLobby);
        binding.b.setOnClickListener(this::openAddParticipants);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no group yet, as after start(), it is fetched, and refreshScreen runs when the
        // response arrives. Otherwise only the first resume paints the group that came with the
        // intent.
        if (group == null) {
            reloadGroup();
        } else if (!started) {
            started = true;
            this.refreshScreen();
        }
    }

    private void uploadBitmap(Bitmap bitmap) {
        if(bitmap != null) {
            // A null bitmap is ignored. The response is read as a JSON list of FileContent and
            // passed to uploadGroupImage, so the image is uploaded first and the group is updated
            // second.
            analyticsTracker.v0(bitmap, "groupImage.jpg", new com.microsoft.clarity.vz.e(this) {
                @Override
                public void j(okhttp3.Call request, String response) {
                    super.j(request, response);
                    List<FileContent> list = new Gson().fromJson(response, new com.google.gson.reflect.TypeToken<List<FileContent>>() {
                    }.getType());
                    uploadGroupImage(list);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK results are handled. The card and participant branches start requests,
        // while the camera and gallery branches end in scaledBitmap.
        if (resultCode == Activity.RESULT_OK) {
            Bitmap scaledBitmap = null;
            if (requestCode == REQUEST_SELECT_CARD) {
                UserCreditCard selectedCard = intent.getParcelableExtra("extra_user_card_selected");
                // A null transaction id marks a first authorization attempt; show3DSecureSheet
                // later repeats the call with a reference.
                authorizeCreditCard(selectedCard, null);
            } else if (requestCode == REQUEST_MORE_PARTICIPANTS) {
                List<com.microsoft.clarity.nx.a> selectedParticipants = (List<com.microsoft.clarity.nx.a>)intent.getSerializableExtra("extra_more_participants_selected");
                addMoreParticipants(selectedParticipants);
            }
            else if (requestCode == 3) {// Photo taken with the camera
                Bundle extras = intent.getExtras();
                // The camera app's result is read from the "data" extra. It is turned into a
                // stream and scaled to MAX_IMAGE_SIZE.
                Bitmap imageBitmap = (Bitmap) extras.get("data");

                try {
                    InputStream imageStream2 = com.microsoft.clarity.qz.a.g(imageBitmap);
                    scaledBitmap = com.microsoft.clarity.qz.a.h(imageStream2, MAX_IMAGE_SIZE, null);
                    if(imageStream2 != null)
                        imageStream2.close();

                } catch (IOException e) { }

            } else if (requestCode == 4) {// Image picked from the gallery
                Uri selectedImage = intent.getData();
                try {
                    // The picked image's stream is scaled first, then passed with its uri string
                    // through qz.d.b. A failure to open or read it leaves scaledBitmap null.
                    InputStream imageStream = getContentResolver().openInputStream(selectedImage);
                    scaledBitmap = com.microsoft.clarity.qz.a.h(imageStream, MAX_IMAGE_SIZE, null);
                    scaledBitmap = com.microsoft.clarity.qz.d.b(this, selectedImage.toString(), scaledBitmap);
                    if(imageStream != null)
                        imageStream.close();
                } catch (FileNotFoundException ignored) {
                } catch (IOException ignored) {}
            }
            if(scaledBitmap != null) {
                // Clearing Glide first stops a pending network load from later replacing the image
                // the user just chose.
                Glide.with(this).clear(binding.o);
                binding.o.setImageBitmap(scaledBitmap);
                uploadBitmap(scaledBitmap);
            }
        }
    }

    private void uploadGroupImage(final List<FileContent> images) {
        // The group's current name and description are sent along with the uploaded file list.
        // From the response, only the image address is copied into the existing group.
        analyticsTracker.Z0(groupId, group.getName(), group.getDescription(), images, new com.microsoft.clarity.vz.e(this) {
            @Override
            public void j(okhttp3.Call request, String response) {
                super.j(request, response);
                Gson gson = new Gson();
                try {
                    // The response is parsed as Group into a GroupLobby variable. Any parse or
                    // load error is swallowed, and the local bitmap stays on screen.
                    GroupLobby updatedGroup = gson.fromJson(response, Group.class);
                    group.setImage(updatedGroup.getImage());
                    Glide.with(GroupInfoActivity.this)
                        .load(group.getImage())
                        .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                        .into(binding.o);
                    com.microsoft.clarity.uz.a.c(group);
                } catch (Exception ignored) { }
            }
        });
    }

    private void removeSelfFromGroup() {
        UserInfo userInfo = sessionManager.x();
        Participant participant = group.getParticipantByUserIdOrByNumber(userInfo.getId(), userInfo.getMobile());
        // The position -1 tells removeParticipant that no grid row has to be removed.
        removeParticipant(participant, -1);
    }

    private void removeParticipant(Participant participant, int position) {
        // A null participant, for example when the current user is not found in the group, sends
        // no request.
        if (participant == null) {
            return;
        }
        analyticsTracker.G0(groupId, participant.getId(), new com.microsoft.clarity.vz.e(this) {
            @Override
            public void j(okhttp3.Call request, String response) {
                super.j(request, response);
                StyleableToast.makeText(
                        GroupInfoActivity.this,
                        getString(R.string.app_group_remove_me_group_success),
                        Toast.LENGTH_LONG,
                        R.style.CustomToastStyle
                ).show();

                UserInfo userInfo = sessionManager.x();
                // When the removed participant is the current user, matched by id or mobile,
                // uz.a.d() is called and the screen closes. Otherwise the participant is removed
                // locally only when a real position was given, and the grid, the count and uz.a.c
                // get the updated group.
                if (participant.isEqualByUserIdOrMobile(userInfo.getId(), userInfo.getMobile())) {
                    com.microsoft.clarity.uz.a.d();
                    finish();
                } else if (position != -1) {
                    group.removeParticipant(participant);
                    participantAdapter.notifyItemRemoved(position);
                    updateParticipantCountText();
                    com.microsoft.clarity.uz.a.c(group);
                }
            }
        });
    }

    private void requestCameraPermission() {
        //Take a photo from camera using external app.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // When permission is missing, this only requests it with code 2, and
            // onRequestPermissionsResult acts only on the contacts code. Capture starts here only
            // when permission was already granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            launchCameraCapture();
        }
    }

    private void launchCameraCapture() {
        Intent photoCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no camera app can handle the intent, nothing happens. The result arrives with code
        // 3.
        if (photoCaptureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(photoCaptureIntent, 3);
        }
    }

    private boolean onImageMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.setting_select_image:
                Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickPhoto.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                if (pickPhoto.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(pickPhoto, REQUEST_PICK_IMAGE);
                }
                break;
            case R.id.settings_capture_image:
                this.requestCameraPermission();
                break;
        }
        // Returning true marks every item as handled, including ids that match no case.
        return true;
    }

    @Override
    public void K(final Participant participant, final int position) {
        analyticsTracker.a("Group purchase", "Event_Click_Participant");
        UserInfo userInfo = sessionManager.x();
        // Only an admin gets the participant dialog, and only for someone other than themself
        // whose payment status is not 2. The two callbacks remove the participant or resend the
        // invite, both at the tapped position.
        if (isAdmin
            && participant.getUserId() != userInfo.getId()
            && participant.getPaymentStatus() != 2) {
            FragmentTransaction ft = beginTransaction(r0.c2);
            r0 dialog = r0.r4(participant);
            dialog.setCancelable(true);
            dialog.s4(new r0.a() {
                @Override
                public void a(Participant selected) {
                    removeParticipant(selected, position);
                    analyticsTracker.a("Group purchase", "Event_Delete_Participant");
                }

                @Override
                public void b(Participant selected) {
                    resendInvite(selected, position);
                    analyticsTracker.a("Group purchase", "Event_Notify_Participant");
                }
            });
            dialog.show(ft, r0.c2);
        }
    }

    /**
     * A null participant is ignored. After j returns, resending is turned off on that participant
     * and only its row is redrawn.
     */
    private void resendInvite(final Participant participant, final int position) {
        if (participant == null) {
            return;
        }
        analyticsTracker.y0(groupId, participant.getId(), new com.microsoft.clarity.vz.e(this) {
            @Override
            public void j(okhttp3.Call request, String response) {
                super.j(request, response);
                StyleableToast.makeText(
                    GroupInfoActivity.this,
                    getString(R.string.app_group_resend_invite_success),
                    Toast.LENGTH_LONG,
                    R.style.CustomToastStyle
                ).show();

                participant.setResendInviteAllowed(false);
                participantAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * The response is parsed as GroupAuthorized3DSError. A non-empty url means another
     * verification step. For example, the first call with a null id returns a url, the sheet
     * succeeds, the call repeats with the returned reference, and once no url comes back the
     * success dialog, reloadGroup and fetchUser run.
     */
    private void authorizeCreditCard(UserCreditCard card, Integer transactionId) {
        analyticsTracker.h(groupId, transactionId, card, new com.microsoft.clarity.vz.e(this) {
            @Override
            public void j(okhttp3.Call request, String response) {
                super.j(request, response);

                GroupAuthorized3DSError transactionData = new Gson().fromJson(response, GroupAuthorized3DSError.class);
                if (transactionData.getUrl() != null && !transactionData.getUrl().isEmpty()) {
                    show3DSecureSheet(card, transactionData);
                } else {
                    showPaymentSuccessDialog();
                    reloadGroup();
                    fetchUser();
                }
            }
        });
    }

    private void show3DSecureSheet(final UserCreditCard card, final GroupAuthorized3DSError transactionData) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Any sheet still registered under the same tag is removed in the same transaction that
        // adds the new one, so only one stays attached.
        Fragment prev = fragmentManager.findFragmentByTag(ThreeDSecureSheet.Companion.getTag());
        if (prev != null) {
            transaction.remove(prev);
        }
        ThreeDSecureSheet threeDSecureSheet = ThreeDSecureSheet.Companion.newInstance(transactionData.getUrl());
        threeDSecureSheet.setListener(new ThreeDSecureSheet.Listener() {
            @Override
            public void onSuccess() {
                authorizeCreditCard(card, transactionData.getReference());
            }

            @Override
            public void onError() {
                // The error text from the server response is shown when it is non-empty; otherwise
                // a generic charging error is shown.
                StyleableToast.makeText(
                    GroupInfoActivity.this,
                    transactionData.getError() != null && !transactionData.getError().isEmpty()
                        ? transactionData.getError()
                        : getString(R.string.error_charging_cc),
                    Toast.LENGTH_LONG,
                    R.style.CustomToastStyle
                ).show();
            }
        });
        threeDSecureSheet.setCancelable(false);
        threeDSecureSheet.show(transaction, ThreeDSecureSheet.Companion.getTag());
    }

    private void reloadGroup() {
        // reloadGroup is the only caller of fetchGroup, so refresh is always true.
        fetchGroup(true);
    }

    private void fetchGroup(final boolean refresh) {
        analyticsTracker.S(groupId, new com.microsoft.clarity.vz.e(this, false) {
            @Override
            public void j(okhttp3.Call request, String response) {
                super.j(request, response);
                Gson gson = new Gson();
                try {
                    // The whole group is replaced and its participants reordered before any
                    // repaint. A parse failure is swallowed and nothing is repainted.
                    group = gson.fromJson(response, Group.class);
                    group.reArrangeParticipants();
                    // For a deep-link launch, uz.a.d() is called instead of handing the group to
                    // uz.a.c.
                    if (fromDeepLink) {
                        com.microsoft.clarity.uz.a.d();
                    }
                    else if (refresh) {
                        com.microsoft.clarity.uz.a.c(group);
                    }
                    refreshScreen();
                } catch (Exception ignored) { }
            }

            @Override
            public void f(okhttp3.Call request, Exception error) {
                super.f(request, error);
                // A failed fetch always closes the screen; a deep-link launch first calls
                // uz.a.d().
                if (fromDeepLink) {
                    com.microsoft.clarity.uz.a.d();
                }
                finish();
            }

            @Override
            public void c() {
                super.c();
                // The pull-to-refresh spinner is stopped here, whichever way the request ended.
                binding.A.setRefreshing(false);
            }
        });
    }

    private void completeGroupPurchase() {
        analyticsTracker.r(groupId, new com.microsoft.clarity.vz.e(this) {
            @Override
            public void j(okhttp3.Call request, String response) {
                super.j(request, response);
                // Once the purchase is completed, the user is re-fetched and the exit dialog is
                // opened, whose callback finishes the screen.
                com.microsoft.clarity.uz.a.d();

                fetchUser();
                showExitDialog();
            }
        });
    }

    private void fetchUser() {
        analyticsTracker.z0(new com.microsoft.clarity.vz.e(this, false) {
            @Override
            public void j(okhttp3.Call request, String response) {
                super.j(request, response);
                // The returned user replaces the session copy through sessionManager.V, so later
                // sessionManager.x() calls see the update.
                UserInfo userInfo = new Gson().fromJson(response, UserInfo.class);
                sessionManager.V(userInfo);
            }
        });
    }

    private void addMoreParticipants(List<com.microsoft.clarity.nx.a> selectedParticipants) {
        // The current user's mobile is sent along with the chosen contacts. The screen shows the
        // new list after reloadGroup returns.
        analyticsTracker.e(groupId, selectedParticipants, sessionManager.x().getMobile(), new com.microsoft.clarity.vz.e(this) {
            @Override
            public void j(okhttp3.Call request, String response) {
                super.j(request, response);
                StyleableToast.makeText(
                    GroupInfoActivity.this,
                    getString(R.string.app_credit_card_autorized_ok),
                    Toast.LENGTH_LONG,
                    R.style.CustomToastStyle
                ).show();
                reloadGroup();
            }
        });
    }

    private void refreshParticipantNames() {
        if (group != null) {
            // The participant whose user id equals the creator's is flagged as admin before names
            // are set.
            Participant participant = group.getParticipantByUserId(group.getCreatedBy().getUserId());
            if (participant != null) {
                participant.setAdmin(true);
            }

            // Without contacts permission the server names stay. With it, every participant's
            // display name is replaced by the contact name, or by the raw mobile number when no
            // contact matches.
            if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                for (Participant participantItems : group.getParticipants()) {
                    participantItems.setDisplayName(lookupContactName(participantItems.getMobile()));
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the contacts request code is handled. A grant re-resolves names and redraws the
        // whole grid; a denial changes nothing.
        if (requestCode == POPUP_ACTION_CONTACTS_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.refreshParticipantNames();
                participantAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The number is URL-encoded into the PhoneLookup filter URI, and the first matching row's
     * DISPLAY_NAME is returned. When the cursor is null or empty, the number itself comes back
     * unchanged. Try-with-resources closes the cursor, and it also accepts a null cursor.
     */
    public String lookupContactName(final String phoneNumber) {
        String contactName = phoneNumber;
        final Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        try (Cursor cursor = this.getContentResolver().query(
            uri,
            new String[] { ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME},
            null,
            null,
            null
        );) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            }
        }
        return contactName;
    }

    private void refreshScreen() {
        // Names are resolved before binding, so the adapter gets the contact names in its list.
        this.setProgressVisible(binding.z, true);
        this.refreshParticipantNames();
        this.bindGroupData();
    }
}
