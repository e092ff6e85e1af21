/*
 * Runs a screen that is started for a result, hosts a participant-picking fragment and hands the
 * chosen participants back to the caller. start launches it with startActivityForResult. onCreate
 * builds the layout, wires the continue button and adds the fragment from o.V3() on first creation
 * only. A continue click reads the list from the visible fragment's d() bundle, puts it in the
 * result intent and closes the screen.
 */
package il.co.ellevia.buyme.activities.grouppurchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.microsoft.clarity.oy.t1;
import com.microsoft.clarity.yy.o;
import com.microsoft.clarity.yy.u;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.common.BaseActivity;

import java.util.ArrayList;

public class ChooseMoreParticipantsActivity extends BaseActivity {

    /**
     * Key under which the caller finds the participant list in the result intent's extras.
     */
    public static final String extraMoreParticipantsSelected = "extra_more_participants_selected";
    private t1 binding;

    /**
     * The caller gets the outcome in its onActivityResult under REQ_CODE, with RESULT_OK only when
     * participants were returned.
     */
    public static void start(FragmentActivity activity, int REQ_CODE) {
        Intent starter = new Intent(activity, ChooseMoreParticipantsActivity.class);
        activity.startActivityForResult(starter, REQ_CODE);
    }

    /**
     * Proceeds only when h() on the visible fragment returns true; otherwise the click changes
     * nothing.
     */
    private void onContinueClicked(View v) {
        u f = (u) getVisibleFragment();
        if (f.h()) {
            Bundle args = f.d();
            // Reads the same "participants_param" key that GroupCreationFlowActivity merges into
            // its flow parameters.
            ArrayList<com.microsoft.clarity.nx.a> selectedParticipants = (ArrayList<com.microsoft.clarity.nx.a>) args.getSerializable("participants_param");
            returnSelectedParticipants(selectedParticipants);
        }
    }

    private void setupContinueButton() {
        binding.b.setOnClickListener(v -> onContinueClicked(v));
    }

    private void initWindow() {
        View root = getWindow().getDecorView().getRootView();
        applyInsets(root);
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

    /**
     * The result must be set before finish() so that it reaches the caller when this screen
     * closes.
     */
    public void returnSelectedParticipants(ArrayList<com.microsoft.clarity.nx.a> participants) {
        Intent intent = new Intent();
        intent.putExtra(extraMoreParticipantsSelected, participants);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = t1.c(getLayoutInflater());
        setContentView(binding.getRoot());
        initWindow();
        setupContinueButton();
        setupToolbar(true, getString(R.string.app_group_purchase_title));

        // After recreation the FragmentManager restores the fragment on its own, so adding it
        // again would stack a second copy in the container.
        if (findViewById(R.id.fragment_container) != null) {
            if (savedInstanceState != null) {
                return;
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, o.V3()).commit();
        }
    }

}
