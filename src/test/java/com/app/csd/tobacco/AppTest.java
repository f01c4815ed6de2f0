package com.app.csd.tobacco;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import server.TobaccoServer;

/** Starts activities as Android does, against the server stand-in on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    TobaccoServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so tests never clash over a fixed one; port()
        // reads the chosen one back.
        server = new TobaccoServer(0);
        // ServerCall reads this property on each post, so every request in the test goes to this
        // server.
        System.setProperty("tobacco.server", "http://localhost:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Points the app at a port where nothing listens. */
    void serverUnreachable() throws Exception {
        // The socket is closed on leaving the block, so the port was free but nothing listens
        // there. Connecting is refused and ServerCall gives "Time Out".
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("tobacco.server", "http://localhost:" + free.getLocalPort() + "/");
        }
    }

    /** Starts the activity that the intent resolves to through the manifest. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws Exception {
        ComponentName component = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        Class<T> type = (Class<T>) Class.forName(component.getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the given one started last. */
    static <T extends Activity> T next(Activity from) throws Exception {
        return start(shadowOf(from).getNextStartedActivity());
    }

    static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.app.csd.tobacco");
    }

    /** Clicks the view and gives the text of the toast that the server's reply brings. */
    static String toastAfterClick(View view) throws InterruptedException {
        // Reset first, so a toast from an earlier click can't end the wait.
        ShadowToast.reset();
        view.performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast().toString();
    }

    /** Runs the main looper until the condition holds, as the server's reply comes on another thread. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms give the reply about 10 seconds, plus the time spent idling, before
        // the assertion fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
