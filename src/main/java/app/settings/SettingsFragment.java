/*
 * Builds a settings screen whose switches and two hour spinners take their starting values from
 * SettingsPrefs and write user changes back to it. onCreateView finds the views, applies the
 * stored values, and attaches listeners only afterwards, so the initial setChecked calls are not
 * written back as user changes. The six feature switches get their state from the
 * RequestHub.Listener callback onNotificationSettings, and each toggle sends a RequestHub request,
 * but only while NotificationHelper.notificationsEnabled is true. The host activity must implement
 * DialogCallback, which receives the combined ads on/off decision.
 */
package app.settings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;

import app.adapter.ToggleAdapter;
import app.network.ConnectionHelper;
import app.network.RequestHub;
import app.notify.NotificationHelper;
import app.notify.NotificationSettings;
import app.prefs.SettingsPrefs;
import app.tracking.AnalyticsEvents;
import app.helpers.ScreenUtils;
import cash.ui.DialogCallback;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the listener for its own switches, both spinners and RequestHub, so each callback tells
 * its sources apart by comparing the view argument with the fields.
 */
public class SettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, RequestHub.Listener, AdapterView.OnItemSelectedListener {

    private SwitchCompat adsOnMobileDataSwitch;

    private SwitchCompat avatarsOnMobileDataSwitch;

    private SwitchCompat muteSwitch;

    private SwitchCompat firstFeatureSwitch;

    private SwitchCompat secondFeatureSwitch;

    private SwitchCompat thirdFeatureSwitch;

    private SwitchCompat fourthFeatureSwitch;

    private SwitchCompat fifthFeatureSwitch;

    private SwitchCompat sixthFeatureSwitch;



    private Spinner startTimeSpinner;
    private Spinner endTimeSpinner;

