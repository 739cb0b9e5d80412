/*
 * Checks what happens when a request is sent after the server has dropped the session's tokens. A
 * real sign-in through LoginManager first puts a token in UserSession. SERVER.expireTokens() then
 * makes that token stale, and an account load is sent with the headers RequestEntity builds. The
 * test passes only if three things hold together: the JsonCallBack still gets the account (name
 * 王医生), /LoginV11 was called exactly once more, and UserSession holds a different token.
 */
package com.ralbedor.healthservicedoctor.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.utils.AlgorithmUtil;
import com.ralbedor.healthservicedoctor.utils.LoginManager;
import com.ralbedor.healthservicedoctor.vo.UserInfo;

import org.junit.Test;

import okhttp3.Call;

public class RefreshTokenInterceptorTest extends AppTestBase {

    @Test
    public void aCallAnswered403SignsInAgainWithTheStoredCredentialsAndIsSentAgain() throws Exception {
        storeCredentials("doctor01", "123456", "幸福社区卫生服务中心", "doc_doctor01");
        // Starts at 1 so the wait ends once the callback writes any code, success or failure; a
        // callback code of 1 could not be told apart from no answer yet.
        int[] signedIn = {1};
        LoginManager.getInstance().login("doctor01", AlgorithmUtil.SHA1("123456"), "幸福社区卫生服务中心",
                (code, message) -> signedIn[0] = code);
        waitFor("sign-in", () -> signedIn[0] != 1);
        settleCalls(); // the contact book and account loads that sign-in starts answer before the tokens expire
        String oldToken = UserSession.getInstance().getToken();
        SERVER.expireTokens();
        // Read after the tokens expire and before the load, so the final count sees only sign-ins
        // the load itself causes.
        int logins = SERVER.calls("/LoginV11");

        // A one-slot array lets the anonymous callback hand back either the Exception or the
        // ResponseEntity.
        Object[] answer = new Object[1];
        OkHttpUtils.get().url(Contants.APIURL.GET_ACCOUNTS_LOADACCOUNT.getUrl())
                .headers(new RequestEntity<Object>().getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<UserInfo>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        answer[0] = e;
                    }

                    @Override
                    public void onResponse(ResponseEntity<UserInfo> response, RequestCall requestCall) {
                        answer[0] = response;
                    }
                });
        waitFor("answer", () -> answer[0] != null);

        assertEquals("王医生", ((ResponseEntity<UserInfo>) answer[0]).getRstData().getName());
        // Exactly one extra sign-in: zero would mean the stale token was still accepted, two would
        // mean the renewal ran twice.
        assertEquals(logins + 1, SERVER.calls("/LoginV11"));
        assertNotEquals(oldToken, UserSession.getInstance().getToken());
    }
}
