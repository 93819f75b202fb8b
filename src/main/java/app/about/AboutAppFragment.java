/*
 * Builds the About screen from the fragment's badge argument, the installed package info and
 * remote config values. newInstance stores the flag in the arguments so that it survives fragment
 * recreation, and onCreate reads it back. onCreateView fills the version line and shows the update
 * note only when the flag is set and the remote version code is higher. onResume records the
 * current remote message id in the settings prefs.
 */
package app.about;

import app.prefs.SettingsPrefs;
import app.remoteconfig.RemoteConfigValues;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringIds;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvetia.view.ViewAbout;

/**
 * The About tab of the profile: the installed version and, when the profile's badge is on, a
 * note that a newer version is available. Showing the tab counts the remote message as read, which
 * is what clears the badge the next time the profile checks.
 */
public class AboutAppFragment extends Fragment {

    /**
     * Argument key shared by newInstance and onCreate; both must use the same string.
     */
    private static final String KEY_BADGE = "KEY_BADGE";

    /**
     * Stays false when the fragment was created without arguments, which keeps the update note
     * hidden.
     */
    private boolean badge;

    /**
     * @param badge whether the profile shows the About badge (a new message or a newer version)
     */
    public static AboutAppFragment newInstance(boolean badge) {
        AboutAppFragment fragment = new AboutAppFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_BADGE, badge);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            badge = getArguments().getBoolean(KEY_BADGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.fragment_about_app, container, false);
        TextView versionView = v.findViewById(ResourceIds.title_text);
        // The update view keeps whatever visibility the layout gives it unless the badge check
        // below passes; this code never hides it again.
        ViewAbout updateView = v.findViewById(ResourceIds.subtitle_text);

        PackageInfo packageInfo = getPackageInfo();
        versionView.setText(getString(StringIds.about_version, packageInfo != null ? packageInfo.versionName : ""));
        // The same comparison the profile uses for its badge (an unknown version counts as -1).
        int versionCode = packageInfo != null ? packageInfo.versionCode : -1;
        // With installed code 41, remote code 42 and badge true, the note shows the remote version
        // name. With badge false it never shows, whatever the codes are.
        if (badge && versionCode < RemoteConfigValues.getAppVersionCode()) {
            updateView.setText(getString(StringIds.about_update_available, RemoteConfigValues.getAppVersionName()));
            updateView.setVisibility(View.VISIBLE);
        }
        return v;
    }

    /**
     * The installed package's info, or null when the lookup fails.
     */
    private PackageInfo getPackageInfo() {
        try {
            // Flag 0 asks for no extra package data; only versionName and versionCode are read
            // from the result.
            return requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // -1 is "no message", which the profile never counts as new.
        int messageId = RemoteConfigValues.getMessageId();
        if (messageId != -1) {
            // This runs on every resume, so the stored id always follows whatever the remote
            // config holds at that moment.
            SettingsPrefs.setLastMessageIdReceived(requireContext(), messageId);
        }
    }
}
