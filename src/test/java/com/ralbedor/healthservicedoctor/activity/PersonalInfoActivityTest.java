/*
 * Covers the personal-info screen, opened from the head row of the Me tab, and the name-change
 * screen, opened from its name row. One test reads the account fields shown. Another changes the
 * name and checks it in the server's account JSON. It then pauses and resumes the main activity,
 * waits for the new name on the Me tab, and in finally restores the old name on both the server
 * and the session. The last test checks that a blank name is refused without a ChangeName request.
 */
package com.ralbedor.healthservicedoctor.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PersonalInfoActivityTest extends AppTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static JsonObject doctor01Info() {
        // Scans the server's accounts for LoginName doctor01 and fails the test when none matches.
        for (JsonElement e : SERVER.accounts()) {
            if (e.getAsJsonObject().get("LoginName").getAsString().equals("doctor01")) {
                return e.getAsJsonObject().getAsJsonObject("Info");
            }
        }
        throw new AssertionError("no doctor01");
    }

    /** Opens 个人信息 from the head row of the 我的 tab. */
    private static PersonalInfoActivity openInfo(MainActivity main) {
        main.findViewById(R.id.rlty_head).performClick();
        Intent intent = nextStarted(main);
        assertEquals(PersonalInfoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
    }

    private static ChangeNameAndIDActivity openChangeName(PersonalInfoActivity info) {
        info.findViewById(R.id.rlty_name).performClick();
        Intent intent = nextStarted(info);
        assertEquals(ChangeNameAndIDActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChangeNameAndIDActivity.class, intent).setup().get();
    }

    @Test
    public void theHeadRowShowsTheDoctorsAccount() throws Exception {
        PersonalInfoActivity info = openInfo(signIn());
        assertEquals("王医生", text(info, R.id.tv_name));
        assertEquals("13800000001", text(info, R.id.tv_mobile));
        assertEquals("幸福社区卫生服务中心", text(info, R.id.tv_org_name));
        assertEquals("家庭医生一组", text(info, R.id.tv_groups));
    }

    @Test
    public void aNewNameIsKeptByTheServerAndShownOnTheMeTab() throws Exception {
        MainActivity main = signIn();
        PersonalInfoActivity info = openInfo(main);
        ChangeNameAndIDActivity change = openChangeName(info);
        assertEquals("王医生", text(change, R.id.et_name_id));
        try {
            ((EditText) change.findViewById(R.id.et_name_id)).setText(" 王建华 ");
            change.findViewById(R.id.btn_Modify).performClick();
            // The change screen finishing marks the end of the request.
            waitFor("name changed", change::isFinishing);
            assertEquals("王建华", doctor01Info().get("Name").getAsString());
            // Pausing and resuming puts the main activity through its resume path; the test
            // expects the Me tab to show the new name only after that.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
            waitFor("name on the tab", () -> ((TextView) meTab(main).findViewById(R.id.tv_name)).getText().toString().equals("王建华"));
        } finally {
            // Puts 王医生 back in the server data and in the session even when an assertion fails, so
            // later tests find the original name.
            doctor01Info().addProperty("Name", "王医生");
            UserSession.getInstance().getUserInfo().setName("王医生");
        }
    }

    @Test
    public void anEmptyNameIsRefusedBeforeAnyRequest() throws Exception {
        ChangeNameAndIDActivity change = openChangeName(openInfo(signIn()));
        int calls = SERVER.calls("/ChangeName");
        ((EditText) change.findViewById(R.id.et_name_id)).setText("  ");
        change.findViewById(R.id.btn_Modify).performClick();
        assertEquals("请输入姓名", lastToast());
        assertEquals(calls, SERVER.calls("/ChangeName"));
        assertEquals("王医生", doctor01Info().get("Name").getAsString());
    }
}
