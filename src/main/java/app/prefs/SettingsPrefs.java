/*
 * Holds the app's individual settings and one-off flags as named keys in the default shared
 * preferences, each exposed as a static getter and setter over the PrefsBase helpers. Most getters
 * supply their own default, which decides what a fresh install sees. The has methods test whether
 * a key is present, which separates an unset value from one equal to that default. Sort-order
 * getters map the stored enum name back to a constant and write a fallback when the name is absent
 * or unknown. Login data lives in a separate preferences file, which getLoginPreferences tries to
 * open with EncryptedSharedPreferences.
 */
package app.prefs;

import app.model.Player2;
import app.model.Training;
import app.player.Player;
import app.transactions.Transaction;
import app.transfer.Transfer;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.ProviderException;

public abstract class SettingsPrefs extends PrefsBase {

  // Set & Get
  public static int getDoYouLikeDayShown(Context context) {
    // Uses getInt3, so -1 comes back when the key is unset; hasDoYouLikeDayShown tells that case
    // apart from a stored -1.
    return getInt3(context, "DO_YOU_LIKE_DAY_SHOWN");
  }
  public static void setNotifBuyOffersRejected(Context context, boolean b) {
    // Written with apply, so getNotifBuyOffersRejected sees the new value at once even if the disk
    // write has not finished.
    putBoolean3(context, "NOTIF_BUY_OFFERS_REJECTED", b);
  }
  public static boolean getNotifBuyOffersRejected(Context context) {
    return getBoolean3(context, "NOTIF_BUY_OFFERS_REJECTED");
  }
  public static String getGameNotificationsScheduledOn(Context context) {
    // Null when never set, because getString3 passes null as the default.
    return getString3(context, "GAME_NOTIFICATIONS_SCHEDULED_ON");
  }
  public static void setNotifFriendlyOffersRejected(Context context, boolean b) {
    putBoolean3(context, "NOTIF_FRIENDLY_OFFERS_REJECTED", b);
  }
  public static boolean getNotifFriendlyOffersRejected(Context context) {
    return getBoolean3(context, "NOTIF_FRIENDLY_OFFERS_REJECTED");
  }
  public static int getInstallDay(Context context) {
    // This key is lowercase and hyphenated, and setInstallDay must use exactly the same string for
    // the pair to match. Returns -1 when unset.
    return getInt3(context, "install-day");
  }
  public static void setNotifPendingGameRejected(Context context, boolean b) {
    putBoolean3(context, "NOTIF_PENDING_GAME_REJECTED", b);
  }
  public static boolean getNotifPendingGameRejected(Context context) {
    return getBoolean3(context, "NOTIF_PENDING_GAME_REJECTED");
  }
  public static String getInstallReferrer(Context context) {
    // Null when no referrer was stored.
    return getString3(context, "INSTALL_REFERRER");
  }
  public static void setNotifTransferBiddingRejected(Context context, boolean b) {
    putBoolean3(context, "NOTIF_TRANSFER_BIDDING_REJECTED", b);
  }
  public static boolean getNotifTransferBiddingRejected(Context context) {
    return getBoolean3(context, "NOTIF_TRANSFER_BIDDING_REJECTED");
  }
  public static long getInstallTime(Context context) {
    // Returns -1 when unset, the default that getLong3 supplies.
    return getLong3(context, "INSTALL_TIME");
  }
  public static void setNotifTransferBoughtRejected(Context context, boolean b) {
    putBoolean3(context, "NOTIF_TRANSFER_BOUGHT_REJECTED", b);
  }
  public static boolean getNotifTransferBoughtRejected(Context context) {
    return getBoolean3(context, "NOTIF_TRANSFER_BOUGHT_REJECTED");
  }
  public static int getInterstitialFrequency(Context context) {
    // Falls back to 3 when no frequency was stored, so a fresh install uses 3 without any write.
    return getInt2(context, "INTERSTITIAL_FREQUENCY", 3);
  }
  public static void setNotifTransferSoldRejected(Context context, boolean b) {
    putBoolean3(context, "NOTIF_TRANSFER_SOLD_REJECTED", b);
  }
  public static boolean getNotifTransferSoldRejected(Context context) {
    return getBoolean3(context, "NOTIF_TRANSFER_SOLD_REJECTED");
  }
  public static int getLastDialogVersionShown(Context context) {
    // The explicit -1 default is the same value getInt3 would give.
    return getInt2(context, "LAST_DIALOG_VERSION_SHOWN", -1);
  }
  public static void setPromoStarterPackTimeActivated(Context context, long l) {
    // Passes wait as true, unlike most setters here, so the timestamp is committed to disk before
    // the call returns.
    putLong2(context, "PROMO_STARTER_PACK_TIME_ACTIVATED", l, true);
  }
  public static int getLastGameNotificationId(Context context) {
    // Returns -1 when no notification ID has been stored.
    return getInt2(context, "LAST_GAME_NOTIFICATION_ID", -1);
  }
  public static boolean getShownDuplicateDeviceWarning(Context context) {
    return getBoolean2(context, "SHOWN_DUPLICATE_DEVICE_WARNING",false);
  }
  public static void setRatedOnGooglePlay(Context context, boolean b) {
    putBoolean3(context, "RATED_ON_GOOGLE_PLAY", b);
  }
  public static boolean getRatedOnGooglePlay(Context context) {
    return getBoolean2(context, "RATED_ON_GOOGLE_PLAY",false);
  }
  public static String getLastLoginBonusDay(Context context) {
    // Null when unset; hasLastLoginBonusDay checks for the key without reading its value.
    return getString3(context, "LAST_LOGIN_BONUS_DAY");
  }
  public static void setAdsEnabledOnMobileData(Context context, boolean b) {
    putBoolean3(context, "ADS_ENABLED_ON_MOBILE_DATA", b);
  }
  public static void setShownDuplicateDeviceWarning(Context context, boolean b) {
    putBoolean3(context, "SHOWN_DUPLICATE_DEVICE_WARNING", b);
  }
  public static int getLastMessageIdReceived(Context context) {
    // Returns -1 when no message ID has been stored.
    return getInt2(context, "LAST_MESSAGE_ID_RECEIVED", -1);
  }
  public static void setAlarmRationaleTimeShown(Context context, long l) {
    // Stored as a long; hasAlarmRationaleTimeShown only checks whether a value was ever written.
    putLong3(context, "ALARM_RATIONALE_TIME_SHOWN", l);
  }
  public static void setSortPlayersBy(Context context, Player2.SortOrder so) {
    // Stores the constant's name(), which getSortPlayersBy turns back into a constant with
    // valueOf. If a constant is renamed, an old stored name no longer matches and the getter falls
    // back to its default.
    putString3(context, "SORT_PLAYERS_BY", so.name());
  }
  /**
   * Opens the file PREF_LOGIN through EncryptedSharedPreferences, encrypting keys with AES256-SIV
   * and values with AES256-GCM under a master key that MasterKeys fetches or creates. If creation
   * throws GeneralSecurityException, IOException or ProviderException, the file with the same name
   * is opened as ordinary private SharedPreferences instead, so for those failures callers still
   * get an instance.
   */
  public static SharedPreferences getLoginPreferences(Context c) {
    SharedPreferences sp;
    try {
      sp = EncryptedSharedPreferences.create("PREF_LOGIN", MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC), c, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
    } catch (GeneralSecurityException | IOException e) {
      e.printStackTrace();
      sp = c.getSharedPreferences("PREF_LOGIN", Context.MODE_PRIVATE);
    } catch (ProviderException ex) {
      sp = c.getSharedPreferences("PREF_LOGIN", Context.MODE_PRIVATE);
    }
    return sp;
  }
  public static void setAvatarsEnabledOnMobileData(Context context, boolean b) {
    putBoolean3(context, "AVATARS_ENABLED_ON_MOBILE_DATA", b);
  }
  public static void setSortZenrotroBy(Context context, Player.SortOrder so) {
    // Uses the same name() and valueOf pairing as the player order; getSortZenrotroBy reads it
    // back.
    putString3(context, "SORT_ZENROTRO_BY", so.name());
  }
  public static String getMuteNotificationsBetweenEnd(Context context) {
    // Default "07:00" applies until a value is set; the string is returned as stored, and nothing
    // here checks its format.
    return getString2(context, "MUTE_NOTIFICATIONS_BETWEEN_END", "07:00");
  }
  public static void setBannerEnabled(Context context, boolean b) {
    putBoolean3(context, "BANNER_ENABLED", b);
  }
  public static void setSortTrainingsBy(Context context, Training.TrainingSort so) {
    putString3(context, "SORT_TRAININGS_BY", so.name());
  }
  public static String getMuteNotificationsBetweenStart(Context context) {
    // Default "22:00", which is later in the day than the default end of "07:00".
    return getString2(context, "MUTE_NOTIFICATIONS_BETWEEN_START", "22:00");
  }
  public static void setCampaignCity(Context context, String s) {
    putString3(context, "CAMPAIGN_CITY", s);
  }
  public static void setSortTransactionsBy(Context context, Transaction.SortOrder so) {
    putString3(context, "SORT_TRANSACTIONS_BY", so.name());
  }
  public static long getPromoStarterPackTimeActivated(Context context) {
    // Returns -1 when unset; hasPromoStarterPackTimeActivated tells that apart from a stored -1.
    return getLong3(context, "PROMO_STARTER_PACK_TIME_ACTIVATED");
  }
  public static void setCampaignCountry(Context context, String s) {
    putString3(context, "CAMPAIGN_COUNTRY", s);
  }
  public static void setSortTransfersBy(Context context, Transfer.TransferSort so) {
    putString3(context, "SORT_TRANSFERS_BY", so.name());
  }
  public static int getPurchaseSuccessCount(Context context) {
    // Reads -1 while the key is unset, but incrementPurchaseSuccessCount counts from 0, so after
    // the first increment the value read goes from -1 straight to 1.
    return getInt3(context, "PURCHASE_SUCCESS_COUNT");
  }
  public static void setDeferredDeepLinkLogged(Context context, boolean b) {
    putBoolean3(context, "DEFERRED_DEEP_LINK_LOGGED", b);
  }
  public static Player2.SortOrder getSortPlayersBy(Context context) {
    Player2.SortOrder so;
    try {
      // valueOf throws NullPointerException when the key is missing and IllegalArgumentException
      // for an unknown name; both are caught below.
      so = Player2.SortOrder.valueOf(getString3(context, "SORT_PLAYERS_BY"));
    } catch (Exception ex) {
      // Number becomes the order and is written back, so the next read finds a valid name and
      // needs no fallback.
      so = Player2.SortOrder.Number;
      setSortPlayersBy(context, so);
    }
    return so;
  }
  public static void setDoYouLikeDayShown(Context context, int i) {
    putInt3(context, "DO_YOU_LIKE_DAY_SHOWN", i);
  }
  public static Player.SortOrder getSortZenrotroBy(Context context) {
    Player.SortOrder so;
    try {
      so = Player.SortOrder.valueOf(getString3(context, "SORT_ZENROTRO_BY"));
    } catch (Exception ex) {
      // Role is the fallback order and is persisted for later reads.
      so = Player.SortOrder.Role;
      setSortZenrotroBy(context, so);
    }
    return so;
  }
  public static void setDontAskForRate(Context context, boolean b) {
    putBoolean3(context, "DONT_ASK_FOR_RATE", b);
  }
  public static Training.TrainingSort getSortTrainingsBy(Context context) {
    Training.TrainingSort so;
    try {
      so = Training.TrainingSort.valueOf(getString3(context, "SORT_TRAININGS_BY"));
    } catch (Exception ex) {
      // Position is the fallback order and is written back the same way.
      so = Training.TrainingSort.Position;
      setSortTrainingsBy(context, so);
    }
    return so;
  }
  public static void setFriendlyClubsSwappedOnce(Context context, boolean b) {
    putBoolean3(context, "FRIENDLY_CLUBS_SWAPPED_ONCE", b);
  }
  public static Transaction.SortOrder getSortTransactionsBy(Context context) {
    Transaction.SortOrder so;
    try {
      so = Transaction.SortOrder.valueOf(getString3(context, "SORT_TRANSACTIONS_BY"));
    } catch (Exception ex) {
      // DateReverse is the fallback order when the stored name is missing or unknown.
      so = Transaction.SortOrder.DateReverse;
      setSortTransactionsBy(context, so);
    }
    return so;
  }
  public static void setGameNotificationsScheduledOn(Context context, String s) {
    putString3(context, "GAME_NOTIFICATIONS_SCHEDULED_ON", s);
  }
  public static Transfer.TransferSort getSortTransfersBy(Context context) {
    Transfer.TransferSort so;
    try {
      so = Transfer.TransferSort.valueOf(getString3(context, "SORT_TRANSFERS_BY"));
    } catch (Exception ex) {
      // Time is the fallback order, persisted so later reads succeed directly.
      so = Transfer.TransferSort.Time;
      setSortTransfersBy(context, so);
    }
    return so;
  }
  public static void setGuideHomeCoinsShown(Context context, boolean b) {
    putBoolean3(context, "GUIDE_HOME_COINS_SHOWN", b);
  }
  public static boolean getHasNewBuyOffers(Context context) {
    // False until something sets the flag to true.
    return getBoolean2(context, "HAS_NEW_BUY_OFFERS", false);
  }
  public static void setGuideHomeTeamShown(Context context, boolean b) {
    putBoolean3(context, "GUIDE_HOME_TEAM_SHOWN", b);
  }
  public static boolean getFriendliesHasNewOffers(Context context) {
    return getBoolean2(context, "FRIENDLIES_HAS_NEW_OFFERS", false);
  }
  public static void setGuideNextGameShown(Context context, boolean b) {
    putBoolean3(context, "GUIDE_NEXT_GAME_SHOWN", b);
  }
  public static void incrementPurchaseSuccessCount(Context context) {
    // Passes wait as true so the new count is committed before returning; the value incrementInt
    // returns is not used.
    incrementInt(context, "PURCHASE_SUCCESS_COUNT", true);
  }
  public static void setHasNewBuyOffers(Context context, boolean b) {
    putBoolean3(context, "HAS_NEW_BUY_OFFERS", b);
  }
  public static boolean getAdsEnabledOnMobileData(Context context) {
    // Defaults to true, so ads on mobile data stay enabled until false is stored.
    return getBoolean2(context, "ADS_ENABLED_ON_MOBILE_DATA", true);
  }
  public static void setFriendliesHasNewOffers(Context context, boolean b) {
    putBoolean3(context, "FRIENDLIES_HAS_NEW_OFFERS", b);
  }
  public static boolean getAvatarsEnabledOnMobileData(Context context) {
    // Defaults to true, like the ads setting, until false is stored.
    return getBoolean2(context, "AVATARS_ENABLED_ON_MOBILE_DATA", true);
  }
  public static void setInfoClubShown(Context context, boolean b) {
    putBoolean3(context, "INFO_CLUB_SHOWN", b);
  }
  public static boolean getBannerEnabled(Context context) {
    // The banner is off until true is stored.
    return getBoolean2(context, "BANNER_ENABLED", false);
  }
  public static void setInfoFriendlyShown(Context context, boolean b) {
    putBoolean3(context, "INFO_FRIENDLY_SHOWN", b);
  }
  public static boolean getDeferredDeepLinkLogged(Context context) {
    return getBoolean2(context, "DEFERRED_DEEP_LINK_LOGGED", false);
  }
  public static void setInfoHallOfFameShown(Context context, boolean b) {
    putBoolean3(context, "INFO_HALL_OF_FAME_SHOWN", b);
  }
  public static boolean getDontAskForRate(Context context) {
    return getBoolean2(context, "DONT_ASK_FOR_RATE", false);
  }
  public static void setInfoManagerShown(Context context, boolean b) {
    putBoolean3(context, "INFO_MANAGER_SHOWN", b);
  }
  public static boolean getFriendlyClubsSwappedOnce(Context context) {
    return getBoolean2(context, "FRIENDLY_CLUBS_SWAPPED_ONCE", false);
  }
  public static void setInfoNextGameShown(Context context, boolean b) {
    putBoolean3(context, "INFO_NEXT_GAME_SHOWN", b);
  }
  public static boolean getGuideHomeCoinsShown(Context context) {
    return getBoolean2(context, "GUIDE_HOME_COINS_SHOWN", false);
  }
  public static void setInfoPlayersPositions(Context context, boolean b) {
    // This key has no _SHOWN suffix, and getInfoPlayersPositions must use the same spelling.
    putBoolean3(context, "INFO_PLAYERS_POSITIONS", b);
  }
  public static boolean getGuideHomeTeamShown(Context context) {
    return getBoolean2(context, "GUIDE_HOME_TEAM_SHOWN", false);
  }
  public static void setInfoScheduleChampionshipShown(Context context, boolean b) {
    putBoolean3(context, "INFO_SCHEDULE_CHAMPIONSHIP_SHOWN", b);
  }
  public static boolean getGuideNextGameShown(Context context) {
    return getBoolean2(context, "GUIDE_NEXT_GAME_SHOWN", false);
  }
  public static void setInfoScheduleCupOfChampionsShown(Context context, boolean b) {
    putBoolean3(context, "INFO_SCHEDULE_CUP_OF_CHAMPIONS_SHOWN", b);
  }
  public static boolean getInfoClubShown(Context context) {
    return getBoolean2(context, "INFO_CLUB_SHOWN", false);
  }
  public static void setInfoScheduleCupOfContendersShown(Context context, boolean b) {
    putBoolean3(context, "INFO_SCHEDULE_CUP_OF_CONTENDERS_SHOWN", b);
  }
  public static boolean getInfoFriendlyShown(Context context) {
    return getBoolean2(context, "INFO_FRIENDLY_SHOWN", false);
  }
  public static void setInfoScheduleCupOfCupsShown(Context context, boolean b) {
    putBoolean3(context, "INFO_SCHEDULE_CUP_OF_CUPS_SHOWN", b);
  }
  public static boolean getInfoHallOfFameShown(Context context) {
    return getBoolean2(context, "INFO_HALL_OF_FAME_SHOWN", false);
  }
  public static void setInfoScheduleNationalCupShown(Context context, boolean b) {
    putBoolean3(context, "INFO_SCHEDULE_NATIONAL_CUP_SHOWN", b);
  }
  public static boolean getInfoManagerShown(Context context) {
    return getBoolean2(context, "INFO_MANAGER_SHOWN", false);
  }
  public static void setInfoScheduleTeamShown(Context context, boolean b) {
    putBoolean3(context, "INFO_SCHEDULE_TEAM_SHOWN", b);
  }
  public static boolean getInfoNextGameShown(Context context) {
    return getBoolean2(context, "INFO_NEXT_GAME_SHOWN", false);
  }
  public static void setInfoStandingsShown(Context context, boolean b) {
    putBoolean3(context, "INFO_STANDINGS_SHOWN", b);
  }
  public static boolean getInfoPlayersPositions(Context context) {
    return getBoolean2(context, "INFO_PLAYERS_POSITIONS", false);
  }
  public static void setInfoTeamPlayersShown(Context context, boolean b) {
    putBoolean3(context, "INFO_TEAM_PLAYERS_SHOWN", b);
  }
  public static boolean getInfoScheduleCupOfChampionsShown(Context context) {
    return getBoolean2(context, "INFO_SCHEDULE_CUP_OF_CHAMPIONS_SHOWN", false);
  }
  public static void setInfoTeamTrainingShown(Context context, boolean b) {
    putBoolean3(context, "INFO_TEAM_TRAINING_SHOWN", b);
  }
  public static boolean getInfoScheduleCupOfCupsShown(Context context) {
    return getBoolean2(context, "INFO_SCHEDULE_CUP_OF_CUPS_SHOWN", false);
  }
  public static void setInstallDay(Context context, int i) {
    // Writes under the same lowercase key that getInstallDay reads.
    putInt3(context, "install-day", i);
  }
  public static boolean getInfoScheduleNationalCupShown(Context context) {
    return getBoolean2(context, "INFO_SCHEDULE_NATIONAL_CUP_SHOWN", false);
  }
  public static void setInstallReferrer(Context context, String s) {
    putString3(context, "INSTALL_REFERRER", s);
  }
  public static boolean getInfoStandingsShown(Context context) {
    return getBoolean2(context, "INFO_STANDINGS_SHOWN", false);
  }
  public static void setInstallTime(Context context, long l) {
    putLong3(context, "INSTALL_TIME", l);
  }
  public static boolean getInfoTeamPlayersShown(Context context) {
    return getBoolean2(context, "INFO_TEAM_PLAYERS_SHOWN", false);
  }
  public static void setInstallTracked(Context context) {
    // This method can only set the flag to true and never clears it.
    putBoolean3(context, "INSTALL_TRACKED", true);
  }
  public static boolean getInfoTeamTrainingShown(Context context) {
    return getBoolean2(context, "INFO_TEAM_TRAINING_SHOWN", false);
  }
  public static void setInterstitialEnabled(Context context, boolean b) {
    putBoolean3(context, "INTERSTITIAL_ENABLED", b);
  }
  public static boolean hasAlarmRationaleTimeShown(Context context) {
    // Presence check only, so it is true whatever time value was stored, including 0 or -1.
    return contains2(context, "ALARM_RATIONALE_TIME_SHOWN");
  }
  public static void setInterstitialFrequency(Context context, int i) {
    putInt3(context, "INTERSTITIAL_FREQUENCY", i);
  }
  public static boolean hasDoYouLikeDayShown(Context context) {
    return contains2(context, "DO_YOU_LIKE_DAY_SHOWN");
  }
  public static void setLastDialogVersionShown(Context context, int i) {
    putInt3(context, "LAST_DIALOG_VERSION_SHOWN", i);
  }
  public static boolean hasFirstAppUseTime(Context context) {
    // True once any value of any type has been stored under FIRST_APP_USE_TIME.
    return contains2(context, "FIRST_APP_USE_TIME");
  }
  public static void setLastGameNotificationId(Context context, int i) {
    putInt3(context, "LAST_GAME_NOTIFICATION_ID", i);
  }
  public static boolean hasLastLoginBonusDay(Context context) {
    return contains2(context, "LAST_LOGIN_BONUS_DAY");
  }
  public static void setLastLoginBonusDay(Context context, String s) {
    putString3(context, "LAST_LOGIN_BONUS_DAY", s);
  }
  public static boolean hasPromoStarterPackTimeActivated(Context context) {
    // Matches the key that setPromoStarterPackTimeActivated commits synchronously, so it is true
    // as soon as that call returns.
    return contains2(context, "PROMO_STARTER_PACK_TIME_ACTIVATED");
  }
  public static void setLastMessageIdReceived(Context context, int i) {
    putInt3(context, "LAST_MESSAGE_ID_RECEIVED", i);
  }
  public static long getAlarmRationaleTimeShown(Context context) {
    // Returns -1 when no time has been stored.
    return getLong3(context, "ALARM_RATIONALE_TIME_SHOWN");
  }
  public static boolean getInstallTracked(Context context) {
    // False until setInstallTracked has run.
    return getBoolean2(context, "INSTALL_TRACKED", false);
  }
  public static void setMuteNotificationsBetweenEnabled(Context context, boolean b) {
    putBoolean3(context, "MUTE_NOTIFICATIONS_BETWEEN_ENABLED", b);
  }
  public static String getCampaignCity(Context context) {
    // Null when no campaign city was stored.
    return getString3(context, "CAMPAIGN_CITY");
  }
  public static boolean getInterstitialEnabled(Context context) {
    // Interstitials default to off, while getInterstitialFrequency still reports 3 when nothing is
    // stored.
    return getBoolean2(context, "INTERSTITIAL_ENABLED", false);
  }
  public static void setMuteNotificationsBetweenEnd(Context context, String s) {
    putString3(context, "MUTE_NOTIFICATIONS_BETWEEN_END", s);
  }
  public static String getCampaignCountry(Context context) {
    // Null when no campaign country was stored.
    return getString3(context, "CAMPAIGN_COUNTRY");
  }
  public static boolean getMuteNotificationsBetweenEnabled(Context context) {
    // Defaults to true, so muting between the start and end times counts as enabled before any
    // value is saved.
    return getBoolean2(context, "MUTE_NOTIFICATIONS_BETWEEN_ENABLED",true);
  }
  public static void setMuteNotificationsBetweenStart(Context context, String s) {
    putString3(context, "MUTE_NOTIFICATIONS_BETWEEN_START", s);
  }

}
