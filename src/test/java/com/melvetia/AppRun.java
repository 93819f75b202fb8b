/*
 * Builds a fresh run of the app for each test. Reflection clears the static caches and ad state,
 * the local server starts on port 18089, a login uuid is stored if one is given, and MainActivity
 * is set up. Tests then drive the app by visible text through find, click and texts, and wait with
 * waitFor, settle and await. Each of these advances the main looper's clock and sleeps briefly so
 * that network replies can arrive. close must run, usually through try-with-resources, to destroy
 * the activity and free the port for the next run.
 */
package com.melvetia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.network.DataCache;
import app.network.RequestHub;
import app.prefs.SettingsPrefs;
import app.resources.ResourceIds;

import com.melvetia.activity.MainActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/**
 * Runs the program as its host does for a test: the stand-in server on the app's URL prefix
 * (127.0.0.1:18089), then MainActivity from its start. Helpers find and click views by their text
 * and wait for the network, as a user would.
 */
public final class AppRun implements AutoCloseable {
    /** The stand-in server logs this uuid in as the manager of club 1 (Ashford Rovers). */
    public static final String KNOWN_UUID = "00000000-0000-4000-8000-000000000001";

    public final StandInServer server;
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    /**
     * The order matters: statics are cleared before the server and activity start, and the uuid is
     * committed before setup, so MainActivity reads a clean cache and the stored login at its
     * start.
     */
    private AppRun(String uuid) {
        resetStatics(DataCache.class);
        resetStatics(RequestHub.class);
        // The ad loaders and managers keep a loaded ad, its listeners and load times for the process.
        resetStatics(ads.RewardedAdLoader.class);
        resetStatics(ads.RewardedInterstitialAdLoader.class);
        resetStatics(app.ads5.InterstitialAdManager.class);
        for (Class<?> manager : new Class<?>[] {app.ads2.RewardedManager.class, app.ads2.InterstitialManager.class,
                app.ads2.AppOpenManager.class}) {
            resetStatics(manager);
            set(manager, "currentIndex", -1);
            set(manager, "lastLoadTime", -1L);
            set(manager, "loadedIndex", -1L);
        }
        review.InAppReview.shown = false;
        server = StandInServer.start(18089);
        if (uuid != null) {
            SettingsPrefs.getLoginPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("com.melvetia.PREFERENCE_UUID", uuid).commit();
        }
        // setup() runs the activity through create, start and resume, so its first screen is
        // already being loaded.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Starts the program for the given stored uuid (null: a new user) and waits for its first screen. */
    public static AppRun start(String uuid) {
        AppRun run = new AppRun(uuid);
        // Returns once the start screen has been replaced, whatever screen comes next.
        run.waitFor(() -> !(run.screen() instanceof start.StartFragment));
        return run;
    }

    /** A known user's start, waited for until home shows. */
    public static AppRun home() {
        AppRun run = start(KNOWN_UUID);
        run.waitFor(() -> run.screen() instanceof app.home.HomeFragment);
        return run;
    }

    /** Static caches outlive one test in Robolectric's sandbox; each run starts them empty. */
    private static void resetStatics(Class<?> type) {
        // Fields that are both static and not final are reset, including private ones; instance
        // and final fields are left alone.
        for (Field field : type.getDeclaredFields()) {
            int mods = field.getModifiers();
            if (!Modifier.isStatic(mods) || Modifier.isFinal(mods)) continue;
            try {
                field.setAccessible(true);
                // The type's default: null, 0 or false.
                field.set(null, java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(field.getType(), 1), 0));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Throws IllegalStateException if the class has no such field or the value's type does not fit
     * it.
     */
    private static void set(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends a request to the stand-in server as another client would (the form as the app sends it, unencoded). */
    public static void post(String key, String form) {
        try {
            // The form is written as the raw body; any status other than 200 fails the test, and
            // I/O errors are rethrown unchecked.
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:18089/" + key).openConnection();
            c.setDoOutput(true);
            try (java.io.OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            if (c.getResponseCode() != 200) throw new AssertionError(key + " answered " + c.getResponseCode());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Runs the main looper, with time for replies, until done holds (10 s at most). */
    public void waitFor(BooleanSupplier done) {
        // The 10 s limit is wall-clock time; each round advances the looper 100 ms and sleeps 40
        // ms, so roughly 70 rounds fit.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // The failure message includes the current screen and all visible texts, to show where
            // the run stopped.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; screen " + screen() + ", texts " + texts());
            idle();
        }
    }

    /**
     * Waits until the listener handed to RequestHub has set the reply, and returns it. RequestHub
     * holds its listeners weakly, so the listener is kept here until then.
     */
    public <T> T await(java.util.concurrent.atomic.AtomicReference<T> reply, RequestHub.Listener listener) {
        waitFor(() -> reply.get() != null);
        // The fence keeps the listener strongly reachable until after the wait, so RequestHub's
        // weak reference cannot be cleared before the reply.
        java.lang.ref.Reference.reachabilityFence(listener);
        return reply.get();
    }

    /** Lets pending work and replies in flight settle for about a second. */
    public void settle() {
        // 25 rounds advance the looper clock by 2.5 s and sleep about 1 s of real time.
        for (int i = 0; i < 25; i++) idle();
    }

    private void idle() {
        // Advancing looper time runs posted and delayed tasks; the sleep gives network threads
        // real time to deliver.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        try {
            Thread.sleep(40);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public Fragment screen() {
        // The fragment in content_container, or null while none is there.
        return activity.getSupportFragmentManager().findFragmentById(ResourceIds.content_container);
    }

    public <T extends DialogFragment> T dialog(Class<T> type) {
        // Only top-level fragments are searched, so dialogs shown from a screen's child manager
        // are not found here; the first instance wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The texts of every shown text view, dialogs included. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : roots()) collect(root, out);
        return out;
    }

    /** The first shown view with this text (any case), in the activity or an open dialog. */
    public View find(String text) {
        for (View root : roots()) {
            View v = find(root, text);
            if (v != null) return v;
        }
        return null;
    }

    /** Clicks the view with this text, or the nearest clickable parent of it. */
    public void click(String text) {
        View v = find(text);
        if (v == null) throw new AssertionError("no view with text " + text + " in " + texts());
        // Fails with every visible text listed, so a wrong label is easy to spot.
        click(v);
    }

    /** Taps the view, or its nearest clickable parent; a disabled one takes no tap, as for a user. */
    public void click(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        if (v.isEnabled()) v.performClick();
        // The settle also runs after a disabled view is skipped, so callers see the same timing
        // either way.
        settle();
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        // The newest dialog lies on top.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                roots.add(0, ((DialogFragment) f).getDialog().getWindow().getDecorView());
            }
        }
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    public static View find(View v, String text) {
        // A hidden view hides its whole subtree, so its children are never searched.
        if (!v.isShown()) return null;
        // The match is on trimmed text and ignores case; the search is depth-first, so the first
        // match in layout order is returned.
        if (v instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) v).getText()).trim())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = find(g.getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        // Empty texts are left out, so the list holds only visible, non-empty text in depth-first
        // order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    @Override
    public void close() {
        // The activity is taken down through pause, stop and destroy before the server stops, so
        // its last requests still reach the server.
        controller.pause().stop().destroy();
        server.stop();
    }
}
