/*
 * Lists the admin's actions on one participant packed by r4: remove always, and resend the
 * invitation only when the participant allows it. A tap on a row reports a() for remove or b() for
 * resend to the listener set with s4, handing back the same participant, and the list then closes
 * the dialog.
 */
package com.microsoft.clarity.py;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.groups.Participant;

/** The admin's actions on one participant of a group: remove, or send the invitation again. */
public class r0 extends DialogFragment {

    public static final String c2 = "r0";

    private static final String ARG_PARTICIPANT = "participant";

    public interface a {
        /** Remove was chosen. */
        void a(Participant participant);

        /** Send the invitation again was chosen. */
        void b(Participant participant);
    }

    private a listener;

    public static r0 r4(Participant participant) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARTICIPANT, participant);
        r0 dialog = new r0();
        dialog.setArguments(args);
        return dialog;
    }

    public void s4(a listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Participant participant = requireArguments().getParcelable(ARG_PARTICIPANT);
        // A null participant counts as not allowing a resend, so it gets the remove action alone.
        boolean canResend = participant != null && participant.getResendInviteAllowed();
        String remove = getString(R.string.group_participant_remove);
        // Remove is always at index 0 and resend, when present, at index 1; the click handler
        // below depends on this order.
        String[] actions = canResend
                ? new String[]{remove, getString(R.string.group_participant_resend_invite)}
                : new String[]{remove};
        return new AlertDialog.Builder(requireContext())
                .setTitle(participant != null ? participant.getDisplayName() : null)
                .setItems(actions, (d, which) -> {
                    // With no listener the tap only closes the dialog.
                    if (listener == null) {
                        return;
                    }
                    // Index 0 means remove; any other index can only be resend, since the list has
                    // at most two rows. The participant passed on may be null.
                    if (which == 0) {
                        listener.a(participant);
                    } else {
                        listener.b(participant);
                    }
                })
                .create();
    }
}
