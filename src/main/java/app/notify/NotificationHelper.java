package app.notify;

import app.helpers.DateUtils;
import app.helpers.DeviceInfo;
import app.network.DataCache;
import app.network.RequestHub;
import app.network.ValueWriters;
import app.prefs.SettingsPrefs;
import app.resources.Res;
import app.tracking.AnalyticsEvents;
import app.facility.AcademyFacility;
import app.ads.AvailableAds;
import app.contract.ContractInfo;
import app.facility2.FitnessCenter;
import friendly.offer.FriendlyOffer;
import app.ads.interstitial.MaAd;
import app.model.Campaign;
import app.model.Campaign2;
import app.model.Fixture;
import app.model.LayoutSpec;
import app.model.Lineup;
import app.model.Link;
import app.model.Match;
import app.model.MatchData;
import app.model.Player;
import app.model.Player2;
import app.model.PlayerSlot;
import app.model.StoreProduct;
import app.model.Training;
import app.notify.NotificationSettings;
import app.offers.Offer;
import app.club.PhysioCenter;
import app.stadium.Stadium;
import app.theory.TheoryCenter;
import app.evredex.EvreDex;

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
import java.util.HashMap;
import java.util.List;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class NotificationHelper implements ActivityResultCallback<Boolean> {

    /**
     * Stays true until checkDeviceCompatibility runs. It is shared by every instance.
     */
    public static boolean notificationsEnabled = true;

    private Fragment fragment;
    private final PermissionListener listener;
    private final ActivityResultLauncher<String> permissionLauncher;

    public interface PermissionListener {
        void onGranted();
    }

    public NotificationHelper(Fragment fragment, PermissionListener listener) {
        this.fragment = fragment;
        this.listener = listener;
        // registerForActivityResult must run before the fragment is created, so construct this
        // helper during the fragment's initialization.
        this.permissionLauncher = fragment.registerForActivityResult(new ActivityResultContracts.RequestPermission(), this);
    }

    /**
     * A category needs both the server setting and the local preference to allow it. Missing
     * server settings mean false.
     */
    private boolean isRequestEnabled(Context context, int requestCode) {
        NotificationSettings settings = DataCache.notification;
        if (settings == null) {
            return false;
        }
        switch (requestCode) {
            case 11:
                return settings.isAutoCancel() && !SettingsPrefs.getNotifPendingGameRejected(context);
            case 12:
                return settings.isVibrate() && !SettingsPrefs.getNotifTransferBiddingRejected(context);
            case 13:
                return settings.isSound() && !SettingsPrefs.getNotifTransferBoughtRejected(context);
            case 14:
                return settings.isOngoing() && !SettingsPrefs.getNotifTransferSoldRejected(context);
            // Codes 21 to 23 share one flag, and codes 31 to 35 share another.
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
                throw new IllegalArgumentException("Unknown request code: " + requestCode);
        }
    }

    /**
     * Creates notification channels if SDK is Oreo or above.
     * */
    public static void createChannels(NotificationManager notificationManager) {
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
        String[] unsupported = new String[] {"TECNO-BE6", "Itel/", "Infinix/X665", "samsung/a01"};
        boolean enabled = true;
        // Matching is by substring, so a prefix such as "Itel/" covers every model string that
        // contains it. Unknown device info leaves notifications enabled.
        if(DeviceInfo.deviceInfo != null) {
            for (int i = 0; i < unsupported.length; i++) {
                if (DeviceInfo.deviceInfo.contains(unsupported[i])) {
                    enabled = false;
                    break;
                }
            }
        }
        notificationsEnabled = enabled;
        // Only the disabling case writes preferences. A compatible device keeps whatever
        // categories were stored before.
        if(!enabled) {
            setDefaultSettings(context);
        }
    }

    /**
     * Sends the given FCM token to the server unless it matches the token in the current settings.
     * */
    public static void syncUserId(String newFcm) {
        // A null or empty token is ignored.
        if(!TextUtils.isEmpty(newFcm)) {
            NotificationSettings settings = DataCache.notification;
            // With no cached settings the token is always sent.
            if(settings == null || !newFcm.equals(settings.getTitle())) {
                RequestHub.requestDelayedTeamName(new RequestHub.Listener() {
                    @Override
                    public void onWeekEvents(Offer offer) {
                        ValueWriters.writeItemK(this, offer);
                    }

                    @Override
                    public void onPlayerDetail(Match match) {
                        ValueWriters.writeItemT(this, match);
                    }

                    @Override
                    public void onCalendarEvents(ArrayList events) {
                        ValueWriters.writeListA(this, events);
                    }

                    @Override
                    public void onPlayerProfile(Campaign campaign, String message) {
                        ValueWriters.writeItemNamedD(this, campaign, message);
                    }

                    @Override
                    public void onInbox(FitnessCenter center) {
                        ValueWriters.writeItemN(this, center);
                    }

                    @Override
                    public void onTransferHistory(ArrayList events) {
                        ValueWriters.writeListC(this, events);
                    }

                    @Override
                    public void onStadiumSurvey(boolean success) {
                        ValueWriters.writeBooleanF(this, success);
                    }

                    @Override
                    public void onMessageRead(ArrayList items) {
                        ValueWriters.writeListI(this, items);
                    }

                    @Override
                    public void onTradeResponse(FriendlyOffer offer) {
                        ValueWriters.writeItemO(this, offer);
                    }

                    @Override
                    public void onHeadToHead(ArrayList items) {
                        ValueWriters.writeListC0(this, items);
                    }

                    @Override
                    public void onPushUnregister(boolean success) {
                        ValueWriters.writeBooleanG(this, success);
                    }

                    @Override
                    public void onLogin(Campaign campaign) {
                        ValueWriters.writeItemS(this, campaign);
                    }

                    @Override
                    public void onStadiumUpgrade(boolean success) {
                        ValueWriters.writeBooleanT(this, success);
                    }

                    @Override
                    public void onManagerAssign(LayoutSpec club, String message) {
                        ValueWriters.writeNamedE(this, club, message);
                    }

                    @Override
                    public void onMessages(ArrayList messages) {
                        ValueWriters.writeListG0(this, messages);
                    }

                    @Override
                    public void onHeadlines(ArrayList headlines) {
                        ValueWriters.writeListH(this, headlines);
                    }

                    @Override
                    public void onClubMedals(ArrayList medals) {
                        ValueWriters.writeListJ(this, medals);
                    }

                    @Override
                    public void onSquadChange(AcademyFacility facility) {
                        ValueWriters.writeItemAa(this, facility);
                    }

                    @Override
                    public void onStandings(ArrayList squad) {
                        ValueWriters.writeListJ0(this, squad);
                    }

                    @Override
                    public void onSnapshotRefresh(ArrayList data) {
                        // 231 is not requested here.
                    }

                    @Override
                    public void onScoreLines(TheoryCenter center) {
                        ValueWriters.writeItemI0(this, center);
                    }

                    @Override
                    public void onTeamRoster(ArrayList roster) {
                        ValueWriters.writeListL0(this, roster);
                    }

                    @Override
                    public void onCountryFilterFetch(boolean success) {
                        ValueWriters.writeBooleanW(this, success);
                    }

                    @Override
                    public void onAvatarUpdate(boolean success) {
                        ValueWriters.writeBooleanX(this, success);
                    }

                    @Override
                    public void onTacticsSave(boolean success) {
                        ValueWriters.writeBooleanY(this, success);
                    }

                    @Override
                    public void onMatchSearch(MaAd ad) {
                        ValueWriters.writeItemE(this, ad);
                    }

                    @Override
                    public void onMedalRoll(EvreDex ground) {
                        ValueWriters.writeItemK0(this, ground);
                    }

                    @Override
                    public void onChallengeDecline(FriendlyOffer offer) {
                        ValueWriters.writeItemP2(this, offer);
                    }

                    @Override
                    public void onOrderStatus(boolean success) {
                        ValueWriters.writeBooleanC(this, success);
                    }

                    @Override
                    public void onBonusPoints(Lineup lineup) {
                        ValueWriters.writeItemE0(this, lineup);
                    }

                    @Override
                    public void onPurchaseVerify(StoreProduct product) {
                        ValueWriters.writeItemR(this, product);
                    }

                    @Override
                    public void onCupDraw(ArrayList items) {
                        ValueWriters.writeListN0(this, items);
                    }

                    @Override
                    public void onClubInfo(Player player) {
                        ValueWriters.writeItemH(this, player);
                    }

                    @Override
                    public void onAchievementGrant(FriendlyOffer offer) {
                        ValueWriters.writeItemQ(this, offer);
                    }

                    @Override
                    public void onRankings(ContractInfo rankings) {
                        ValueWriters.writeItemJ(this, rankings);
                    }

                    @Override
                    public void onCurrentUser(MatchData data) {
                        ValueWriters.writeItemZ(this, data);
                    }

                    @Override
                    public void onManagerProfile(LayoutSpec club, String message) {
                        ValueWriters.writeNamedF(this, club, message);
                    }

                    @Override
                    public void onPurchaseItem(boolean success) {
                        ValueWriters.writeBooleanD(this, success);
                    }

                    @Override
                    public void onTransferDeadline(Training training) {
                        ValueWriters.writeItemM0(this, training);
                    }

                    @Override
                    public void onClubDetails(LayoutSpec club) {
                        ValueWriters.writeItemI(this, club);
                    }

                    @Override
                    public void onMatchTactics(boolean success) {
                        ValueWriters.writeBooleanF0(this, success);
                    }

                    @Override
                    public void onMoodUpdate(Campaign2 campaign) {
                        ValueWriters.writeItemY0(this, campaign);
                    }

                    @Override
                    public void onPrizeList(boolean success) {
                        ValueWriters.writeBooleanM(this, success);
                    }

                    @Override
                    public void onScoreConfirm(boolean success) {
                        ValueWriters.writeBooleanQ0(this, success);
                    }

                    @Override
                    public void onDuplicateDevice(ArrayList items) {
                        ValueWriters.writeListO0(this, items);
                    }

                    @Override
                    public void onMatches(ArrayList matches) {
                        ValueWriters.writeListP0(this, matches);
                    }

                    @Override
                    public void onBadgeAward(FriendlyOffer offer) {
                        ValueWriters.writeItemR2(this, offer);
                    }

                    @Override
                    public void onTransferBid(boolean success) {
                        ValueWriters.writeBooleanR0(this, success);
                    }

                    @Override
                    public void onScoreSubmit(boolean success) {
                        ValueWriters.writeBooleanS0(this, success);
                    }

                    @Override
                    public void onPushRegister(boolean success) {
                        ValueWriters.writeBooleanT0(this, success);
                    }

                    @Override
                    public void onDeckUpdates(boolean success) {
                        ValueWriters.writeBooleanU0(this, success);
                    }

                    @Override
                    public void onCurrentAccount(HashMap info) {
                        ValueWriters.writeMapN(this, info);
                    }

                    @Override
                    public void onCachedTeams(ArrayList players) {
                        ValueWriters.writeListS(this, players);
                    }

                    @Override
                    public void onClubHistory(boolean success) {
                        ValueWriters.writeBooleanV0(this, success);
                    }

                    @Override
                    public void onSquadList(ArrayList squad) {
                        ValueWriters.writeListU(this, squad);
                    }

                    @Override
                    public void onClubPairs(Stadium stadium) {
                        ValueWriters.writeItemB0(this, stadium);
                    }

                    @Override
                    public void onPrivacyUpdate(boolean success) {
                        ValueWriters.writeBooleanW0(this, success);
                    }

                    @Override
                    public void onSettingsUpdate(Campaign campaign, String message) {
                        ValueWriters.writeItemNamedZ(this, campaign, message);
                    }

                    @Override
                    public void onPlayerStats(Fixture fixture) {
                        ValueWriters.writeItemB(this, fixture);
                    }

                    @Override
                    public void onSeasonLeague(ArrayList facilities) {
                        ValueWriters.writeListW(this, facilities);
                    }

                    @Override
                    public void onOfflineSync(List items) {
                        ValueWriters.writeListL(this, items);
                    }

                    @Override
                    public void onPasswordReset(boolean success) {
                        ValueWriters.writeBooleanX0(this, success);
                    }

                    @Override
                    public void onTicketSummary(AvailableAds ads) {
                        ValueWriters.writeItemA(this, ads);
                    }

                    @Override
                    public void onClubReset(PhysioCenter center) {
                        ValueWriters.writeItemP(this, center);
                    }

                    @Override
                    public void onLeaguePrizes(AvailableAds ads) {
                        ValueWriters.writeItemU(this, ads);
                    }

                    @Override
                    public void onMatchPrediction(PlayerSlot prediction) {
                        ValueWriters.writeItemH0(this, prediction);
                    }

                    @Override
                    public void onPlayersByIds(ArrayList players) {
                        ValueWriters.writeListX(this, players);
                    }

                    @Override
                    public void onBuyOffer(Offer offer, String message) {
                        ValueWriters.writeNamedG(this, offer, message);
                    }

                    @Override
                    public void onPairedUsers(ArrayList lineups) {
                        ValueWriters.writeListY(this, lineups);
                    }

                    @Override
                    public void onCountryInfo(HashMap info) {
                        ValueWriters.writeMapO(this, info);
                    }

                    @Override
                    public void onNotificationSettings(NotificationSettings settings) {
                        // The server response replaces the whole cached settings object.
                        DataCache.notification = settings;
                    }

                    @Override
                    public void onLeagueTeams(ArrayList teams) {
                        ValueWriters.writeListZ0(this, teams);
                    }

                    @Override
                    public void onServerTime(long time) {
                        ValueWriters.writeLongA(this, time);
                    }

                    @Override
                    public void onFriendInvites(AvailableAds ads) {
                        ValueWriters.writeItemV(this, ads);
                    }

                    @Override
                    public void onPlayerDetailById(Player2 player) {
                        ValueWriters.writePlayerQ(this, player);
                    }

                    @Override
                    public void onHistoryEntry(Link link) {
                        ValueWriters.writeItemL(this, link);
                    }

                    @Override
                    public void onLeagueNames(String[] names) {
                        ValueWriters.writeStrings(this, names);
                    }

                    @Override
                    public void onChampionshipEntry(app.player.Player entry) {
                        ValueWriters.writeItemD0(this, entry);
                    }

                    @Override
                    public void onSeasonSummary(AvailableAds ads) {
                        ValueWriters.writeItemBb(this, ads);
                    }
                }, newFcm);
            }
        }
    }

    /**
     * Sets the disabled flag of every notification category.
     */
    public static void setDefaultSettings(Context context) {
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
        if(SettingsPrefs.getMuteNotificationsBetweenEnabled(context)) {
            String start = SettingsPrefs.getMuteNotificationsBetweenStart(context);
            String end = SettingsPrefs.getMuteNotificationsBetweenEnd(context);
            String[] startArray = start.split(":");
            String[] endArray = end.split(":");
            int startHour = Integer.parseInt(startArray[0]);
            int endHour = Integer.parseInt(endArray[0]);
            int hour = DateUtils.currentHour();

            // When start is later than end the window wraps past midnight. For example, start
            // "22:00" and end "07:00" give quiet hours at hour 23 and hour 6 but not at hour 7.
            // Equal start and end hours never count as quiet. Only the hour before the first ':'
            // is read, so minutes are ignored, and a non-numeric hour makes parseInt throw.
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
        // No cached settings counts as having a user, so this returns false before anything is
        // loaded.
        return settings != null && (TextUtils.isEmpty(settings.getTitle()) || "deleted".equals(DataCache.notification.getTitle()));
    }


    private static void postNotification(Context context, Notification.Builder builder, int id) {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Re-creating a channel with an existing id keeps the user's changes to it, so calling
        // this before each post only makes sure both channels exist.
        createChannels(notificationManager);

        // Below Oreo no channel is set, so quiet hours do not change how the notification is
        // posted there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // quiet hours use the silent channel
            if (isInQuietHours(context)) {
                // These ids must match the ones used in createChannels.
                builder.setChannelId("NotificationsNoSound");
            } else {
                builder.setChannelId("NotificationsWithSound");
            }
        }
        notificationManager.notify(id, builder.build());
    }

    public static void showNotification(Context context, String action, int id, int reqCode, String title, String body) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(action);
        // PendingIntents with the same reqCode and action share one entry, so FLAG_UPDATE_CURRENT
        // rewrites the earlier one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, reqCode, intent, DeviceInfo.addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), Res.DrawableIds.largeIcon);
        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(Res.DrawableIds.smallIcon)
                .setContentIntent(pendingIntent)
                .setLargeIcon(bitmap);
        // id is the notification id; posting again with the same id replaces the shown
        // notification.
        postNotification(context, builder, id);
    }

    public static void showGameNotification(Context context, String title, String body, int reqCode) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("ACTION_GAME_NOTIFICATION");
        intent.putExtra("KEY_GAME_ID", reqCode);

        // Every game notification uses request code 11. With FLAG_UPDATE_CURRENT, each new one
        // rewrites the KEY_GAME_ID extra of that same PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 11, intent, DeviceInfo.addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), Res.DrawableIds.largeIcon);
        Notification.Builder builder = new Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(Res.DrawableIds.gameIcon)
                .setContentIntent(pendingIntent)
                .setLargeIcon(bitmap);
        // reqCode also serves as the notification id, so a second game notification with the same
        // code replaces the first.
        postNotification(context, builder, reqCode);
        SettingsPrefs.setLastGameNotificationId(context, reqCode);
        AnalyticsEvents.logGameNotificationShown(context);
    }

    public static void showAlertNotification(Context context, String action, int id, int reqCode, String title, String body) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, reqCode, intent, DeviceInfo.addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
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
        onPermissionResult(isAllowed);
    }

    /**
     * Checks whether notifications can be displayed on this device and whether a request code is
     * enabled in Settings so as to know whether to request notification permission.
     * */
    public void requestPermission(int requestCode) {
        // After detach() the fragment is null. Null fails instanceof, so this throws from then on.
        if (!(fragment instanceof NotificationRationaleDialog.NotificationRationaleListener)) {
            throw new IllegalArgumentException("The fragment requesting notification permission must implement DialogNotificationRationale.Listener");
        }
        // If notifications are disabled, or the category is off, nothing happens and the listener
        // is not called.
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
        // A denial does nothing; the listener only hears of grants.
        if (isAllowed) {
            // permission given
            if (listener != null) {
                listener.onGranted();
            }
        }
    }

    public void askForPermission() {
        // Below Android 13 this does nothing and no result arrives.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    /**
     * Sets the disabled flag of the request code's category and reports the category as off to the server.
     * */
    public void enableNotifications(Context context, int requestCode) {
        // Grouped codes share one flag, so a change for any code in a group applies to the whole
        // group.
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
                throw new IllegalArgumentException("Unknown request code: " + requestCode);
        }
    }

    public void fetchFcmToken() {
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

    public void detach() {
        fragment = null;
    }
}
