/*
 * Schedules exact wake-up alarms three minutes before upcoming matches and turns each fired alarm
 * into a game notification. The owning fragment creates it during setup, because the constructor
 * registers an activity-result launcher and, on Android 12 or later, a receiver for exact-alarm
 * permission changes; release() must run while the fragment is still attached so that receiver is
 * unregistered. checkAlarmPermission either schedules at once or shows DialogAlarmRationale at
 * most once a week, and openExactAlarmSettings opens the system page. Both the settings result and
 * the permission broadcast go through rescheduleAlarms to scheduleAllAlarms, which reads the
 * shared DataCache. scheduleAlarms then applies the rejection flag and the 24-hour throttle, and
 * ReceiverGameAlarm builds the notification on a worker thread.
 */
package com.melvetia.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.helpers.DateUtils;
import app.helpers.DeviceInfo;
import app.model.Match;
import app.network.DataCache;
import app.notify.NotificationHelper;
import app.prefs.SettingsPrefs;
import app.resources.ResourceIds2;
import app.text.ResourceStrings;
import app.tracking.AnalyticsEvents;

import java.util.ArrayList;
import java.util.Collections;

public class AlarmOperations implements ActivityResultCallback {
	/**
	 * Launcher for the exact-alarm settings screen; its result comes back to onActivityResult
	 * because this object is registered as the callback.
	 */
	private final ActivityResultLauncher settingsLauncher;

	/**
	 * Owning fragment, used as the dialog parent and for its activity as a context; release() sets
	 * it to null, so call that last.
	 */
	private Fragment fragment;
	/**
	 * Stays null below Android 12, which is how release() knows whether anything was registered.
	 */
	private PermissionStateReceiver permissionReceiver;

	/**
	 * Must be built while the fragment is still being set up, since the AndroidX result API
	 * rejects registerForActivityResult once the fragment has started.
	 */
	public AlarmOperations(Fragment fragment) {
		this.fragment = fragment;

		settingsLauncher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
		// reschedule the alarms when the exact alarm permission state changes
		if(DeviceInfo.isAndroid12OrLater()) {
			// Registered on the activity rather than the fragment, so it keeps receiving until
			// release() unregisters it from that same activity.
			permissionReceiver = new PermissionStateReceiver();
			IntentFilter filter = new IntentFilter("android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED");
			fragment.requireActivity().registerReceiver(permissionReceiver, filter);
		}
	}

	/**
	 * Sets alarms only when the user has not rejected pending-game notifications, at least 24
	 * hours have passed since the last run, at least one match qualifies and, on Android 12 or
	 * later, exact alarms are allowed. When no match qualifies the timestamp is not updated, so
	 * the next call checks again instead of waiting a day.
	 */
	private void scheduleAlarms(Context context, ArrayList<Match> matches, int clubId) {
		if (SettingsPrefs.getNotifPendingGameRejected(context)) {
			return;
		}
		if (shouldRescheduleAlarms(context)) {
			// create list of alarms to set
			ArrayList<Match> games = selectUpcomingGames(matches, clubId);

			if (games.size() > 0) {
				AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

				if (alarmMgr != null) {
					if (!DeviceInfo.isAndroid12OrLater() || alarmMgr.canScheduleExactAlarms()) {
						setGameAlarms(context, games, alarmMgr);
					}
				}
			}
		}
	}

	/**
	 * True when no timestamp is stored or DateUtils.hoursBetween reports 24 hours or more since
	 * it; a run stored 30 hours ago gives true, one stored 10 hours ago gives false.
	 */
	private boolean shouldRescheduleAlarms(Context context) {
		String lastUpdated = SettingsPrefs.getGameNotificationsScheduledOn(context);

		return TextUtils.isEmpty(lastUpdated) ||
                DateUtils.hoursBetween(DateUtils.currentUtcDateTime(), lastUpdated) >= 24;
	}

	// selects at most 8 games that start more than 3 minutes from now
	private ArrayList<Match> selectUpcomingGames(ArrayList<Match> matches, int clubId) {
		// order by date
		Collections.sort(matches, new Match.MatchDateComparator());

		// Because the list was sorted by date first, the cap of 8 below keeps the earliest
		// qualifying matches; the sort reorders the caller's list in place, which
		// scheduleAllAlarms passes as a fresh copy.
		ArrayList<Match> games = new ArrayList<>();
		// select games
		String currentTime = DateUtils.currentUtcDateTime();

		for (Match match : matches) {
			// A match qualifies only when its home or away score equals clubId.
			if (match.getHomeScore() != clubId && match.getAwayScore() != clubId) {
				continue;
			}
			// For a match at 20:00 checked at 19:50 this gives 10 and the match is kept; at 19:58
			// it gives 2 and the match is skipped.
			int minutesUntilMatch = DateUtils.minutesBetween(match.getDateText(), currentTime);

			// The alarm fires 3 minutes before start (see setGameAlarms), so a match inside that
			// window would get an alarm time already in the past.
			if (minutesUntilMatch <= 3) {
				continue;
			}

			// add the game to the list
			games.add(match);

			if (games.size() >= 8) {
				break;
			}
		}

		return games;
	}

