/*
 * Posts the app's local notifications and decides, for each numbered request code, whether to ask
 * for the Android 13 notification permission. Static methods create two channels, pick the silent
 * one during quiet hours stored in SettingsPrefs, build notifications that open MainActivity, and
 * keep the FCM token in step with the server through RequestHub, caching the returned
 * NotificationSettings in DataCache.notification. An instance is bound to one fragment.
 * requestPermission checks the device flag, the cached settings and the per-category rejected
 * flags, then either calls the listener or shows NotificationRationaleDialog. askForPermission
 * launches the system prompt, whose answer returns through onActivityResult.
 */
package app.notify;

import app.helpers.DateUtils;
import app.helpers.DeviceInfo;
import app.network.DataCache;
import app.network.RequestHub;
import app.network.ValueWriters;
import app.prefs.SettingsPrefs;
import app.resources.Res;
import app.tracking.AnalyticsEvents;
import app.notify.NotificationSettings;
import app.offers.Offer;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.FirebaseMessaging;
import com.melvetia.activity.MainActivity;

import java.util.ArrayList;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class NotificationHelper implements ActivityResultCallback<Boolean> {

    /**
     * Shared by all instances and set only by checkDeviceCompatibility; while false,
     * requestPermission does nothing at all, not even calling the listener.
     */
    public static boolean notificationsEnabled = true;

    /**
     * Not final because detach clears it; after detach, requestPermission fails its instanceof
     * check and throws.
     */
    private Fragment fragment;
    private final PermissionListener listener;
    /**
     * Registered in the constructor with this object as the callback, so every permission answer
     * lands in onActivityResult.
     */
    private final ActivityResultLauncher<String> permissionLauncher;

    public interface PermissionListener {
        void onGranted();
    }

    /**
     * registerForActivityResult must run before the fragment is started, so construct this helper
     * early in the fragment's life, for example as a field or in onCreate.
     */
    public NotificationHelper(Fragment fragment, PermissionListener listener) {
        this.fragment = fragment;
        this.listener = listener;
        this.permissionLauncher = fragment.registerForActivityResult(new ActivityResultContracts.RequestPermission(), this);
    }

    /**
     * Returns false while no settings are cached, so no prompt is shown before the server settings
     * load. A code is allowed only when its settings switch is on and its category has not been
     * rejected locally. For example, code 32 needs isLights() true and the buy-offers rejected
     * flag false.
     */
    private boolean isRequestEnabled(Context context, int requestCode) {
        NotificationSettings settings = DataCache.notification;
        if (settings == null) {
            return false;
        }
        // The grouping here must match enableNotifications: 21 to 23 share one rejected flag and
        // 31 to 35 share another.
        switch (requestCode) {
            case 11:
                return settings.isAutoCancel() && !SettingsPrefs.getNotifPendingGameRejected(context);
            case 12:
                return settings.isVibrate() && !SettingsPrefs.getNotifTransferBiddingRejected(context);
            case 13:
                return settings.isSound() && !SettingsPrefs.getNotifTransferBoughtRejected(context);
            case 14:
                return settings.isOngoing() && !SettingsPrefs.getNotifTransferSoldRejected(context);
            case 21:
            case 22:
            case 23:
                return settings.isBadge() && !SettingsPrefs.getNotifFriendlyOffersRejected(context);
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
                return settings.isLights() && !SettingsPrefs.getNotifBuyOffersRejected(context);
            default:
                // Any code outside these groups is a caller error rather than a disabled category.
                throw new IllegalArgumentException("Unknown request code: " + requestCode);
        }
    }

    /**
     * Creates notification channels if SDK is Oreo or above.
     * */
    public static void createChannels(NotificationManager notificationManager) {
        // Channels exist only from Android O; on older versions the builder's own settings apply
        // and no channel id is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel withSound = new NotificationChannel("NotificationsWithSound", "Notifications With Sound", NotificationManager.IMPORTANCE_HIGH);
            NotificationChannel noSound = new NotificationChannel("NotificationsNoSound", "Notifications No Sound", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(withSound);
            notificationManager.createNotificationChannel(noSound);
        }
    }

    /***
     * Disables notifications on the listed devices.
     * ***/
    public static void checkDeviceCompatibility(Context context) {
        // Each entry is matched as a substring of DeviceInfo.deviceInfo, so a prefix such as one
        // ending in a slash matches every model string that contains it.
        String[] unsupported = new String[] {"TECNO-BE6", "Itel/", "Infinix/X665", "samsung/a01"};
        boolean enabled = true;
        // With no device info the device is treated as supported.
        if(DeviceInfo.deviceInfo != null) {
            for (int i = 0; i < unsupported.length; i++) {
                if (DeviceInfo.deviceInfo.contains(unsupported[i])) {
                    enabled = false;
                    break;
                }
            }
        }
        // Re-evaluated on every call, but the rejected flags written by setDefaultSettings persist
        // in preferences even if a later call sets this back to true.
        notificationsEnabled = enabled;
        if(!enabled) {
            setDefaultSettings(context);
        }
    }

    /**
     * Sends the given FCM token to the server unless it matches the token in the current settings.
     * */
    public static void syncUserId(String newFcm) {
        // Empty or null tokens are ignored, which also covers a failed or blank token fetch.
        if(!TextUtils.isEmpty(newFcm)) {
            NotificationSettings settings = DataCache.notification;
            // The token is compared with getTitle() of the cached settings; when nothing is cached
            // yet, the token is always sent.
            if(settings == null || !newFcm.equals(settings.getTitle())) {
                RequestHub.requestDelayedTeamName(new RequestHub.Listener() {
                    @Override
                    public void onWeekEvents(Offer offer) {
                        ValueWriters.writeItemK(this, offer);
                    }

                    @Override
                    public void onSnapshotRefresh(ArrayList data) {
                        // 231 is not requested here.
                    }

                    @Override
                    public void onNotificationSettings(NotificationSettings settings) {
                        // Replaces the cache, so the next syncUserId call compares against the
                        // settings the server just returned.
                        DataCache.notification = settings;
                    }
                }, newFcm);
            }
        }
    }

    /**
     * Sets the disabled flag of every notification category.
     */
    public static void setDefaultSettings(Context context) {
        // All six category flags are set, so afterwards isRequestEnabled returns false for every
        // known request code.
        SettingsPrefs.setNotifBuyOffersRejected(context, true);
        SettingsPrefs.setNotifFriendlyOffersRejected(context, true);

        SettingsPrefs.setNotifTransferBoughtRejected(context, true);
        SettingsPrefs.setNotifTransferBiddingRejected(context, true);
        SettingsPrefs.setNotifTransferSoldRejected(context, true);
        SettingsPrefs.setNotifPendingGameRejected(context, true);
    }

    /**
     * Returns true when quiet hours are enabled and the current hour lies within them.
     * */
    private static boolean isInQuietHours(Context context) {
        // Only the hour before the colon is read; minutes are ignored, so "22:30" counts as
        // starting at 22.
        if(SettingsPrefs.getMuteNotificationsBetweenEnabled(context)) {
            String start = SettingsPrefs.getMuteNotificationsBetweenStart(context);
            String end = SettingsPrefs.getMuteNotificationsBetweenEnd(context);
            String[] startArray = start.split(":");
            String[] endArray = end.split(":");
            int startHour = Integer.parseInt(startArray[0]);
            int endHour = Integer.parseInt(endArray[0]);
            int hour = DateUtils.currentHour();

            // A start later than the end wraps past midnight. With start 22 and end 7, hour 23 and
            // hour 3 are quiet, while hour 7 is not because the end is exclusive.
            if (startHour > endHour) {
                if (hour >= startHour || hour < endHour) {
                    return true;
                }
            } else if (startHour < endHour) {
                if (hour >= startHour && hour < endHour) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks whether the loaded settings hold no FCM token.
     * @return true if settings are loaded and their token is empty or "deleted".
     * */
    public static boolean hasNoUser() {
        NotificationSettings settings = DataCache.notification;
        // Settings that are not yet loaded yield false, so a missing cache is not reported as a
        // missing user. A cached token of "" or "deleted" yields true.
        return settings != null && (TextUtils.isEmpty(settings.getTitle()) || "deleted".equals(DataCache.notification.getTitle()));
    }


    private static void postNotification(Context context, Notification.Builder builder, int id) {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs on every post so the channel ids set below always exist.
        createChannels(notificationManager);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // quiet hours use the silent channel
            if (isInQuietHours(context)) {
                builder.setChannelId("NotificationsNoSound");
            } else {
                builder.setChannelId("NotificationsWithSound");
            }
        }
        // Posting with an id that is already shown replaces that notification instead of adding a
        // second one.
        notificationManager.notify(id, builder.build());
    }

    public static void showNotification(Context context, String action, int id, int reqCode, String title, String body) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(action);
        // reqCode keeps this PendingIntent apart from others with the same action, and
        // FLAG_UPDATE_CURRENT reuses a matching one, while id separately decides which
        // notification is replaced.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, reqCode, intent, DeviceInfo.addImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), Res.DrawableIds.largeIcon);
        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(Res.DrawableIds.smallIcon)
                .setContentIntent(pendingIntent)
                .setLargeIcon(bitmap);
        postNotification(context, builder, id);
    }

    public static void showGameNotification(Context context, String title, String body, int reqCode) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("ACTION_GAME_NOTIFICATION");
        // The game id doubles as the PendingIntent request code and the notification id, so a
        // newer notification for the same game replaces the older one.
        intent.putExtra("KEY_GAME_ID", reqCode);

        // Each game id gets its own request code, so FLAG_UPDATE_CURRENT only rewrites the
        // KEY_GAME_ID extra of a PendingIntent for the same game.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, reqCode, intent, DeviceInfo.addImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), Res.DrawableIds.largeIcon);
        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(Res.DrawableIds.gameIcon)
                .setContentIntent(pendingIntent)
                .setLargeIcon(bitmap);
        postNotification(context, builder, reqCode);
        // Recorded only after the notification has been handed to NotificationManager.
        SettingsPrefs.setLastGameNotificationId(context, reqCode);
        AnalyticsEvents.logGameNotificationShown(context);
    }

    public static void showAlertNotification(Context context, String action, int id, int reqCode, String title, String body) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, reqCode, intent, DeviceInfo.addImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), Res.DrawableIds.largeIcon);
        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(Res.DrawableIds.alertIcon)
                .setContentIntent(pendingIntent)
                .setLargeIcon(bitmap);
        postNotification(context, builder, id);
    }

    @Override
    public void onActivityResult(Boolean isAllowed) {
        // Forwards the launcher's answer.
        onPermissionResult(isAllowed);
    }

    /**
     * Checks whether notifications can be displayed on this device and whether a request code is
     * enabled in Settings so as to know whether to request notification permission.
     * */
    public void requestPermission(int requestCode) {
        // Checked before notificationsEnabled, so a wrong fragment type throws even on devices
        // where notifications are turned off.
        if (!(fragment instanceof NotificationRationaleDialog.NotificationRationaleListener)) {
            throw new IllegalArgumentException("The fragment requesting notification permission must implement DialogNotificationRationale.Listener");
        }
        if(notificationsEnabled) {
            // check android version first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // check whether we can post notifications for this request code in settings
                if (isRequestEnabled(fragment.requireActivity(), requestCode)) {
                    // can request notification permission
                    if (ContextCompat.checkSelfPermission(fragment.requireActivity(), Manifest.permission.POST_NOTIFICATIONS)
                            == PackageManager.PERMISSION_GRANTED) {
                        // permission granted. post notification
                        listener.onGranted();
                    } else {
                        // permission not granted yet, show the rationale
                        NotificationRationaleDialog.show(fragment, requestCode);
                    }
                }
            } else {
                // we can show notifications on devices below android 13
                listener.onGranted();
            }
        }
    }

    /**
     * Handles result of notification permission request
     * */
    public void onPermissionResult(Boolean isAllowed) {
        // A denial calls nothing, so the caller gets no signal when permission is refused.
        if (isAllowed) {
            // permission given
            if (listener != null) {
                listener.onGranted();
            }
        }
    }

    public void askForPermission() {
        // Below Android 13 this does nothing and no result is delivered; requestPermission already
        // calls onGranted directly on those versions.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    /**
     * Sets the disabled flag of the request code's category and reports the category as off to the server.
     * */
    public void enableNotifications(Context context, int requestCode) {
        // Each case sets the category's rejected flag, which makes isRequestEnabled return false
        // for that code from then on, and sends false to the matching RequestHub call with no
        // listener, so the server's reply is not handled here.
        switch (requestCode) {
            case 11:
                SettingsPrefs.setNotifPendingGameRejected(context, true);
                RequestHub.requestTutorialFlag(null, false);
                break;
            case 12:
                SettingsPrefs.setNotifTransferBiddingRejected(context, true);
                RequestHub.requestSoundToggle(null, false);
                break;
            case 13:
                SettingsPrefs.setNotifTransferBoughtRejected(context, true);
                RequestHub.requestVibrateToggle(null, false);
                break;
            case 14:
                SettingsPrefs.setNotifTransferSoldRejected(context, true);
                RequestHub.requestDarkModeToggle(null, false);
                break;
            case 21:
            case 22:
            case 23:
                SettingsPrefs.setNotifFriendlyOffersRejected(context, true);
                RequestHub.requestAutoRenew(null, false);
                break;
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
                SettingsPrefs.setNotifBuyOffersRejected(context, true);
                RequestHub.requestNotificationsToggle(null, false);
                break;
            default:
                // Uses the same code groups as isRequestEnabled; an unknown code changes nothing
                // before throwing.
                throw new IllegalArgumentException("Unknown request code: " + requestCode);
        }
    }

    public void fetchFcmToken() {
        // The token arrives asynchronously; on failure nothing happens, and on success syncUserId
        // decides whether the server needs it.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if(task.isSuccessful()) {
                    String newFcmToken = task.getResult();
                    syncUserId(newFcmToken);
                }
            }
        });
    }

    /**
     * Drops the fragment reference so the helper no longer holds it; call this when the fragment
     * goes away and do not call requestPermission afterwards.
     */
    public void detach() {
        fragment = null;
    }
}
