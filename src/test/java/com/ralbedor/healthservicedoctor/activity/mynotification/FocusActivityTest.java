/*
 * A Robolectric test of the follows screen: once the contacts tab has filled the app-wide contact
 * list, the screen shows the last three contacts, newest first. Clicking a row opens that
 * contact's card, and deleting a row from the long-click popup takes it out of the list.
 */
package com.ralbedor.healthservicedoctor.activity.mynotification;

import static com.ralbedor.healthservicedoctor.activity.mynotification.NotificationActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.ContactDetailDataActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;

import java.util.List;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FocusActivityTest extends AppTestBase {

    @Test
    public void theFollowsShowTheLastContactsAndOpenTheirCards() throws Exception {
        signIn();
        // the contacts tab fills the app-wide contact list
        List<ContactData> people = MyApplication.newInstance().list_all_people;
        // The list fills asynchronously, so the test waits until at least three contacts are
        // there.
        waitFor("contacts tab", () -> people.size() >= 3);
        FocusActivity activity = Robolectric.buildActivity(FocusActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 0 shows the last contact in the list and row 1 the one before it, so the rows run
        // from the end of the list backwards.
        assertEquals(people.get(people.size() - 1).getName(), ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("给您发来了一条消息", ((TextView) row(list, 0).findViewById(R.id.tv_info)).getText().toString());

        row(list, 1).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(ContactDetailDataActivity.class.getName(), intent.getComponent().getClassName());
        // A click passes the contact's IM id as the account extra.
        assertEquals(people.get(people.size() - 2).getIM_ID(), intent.getStringExtra("account"));

        row(list, 1).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_delete).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
