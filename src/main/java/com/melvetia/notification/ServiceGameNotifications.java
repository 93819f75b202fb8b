/*
 * Schedules one JobScheduler job per upcoming game and, when each job runs, posts a notification
 * that the game is starting. scheduleNotifications copies the game list, keeps games matching a
 * club id, drops games that are too close, and schedules jobs keyed by game id whose extras carry
 * both club names and the start time. The system later calls onStartJob on this same service,
 * which reads those extras back, builds the text from the minutes left and notifies under the job
 * id. A last-scheduled date kept in AppPreferences limits how often the scheduling pass runs.
 */
package com.melvetia.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.melvetia.activity.MainActivity;

import storage.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import resources.Drawables;
import resources.Mipmaps;
import resources.Strings;

import text.Localization;

import util.DateHelper;
import util.PendingIntentFlags;

import model.Game;

public class ServiceGameNotifications extends JobService {
    
    /**
     * Cancels every pending job of this app's scheduler. The stored last-scheduled date is left as
     * is, so a new pass still waits out the 24-hour gap.
     */
    public static void cancelNotifications(Context context) {
        final JobScheduler scheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        scheduler.cancelAll();
    }
    
    // At most one scheduling pass every 24 hours
    private static boolean canScheduleNotifications(Context context) {
        // An empty stored date means no pass has been recorded yet, so scheduling is allowed.
        final String lastNotificationDate = AppPreferences.getLastGameNotificationsDate(context);
        return TextUtils.isEmpty(lastNotificationDate)
                || DateHelper.hoursBetween(DateHelper.getCurrentDate(), lastNotificationDate) >= 24;
    }
    
    private static void filterByCompetition(ArrayList<Game> games, int favoriteCompetition) {
        // Iterates backwards so removing index i does not shift the entries still to be visited.
        for (int i = games.size() - 1; i >= 0; --i) {
            final Game game = games.get(i);
            
            // Keeps a game only if its home or away club id equals the given value; with no match
            // the list ends up empty.
            if (game.getHomeClubId() != favoriteCompetition && game.getAwayClubId() != favoriteCompetition) {
                games.remove(i);
            }
        }
    }
    
    private static void removeNearGames(ArrayList<Game> games) {
        final String currentDate = DateHelper.getCurrentDate();
        
        for (int i = games.size() - 1; i >= 0; --i) {
            final Game game = games.get(i);
            // Same argument order as in onStartJob, where the result is read as minutes left.
            // Games 3 minutes or less away, or already started, are dropped, which matches the
            // three-minute lead used for the job delay.
            final int timeDelta = DateHelper.minutesBetween(game.getStartTime(), currentDate);
            if (timeDelta <= 3) {
                games.remove(i);
            }
        }
    }
    
    /**
     * Job ids are game ids, so a pending job with this game's id means the game is already
     * scheduled.
     */
    private static boolean containsJobFor(List<JobInfo> jobsInfo, Game game) {
        for (JobInfo jobInfo : jobsInfo) {
            if (jobInfo.getId() == game.getId()) {
                return true;
            }
        }
        
        return false;
    }
    
    private static void scheduleGameJobs(Context context, ArrayList<Game> games) {
        final JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        final List<JobInfo> jobsInfo = jobScheduler.getAllPendingJobs();
        
        for (Game game : games) {
            if (containsJobFor(jobsInfo, game)) {
                continue;
            }
            
            final PersistableBundle bundle = new PersistableBundle();
            // A missing club gets the localized not-available text, so onStartJob always finds
            // both keys.
            if (game.getHomeClub() != null) {
                bundle.putString("KEY_HOME_CLUB", game.getHomeClub().getName());
            }
            else {
                bundle.putString("KEY_HOME_CLUB", Localization.getString(Strings.not_available));
            }
            if (game.getAwayClub() != null) {
                bundle.putString("KEY_AWAY_CLUB", game.getAwayClub().getName());
            }
            else {
                bundle.putString("KEY_AWAY_CLUB", Localization.getString(Strings.not_available));
            }
            bundle.putString("KEY_GAME_START_TIME", game.getStartTime());
            // Fire three minutes before the game starts
            final long delay = DateHelper.millisBetween(game.getStartTime(), DateHelper.getCurrentDate()) - 180000L;
            
            // Example: a game starting 60 minutes from now gives 3,600,000 - 180,000 = 3,420,000
            // ms, so the job is due 57 minutes from now. Minimum latency and deadline are both set
            // to this value, so the job runs at that point.
            final JobInfo.Builder builder = new JobInfo.Builder(game.getId(), new ComponentName(context, ServiceGameNotifications.class));
            builder.setExtras(bundle);
            builder.setMinimumLatency(delay);
            builder.setOverrideDeadline(delay);
            // Persisted jobs survive a device reboot, which keeps games scheduled far ahead.
            builder.setPersisted(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                builder.setEstimatedNetworkBytes(0, 0);
            }
            jobScheduler.schedule(builder.build());
        }
    }
    
