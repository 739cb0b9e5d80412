/*
 * Opens the feedback screen from the signed-in main screen before each test. It checks the
 * character counter, that a sent text reaches the server unchanged, and that empty input makes no
 * request. The server's Feedbacks array is read before sending, and the new entry is removed
 * again, so other tests see the seed as it was.
 */
package com.ralbedor.healthservicedoctor.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SuggestActivityTest extends AppTestBase {
    /**
     * Set by open before every test.
     */
    private SuggestActivity activity;

    /** Opens 意见反馈 from its row on the 我的 tab. */
    @Before
    public void open() throws Exception {
        MainActivity main = signIn();
        main.findViewById(R.id.rlty_help).performClick();
        Intent intent = nextStarted(main);
        assertEquals(SuggestActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(SuggestActivity.class, intent).setup().get();
    }

    @Test
    public void aSentFeedbackIsKeptByTheServer() throws Exception {
        ((EditText) activity.findViewById(R.id.et_suggcontent)).setText("希望增加夜间模式");
        // "希望增加夜间模式" is 8 characters long, and the counter's limit is 200.
        assertEquals("8/200", ((TextView) activity.findViewById(R.id.tv_fontNum)).getText().toString());
        JsonArray feedbacks = SERVER.seed().getAsJsonArray("Feedbacks");
        // The new entry is expected at index before, which is the array's size before sending.
        int before = feedbacks.size();
        activity.findViewById(R.id.tv_save).performClick();
        waitFor("feedback sent", activity::isFinishing);
        assertEquals("提交反馈成功", lastToast());
        // Removing the entry checks it and also restores the shared seed.
        JsonObject kept = feedbacks.remove(before).getAsJsonObject();
        assertEquals("希望增加夜间模式", kept.get("Content").getAsString());
        assertEquals("D001", kept.get("DoctorId").getAsString());
    }

    @Test
    public void feedbackWithAmpersandsPlusSignsAndPercentsIsKeptExactlyAsTyped() throws Exception {
        // &, + and % change meaning in a URL-encoded body, so they show whether the text is
        // encoded before it is sent.
        String text = "血压120/80 & 心率+5%? 正常";
        ((EditText) activity.findViewById(R.id.et_suggcontent)).setText(text);
        JsonArray feedbacks = SERVER.seed().getAsJsonArray("Feedbacks");
        int before = feedbacks.size();
        activity.findViewById(R.id.tv_save).performClick();
        waitFor("feedback sent", activity::isFinishing);
        assertEquals("提交反馈成功", lastToast());
        assertEquals(text, feedbacks.remove(before).getAsJsonObject().get("Content").getAsString());
    }

    @Test
    public void anEmptyFeedbackIsRefusedBeforeAnyRequest() {
        // Tapping send with nothing typed must show the prompt and leave the server's call count
        // unchanged.
        int calls = SERVER.calls("/CreateFeedback");
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入意见反馈再提交", lastToast());
        assertEquals(calls, SERVER.calls("/CreateFeedback"));
    }
}
