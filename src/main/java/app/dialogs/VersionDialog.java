/*
 * Prompts for an app update by comparing the installed version code with remote config values.
 * show does nothing when the installed code is not below the latest one. If it is below the
 * minimum, the prompt is mandatory and appears on every call; otherwise it appears once per latest
 * version, as recorded in SettingsPrefs. The flag reaches onCreate through the KEY_IS_MANDATORY
 * argument, where it makes the dialog non-cancelable, then selects the message, and makes
 * onDismiss finish the activity.
 */
package app.dialogs;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;

import app.helpers.DeviceInfo;
import app.helpers.ScreenUtils;
import app.prefs.SettingsPrefs;
import app.remoteconfig.RemoteConfigValues;
import app.network.DataCache;
import dailylogin.DailyLoginBonusDialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

public class VersionDialog extends BaseDialogFragment
        implements View.OnClickListener {
    // Views
    private TextView messageView;

    private Button updateButton;
    private Button laterButton;
    // Flags
    private boolean mandatory;

    public VersionDialog() {
    }

    public static void show(final Activity activity) {
        // Checked first because hideExisting needs the support fragment manager of an
        // AppCompatActivity.
        if (!(activity instanceof AppCompatActivity)) {
            throw new IllegalArgumentException(
                    "We must always use AppCompatActivity, so we can work with our dialogs.");
        }

        final AppCompatActivity appCompatActivity = (AppCompatActivity) activity;

        // Example: installed 10, latest 12 and minimum 11 make the prompt mandatory (10 < 11), so
        // it always shows. With a minimum of 9 it is optional and shows only while the stored
        // last-shown code differs from 12.
        if (DeviceInfo.getVersionCode(activity) < RemoteConfigValues
                .getAppVersionCode()) {
            final boolean isMandatory = DeviceInfo.getVersionCode(activity) < RemoteConfigValues
                    .getMinAppVersionCode();

            if (isMandatory || SettingsPrefs
                    .getLastDialogVersionShown(activity) != RemoteConfigValues
                            .getAppVersionCode()) {
                showDialog(appCompatActivity, isMandatory);
            }
        }
    }

    private static void showDialog(final AppCompatActivity appCompatActivity,
            final boolean isMandatory) {
        try {
            final VersionDialog versionDialog = new VersionDialog();
            final Bundle args = new Bundle();
            args.putBoolean("KEY_IS_MANDATORY", isMandatory);
            versionDialog.setArguments(args);
            // If this throws, the catch skips the recording below, so an optional prompt can still
            // appear on a later call.
            BaseDialogFragment.hideExisting(appCompatActivity, "DialogVersion",
                    versionDialog);
            // Mandatory prompts are never recorded, so they come back on every call to show.
            if (!isMandatory) {
                // Registering that we already showed this dialog for this
                // version.
                SettingsPrefs.setLastDialogVersionShown(appCompatActivity,
                        RemoteConfigValues.getAppVersionCode());
            }
        } catch (IllegalStateException e) {
            Log.w("DialogVersion", "DialogVersion failed to show!");
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.dialogVersion;
    }

    @Override
    protected int getDialogWidth() {
        // The base layout listener applies this width on every layout change, replacing the 320dp
        // set in onResume.
        return ScreenUtils.dpToPx(requireActivity(), 360f);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // showDialog always sets this key; a VersionDialog created without it fails here with
        // IllegalArgumentException.
        if (getArguments() != null && getArguments().containsKey("KEY_IS_MANDATORY")) {
            mandatory = getArguments().getBoolean("KEY_IS_MANDATORY");
            // Only an optional prompt can be closed by back or an outside tap.
            setCancelable(!mandatory);
        }
        else {
            throw new IllegalArgumentException(
                    "You must set if the new version is mandatory.");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        final View inflaterView = super.onCreateView(inflater, container,
                savedInstanceState);
        messageView = (TextView) inflaterView.findViewById(ResourceIds.textMessage);
        updateButton = (Button) inflaterView.findViewById(ResourceIds.buttonUpdate);
        laterButton = (Button) inflaterView.findViewById(ResourceIds.buttonLater);

        // mandatory is set in onCreate, which runs before onCreateView, so the message always
        // matches the flag.
        if (mandatory) {
            messageView.setText(getString(ResourceIds2.versionMandatoryMessage,
                    RemoteConfigValues.getAppVersionName()));
        }
        else {
            messageView.setText(getString(ResourceIds2.versionOptionalMessage,
                    RemoteConfigValues.getAppVersionName()));
        }

        updateButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);

        return inflaterView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getDialog() != null && getDialog().getWindow() != null) {
            final Window window = getDialog().getWindow();
            window.setLayout(ScreenUtils.dpToPx(requireActivity(), 320f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onClick(final View view) {
        if (view == updateButton) {
            // Update only dismisses; for a mandatory prompt, onDismiss then finishes the activity.
            dismiss();
        }
        else if (view == laterButton) {
            // Passes this dialog and DataCache.manager to showIfNeeded; this branch does not
            // dismiss the dialog itself.
            DailyLoginBonusDialog.showIfNeeded(this, DataCache.manager);
        }
    }

    @Override
    public void onDismiss(@NonNull final DialogInterface dialog) {
        // super runs first, so the base forwards the dismissal to its listener before the activity
        // may be finished.
        super.onDismiss(dialog);

        if (mandatory) {
            // A mandatory update closes the activity.
            requireActivity().finish();
        }
    }
}
