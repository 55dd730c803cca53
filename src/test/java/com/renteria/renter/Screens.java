package com.renteria.renter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.renteria.renter.entity.profile.Credentials;
import com.renteria.renter.task.LoginListener;
import com.renteria.renter.task.LoginTask;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import backend.FakeServer;

/**
 * What the tests share: the server in its seed state, a signed-in device, and waiting for the app's background work.
 * Each test class extends it, so that a test ends only once the work it started is through and handled in it.
 */
public class Screens {
    public static final String PASSWORD = "123456";

    /**
     * Activities between onResume and onPause, filled by the callback registered below.
     */
    private final Set<Activity> resumed = new HashSet<>();

    @Before
    public void watchScreens() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleHandler() {
            @Override
            public void onActivityResumed(Activity activity) {
                resumed.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                resumed.remove(activity);
            }
        });
    }

    /**
     * Leaves the screens still shown, which stops the threads they poll with, then idles the main looper until no
     * AsyncTask runs and the app's other threads are asleep, their results handled.
     */
    @After
    public void finishBackgroundWork() throws Exception {
        // Copied to an array because each pause removes the activity from resumed, which would
        // break iteration over the set itself.
        for (Activity activity : resumed.toArray(new Activity[0])) {
            ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
        }
        // Waits until no task is queued or running and no other thread is in app code outside a
        // sleep.
        waitFor(() -> tasksDone() && Thread.getAllStackTraces().entrySet().stream().noneMatch(Screens::runsAppCode));
    }

    /** Whether no AsyncTask runs or waits to run, and the main looper has handled what they posted. */
    public static boolean tasksDone() {
        // The cast holds because AsyncTask.THREAD_POOL_EXECUTOR is a ThreadPoolExecutor.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        return tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** Whether a thread other than this main one runs the app's code, and is not asleep between its polls. */
    private static boolean runsAppCode(Map.Entry<Thread, StackTraceElement[]> thread) {
        StackTraceElement[] stack = thread.getValue();
        // A thread whose top frame is a sleep counts as idle, even with app frames below it.
        return thread.getKey() != Thread.currentThread() && !(stack.length > 0 && stack[0].getMethodName().startsWith("sleep"))
                && Arrays.stream(stack).anyMatch(frame -> frame.getClassName().startsWith("com.renteria.renter"));
    }

    /** Idles the main looper (where background tasks post their results) until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 300 rounds of 20 ms, about six seconds plus idling time, before failing.
        for (int i = 0; i < 300; i++) {
            // Runs what background work posted, since those results are handled only when the main
            // looper is idled.
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The next activity the given one starts, once it has started one. */
    public static Intent nextStarted(Activity activity) throws Exception {
        // An array so the lambda can store the intent it finds.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Follows an intent the app started to the activity it names, as Android would. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A screen the user leaves before the server has answered its first request (it holds its answers meanwhile), then comes back to. */
    public static <T extends Activity> T leftBeforeAnswerAndBack(Class<T> type) {
        ActivityController<T> screen;
        synchronized (FakeServer.class) {
            // The lock keeps the server from answering until the screen has been paused and
            // stopped.
            screen = Robolectric.buildActivity(type).setup();
            screen.pause().stop();
        }
        return screen.restart().resume().get();
    }

    /** The server back at its seed, and the device signed in as the given account through the app's LoginTask. */
    public static void signIn(String phone) throws Exception {
        waitFor(Screens::tasksDone); // the screens shown before have loaded, their door lists no longer read
        FakeServer.start();
        FakeServer.reset();
        Exception[] result = new Exception[1];
        // Arrays so the anonymous listener can report back to this method.
        boolean[] done = new boolean[1];
        new LoginTask(new LoginListener() {
            public void onLoginStart() {
            }

            public void onLoginFinished(Exception e) {
                result[0] = e;
                done[0] = true;
            }
        }).execute(new Credentials(phone, PASSWORD));
        waitFor(() -> done[0]);
        if (result[0] != null) {
            // Rethrows the login failure so the test fails at sign-in.
            throw result[0];
        }
    }
}
