package com.ralbedor.healthservicedoctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.galtevik.okhttputil.OkHttpUtils;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.utils.AlgorithmUtil;
import com.ralbedor.healthservicedoctor.utils.LoginManager;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.TinyDB;
import com.netease.nim.demo.config.preference.Preferences;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    /**
     * Lets the calls a test started answer within it: an answer still queued on the main looper when
     * the test ends is dropped, which would leave e.g. MyContactManager loading for good.
     */
    @After
    public void settleCalls() throws Exception {
        waitFor("calls in flight", () -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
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

    /**
     * Signs doctor01 in as the login screen does and opens the main screen, which loads the
     * doctor's account (UserSession's user info) and the contact book.
     */
    protected static MainActivity signIn() throws Exception {
        storeCredentials("doctor01", "123456", "幸福社区卫生服务中心", "doc_doctor01");
        int[] result = {1};
        LoginManager.getInstance().login("doctor01", AlgorithmUtil.SHA1("123456"), "幸福社区卫生服务中心",
                (code, message) -> result[0] = code);
        waitFor("sign-in", () -> result[0] != 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("account and contact book", () -> UserSession.getInstance().getUserInfo() != null
                && !MyContactManager.getInstance().getContastList().isEmpty());
        return main;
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