	/**
	 * Passing null makes rescheduleAlarms fall back to the fragment's activity.
	 */
	private void refreshAlarms() {
		rescheduleAlarms(null);
	}

	private void rescheduleAlarms(Context context) {
		// A receiver supplies its own context; otherwise the fragment is used only when isAdded()
		// holds, and if it doesn't, nothing happens.
		if (context == null && fragment.isAdded()) {
			context = fragment.requireActivity();
		}

		if (context != null) {
			// The exact-alarm grant is checked again because both callers arrive here after the
			// permission may have changed.
			if (DeviceInfo.isAndroid12OrLater()) {
				AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

				if (alarmMgr != null && alarmMgr.canScheduleExactAlarms()) {
					scheduleAllAlarms(context);
				}
			} else {
				scheduleAllAlarms(context);
			}
		}
	}

	/**
	 * Nothing is scheduled when either cache entry is null; the teamsById values are copied into a
	 * new list so the sort in selectUpcomingGames leaves the cache's collection as it was.
	 */
	private void scheduleAllAlarms(Context context) {
		if (DataCache.club != null && DataCache.teamsById != null) {
			scheduleAlarms(context, new ArrayList<>(DataCache.teamsById.values()), DataCache.club.getStartIndex());
		}
	}

	private void setGameAlarms(Context context, ArrayList<Match> games, AlarmManager alarmMgr) {
		// Each alarm is the match's GMT start minus 180000 ms, so a 20:00 match alerts at 19:57.
		for (Match match : games) {
			// alert 3 minutes before the game starts
			long alertTime = DateUtils.parseGmtDateTime(match.getDateText()).getTime() - 180000L;
			int pendingIntentFlags = DeviceInfo.addImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT);

			Intent intent = new Intent(context, ReceiverGameAlarm.class);

			// The parser keeps the home club in awayTeam and the away club in homeTeam, as the
			// screens read them.
			if (match.getAwayTeam() != null) {
				intent.putExtra("KEY_HOME_CLUB", match.getAwayTeam().getLabel());
			} else {
				intent.putExtra("KEY_HOME_CLUB", ResourceStrings.getString(ResourceIds2.noClubName));
			}
			if (match.getHomeTeam() != null) {
				intent.putExtra("KEY_AWAY_CLUB", match.getHomeTeam().getLabel());
			} else {
				intent.putExtra("KEY_AWAY_CLUB", ResourceStrings.getString(ResourceIds2.noClubName));
			}
			intent.putExtra("KEY_GAME_START_TIME", match.getDateText());
			intent.putExtra("KEY_GAME_ID", match.getMatchId());

			// The match id is the request code, so each match gets its own PendingIntent;
			// rescheduling the same match finds the existing one, FLAG_UPDATE_CURRENT refreshes
			// its extras and AlarmManager replaces the earlier alarm instead of adding a second.
			PendingIntent pending = PendingIntent.getBroadcast(context, match.getMatchId(), intent, pendingIntentFlags);

			// RTC_WAKEUP with setExactAndAllowWhileIdle wakes the device at the wall-clock time
			// even in idle mode.
			alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alertTime, pending);
		}

		if (games.size() > 0) {
			AnalyticsEvents.logGameNotificationScheduled(context);
		}
		// shouldRescheduleAlarms measures its 24-hour gap from this timestamp.
		SettingsPrefs.setGameNotificationsScheduledOn(context, DateUtils.currentUtcDateTime());
	}

	/**
	 * The callback is raw-typed, so the result arrives as Object and is cast to the ActivityResult
	 * that the StartActivityForResult contract produces.
	 */
	@Override
	public void onActivityResult(Object result) {
		onPermissionResult((ActivityResult) result);
	}

	/**
	 * Throws IllegalArgumentException unless the fragment implements
	 * DialogAlarmRationale.Listener, because the dialog's onAttach requires that of its parent.
	 * Below Android 12 no grant is needed, so alarms are scheduled directly.
	 */
	public void checkAlarmPermission() {
		if (!(fragment instanceof DialogAlarmRationale.Listener)) {
			throw new IllegalArgumentException("The fragment requesting alarm permission must implement DialogAlarmRationale.Listener");
		}

		Context context = fragment.requireActivity();

		if (DeviceInfo.isAndroid12OrLater()) {
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

			if (alarmManager != null) {
				if (alarmManager.canScheduleExactAlarms()) {
					scheduleAllAlarms(context);
				} else {
					// hasAlarmRationaleTimeShown covers the never-shown case, so this difference
					// only matters once a time is stored; 604800000 ms is 7 × 24 × 3600 × 1000,
					// one week.
					long elapsed = System.currentTimeMillis() - SettingsPrefs.getAlarmRationaleTimeShown(context);

					// show the rationale at most once a week
					if (!SettingsPrefs.hasAlarmRationaleTimeShown(context) || elapsed >= 604800000L) {
						DialogAlarmRationale.show(fragment);
						SettingsPrefs.setAlarmRationaleTimeShown(context, System.currentTimeMillis());
					}
				}
			}
		} else {
			scheduleAllAlarms(context);
		}
	}

	/**
	 * The result's content is ignored; rescheduleAlarms asks AlarmManager itself whether exact
	 * alarms are now allowed.
	 */
	public void onPermissionResult(ActivityResult result) {
		// schedule the alarms
		refreshAlarms();
	}

	/**
	 * Does nothing below Android 12; the screen's result returns through onActivityResult, which
	 * reschedules.
	 */
	public void openExactAlarmSettings() {
		if (DeviceInfo.isAndroid12OrLater()) {
			FragmentActivity activity = fragment.requireActivity();
			Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
			intent.setData(Uri.parse("package:" + activity.getPackageName()));

			// If no activity handles the package-specific request, the same action is retried
			// without the package URI.
			try {
				settingsLauncher.launch(intent);
			} catch (ActivityNotFoundException e) {
				settingsLauncher.launch(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM));
			}
		}
	}

	/**
	 * requireActivity() throws IllegalStateException when the fragment is detached, so this must
	 * run before detachment.
	 */
	public void release() {
		if (permissionReceiver != null) {
			fragment.requireActivity().unregisterReceiver(permissionReceiver);
		}
		fragment = null;
	}

	/**
	 * Inner class, so it calls back into this instance, using the context the broadcast supplies
	 * rather than the fragment.
	 */
	private class PermissionStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			rescheduleAlarms(context);
		}
	}

	/**
	 * Static nested class, so the system can create it from the alarm's explicit intent without an
	 * AlarmOperations instance; the work is handed to a new thread.
	 */
	public static class ReceiverGameAlarm extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			new AlarmNotificationThread(context, intent).start();
		}

		private static class AlarmNotificationThread extends Thread {
			private final Context context;
			private final Intent intent;

			@Override
			public void run() {
				// -1 is the value when the extra is missing; the check below rejects it along with
				// any id of 0 or less.
				int gameId = intent.getIntExtra("KEY_GAME_ID", -1);

				if (SettingsPrefs.getNotifPendingGameRejected(context)) {
					return;
				}
				if (gameId <= 0){
					return;
				}
				// Compared with the same stored id that
				// NotificationMessagingService.handlePendingGame checks before showing a game
				// notification.
				if (gameId == SettingsPrefs.getLastGameNotificationId(context)) {
					// avoid duplicates
					return;
				}

				String homeClub = intent.getStringExtra("KEY_HOME_CLUB");
				String awayClub = intent.getStringExtra("KEY_AWAY_CLUB");
				// An alarm fired on time at 19:57 for a 20:00 game gives 3 and the plural text; 1
				// gives the singular text; 0 or less replaces the whole message with the
				// starting-now text.
				int minutesUntilGame = DateUtils.minutesBetween(intent.getStringExtra("KEY_GAME_START_TIME"), DateUtils.currentUtcDateTime());
				String title, message;

				title = context.getString(ResourceIds2.gameAlarmTitle, homeClub, awayClub);
				message = ResourceStrings.getString(ResourceIds2.gameStartsIn);

				if (minutesUntilGame > 1) {
					message += context.getString(ResourceIds2.minutesLeft,minutesUntilGame);
				} else if (minutesUntilGame == 1) {
					message += context.getString(ResourceIds2.minuteLeft, minutesUntilGame);
				} else {
					message = ResourceStrings.getString(ResourceIds2.gameStartingNow);
				}
				// A late delivery still shows the notification up to 2 minutes after the start; at
				// -3 or earlier nothing is shown.
				if (minutesUntilGame >= -2) {
					NotificationHelper.showGameNotification(context, title, message, gameId);
				}
			}

			private AlarmNotificationThread(Context context, Intent intent) {
				this.context = context;
				this.intent = intent;
			}
		}
	}
}
