/*
 * Drives the chat settings screen that opens from a chat's title bar. Each test signs in and opens
 * a chat with one resident through ChatScreens. It sends one text so the chat has history, then
 * builds ChatInfoActivity from the intent that the title-bar button started. The tests cover
 * pinning and muting the chat, picking and clearing its background, searching its history and
 * opening the message found, and clearing the history. The chat field keeps the opened chat so a
 * later step can start the chat again from it.
 */
package com.ralbedor.healthservicedoctor.activity;

import static com.netease.nim.demo.session.ChatScreens.click;
import static com.netease.nim.demo.session.ChatScreens.find;
import static com.netease.nim.demo.session.ChatScreens.lastRow;
import static com.netease.nim.demo.session.ChatScreens.openChat;
import static com.netease.nim.demo.session.ChatScreens.panel;
import static com.netease.nim.demo.session.ChatScreens.rows;
import static com.netease.nim.demo.session.ChatScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.main.activity.MainActivity;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ChatInfoActivityTest extends AppTestBase {
    /**
     * Set by settingsOfChatWith, and the clearing test uses it as the activity that reopens the
     * chat.
     */
    private MessageActivity chat;

    /** A chat holding one text sent by the doctor, and its settings screen from the title bar. */
    private ChatInfoActivity settingsOfChatWith(String account, String text) throws Exception {
        chat = openChat(signIn(), account);
        find(panel(chat), EditText.class).setText(text);
        click(panel(chat), "发送");
        // Sending answers asynchronously, so the test idles the looper until the text shows in the
        // last row before it presses the settings button.
        waitFor("sent", () -> lastRow(chat).contains(text));
        // The ImageButton that find returns from the chat's window is pressed, and the settings
        // screen is built from the intent that click started.
        find(chat.getWindow().getDecorView(), ImageButton.class).performClick();
        return Robolectric.buildActivity(ChatInfoActivity.class, nextStarted(chat)).setup().get();
    }

    private static void pick(ChatInfoActivity info, String item) {
        // The background row opens a dialog of choices, and the item is clicked by its text in the
        // latest dialog, so pick only works while that dialog is the newest one.
        info.findViewById(R.id.rlty_set_background).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    @Test
    public void settingsPinMuteAndSetTheBackgroundOfTheChat() throws Exception {
        ChatInfoActivity info = settingsOfChatWith("res_002", "记得测血糖");
        assertEquals("聊天设置", ((TextView) info.findViewById(R.id.toolbar_title)).getText().toString());
        // Each switch toggles on a click, so the same two clicks near the end turn both off again;
        // pinning is read from the recent-contact listener and muting from FriendService's notify
        // flag.
        info.findViewById(R.id.ch_switch_open_top).performClick();
        info.findViewById(R.id.ch_switch_open_no_disturb).performClick();
        assertTrue(NimUIKit.getRecentContactListener().isContactTopUp("res_002"));
        assertFalse(NIMClient.getService(FriendService.class).isNeedMessageNotify("res_002"));

        pick(info, "从相册选择");
        // Choosing from the album starts an activity for a result, and receiveResult hands back a
        // file_path extra that the screen stores in Preferences under the contact's account.
        Intent request = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("file_path", "/sdcard/bg.png"));
        assertEquals("/sdcard/bg.png", Preferences.getString("res_002", "key_contact_backgroud"));
        // Clearing leaves the stored value empty, which TextUtils.isEmpty accepts whether it is
        // null or an empty string.
        pick(info, "清除背景");
        assertTrue(android.text.TextUtils.isEmpty(Preferences.getString("res_002", "key_contact_backgroud")));

        info.findViewById(R.id.ch_switch_open_top).performClick();
        info.findViewById(R.id.ch_switch_open_no_disturb).performClick();
        assertFalse(NimUIKit.getRecentContactListener().isContactTopUp("res_002"));
        assertTrue(NIMClient.getService(FriendService.class).isNeedMessageNotify("res_002"));
    }

    @Test
    public void aMessageFoundInTheHistoryOpensTheChatAtIt() throws Exception {
        ChatInfoActivity info = settingsOfChatWith("res_003", "复查结果：血压135/85");
        info.findViewById(R.id.rlty_find_record).performClick();
        RecentContactSearchActivity search = Robolectric.buildActivity(RecentContactSearchActivity.class,
                nextStarted(info)).setup().get();
        ((EditText) search.findViewById(R.id.search_text)).setText("135/85");
        ListView found = search.findViewById(R.id.listView);
        // The search fills its list after the text is typed, so the wait needs a first row and
        // needs that row's texts to hold the whole message.
        waitFor("found", () -> found.getAdapter().getCount() > 0
                && texts(found.getAdapter().getView(0, null, found)).contains("复查结果：血压135/85"));
        // Clicking the first result starts the chat with the account and the message as the anchor
        // extra, and it also finishes the search screen.
        found.performItemClick(null, 0, 0);
        Intent opened = nextStarted(search);
        assertEquals("res_003", opened.getStringExtra("account"));
        assertEquals("复查结果：血压135/85", ((IMMessage) opened.getSerializableExtra("anchor")).getContent());
        assertTrue(search.isFinishing());
    }

    @Test
    public void clearingTheHistoryEmptiesTheChatAndGoesBackToTheMainScreen() throws Exception {
        ChatInfoActivity info = settingsOfChatWith("res_005", "明天来打疫苗");
        info.findViewById(R.id.rlty_clear_record).performClick();
        // Clearing the history returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP set and
        // finishes the settings screen.
        Intent back = nextStarted(info);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(info.isFinishing());
        MessageActivity again = openChat(chat, "res_005");
        // The condition is always true, so this call only idles the main looper once, letting the
        // reopened chat's history read run before the rows are checked.
        waitFor("history read", () -> true);
        assertTrue(rows(again).isEmpty());
    }
}