    public static void scheduleNotifications(Context context, ArrayList<Game> upcomingGames, int favoriteCompetition) {
        // Works on a copy so the filters do not shorten the caller's list.
        final ArrayList<Game> games = new ArrayList<>(upcomingGames);
        if (!canScheduleNotifications(context)) {
            return;
        }
        
        filterByCompetition(games, favoriteCompetition);
        removeNearGames(games);
        scheduleGameJobs(context, games);
        
        final String currentDate = DateHelper.getCurrentDate();
        // The date is saved even when no game was scheduled, which still blocks the next pass for
        // 24 hours.
        AppPreferences.setLastGameNotificationsDate(context, currentDate);
    }
    
    @Override
    public boolean onStartJob(JobParameters params) {
        NotificationManager notificationManager;
        Intent actionIntent;
        PendingIntent contentIntent;
        Bitmap largeIcon;
        Notification.Builder builder;
        Notification notification;

        final int jobId = params.getJobId();
        final PersistableBundle extras = params.getExtras();
        final String firstClub = extras.getString("KEY_HOME_CLUB");
        final String secondClub = extras.getString("KEY_AWAY_CLUB");
        
        // Minutes left until the game starts
        final int timeDelta = DateHelper.minutesBetween(extras.getString("KEY_GAME_START_TIME"), DateHelper.getCurrentDate());
        String title = getString(Strings.pair_format, firstClub, secondClub);
        String text = Localization.getString(Strings.game_starts);
        // Example: 5 minutes left gives the game-starts text followed by the in-minutes text for
        // 5. Exactly 1 uses the singular form, and 0 or less replaces the text with the
        // game-started string.
        if (timeDelta > 1) {
            text += getString(Strings.in_minutes, timeDelta);
        } else if (timeDelta == 1) {
            text += getString(Strings.in_one_minute, timeDelta);
        } else {
            text = Localization.getString(Strings.game_started);
        }
        
        // A job running more than two minutes after the start time posts nothing.
        if (timeDelta < -2) {
            return false;
        }
        
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        actionIntent = new Intent(this, MainActivity.class);
        actionIntent.setAction("ACTION_GAME_NOTIFICATION");
        actionIntent.putExtra("KEY_GAME_ID", jobId);
        // Every game notification uses the game id as its request code, so each game keeps its own
        // PendingIntent. FLAG_UPDATE_CURRENT only refreshes the KEY_GAME_ID of the same game.
        contentIntent = PendingIntent.getActivity(this, jobId, actionIntent, PendingIntentFlags.compat(PendingIntent.FLAG_UPDATE_CURRENT));
        largeIcon = BitmapFactory.decodeResource(getResources(), Mipmaps.app_icon);

        builder = new Notification.Builder(this)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(Drawables.notification_icon)
                .setContentIntent(contentIntent)
                .setLargeIcon(largeIcon);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from Android O; creating one again with an existing id does
            // not add a second channel.
            NotificationChannel channel = new NotificationChannel("PendingGames", "Pending Games", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId("PendingGames");
        }
        notification = builder.build();
        // Notifying under the game id means a later notification for the same game replaces this
        // one.
        notificationManager.notify(jobId, notification);

        // The work is done synchronously, so false tells the scheduler the job is already
        // finished.
        return false;
    }
    
    @Override
    public boolean onStopJob(JobParameters params) {
        // False asks the scheduler not to retry a stopped job.
        return false;
    }
}
