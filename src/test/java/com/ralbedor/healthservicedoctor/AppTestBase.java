package com.ralbedor.healthservicedoctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtevik.okhttputil.OkHttpUtils;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.activity.ContactDetailDataActivity;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.fragment.MergedMeFragment;
import com.ralbedor.healthservicedoctor.notification.MyNotificationManager;
import com.ralbedor.healthservicedoctor.utils.AlgorithmUtil;
import com.ralbedor.healthservicedoctor.utils.HealthDataManager;
import com.ralbedor.healthservicedoctor.utils.LoginManager;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.TinyDB;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.Before;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import backend.StubServer;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Runs the stand-in backend in-process, one per test JVM, and points the app at it through the
 * server.host setting before the app's Contants class loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Built once when this class loads, so every test in the JVM shares one server and whatever
     * state earlier tests left on it.
     */
    protected static final StubServer SERVER = startServer();

    /**
     * A static initializer can't throw checked exceptions, so a start failure is rethrown
     * unchecked and fails every test class that loads this one.
     */
    private static StubServer startServer() {
        try {
            StubServer server = new StubServer();
            System.setProperty("server.host", server.baseUrl());
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** ButterKnife drops clicks until a post re-enables them; a test that ended before it ran leaves them off. */
    @Before
    public void enableButterKnifeClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // as in a new process: no contact book left loading by a call the last test did not wait for
        ReflectionHelpers.setStaticField(MyContactManager.class, "instance",
                ReflectionHelpers.callConstructor(MyContactManager.class));
        // and no screens of an earlier test still listening for a change of resident
        HealthDataManager.getInstance().clearAllCallback();
        // nor notification screens of an earlier test marking what arrives as read
        ReflectionHelpers.setField(MyNotificationManager.getInstance(), "myNotificationObservers", new ArrayList<>());
    }

    /** Idles the main looper until the condition holds or 15 s pass; OkHttp answers on its own threads. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, not the looper's clock; about 750 rounds of 20 ms fit
        // in it.
        long deadline = System.currentTimeMillis() + 15_000;
        while (true) {
            // OkHttp callbacks post their answers to the main looper, so nothing arrives until it
            // is idled.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The condition is checked before the deadline, so it still passes if it holds on the
            // last round.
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
        // Both checks are needed: a finished call has left the dispatcher but its answer may still
        // sit on the looper.
        waitFor("calls in flight", () -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Moves the main looper's clock on, running what was posted with a delay. */
    protected static void advance(long millis) {
        // Plain idle() runs only what is due now; this also runs delayed posts, such as
        // ButterKnife's click re-enable.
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
        // A contact-book load that an earlier test left in flight lost its answer with that test's
        // looper; a load while signed out clears it, so this sign-in loads the book afresh.
        UserSession.getInstance().setToken(null);
        MyContactManager.getInstance().loadRemoteContacts();
        // Stays 1 until the callback runs; a callback code of 1 would look like no answer and time
        // out.
        int[] result = {1};
        LoginManager.getInstance().login("doctor01", AlgorithmUtil.SHA1("123456"), "幸福社区卫生服务中心",
                (code, message) -> result[0] = code);
        waitFor("sign-in", () -> result[0] != 1);
        // Built only after sign-in, so the main screen finds the session and starts the account
        // and contact-book loads.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("account and contact book", () -> UserSession.getInstance().getUserInfo() != null
                && MyContactManager.getInstance().isLoadedContact());
        return main;
    }

    /** Pushes a custom notification from the IM account as the IM server does, and lets it arrive. */
    protected static void deliverNotification(String fromAccount, String content) {
        CustomNotification notification = new CustomNotification();
        notification.setFromAccount(fromAccount);
        // The session id is set to the sender's account, so the notification lands in that
        // sender's session.
        notification.setSessionId(fromAccount);
        notification.setContent(content);
        notification.setTime(System.currentTimeMillis());
        ImServer.deliverCustomNotification(notification);
        // Runs the observers the delivery posted before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The 我的 tab's page of the main screen (other tabs hold views with the same ids). */
    protected static View meTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MergedMeFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no 我的 tab");
    }

    /** The popup window shown last (PopupWindow.showAtLocation), or null. */
    protected static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the patient card of the contact as ContactDetailDataActivity.start does and taps its module. */
    protected static ContactDetailDataActivity clickPatientCardModule(Activity from, String imId, String module) {
        ContactDetailDataActivity.start(from, imId);
        // nextStarted consumes the Intent, so a second call would return the next started
        // activity, not this one.
        ContactDetailDataActivity card = Robolectric.buildActivity(ContactDetailDataActivity.class, nextStarted(from)).setup().get();
        RecyclerView modules = card.findViewById(R.id.recyclerview);
        for (int i = 0; i < modules.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for an unlaid row, so each row is
            // scrolled to and laid out before it is read.
            modules.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View item = modules.findViewHolderForAdapterPosition(i).itemView;
            if (module.equals(((TextView) item.findViewById(R.id.tv_module_name)).getText().toString())) {
                item.performClick();
                return card;
            }
        }
        throw new AssertionError("no module " + module);
    }

    /** What a successful sign-in leaves behind (LoginActivity and LoginManager write these). */
    protected static void storeCredentials(String userName, String password, String orgName, String imAccount) {
        TinyDB tinyDB = new TinyDB(RuntimeEnvironment.getApplication());
        tinyDB.putString("userName", userName);
        // Stored as the SHA-1 hash, the same form signIn passes to LoginManager.login.
        tinyDB.putString("password", AlgorithmUtil.SHA1(password));
        tinyDB.putString("orgName", orgName);
        Preferences.saveUserAccount(imAccount);
    }
}
