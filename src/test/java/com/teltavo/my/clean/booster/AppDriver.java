package com.teltavo.my.clean.booster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.teltavo.my.ads.core.act.InterstitialActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Drives the app as a person would: starts what the app starts, and lets its time pass. */
public final class AppDriver {
    private AppDriver() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Launched activities in start order, with the top last.
     */
    private static final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    /**
     * The application the lists above belong to.
     */
    private static Application runningIn;

    /**
     * Lets the given time pass on the main thread, giving the app's worker threads half of it in real time,
     * and ends the activities that finished, as the system would.
     */
    public static void settle(long millis) {
        forThisApp();
        // Each 100 ms step sleeps 50 ms in real time; settle(3000) runs 30 steps and takes about
        // 1.5 s.
        for (long passed = 0; passed < millis; passed += 100) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Moves the paused main looper on by 100 ms, running the messages that come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Services started during this step are created now, as the system would do.
            startServices();
            // Iterates over a copy because finished controllers are removed from the list.
            for (ActivityController<? extends Activity> controller : new ArrayList<>(running)) {
                if (controller.get().isFinishing()) {
                    // Checked before removal; after it, the index would no longer tell.
                    boolean wasTop = running.indexOf(controller) == running.size() - 1;
                    running.remove(controller);
                    controller.pause().stop().destroy();
                    // back to the screen below, unless the finished one opened another
                    if (wasTop && top() != null && shadowOf(app()).peekNextStartedActivity() == null) {
                        top().restart().resume();
                    }
                }
            }
        }
    }

    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    /**
     * The topmost activity that is not finishing, or null.
     */
    private static ActivityController<? extends Activity> top() {
        for (int i = running.size() - 1; i >= 0; i--) {
            if (!running.get(i).get().isFinishing()) {
                return running.get(i);
            }
        }
        return null;
    }

    // each test has an application of its own
    private static void forThisApp() {
        // Robolectric creates a new Application for each test, while the static lists would still
        // hold the last test's controllers.
        if (runningIn != app()) {
            running.clear();
            services.clear();
            runningIn = app();
        }
    }

    /** Creates and starts the services the app asked for, as the system would. */
    @SuppressWarnings("unchecked")
    private static void startServices() {
        Intent intent;
        // Drains every service start queued so far.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = services.get(name);
            // An already created service is reused, so a second start reaches the same instance's
            // onStartCommand.
            if (controller == null) {
                try {
                    controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                services.put(name, controller);
            }
            // Always start flags 0 and startId 1.
            controller.withIntent(intent).startCommand(0, 1);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Service> T service(Class<T> type) {
        ServiceController<? extends Service> controller = services.get(type.getName());
        // Null if the app never started that service during this test.
        return controller == null ? null : (T) controller.get();
    }

    /** Starts the activity that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // The intent must name a component; an unresolved intent throws here.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            forThisApp();
            ActivityController<? extends Activity> below = top();
            if (below != null) {
                // The activity below is paused and stopped, as when another one comes on top.
                below.pause().stop();
            }
            // setup takes the new activity through create, start and resume, so it is visible when
            // returned.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            running.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app started, now running; null if it started none. */
    public static <T extends Activity> T followStarted() {
        Intent next = nextStarted();
        return next == null ? null : AppDriver.<T>launch(next);
    }

    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The launcher's way in: MAIN/LAUNCHER for this package, resolved through the manifest. */
    public static Intent launcherIntent() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /** Starts the app from the launcher and goes on to the main screen, closing the splash ad. */
    public static Activity startApp() {
        launch(launcherIntent());
        settle(3000);
        Activity next = followStarted();
        // The splash ad may not show; when it does, it is closed and the screen it opens is
        // followed instead.
        if (next instanceof InterstitialActivity) {
            next.findViewById(R.id.close).performClick();
            settle(500);
            next = followStarted();
        }
        // Lets the main screen finish its first loads.
        settle(1500);
        return next;
    }

    /** The app's overlay window (lock screen, unlock tip) that holds the given view, or null. */
    public static View overlay(int id) {
        WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        // Every view the app added through the WindowManager, overlays included.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view.findViewById(id) != null) {
                return view;
            }
        }
        return null;
    }

    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree, so its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
