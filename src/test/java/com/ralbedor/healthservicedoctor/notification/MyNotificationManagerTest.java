/*
 * Drives MyNotificationManager with notifications delivered from different senders and checks what
 * it keeps and what it triggers. The first test registers an Observer and delivers four
 * notifications, then removes the Observer. It checks which deliveries were heard and what the
 * health and activity queries return. It then delivers two notify_transmission_sync messages and
 * waits for the server to see fresh ListContacts and GetUHIDAuthStatus calls. The second test
 * marks two stored activity notifications read. It then calls init again for the same account and
 * checks that the rows come back read.
 */
package com.ralbedor.healthservicedoctor.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.nimlib.sdk.Observer;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.po.MyNotification;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyNotificationManagerTest extends AppTestBase {

    @Test
    public void aSignedInDoctorKeepsTheNotificationsAndTheSyncsReload() throws Exception {
        signIn();
        MyNotificationManager manager = MyNotificationManager.getInstance();
        List<MyNotification> heard = new ArrayList<>();
        Observer<MyNotification> listener = heard::add;
        manager.registerMyNotificationObserver(listener, true);
        // The four deliveries differ in sender (madnala_jkxj, mandala_sys, res_001) and in whether
        // text is present, and the checks below depend on that mix.
        deliverNotification("madnala_jkxj", "{\"type\":\"notify_health\",\"text\":\"请按时测量血压\",\"level\":2}");
        deliverNotification("mandala_sys", "{\"type\":\"notify_text_only\",\"text\":\"系统维护通知\"}");
        deliverNotification("res_001", "{\"type\":\"notify_text_only\",\"text\":\"不是系统发的\"}");
        deliverNotification("mandala_sys", "{\"type\":\"notify_text_only\"}");
        // The same call with false removes the listener, so the later sync deliveries do not reach
        // heard.
        manager.registerMyNotificationObserver(listener, false);

        // Only two of the four deliveries reach the listener. The checks below tie one to the
        // single unread health notice with level 2, and heard.get(1) to the single unread activity
        // notification.
        assertEquals(2, heard.size());
        assertEquals(1, manager.queryUnreadHealthNoticeCount());
        assertEquals("notify_health", manager.queryLastestHealthNotice().getType());
        assertEquals(2, manager.queryLastestHealthNotice().getLevel());
        assertEquals(1, manager.queryUnreadActivityNotificationCount());
        assertEquals(heard.get(1).getId(), manager.queryLastestActivityNotification().getId());

        // Lets the contact load started by signIn finish first, so it cannot raise the counts
        // taken next after they are read.
        waitFor("the sign-in's contact book", MyContactManager.getInstance()::isLoadedContact);
        int contacts = SERVER.calls("/api/Accounts/ListContacts");
        int auth = SERVER.calls("/api/UHID/GetUHIDAuthStatus");
        // params.SyncType selects what is reloaded. sync_contacts here should raise the
        // ListContacts count, and sync_ehd_auth next should raise the GetUHIDAuthStatus count.
        deliverNotification("mandala_sys", "{\"type\":\"notify_transmission_sync\",\"text\":\"同步\",\"params\":{\"SyncType\":\"sync_contacts\"}}");
        deliverNotification("mandala_sys", "{\"type\":\"notify_transmission_sync\",\"text\":\"同步\",\"params\":{\"SyncType\":\"sync_ehd_auth\"}}");
        waitFor("contact book reloaded", () -> SERVER.calls("/api/Accounts/ListContacts") > contacts
                && MyContactManager.getInstance().isLoadedContact());
        waitFor("authorisation asked", () -> SERVER.calls("/api/UHID/GetUHIDAuthStatus") > auth);
        assertEquals(1, manager.queryUnreadNotificationCount());
    }

    @Test
    public void noticesMarkedReadStayReadWhenLoadedAgainFromTheDatabase() throws Exception {
        signIn();
        MyNotificationManager manager = MyNotificationManager.getInstance();
        deliverNotification("mandala_sys", "{\"type\":\"notify_text_only\",\"text\":\"周五下午停诊\"}");
        deliverNotification("mandala_sys", "{\"type\":\"notify_text_only\",\"text\":\"流感疫苗已到货\"}");
        // Both stored notifications are marked below, so it does not matter which one the query
        // returns first.
        List<MyNotification> stored = manager.queryActivityNotifications(0, 100);
        manager.updataSysReadProperty(Arrays.asList(stored.get(0).getId(), stored.get(1).getId()));

        // a new session, as after a restart, reads the rows rather than the entities cached in memory
        manager.init(RuntimeEnvironment.getApplication(), "doc_doctor01");
        List<MyNotification> reloaded = manager.queryActivityNotifications(0, 100);
        // Two rows after the second init: the reload neither drops nor doubles the stored
        // notifications.
        assertEquals(2, reloaded.size());
        // The message is shown when the check fails, that is, when either row came back unread.
        assertTrue("reloaded as unread", reloaded.get(0).getRead() && reloaded.get(1).getRead());
    }
}
