/*
 * Robolectric tests of the notification list screen, fed with text-only notifications through the
 * base class's deliverNotification and checked through the list's adapter, its rows and the
 * notification manager's queries. Each test signs in, delivers notifications built by text(),
 * builds NotificationActivity with setup() so it runs through its start-up lifecycle, and drives
 * the controller to destroy at the end. row() lays the RecyclerView out so that a position has a
 * bound row, and clickDialogItem() picks an entry of the latest dialog by its label. Both are
 * package-private, so other tests in this package can call them.
 */
package com.ralbedor.healthservicedoctor.activity.mynotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.notification.MyNotificationManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class NotificationActivityTest extends AppTestBase {

    /**
     * Builds the JSON body of a text-only notification, e.g. text("甲") gives
     * {"type":"notify_text_only","text":"甲"}; the argument goes in unescaped, so it must hold no
     * double quote or backslash.
     */
    private static String text(String text) {
        return "{\"type\":\"notify_text_only\",\"text\":\"" + text + "\"}";
    }

    @Test
    public void theStoredNotificationsShowTwentyAPageAndNewOnesArrive() throws Exception {
        signIn();
        // Twenty-one notifications are one more than the page of 20 the screen loads first.
        for (int i = 1; i <= 21; i++) {
            deliverNotification("mandala_sys", text("通知" + i));
        }
        ActivityController<NotificationActivity> controller = Robolectric.buildActivity(NotificationActivity.class).setup();
        NotificationActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals(20, list.getAdapter().getItemCount());
        // With 通知1 to 通知21 stored, the first page is the newest twenty, 通知2 to 通知21, and 通知2 sits
        // at the top, so the oldest of the page comes first.
        assertEquals("通知2", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        // A refresh loads the older page, which holds only 通知1, so the count goes from 20 to 21.
        activity.onRefresh();
        assertEquals(21, list.getAdapter().getItemCount());
        deliverNotification("mandala_sys", text("新通知"));
        // The open screen takes the new notification without a refresh, raising the count to 22.
        assertEquals(22, list.getAdapter().getItemCount());
        // Every notification delivered here counts as read once the screen is open, including the
        // one that arrived while it was showing.
        assertEquals(0, MyNotificationManager.getInstance().queryUnreadActivityNotificationCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void openingTheListReadsItAndDeletesRemoveFromTheDatabase() throws Exception {
        signIn();
        MyNotificationManager manager = MyNotificationManager.getInstance();
        deliverNotification("mandala_sys", text("甲"));
        deliverNotification("mandala_sys", text("乙"));
        deliverNotification("mandala_sys", text("丙"));
        assertEquals(3, manager.queryUnreadActivityNotificationCount());
        ActivityController<NotificationActivity> controller = Robolectric.buildActivity(NotificationActivity.class).setup();
        NotificationActivity activity = controller.get();
        // Merely opening the screen takes the unread count from 3 to 0.
        assertEquals(0, manager.queryUnreadActivityNotificationCount());

        RecyclerView list = activity.findViewById(R.id.recyclerview);
        row(list, 0).performLongClick();
        // Deleting from the long-press dialog removes the notification from the database too,
        // leaving 2 of the 3.
        clickDialogItem("删除该通知");
        assertEquals(2, manager.queryActivityNotifications(0, 100).size());

        row(list, 0).performLongClick();
        // The following steps rely on 更多操作 putting the list into a mode where row clicks select
        // rows and tv_save deletes the selection.
        clickDialogItem("更多操作");
        row(list, 0).performClick();
        row(list, 1).performClick();
        activity.findViewById(R.id.tv_save).performClick();
        // Both remaining rows were selected, so the database is empty and the list shows its empty
        // view.
        assertEquals(0, manager.queryActivityNotifications(0, 100).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view_linear).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void aNotificationArrivingWhileCoveredIsListedAndTheNextPageRepeatsNothing() throws Exception {
        signIn();
        for (int i = 1; i <= 21; i++) {
            deliverNotification("mandala_sys", text("通知" + i));
        }
        ActivityController<NotificationActivity> controller = Robolectric.buildActivity(NotificationActivity.class).setup();
        NotificationActivity activity = controller.get();
        // Pausing covers the screen, so the next notification arrives while it is not in the
        // foreground.
        controller.pause();
        deliverNotification("mandala_sys", text("新通知"));
        controller.resume();
        activity.onRefresh();

        List<String> titles = titles(activity.findViewById(R.id.recyclerview));
        assertTrue(titles.toString(), titles.contains("新通知"));
        // A set drops duplicates and every delivered title is distinct, so equal sizes mean no
        // notification was listed twice after the refresh loaded the next page.
        assertEquals(titles.toString(), titles.size(), new HashSet<>(titles).size());
        controller.pause().stop().destroy();
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling first makes the RecyclerView bind a row at position i;
            // findViewHolderForAdapterPosition finds nothing for an unbound position.
            list.scrollToPosition(i);
            titles.add(((TextView) row(list, i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /** The row at the position, laid out as the screen shows it. */
    static View row(RecyclerView list, int position) {
        // Until measured and laid out, the RecyclerView binds no rows and the lookup below returns
        // null; the 8000-pixel height leaves room for many rows at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickDialogItem(String text) {
        // The dialog's content view is expected to hold one ViewGroup whose children are all
        // TextViews, one per item.
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        items = (ViewGroup) items.getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (text.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        // Reached only when no item carries the label, failing the test with the label that was
        // missing.
        throw new AssertionError("no item " + text);
    }
}
