/*
 * Shows a confirmation dialog for ending the contract of one person, either a Player2 or a
 * zenrotro, which one of the two static show methods packs into the arguments Bundle. onCreate
 * unpacks that person. onCreateView finds the views and starts a countdown that keeps the confirm
 * button disabled, and onViewCreated fills the name, details, face, flag and cost for whichever
 * person is set. Confirming calls the matching listener method and then dismisses, while close and
 * cancel only dismiss. The parent fragment must implement TerminateContractListener and host the
 * dialog in its child fragment manager, or onAttach throws.
 */
package ui.team;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringIds;

import app.model.Country;
import app.model.Player2;
import app.player.Player;
import staff.ui.PersonType;
import app.dialogs.BaseDialogFragment;
import app.helpers.NumberUtils;
import app.tracking.AnalyticsEvents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;

/**
 * Confirmation dialog for ending a contract. The person is either a player or a zenrotro, never
 * both. The result goes to the parent fragment through TerminateContractListener.
 */
public class DialogTerminateContract extends BaseDialogFragment implements View.OnClickListener {
    /**
     * TAG serves as the log tag and as the fragment tag that showDialog uses to find and dismiss
     * an instance already on screen.
     */
    private static final String TAG = "DialogTerminateContractC";
    /**
     * The static show methods set exactly one of these argument keys, and onCreate checks
     * KEY_PLAYER first.
     */
    private static final String KEY_PLAYER = "KEY_PLAYER";
    private static final String KEY_ZENROTRO = "KEY_ZENROTRO";

    protected ImageView faceView, photoView;
    protected TextView nameText, detailsText;
    private TextView costText;
    private Button confirmButton, cancelButton;
    private ImageView closeButton;

    // Seconds counted down so far on the confirm button
    private int countdownSeconds;
    /**
     * At most one of player and zenrotro is set, from the arguments in onCreate; the bind, face
     * and click code all branch on which one is non-null.
     */
    protected Player2 player;
    protected Player zenrotro;
    /**
     * The parent fragment, cast in onAttach; it is called only when confirm is clicked.
     */
    private TerminateContractListener listener;

