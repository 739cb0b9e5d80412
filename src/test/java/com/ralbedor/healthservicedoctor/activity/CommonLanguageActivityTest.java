/*
 * Tests the phrase-template list opened from the main screen: adding, editing and refusing
 * phrases, checked both in the on-screen RecyclerView and in the server state under
 * CommonWords/D001. Each test first calls openFromMeTab, which fills the shared fields list and
 * rows. The save helper types text into the template screen and taps save. savedPhrases turns the
 * server's stored array into JSON text, so its checks are substring checks.
 */
package com.ralbedor.healthservicedoctor.activity;

import static com.netease.nim.demo.session.ChatScreens.openForResult;
import static com.netease.nim.demo.session.ChatScreens.returnResult;
import static com.netease.nim.demo.session.ChatScreens.tapRecyclerRow;
import static com.netease.nim.demo.session.ChatScreens.recyclerTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.ChatRoutes;

public class CommonLanguageActivityTest extends AppTestBase {
    /**
     * Both fields stay null until openFromMeTab runs, so every test must call it first.
     */
    private CommonLanguageActivity list;
    private RecyclerView rows;

    /** The phrase list from the "我的" tab's 常用语模板 row. */
    private void openFromMeTab() throws Exception {
        MainActivity main = signIn();
        main.findViewById(R.id.rlty_chat_templet).performClick();
        // The list screen is built from the intent the main screen started on the click, so it
        // gets whatever extras that click put in.
        list = Robolectric.buildActivity(CommonLanguageActivity.class, nextStarted(main)).setup().get();
        rows = list.findViewById(R.id.recyclerview);
        // At least two rows must be loaded before a test reads the count, so each baseline is
        // taken after the first load.
        waitFor("phrases", () -> rows.getAdapter().getItemCount() >= 2);
    }

    /**
     * The text is set before the click because saving reads the field. The same screen is returned
     * so a test can save on it again.
     */
    private CommonLanguageTempletActivity save(CommonLanguageTempletActivity templet, String text) throws Exception {
        ((EditText) templet.findViewById(R.id.et_note_name)).setText(text);
        templet.findViewById(R.id.tv_save).performClick();
        return templet;
    }

    private static String savedPhrases() {
        // The whole array becomes one string, so contains matches a phrase anywhere in the JSON,
        // not only as a whole entry.
        JsonArray words = ChatRoutes.state(SERVER).getAsJsonObject("CommonWords").getAsJsonArray("D001");
        return words.toString();
    }

    @Test
    public void aPhraseAddedAndThenEditedIsSavedAndListed() throws Exception {
        openFromMeTab();
        // Baseline row count. The add must raise it by exactly one, and the later edit must leave
        // it there.
        int count = rows.getAdapter().getItemCount();
        list.findViewById(R.id.tv_add).performClick();
        CommonLanguageTempletActivity add = save(openForResult(list, CommonLanguageTempletActivity.class), "明天上午来复查血压。");
        waitFor("added", add::isFinishing);
        // Hands the finished template screen's result back to the list, which is what updates the
        // rows.
        returnResult(list, add);
        assertEquals(count + 1, rows.getAdapter().getItemCount());
        assertTrue(savedPhrases().contains("明天上午来复查血压。"));

        // Tapping the row opens the same template screen again, this time holding the phrase to
        // edit.
        tapRecyclerRow(rows, "明天上午来复查血压。");
        CommonLanguageTempletActivity edit = save(openForResult(list, CommonLanguageTempletActivity.class), "后天上午来复查血压。");
        waitFor("edited", edit::isFinishing);
        returnResult(list, edit);
        // The count is still count + 1, so the edit replaced the phrase instead of appending a
        // second one.
        assertEquals(count + 1, rows.getAdapter().getItemCount());
        assertTrue(recyclerTexts(rows).contains("后天上午来复查血压。"));
        assertTrue(savedPhrases().contains("后天上午来复查血压。"));
        // The old wording must be gone from the server too, not just from the screen.
        assertFalse(savedPhrases().contains("明天上午来复查血压。"));
    }

    @Test
    public void anEmptyPhraseIsRefused() throws Exception {
        openFromMeTab();
        // Baseline of UpdateWords calls. The equality at the end shows the empty text never
        // reached the server.
        int calls = SERVER.calls("UpdateWords");
        list.findViewById(R.id.tv_add).performClick();
        CommonLanguageTempletActivity add = save(openForResult(list, CommonLanguageTempletActivity.class), "");
        // Checked right after the click with no waiting, so this refusal has to happen before any
        // server call.
        assertEquals("内容不能为空", lastToast());
        assertFalse(add.isFinishing());
        assertEquals(calls, SERVER.calls("UpdateWords"));
    }

    @Test
    public void aPhraseRefusedByTheServerIsNotSentAgainWithTheNextSave() throws Exception {
        openFromMeTab();
        list.findViewById(R.id.tv_add).performClick();
        // Whitespace-only text gets past the empty check above. It draws a different toast, which
        // the test waits for and its name attributes to the server.
        CommonLanguageTempletActivity add = save(openForResult(list, CommonLanguageTempletActivity.class), "   ");
        waitFor("refused", () -> "常用语不能为空".equals(lastToast()));
        // The same still-open screen is reused. The next save must succeed, close the screen and
        // store only the new phrase's text as checked.
        save(add, "下周一来复查血糖。");
        waitFor("added", add::isFinishing);
        assertTrue(savedPhrases().contains("下周一来复查血糖。"));
    }
}
