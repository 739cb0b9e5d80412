package com.ralbedor.healthservicedoctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralbedor.healthservicedoctor.utils.AlgorithmUtil;
import com.ralbedor.healthservicedoctor.utils.TinyDB;
import com.netease.nim.demo.config.preference.Preferences;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.StubServer;

/**
 * Runs the stand-in backend in-process, one per test JVM, and points the app at it through the
 * server.host setting before the app's Contants class loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final StubServer SERVER = startServer();

    private static StubServer startServer() {
        try {
            StubServer server = new StubServer();
            System.setProperty("server.host", server.baseUrl());
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper until the condition holds or 15 s pass; OkHttp answers on its own threads. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Moves the main looper's clock on, running what was posted with a delay. */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static Intent nextStartedByApp() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** What a successful sign-in leaves behind (LoginActivity and LoginManager write these). */
    protected static void storeCredentials(String userName, String password, String orgName, String imAccount) {
        TinyDB tinyDB = new TinyDB(RuntimeEnvironment.getApplication());
        tinyDB.putString("userName", userName);
        tinyDB.putString("password", AlgorithmUtil.SHA1(password));
        tinyDB.putString("orgName", orgName);
        Preferences.saveUserAccount(imAccount);
    }
}
