/*
 * Gathers facts about the installed app and the device: time since install, system locale, SIM
 * carrier, country code and version info. It also opens URIs through installed apps.
 * loadCountryCodeAsync writes the shared static state: it stores countryCode first, then
 * buildDeviceInfo reads it back into the deviceInfo string, so deviceInfo stays null until that
 * call has run. Install-time values come from PackageManager and fall back to SettingsPrefs when
 * the package lookup fails.
 */
package app.helpers;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

import app.notify.NotificationHelper;
import app.prefs.SettingsPrefs;

public abstract class DeviceInfo {
   /**
    * Two-letter lower-case ISO code or null; written only by loadCountryCodeAsync.
    */
   private static String countryCode;
   /**
    * Four newline-separated lines: country code, carrier name, build fingerprint and security
    * patch; a missing value appears as the text "null".
    */
   public static String deviceInfo;

   // how many calendar days passed since app was first installed.
   public static int daysSinceInstall(Context context) {
      int days;
      try {
         PackageManager packageManager = context.getPackageManager();
         PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
         long installedMillis = packageInfo.firstInstallTime;
         // This and currentDaysSinceEpoch both count UTC days, so the result is the number of UTC
         // midnights crossed since install, e.g. installed at 23:00 UTC and checked at 01:00 UTC
         // the next day gives 1.
         long installedDay = installedMillis / 86400000L;
         days = DateUtils.currentDaysSinceEpoch() - (int) installedDay;
      } catch (PackageManager.NameNotFoundException e) {
         days = DateUtils.currentDaysSinceEpoch() - SettingsPrefs.getInstallDay(context);
      }
      return days;
   }

   public static Locale getLocale() {
      Locale locale;
      // Reads the primary system locale, not the app's own resource configuration.
      if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
         locale = Resources.getSystem().getConfiguration().getLocales().get(0);
      } else {
         //noinspection deprecation
         locale = Resources.getSystem().getConfiguration().locale;
      }
      return locale;
   }

   // on Android 12 and later adds PendingIntent.FLAG_IMMUTABLE
   public static int addImmutableFlag(int pendingIntentFlags) {
      // E.g. FLAG_UPDATE_CURRENT on Android 12 or later becomes FLAG_UPDATE_CURRENT |
      // FLAG_IMMUTABLE; earlier versions get the flags back unchanged.
      if (DeviceInfo.isAndroid12OrLater()) pendingIntentFlags |= PendingIntent.FLAG_IMMUTABLE;
      return pendingIntentFlags;
   }

   public static String getSimCarrierName(Context context) {
      String carrierName = null;
      try {
         TelephonyManager telephonyManager = (TelephonyManager) context
            .getSystemService(Context.TELEPHONY_SERVICE);
         CharSequence carrierNameSequence = null;

         // Below API 28 neither lookup runs and the result is null; any exception from the
         // telephony service is swallowed and also yields null.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            carrierNameSequence = telephonyManager.getSimCarrierIdName();
         }
         if (carrierNameSequence == null && Build.VERSION.SDK_INT >= 29) {
            carrierNameSequence = telephonyManager.getSimSpecificCarrierIdName();
         }
         if (carrierNameSequence != null) {
            carrierName = carrierNameSequence.toString();
         }
      } catch (Exception e) {
      }
      return carrierName;
   }

   public static long millisSinceInstall(Context context) {
      long millisSinceInstall;
      try {
         PackageManager packageManager = context.getPackageManager();
         PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
         long installTimeMillis = packageInfo.firstInstallTime;
         long currentTimeMillis = System.currentTimeMillis();
         millisSinceInstall = currentTimeMillis - installTimeMillis;
      } catch (PackageManager.NameNotFoundException e) {
         // If the package cannot be found, elapsed time is measured from the install time stored
         // in SettingsPrefs.
         millisSinceInstall = System.currentTimeMillis() - SettingsPrefs.getInstallTime(context);
      }
      return millisSinceInstall;
   }

   public static String getCountryCode(Context context) {
      // Returns the cached value; null until loadCountryCodeAsync has run, or when it found no
      // code.
      return countryCode;
   }

   public static int getVersionCode(Context context) {
      PackageManager pm = context.getPackageManager();
      PackageInfo pInfo = null;

      try {
         pInfo = pm.getPackageInfo(context.getPackageName(), 0);
      } catch (PackageManager.NameNotFoundException e1) {
         e1.printStackTrace();
      }

      // -1 marks a failed package lookup.
      return (pInfo != null) ? pInfo.versionCode : -1;
   }

   public static String getVersionName(Context context) {
      PackageManager pm = context.getPackageManager();
      PackageInfo pInfo = null;
      try {
         pInfo = pm.getPackageInfo(context.getPackageName(), 0);
      } catch (PackageManager.NameNotFoundException e1) {
         e1.printStackTrace();
      }

      String versionName = null;
      if (pInfo != null) versionName = pInfo.versionName;

      return versionName;
   }

   public static boolean isAndroid12OrLater() {
      return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
   }

   // uses SIM country iso and fallback to network country iso
   public static void loadCountryCodeAsync(final Context context) {
      Thread countryCodeThread = new Thread(new Runnable() {
         @Override
         public void run() {
            String code = null;
            try {
               TelephonyManager telephonyManager = (TelephonyManager) context
                  .getSystemService(Context.TELEPHONY_SERVICE);

               String simCountryIso = telephonyManager.getSimCountryIso();
               // Only two-character values count; anything else falls through to the network code,
               // which is skipped on CDMA phones.
               if (simCountryIso != null && simCountryIso.length() == 2) {
                  code = simCountryIso.toLowerCase(Locale.US);
               } else if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                  String networkCountryIso = telephonyManager.getNetworkCountryIso();
                  if (networkCountryIso != null && networkCountryIso.length() == 2) {
                     code = networkCountryIso.toLowerCase(Locale.US);
                  }
               }
            } catch (Exception e) {
            }
            // Overwrites any earlier value, with null when no code was found, and must come before
            // buildDeviceInfo, which reads it through getCountryCode.
            countryCode = code;
            buildDeviceInfo(context);
            NotificationHelper.checkDeviceCompatibility(context);
         }
      });
      // Run on the caller's thread: the device info must exist before the first login sends it.
      countryCodeThread.run();
   }

   private static void buildDeviceInfo(Context context) {
      StringBuilder builder = new StringBuilder();
      builder.append(getCountryCode(context));
      builder.append("\n");
      builder.append(getSimCarrierName(context));
      builder.append("\n");
      builder.append(Build.FINGERPRINT);
      builder.append("\n");
      builder.append(Build.VERSION.SECURITY_PATCH);
      deviceInfo = builder.toString();
   }

   public static boolean openUriInPackage(Activity activity, Uri uri, String packageName) {
      boolean result = false;
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      intent.setPackage(packageName);
      PackageManager packageManager = activity.getPackageManager();
      // Returns true only when an activity in that package handles the URI; otherwise nothing is
      // started.
      if (intent.resolveActivity(packageManager) != null) {
         activity.startActivity(intent);
         result = true;
      }
      return result;
   }

   public static void openUri(Activity activity, Uri uri) {
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);

      PackageManager packageManager = activity.getPackageManager();
      // With no matching app the call does nothing and reports nothing.
      if (intent.resolveActivity(packageManager) != null) {
         activity.startActivity(intent);
      }
   }
}
