/*
 * Signs in, opens settings from the Me tab and presses logout. It then checks that the login
 * screen is started, the stored password is blanked and the cached IM account is cleared. Finally,
 * it checks that the server refuses the token taken before logout with 403 on LoadAccount.
 */
package com.ralbedor.healthservicedoctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.utils.TinyDB;

import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class PersonalSetActivityTest extends AppTestBase {

    @Test
    public void signingOutEndsTheSessionAndForgetsThePassword() throws Exception {
        MainActivity main = signIn();
        // The token is read before logout, since logout is expected to drop it from the session.
        String token = UserSession.getInstance().getToken();
        main.findViewById(R.id.rlty_set).performClick();
        Intent intent = nextStarted(main);
        PersonalSetActivity set = Robolectric.buildActivity(PersonalSetActivity.class, intent).setup().get();

        set.findViewById(R.id.btn_logout).performClick();
        Intent[] next = new Intent[1];
        waitFor("login screen", () -> (next[0] = nextStarted(set)) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("", new TinyDB(set).getString("password"));
        assertNull(DemoCache.getAccount());
        // A direct OkHttp call sends the old token in the Bear header, which proves that the
        // server ended the session and not only the app.
        Request loadAccount = new Request.Builder().url(SERVER.baseUrl() + "/api/Accounts/LoadAccount")
                .header("Bear", token).build();
        assertEquals(403, new OkHttpClient().newCall(loadAccount).execute().code());
    }
}
