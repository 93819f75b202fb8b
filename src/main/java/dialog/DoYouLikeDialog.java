/*
 * Builds the prompt as an AlertDialog inside a DialogFragment, so the fragment manager restores it
 * on recreation, and shows it under a fixed tag; each button writes its own preference flag and
 * only yes starts another activity.
 */
package dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.prefs.SettingsPrefs;
import app.resources.StringIds;

/**
 * The "do you like the game?" prompt of InterstitialAdManager, and of MainActivity when the
 * in-app review could not be shown. Yes opens the app's store page to rate it and records that;
 * no records that the user does not want to be asked again. Dismissing it leaves both unset, so
 * it comes back after the remote-config interval.
 */
public class DoYouLikeDialog extends DialogFragment {
    /**
     * The tag is both the fragment's name in the manager and the key show checks for an existing
     * prompt.
     */
    private static final String TAG = "DialogDoYouLike";

    public static void show(AppCompatActivity activity) {
        // A second prompt is not stacked on one already showing.
        if (activity.getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            new DoYouLikeDialog().show(activity.getSupportFragmentManager(), TAG);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(StringIds.do_you_like_question)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    // The flag is written before the store is opened, so it is recorded even when
                    // no store app can handle the link.
                    SettingsPrefs.setRatedOnGooglePlay(requireActivity(), true);
                    try {
                        // A market link built from the running package name, so the same code
                        // points at whichever package it is installed as.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + requireActivity().getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        // No store app on the device: nothing to open.
                    }
                })
                .setNegativeButton(android.R.string.no, (dialog, which) ->
                        SettingsPrefs.setDontAskForRate(requireActivity(), true))
                .create();
    }
}
