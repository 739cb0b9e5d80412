/*
 * Covers the splash screen's exits. Without stored credentials it opens login after a delay, and
 * with them it signs in on its own and opens main. It also registers the device and caches the
 * dictionaries, and it hands notification or chat intents to main. firstEnter is a static field
 * that outlives each test, so the @Before method resets it and the token before every test.
 */
package com.ralbedor.healthservicedoctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.utils.SystemUtils;
import com.ralbedor.healthservicedoctor.utils.TinyDB;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

public class SplashActivityTest extends AppTestBase {

    @Before
    public void firstLaunch() {
        // The static field keeps its value across tests in the same JVM, so each test starts as a
        // first launch.
        ReflectionHelpers.setStaticField(SplashActivity.class, "firstEnter", true);
        UserSession.getInstance().setToken(null);
    }

    @Test
    public void withoutCredentialsOpensLoginAfterTheStartImage() throws Exception {
        // The count is taken first, so only a request from this splash counts.
        int startImageCalls = SERVER.calls("/GetAppStartImg");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("start image asked", () -> SERVER.calls("/GetAppStartImg") > startImageCalls);

        // Nothing is started at 3900 ms, but the login screen is started by 4100 ms, so the delay
        // to login falls between the two.
        advance(3900);
        assertEquals(null, nextStarted(splash));
        advance(200);
        Intent next = nextStarted(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedCredentialsSignInByThemselvesAndOpenMain() throws Exception {
        storeCredentials("doctor01", "123456", "幸福社区卫生服务中心", "doc_doctor01");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The clock is advanced in two steps around the sign-in, so the main screen is checked
        // only after the session reports a login.
        advance(2000);
        waitFor("auto sign-in", () -> UserSession.getInstance().isLogin());
        advance(2000);
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void comingToTheForegroundSignsInTheDeviceAndCachesTheDictionary() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        TinyDB tinyDB = new TinyDB(RuntimeEnvironment.getApplication());
        // Both cache keys must be non-empty before the device record is read.
        waitFor("dictionary cached", () -> !tinyDB.getString("SERVER_AREAS_DATA").isEmpty()
                && !tinyDB.getString("SERVER_DICTIONARY_DATA").isEmpty());

        // the server read the app's AES body, and the app read the server's AES answer
        JsonObject device = SERVER.device(SystemUtils.DEVICE_UUID);
        assertNotNull(device);
        assertEquals("a", device.get("OsType").getAsString());
        assertEquals("3.8.8", device.get("AppVersion").getAsString());
        assertTrue(tinyDB.getString("SERVER_DICTIONARY_DATA").contains("个人签约"));
        // The fingerprint stored with the dictionary is checked as the exact string "1".
        assertEquals("1", tinyDB.getString("SERVER_DICTIONARY_FINGERPRINT"));
    }

    @Test
    public void aNotificationWithNoMessagesOpensMainWithoutATarget() throws Exception {
        signIn();
        // Clearing firstEnter and signing in first makes the splash go straight to main without
        // the start-image delay.
        ReflectionHelpers.setStaticField(SplashActivity.class, "firstEnter", false);
        // An empty message list under the notification extra must open main with no extras at all.
        Intent tapped = new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", new ArrayList<>());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tapped).setup().get();

        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getExtras());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aChatIntentOpensMainOnceWithTheChat() throws Exception {
        signIn();
        ReflectionHelpers.setStaticField(SplashActivity.class, "firstEnter", false);
        Intent chat = new Intent().putExtra("EXTRA_JUMP_P2P", true).putExtra("account", "res_003");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, chat).setup().get();

        Intent next = nextStarted(splash);
        // A second started intent would mean main was opened twice for the one chat intent.
        assertNull("main screen started a second time", nextStarted(splash));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("res_003", next.getStringExtra("account"));
    }
}
