/*
 * Tests sending one text to several residents: from the saved-card list, through the send screen
 * and the recipient chooser, to the send itself. Helpers turn IM ids into contacts, build the next
 * started activity, click tiles in the recipient grid, and type and send by walking the input
 * panel's view tree. sentTo reads back who received a text through a search of the message
 * history. Each test checks the recipients, the toast and what LocalCacheManager keeps as saved
 * groups; a single recipient must be refused.
 */
package com.ralbedor.healthservicedoctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.netease.nim.demo.main.activity.MainActivity;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleForMessageRecipientsActivity;
import com.ralbedor.healthservicedoctor.utils.LocalCacheManager;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageGroupSendActivityTest extends AppTestBase {

    /**
     * Looks each IM id up in MyContactManager, keeping the order of the arguments.
     */
    private static ArrayList<ContactData> contacts(String... imIds) {
        ArrayList<ContactData> list = new ArrayList<>();
        for (String imId : imIds) list.add(MyContactManager.getInstance().getContactByIm(imId));
        return list;
    }

    /** The screen the last started intent of the activity opens. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = nextStarted(from);
        // Checking the class before building turns a wrong navigation into a clear assertion
        // failure.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void clickTile(Activity send, int position) {
        RecyclerView grid = send.findViewById(R.id.recyclerview);
        grid.getChildAt(position).performClick();
        advance(0);
    }

    /** Types the text in the input panel and presses its send button. */
    private static void send(Activity send, String text) {
        List<View> views = new ArrayList<>();
        // The panel's fields are found by type, not by id: every EditText gets the text first,
        // then every Button labelled 发送 is clicked, so the text is always in place before the
        // send.
        collect(send.findViewById(R.id.fragment_container), views);
        for (View v : views) if (v instanceof EditText) ((EditText) v).setText(text);
        for (View v : views) if (v instanceof Button && "发送".equals(((Button) v).getText().toString())) v.performClick();
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            // Depth-first with the parent before its children, so the list follows layout order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The accounts the IM stand-in has the text going to. */
    private static List<String> sentTo(String text) throws Exception {
        List<String> accounts = new ArrayList<>();
        boolean[] done = {false};
        NIMClient.getService(MsgService.class).searchAllMessageHistory(text, null, Long.MAX_VALUE, 100)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        // Each session id is put at the front, which reverses the order of the
                        // search results; the assertions are written for that reversed order. A
                        // failure leaves done false, so the wait does not end on it.
                        for (IMMessage m : messages) accounts.add(0, m.getSessionId());
                        done[0] = true;
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
        waitFor("the history", () -> done[0]);
        return accounts;
    }

    @Test
    public void sendsOneMessageToEachChosenRecipientAndKeepsTheGroup() throws Exception {
        MainActivity main = signIn();
        MessageGroupSendActivity.startActivity(main, "");
        MessageGroupSendActivity cards = next(main, MessageGroupSendActivity.class);
        cards.findViewById(R.id.btn_new_group).performClick();
        MessageGroupSendActivity send = next(cards, MessageGroupSendActivity.class);
        // Tile 0 opens the recipient chooser, whose intent is read next.
        clickTile(send, 0);

        Intent choose = nextStarted(send);
        ChoosePeopleForMessageRecipientsActivity chooser =
                Robolectric.buildActivity(ChoosePeopleForMessageRecipientsActivity.class, choose).setup().get();
        ListView people = chooser.findViewById(R.id.listView);
        for (int i = 0; i < people.getCount(); i++) {
            String name = ((ContactData) people.getItemAtPosition(i)).getName();
            // Rows are matched by name, so the test does not depend on where the two residents sit
            // in the list.
            if (name.equals("张建国") || name.equals("李秀英")) people.performItemClick(null, i, i);
        }
        chooser.findViewById(R.id.tv_save).performClick();
        // The chooser's result is delivered to the send screen by hand, together with the request
        // intent, as the system would do when the chooser closes.
        shadowOf(send).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // Choosing two contacts brings the grid to four items.
        assertEquals(4, ((RecyclerView) send.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        send(send, "明天上午义诊，欢迎参加");
        // The clock is moved a second ahead before the checks, so work scheduled within that time
        // after the send has run.
        advance(1000);
        assertTrue(send.isFinishing());
        assertEquals("消息已发送", lastToast());
        assertEquals(Arrays.asList("res_002", "res_001"), sentTo("明天上午义诊"));
        // The new group is expected as the first saved card, listing 李秀英 before 张建国.
        assertEquals(Arrays.asList("李秀英", "张建国"),
                LocalCacheManager.getInstance().initLocalCache().get(0).getContactNames());
    }

    @Test
    public void aMessageToASingleRecipientIsRefused() throws Exception {
        MainActivity main = signIn();
        // A group session with one contact opens the send screen directly, without going through
        // the card list.
        SessionHelper.startGroupSession(main, contacts("res_003"), null);
        MessageGroupSendActivity send = next(main, MessageGroupSendActivity.class);
        send(send, "请按时服药");
        advance(1000);
        assertEquals("选择的联系人少于2人", lastToast());
        assertFalse(send.isFinishing());
        // An empty history shows that the text went to nobody.
        assertTrue(sentTo("请按时服药").isEmpty());
    }

    @Test
    public void aSavedRecipientCardIsReusedAndReplaced() throws Exception {
        MainActivity main = signIn();
        // A three-person card is saved first, so the card list opens with one entry whose names
        // are joined by 、.
        LocalCacheManager.getInstance().addMessageGroup2LocalCache(contacts("res_004", "res_005", "res_006"));
        MessageGroupSendActivity.startActivity(main, "");
        MessageGroupSendActivity cards = next(main, MessageGroupSendActivity.class);
        ListView list = cards.findViewById(R.id.listView);
        assertEquals("陈静、赵小明、孙桂兰", list.getItemAtPosition(0));
        list.performItemClick(null, 0, 0);
        MessageGroupSendActivity send = next(cards, MessageGroupSendActivity.class);
        // After clicking tile 4 and then tile 2, the test expects only res_004 and res_005 to
        // receive the text, so these clicks leave 孙桂兰 out.
        clickTile(send, 4);
        clickTile(send, 2);

        send(send, "本周六社区体检");
        advance(1000);
        assertEquals(Arrays.asList("res_004", "res_005"), sentTo("本周六社区体检"));
        List<MessageGroupSendActivity.CardBean> saved = LocalCacheManager.getInstance().initLocalCache();
        // A single card afterwards: the edited group replaces the reused card instead of being
        // added beside it.
        assertEquals(1, saved.size());
        assertEquals(Arrays.asList("陈静", "赵小明"), saved.get(0).getContactNames());
    }
}