    /**
     * Set in onAttach and again in onCreateView, and nulled in onDestroyView, so it is non-null
     * only while the view exists.
     */
    private DialogCallback cashListener;
    /**
     * Each spinner has its own adapter instance, and the spinner callbacks read values back
     * through the adapter that matches the spinner.
     */
    private TimeAdapter startTimeAdapter;
    private TimeAdapter endTimeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_settings, container, false);
        // onDestroyView clears this field, and onAttach does not run again when only the view is
        // recreated, so the reassignment here restores it for the new view.
        cashListener = (DialogCallback) getActivity();

        adsOnMobileDataSwitch = (SwitchCompat) rootView.findViewById(ResourceIds.switch_ads_mobile_data);
        avatarsOnMobileDataSwitch = (SwitchCompat) rootView.findViewById(ResourceIds.switch_avatars_mobile_data);
        muteSwitch = (SwitchCompat) rootView.findViewById(ResourceIds.switch_mute_notifications);
        startTimeSpinner = (Spinner) rootView.findViewById(ResourceIds.spinner_mute_start);
        endTimeSpinner = (Spinner) rootView.findViewById(ResourceIds.spinner_mute_end);
        firstFeatureSwitch = (SwitchCompat) rootView.findViewById(ResourceIds.switch_notif_pending_game);
        thirdFeatureSwitch = (SwitchCompat) rootView.findViewById(ResourceIds.switch_notif_friendly_offers);
        secondFeatureSwitch = (SwitchCompat) rootView.findViewById(ResourceIds.switch_notif_buy_offers);
        fourthFeatureSwitch = (SwitchCompat) rootView.findViewById(ResourceIds.switch_notif_transfer_bidding);
        fifthFeatureSwitch = (SwitchCompat) rootView.findViewById(ResourceIds.switch_notif_transfer_bought);
        sixthFeatureSwitch = (SwitchCompat) rootView.findViewById(ResourceIds.switch_notif_transfer_sold);

        // Set initial switch states
        boolean adsEnabledOnMobileData = SettingsPrefs.getAdsEnabledOnMobileData(getActivity());
        adsOnMobileDataSwitch.setChecked(adsEnabledOnMobileData);

        boolean avatarsEnabledOnMobileData = SettingsPrefs.getAvatarsEnabledOnMobileData(getActivity());
        avatarsOnMobileDataSwitch.setChecked(avatarsEnabledOnMobileData);

        // Needs startTimeSpinner and endTimeSpinner to be found already, and must run before
        // restoreEnabledState, which calls setEnabled on both adapters this method creates.
        setupTimeSpinners();

        // Restore enable-switch state and enabled state of spinners
        restoreEnabledState();

        // The six feature switches get a listener only in onNotificationSettings, so until that
        // callback runs, toggling them sends no request and stores nothing.
        RequestHub.requestBonusFlag(this);

        // Set listener
        adsOnMobileDataSwitch.setOnCheckedChangeListener(this);
        // muteSwitch is missing from this list because applyEnabledState, called through
        // restoreEnabledState, already attaches its listener.
        avatarsOnMobileDataSwitch.setOnCheckedChangeListener(this);
        startTimeSpinner.setOnItemSelectedListener(this);
        endTimeSpinner.setOnItemSelectedListener(this);

        return rootView;
    }

    /**
     * Selects the stored start and end hours, for example "22:00" gives index 22, and leaves a
     * spinner on its default row when the stored value is not in the list.
     */
    private void setupTimeSpinners() {
        startTimeAdapter = new TimeAdapter();
        endTimeAdapter = new TimeAdapter();
        startTimeSpinner.setAdapter(startTimeAdapter);
        endTimeSpinner.setAdapter(endTimeAdapter);

        String startTime = SettingsPrefs.getMuteNotificationsBetweenStart(getActivity());
        String endTime = SettingsPrefs.getMuteNotificationsBetweenEnd(getActivity());
        // findTimeIndex returns -1 for any string that is not an exact hourly entry, such as
        // "07:30" or null.
        int startTimeIndex = startTimeAdapter.findTimeIndex(startTime);
        int endTimeIndex = endTimeAdapter.findTimeIndex(endTime);

        if (startTimeIndex >= 0) {
            startTimeSpinner.setSelection(startTimeIndex);
        }
        if (endTimeIndex >= 0) {
            endTimeSpinner.setSelection(endTimeIndex);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof DialogCallback) {
            cashListener = (DialogCallback) getActivity();
        } else {
            throw new IllegalStateException("Your activity must implement DialogCallback when using FragmentSettings");
        }
    }

    /**
     * Drops the activity reference together with the view, so nothing calls cashListener between
     * this point and the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cashListener = null;
    }

    // Unchecks the switch without triggering the listener and informs the user
    private void revertSwitch(SwitchCompat switchCompat) {
        // Without detaching the listener, setChecked(false) would call onCheckedChanged again,
        // land in the same disabled-notifications branch and show a second toast.
        switchCompat.setOnCheckedChangeListener(null);
        switchCompat.setChecked(false);
        switchCompat.setOnCheckedChangeListener(this);
        Toast.makeText(getActivity(), ResourceIds2.notifications_disabled, Toast.LENGTH_LONG).show();
    }


    /**
     * Local switches store their value directly, while each feature switch either sends its new
     * state through a RequestHub request or, when notifications are off, is forced back to
     * unchecked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == adsOnMobileDataSwitch) {
            SettingsPrefs.setAdsEnabledOnMobileData(getActivity(), isChecked);
            // The ad banner shows only if the banner preference is on and the connection is either
            // not mobile/unknown or ads are allowed on mobile data. For example, banner on, mobile
            // connection and this switch unchecked give false. The preference read back here is
            // the value stored one line above.
            boolean on = SettingsPrefs.getBannerEnabled(getContext()) && (!ConnectionHelper.isMobileOrUnknown() || SettingsPrefs.getAdsEnabledOnMobileData(getContext()));
            cashListener.setAdsEnabled(on);
        } else if (buttonView == avatarsOnMobileDataSwitch) {
            SettingsPrefs.setAvatarsEnabledOnMobileData(getActivity(), isChecked);
        } else if (buttonView == muteSwitch) {
            SettingsPrefs.setMuteNotificationsBetweenEnabled(getActivity(), isChecked);
            // Enables or disables both spinners to match. When called from here the switch already
            // shows isChecked, so the setChecked inside applyEnabledState changes nothing.
            applyEnabledState(isChecked);
        } else if (buttonView == firstFeatureSwitch) {
            // Each feature branch follows the same pattern: one request method and one "rejected"
            // preference per switch. Turning a switch on clears its rejected flag, and turning it
            // off leaves the flag unchanged.
            if (NotificationHelper.notificationsEnabled) {
                RequestHub.requestTutorialFlag(this, isChecked);
                if (isChecked) {
                    SettingsPrefs.setNotifPendingGameRejected(getActivity(), false);
                }
            } else {
                revertSwitch(firstFeatureSwitch);
            }
        } else if (buttonView == secondFeatureSwitch) {
            if (NotificationHelper.notificationsEnabled) {
                RequestHub.requestNotificationsToggle(this, isChecked);
                if (isChecked) {
                    SettingsPrefs.setNotifBuyOffersRejected(getActivity(), false);
                }
            } else {
                revertSwitch(secondFeatureSwitch);
            }
        } else if (buttonView == thirdFeatureSwitch) {
            if (NotificationHelper.notificationsEnabled) {
                RequestHub.requestAutoRenew(this, isChecked);
                if (isChecked) {
                    SettingsPrefs.setNotifFriendlyOffersRejected(getActivity(), false);
                }
            } else {
                revertSwitch(thirdFeatureSwitch);
            }
        } else if (buttonView == fourthFeatureSwitch) {
            if (NotificationHelper.notificationsEnabled) {
                RequestHub.requestSoundToggle(this, isChecked);
                if (isChecked) {
                    SettingsPrefs.setNotifTransferBiddingRejected(getActivity(), false);
                }
            } else {
                revertSwitch(fourthFeatureSwitch);
            }
        } else if (buttonView == fifthFeatureSwitch) {
            if (NotificationHelper.notificationsEnabled) {
                RequestHub.requestVibrateToggle(this, isChecked);
                if (isChecked) {
                    SettingsPrefs.setNotifTransferBoughtRejected(getActivity(), false);
                }
            } else {
                revertSwitch(fifthFeatureSwitch);
            }
        } else if (buttonView == sixthFeatureSwitch) {
            if (NotificationHelper.notificationsEnabled) {
                RequestHub.requestDarkModeToggle(this, isChecked);
                if (isChecked) {
                    SettingsPrefs.setNotifTransferSoldRejected(getActivity(), false);
                }
            } else {
                revertSwitch(sixthFeatureSwitch);
            }
        }
    }

    /**
     * Reads the stored mute flag, and applyEnabledState then brings the switch, both spinners and
     * both adapters in line with it.
     */
    private void restoreEnabledState() {
        boolean enabled = SettingsPrefs.getMuteNotificationsBetweenEnabled(getActivity());
        applyEnabledState(enabled);
    }

    /**
     * Also the only place that attaches muteSwitch's listener, so it must run once before the user
     * can toggle the mute switch.
     */
    private void applyEnabledState(boolean enabled) {
        // Detached so the programmatic setChecked does not re-enter onCheckedChanged and store the
        // preference again.
        muteSwitch.setOnCheckedChangeListener(null);
        muteSwitch.setChecked(enabled);
        startTimeSpinner.setEnabled(enabled);
        endTimeSpinner.setEnabled(enabled);
        startTimeAdapter.setEnabled(enabled);
        endTimeAdapter.setEnabled(enabled);
        muteSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Detaches all six listeners before setting states, so filling in server values does not send
     * the same values back as new requests.
     */
    @Override
    public void onNotificationSettings(NotificationSettings notificationSettings) {
        firstFeatureSwitch.setOnCheckedChangeListener(null);
        secondFeatureSwitch.setOnCheckedChangeListener(null);
        thirdFeatureSwitch.setOnCheckedChangeListener(null);
        fourthFeatureSwitch.setOnCheckedChangeListener(null);
        fifthFeatureSwitch.setOnCheckedChangeListener(null);
        sixthFeatureSwitch.setOnCheckedChangeListener(null);
        // When notifications are off, every switch shows unchecked whatever the settings object
        // holds. The pairing of switches to getters below is fixed here and differs from the field
        // order.
        if (NotificationHelper.notificationsEnabled) {
            firstFeatureSwitch.setChecked(notificationSettings.isAutoCancel());
            thirdFeatureSwitch.setChecked(notificationSettings.isBadge());
            secondFeatureSwitch.setChecked(notificationSettings.isLights());
            fourthFeatureSwitch.setChecked(notificationSettings.isVibrate());
            fifthFeatureSwitch.setChecked(notificationSettings.isSound());
            sixthFeatureSwitch.setChecked(notificationSettings.isOngoing());
        } else {
            firstFeatureSwitch.setChecked(false);
            secondFeatureSwitch.setChecked(false);
            thirdFeatureSwitch.setChecked(false);
            fourthFeatureSwitch.setChecked(false);
            fifthFeatureSwitch.setChecked(false);
            sixthFeatureSwitch.setChecked(false);
        }
        // Listeners are attached only after the first callback, so before it arrives the feature
        // switches are inert.
        firstFeatureSwitch.setOnCheckedChangeListener(this);
        secondFeatureSwitch.setOnCheckedChangeListener(this);
        thirdFeatureSwitch.setOnCheckedChangeListener(this);
        fourthFeatureSwitch.setOnCheckedChangeListener(this);
        fifthFeatureSwitch.setOnCheckedChangeListener(this);
        sixthFeatureSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Leaves both stored times unchanged when a spinner loses its selection.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing
    }

    /**
     * Supplies 24 hourly labels, "00:00" to "23:00", so position n holds the hour n.
     */
    private static class TimeAdapter extends ToggleAdapter {
        // List of times from 00:00 to 23:00
        private final ArrayList<String> TIME_LIST = new ArrayList<>(Arrays.asList(
                "00:00", "01:00", "02:00", "03:00", "04:00", "05:00",
                "06:00", "07:00", "08:00", "09:00", "10:00", "11:00",
                "12:00", "13:00", "14:00", "15:00", "16:00", "17:00",
                "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"
        ));

        /**
         * Matching uses String.equals on the exact "HH:00" text, and a miss returns -1.
         */
        private int findTimeIndex(String time) {
            return TIME_LIST.indexOf(time);
        }

        /**
         * Always 24, the size of TIME_LIST. Each adapter instance holds its own copy of the list.
         */
        @Override
        public int getCount() {
            return TIME_LIST.size();
        }

        @Override
        public String getItem(int position) {
            return TIME_LIST.get(position);
        }

    }

    /**
     * Logs the screen-shown event on every resume, including a return from another screen, not
     * only on first creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEvents.logEvent(getActivity(), "ScreenProfileSettingsShown");
    }

    /**
     * Stores the label at the chosen position, such as "23:00" for position 23, under the start or
     * end key depending on which spinner fired.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent == startTimeSpinner) {
            SettingsPrefs.setMuteNotificationsBetweenStart(parent.getContext(), startTimeAdapter.getItem(position));
        } else if (parent == endTimeSpinner) {
            SettingsPrefs.setMuteNotificationsBetweenEnd(parent.getContext(), endTimeAdapter.getItem(position));
        }
        // Casts the spinner's context to Activity, so a spinner inflated with a non-Activity
        // context would throw ClassCastException here.
        ScreenUtils.enableImmersiveMode((Activity) parent.getContext());
    }
}
