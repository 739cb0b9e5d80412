/*
 * Drives the main screen's messages tab after sign-in. Its helpers deliver text messages from
 * resident accounts, read list rows through the adapter, and work long-press menus. The tests
 * check that the four fixed rows open their screens, that recent chats appear, can be pinned or
 * deleted, and open on tap. They also check the unread badges of the system and contract rows,
 * which show counts and the newest text and are cleared once their screens are opened.
 */
package com.netease.nim.demo.main.fragment;

import static com.netease.nim.demo.session.ChatScreens.click;
import static com.netease.nim.demo.session.ChatScreens.find;
import static com.netease.nim.demo.session.ChatScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.demo.main.activity.MainActivity;
import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.HealthEducationActivity;
import com.ralbedor.healthservicedoctor.activity.mynotification.ContractTaskActivity;
import com.ralbedor.healthservicedoctor.activity.mynotification.FocusActivity;
import com.ralbedor.healthservicedoctor.activity.mynotification.NotificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SessionListFragmentTest extends AppTestBase {

    /**
     * Delivers a P2P text from account to doc_doctor01, as the resident's app would.
     */
    private static void residentSays(String account, String text) {
        ImServer.deliverMessage(account, MessageBuilder.createTextMessage("doc_doctor01", SessionTypeEnum.P2P, text));
    }

    /**
     * Builds the row view at position through the adapter with no recycled view and returns its
     * texts. A position past the end gives "", so conditions polled in waitFor stay false instead
     * of throwing while the list is still empty.
     */
    private static String row(ListView list, int position) {
        return list.getAdapter().getCount() <= position ? "" : texts(list.getAdapter().getView(position, null, list));
    }

    private static void longPress(ListView list, int position, String item) {
        // Fires the list's long-click listener with no view and the position used as the id, then
        // taps the named entry in the dialog that opens.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    @Test
    public void theMessagesTabOpensThePseudoContactsAndTheRecentChats() throws Exception {
        MainActivity main = signIn();
        assertEquals("消息", ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(0).getText().toString());
        // rows[i] must open screens[i]; both arrays are walked by the same index.
        int[] rows = {R.id.tv_system_notion, R.id.tv_contract_service, R.id.tv_focus, R.id.tv_health_education};
        Class<?>[] screens = {NotificationActivity.class, ContractTaskActivity.class, FocusActivity.class,
                HealthEducationActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }

        ListView recents = find(main.findViewById(R.id.recent_contacts_container), ListView.class);
        residentSays("res_003", "医生，我的药快吃完了");
        // The list fills asynchronously, so the test polls until row 0 shows the message.
        waitFor("recent chat", () -> row(recents, 0).contains("医生，我的药快吃完了"));
        recents.performItemClick(null, 0, 0);
        assertEquals("res_003", nextStarted(main).getStringExtra("account"));
    }

    @Test
    public void aPinnedChatComesFirstAndADeletedOneLeavesTheList() throws Exception {
        MainActivity main = signIn();
        ListView recents = find(main.findViewById(R.id.recent_contacts_container), ListView.class);
        residentSays("res_004", "血压正常了");
        residentSays("res_005", "孩子发烧了");
        // res_005 writes last, so the test expects it at row 0 and res_004 at row 1.
        waitFor("both chats", () -> row(recents, 0).contains("孩子发烧了") && row(recents, 1).contains("血压正常了"));

        // Pinning row 1 (res_004) should move it above the newer chat and prefix it with [置顶].
        longPress(recents, 1, "置顶聊天");
        waitFor("pinned first", () -> row(recents, 0).contains("[置顶] res_004"));
        // Row 0 is now the pinned res_004; deleting it should leave res_005 at the top.
        longPress(recents, 0, "删除该聊天");
        waitFor("deleted", () -> row(recents, 0).contains("孩子发烧了"));
        // Every remaining row is scanned, not only the first, to show that the deleted chat is
        // gone everywhere.
        for (int i = 0; i < recents.getAdapter().getCount(); i++) assertFalse(row(recents, i).contains("血压正常了"));
    }

    @Test
    public void theSystemRowCountsUnreadNoticesAndShowsTheNewestUntilTheListIsOpened() throws Exception {
        MainActivity main = signIn();
        // Two text-only notices from mandala_sys should give a badge of 2 and show the second text
        // as the newest.
        deliverNotification("mandala_sys", "{\"type\":\"notify_text_only\",\"text\":\"周五下午停诊\"}");
        deliverNotification("mandala_sys", "{\"type\":\"notify_text_only\",\"text\":\"流感疫苗已到货\"}");
        TextView unread = main.findViewById(R.id.tv_system_unread);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("2", unread.getText().toString());
        assertEquals("流感疫苗已到货", ((TextView) main.findViewById(R.id.tv_system_lastest)).getText().toString());

        main.findViewById(R.id.tv_system_notion).performClick();
        // The badge only hides after the notification screen has been fully set up, not merely
        // when its start is requested.
        Robolectric.buildActivity(NotificationActivity.class, nextStarted(main)).setup();
        assertEquals(View.GONE, unread.getVisibility());
    }

    @Test
    public void openingTheSigningListClearsItsBadgeThoughA120ChestPainNoticeArrived() throws Exception {
        MainActivity main = signIn();
        // A 120 chest pain notice arrives first, followed by a signing request; together they make
        // the contract badge visible.
        deliverNotification("mandala_sys", "{\"type\":\"chat_notify_120cpc\",\"text\":\"120胸痛患者转运中\"}");
        deliverNotification("mandala_sys", "{\"type\":\"notify_sys_doc_sign\",\"text\":\"张建国申请签约\",\"params\":{\"sid\":\"S1001\",\"Uid\":\"1001\"}}");
        TextView unread = main.findViewById(R.id.tv_contract_unread);
        assertEquals(View.VISIBLE, unread.getVisibility());

        main.findViewById(R.id.tv_contract_service).performClick();
        // The contract screen runs through its full lifecycle to destroy. Afterwards the badge
        // must read 0 and be hidden, even though the chest pain notice was also delivered.
        Robolectric.buildActivity(ContractTaskActivity.class, nextStarted(main)).setup().pause().stop().destroy();
        assertEquals("0", unread.getText().toString());
        assertEquals(View.GONE, unread.getVisibility());
    }
}
