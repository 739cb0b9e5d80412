/*
 * Exercises the login screen, which is built fresh before each test. A successful login must start
 * the main activity and store the user name, the SHA-1 of the password and the organisation name
 * in TinyDB. A wrong password must show the server's message with no next screen. Empty fields
 * must be refused by toast before any request, which is checked through the server's call count.
 */
package com.ralbedor.healthservicedoctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.AlgorithmUtil;
import com.ralbedor.healthservicedoctor.utils.TinyDB;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppTestBase {
    private LoginActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void signInWithTheOrgOfTheNameOpensMainAndStoresTheHashedCredentials() throws Exception {
        type(R.id.et_login_name, "doctor01");
        type(R.id.et_password, "123456");
        TextView org = activity.findViewById(R.id.tv_org);
        // The name is typed first because the test expects the org field to fill in with the
        // organisation of that name once it is clicked.
        org.performClick();
        waitFor("org list", () -> org.getText().length() > 0);
        assertEquals("幸福社区卫生服务中心", org.getText().toString());

        activity.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait so it can be
        // checked afterwards.
        waitFor("main screen", () -> (next[0] = nextStarted(activity)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        TinyDB tinyDB = new TinyDB(activity);
        assertEquals("doctor01", tinyDB.getString("userName"));
        // Only the hash is stored, so the expected value is recomputed from the plain password.
        assertEquals(AlgorithmUtil.SHA1("123456"), tinyDB.getString("password"));
        assertEquals("幸福社区卫生服务中心", tinyDB.getString("orgName"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        type(R.id.et_login_name, "doctor01");
        type(R.id.et_password, "654321");
        ((TextView) activity.findViewById(R.id.tv_org)).setText("幸福社区卫生服务中心");
        activity.findViewById(R.id.btn_login).performClick();
        waitFor("refusal", () -> "用户名或密码错误".equals(lastToast()));
        assertNull(nextStarted(activity));
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnyRequest() {
        // The login call count is read first so the final assertion can show that neither refused
        // press reached the server.
        int logins = SERVER.calls("/LoginV11");
        type(R.id.et_login_name, "doctor01");
        ((TextView) activity.findViewById(R.id.tv_org)).setText("幸福社区卫生服务中心");
        activity.findViewById(R.id.btn_login).performClick();
        // The password is checked before the org: this press has an org but no password, and the
        // next one has a password but an empty org.
        assertEquals("密码不能为空", lastToast());
        type(R.id.et_password, "123456");
        ((TextView) activity.findViewById(R.id.tv_org)).setText("");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请选择机构", lastToast());
        assertEquals(logins, SERVER.calls("/LoginV11"));
    }
}