    /**
     * Packs the player and the Player person type into arguments, then shows the dialog in the
     * parent's child fragment manager.
     */
    public static void showPlayerDialog(Fragment parentFragment, Player2 player) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_PLAYER, player);
        args.putInt("KEY_PERSON_TYPE", PersonType.Player.getValue());
        showDialog(parentFragment, args);
    }

    public static void showZenrotroDialog(Fragment parentFragment, Player zenrotro) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_ZENROTRO, zenrotro);
        // The person type comes from the zenrotro's role, so zenrotro must be non-null here.
        args.putInt("KEY_PERSON_TYPE", zenrotro.getRole().getValue());
        showDialog(parentFragment, args);
    }

    /**
     * Builds a new dialog on every call and first dismisses any earlier one still added under TAG,
     * so only one stays on screen. Both dismiss and show can throw IllegalStateException, for
     * example once the fragment manager has saved its state; each case is logged and ignored, and
     * the dialog is then not shown.
     */
    private static void showDialog(Fragment parentFragment, Bundle args) {
        try {
            DialogTerminateContract dialog = new DialogTerminateContract();
            dialog.setArguments(args);
            FragmentManager fm = parentFragment.getChildFragmentManager();
            Fragment prev = fm.findFragmentByTag(TAG);
            if (prev != null && prev.isAdded()) {
                try {
                    ((DialogFragment) prev).dismiss();
                } catch (IllegalStateException ignored) {
                    Log.w(TAG, TAG + " failed to hide!");
                }
            }
            dialog.show(fm, TAG);
        } catch (IllegalStateException ignored) {
            Log.w(TAG, TAG + " failed to show!");
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.dialog_terminate_contract;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checking here, before any view exists, makes a wrong host fail at once rather than at
        // the first confirm click.
        if (!(getParentFragment() instanceof TerminateContractListener)) {
            throw new IllegalStateException("DialogTerminateContract requires that the parent fragment implements TerminateContractListener");
        }

        listener = (TerminateContractListener) getParentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, neither person is set, so the views are left unfilled and confirm
        // only dismisses.
        if (getArguments() != null) {
            // MODEL: Retrieve the player or zenrotro passed via Bundle arguments.
            if (getArguments().containsKey(KEY_PLAYER)) {
                player = getArguments().getParcelable(KEY_PLAYER);
            } else if (getArguments().containsKey(KEY_ZENROTRO)) {
                zenrotro = getArguments().getParcelable(KEY_ZENROTRO);
            }
        }

        // The count is not saved, so a recreated dialog starts the countdown again from 5.
        countdownSeconds = 0;
    }

    /**
     * Needs the views found in onCreateView, which is why it is called only from onViewCreated.
     */
    protected void bindPlayer() {
        nameText.setText(player.getNickname());
        String details = player.getPositionLabel() + ", " + player.getAge();
        detailsText.setText(details);
        bindLayoutListener();

        // Load the flag of the player's nationality.
        Country country = Country.fromCode(player.getNationality());
        Glide.with(photoView).load(country.getId()).into(photoView);

        // The cost is the salary formatted by NumberUtils with a leading minus sign, shown as an
        // amount to be paid.
        costText.setText("-" + NumberUtils.formatNumber(player.getSalary()));
    }

    /**
     * Same layout as bindPlayer, but the details read as the quality label, then the quality, a
     * comma and the age, and the cost uses getScaledSalary.
     */
    protected void bindZenrotro() {
        nameText.setText(zenrotro.getName());
        String details = getString(StringIds.quality_label) + " " + zenrotro.getQuality() + ", " + zenrotro.getAge();
        detailsText.setText(details);
        bindLayoutListener();

        // Load the flag of the zenrotro's nationality.
        Country country = Country.fromCode(zenrotro.getNickname());
        Glide.with(photoView).load(country.getId()).into(photoView);

        costText.setText("-" + NumberUtils.formatNumber(zenrotro.getScaledSalary()));
    }

    /**
     * Draws the face now and again after every layout change of faceView, so the image is reloaded
     * whenever the view's bounds are recomputed.
     */
    private void bindLayoutListener() {
        refreshFace();
        faceView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Redraw the face whenever the view is laid out again
                refreshFace();
            }
        });
    }

    /**
     * Player takes precedence, and with neither person set the face view is left unchanged.
     */
    private void refreshFace() {
        if (player != null) {
            player.loadAvatar(faceView);
        } else if (zenrotro != null) {
            zenrotro.loadImage(faceView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every findViewById below assumes that the root view from the base class contains these
        // ids.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        closeButton = v.findViewById(ResourceIds.close_button);
        faceView = v.findViewById(ResourceIds.face_image);
        photoView = v.findViewById(ResourceIds.flag_image);
        nameText = v.findViewById(ResourceIds.name_text);
        detailsText = v.findViewById(ResourceIds.details_text);
        costText = v.findViewById(ResourceIds.cost_text);
        confirmButton = v.findViewById(ResourceIds.confirm_button);
        cancelButton = v.findViewById(ResourceIds.cancel_button);

        // The confirm button is enabled only after a five-second countdown.
        confirmButton.setEnabled(false);
        // post runs the first tick once the button's message queue handles it; CountdownRunnable
        // then reschedules itself each second.
        confirmButton.post(new CountdownRunnable());

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not only when the dialog first appears.
        AnalyticsEvents.logEvent(requireActivity(), "DialogTerminateContract");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // CONTROLLER/VIEW: populate the dialog with the player or zenrotro.
        if (player != null) {
            bindPlayer();
        }
        // This is checked separately from player, but onCreate sets at most one of the two, so
        // only one bind runs.
        if (zenrotro != null) {
            bindZenrotro();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton || v == cancelButton) {
            dismiss();
        } else if (v == confirmButton) {
            // The listener is told only on confirm; with no person set, confirm just closes the
            // dialog.
            if (player != null) {
                listener.onPlayerTerminated(player);
            } else if (zenrotro != null) {
                listener.onStaffTerminated(zenrotro);
            }
            // Dismissal comes after the callback, so the listener runs while the dialog is still
            // attached.
            dismiss();
        }
    }

    /**
     * Ticks once a second. With countdownSeconds at 0 the button shows 5, then 4, 3, 2 and 1, and
     * on the sixth run, about five seconds after the first, it shows the confirm text and is
     * enabled.
     */
    private class CountdownRunnable implements Runnable {
        @Override
        public void run() {
            // When the dialog has been removed, the runnable returns without rescheduling, which
            // ends the countdown.
            if (DialogTerminateContract.this.isAdded() && confirmButton != null) {
                if (countdownSeconds < 5) {
                    confirmButton.setText(Integer.toString(5 - countdownSeconds));
                    countdownSeconds++;
                    confirmButton.postDelayed(this, 1000);
                } else {
                    confirmButton.setText(StringIds.button_confirm);
                    confirmButton.setEnabled(true);
                }
            }
        }
    }
}
