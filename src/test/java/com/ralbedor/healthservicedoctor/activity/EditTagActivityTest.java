/*
 * Walks one tag through its whole life against the fake server. CreateTagActivity makes "复诊" with
 * one member. EditTagActivity then renames it, adds a member picked in ChoosePeopleForTagActivity,
 * and finally deletes it through a confirm dialog. Results are checked against the server's
 * membership via serverMembers from CreateTagActivityTest, and against the app's in-memory tag
 * list.
 */
package com.ralbedor.healthservicedoctor.activity;

import static com.ralbedor.healthservicedoctor.activity.CreateTagActivityTest.serverMembers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleForTagActivity;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class EditTagActivityTest extends AppTestBase {

    /**
     * Opens the edit screen for a tag, passing its name under the "data" extra.
     */
    private static EditTagActivity edit(String tag) {
        return Robolectric.buildActivity(EditTagActivity.class,
                new Intent().putExtra("data", tag)).setup().get();
    }

    @Test
    public void aTagIsRenamedGivenOtherMembersAndDeleted() throws Exception {
        signIn();
        // The app's tag list must be filled after sign-in before a new tag is created.
        waitFor("tags", () -> !MyApplication.newInstance().list_all_tags.isEmpty());
        ArrayList<ContactData> people = new ArrayList<>(Collections.singletonList(MyContactManager.getInstance().getContactByIm("res_002")));
        // The create screen gets its starting members as an ArrayList of ContactData under "data";
        // here the one contact is res_002.
        CreateTagActivity create = Robolectric.buildActivity(CreateTagActivity.class, new Intent().putExtra("data", people)).setup().get();
        ((TextView) create.findViewById(R.id.et_tag_name)).setText("复诊");
        create.findViewById(R.id.tv_save).performClick();
        waitFor("own tag", create::isFinishing);

        EditTagActivity edit = edit("复诊");
        // Only the member added at creation is listed.
        assertEquals(1, ((RecyclerView) edit.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        edit.findViewById(R.id.iv_add_people).performClick();
        // Takes the intent the edit screen started for a result and builds the chooser from it.
        // The chooser's first row is clicked, and its result intent is fed back to the edit screen
        // as RESULT_OK.
        Intent chooser = shadowOf(edit).getNextStartedActivityForResult().intent;
        ChoosePeopleForTagActivity choose = Robolectric.buildActivity(ChoosePeopleForTagActivity.class, chooser).setup().get();
        ((ListView) choose.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        choose.findViewById(R.id.tv_save).performClick();
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        ((TextView) edit.findViewById(R.id.et_tag_name)).setText("复诊提醒");
        advance(100);
        edit.findViewById(R.id.tv_save).performClick();
        waitFor("renamed and re-membered", edit::isFinishing);
        settleCalls(); // the screen closes on the first of its two answers
        // The renamed tag holds the original member followed by the chosen one, in this order. The
        // old name is left with no members on the server.
        assertEquals(Arrays.asList("李秀英", "陈静"), serverMembers("复诊提醒"));
        assertEquals(Collections.emptyList(), serverMembers("复诊"));

        EditTagActivity again = edit("复诊提醒");
        again.findViewById(R.id.btn_del_tag).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("deleted", again::isFinishing);
        assertEquals(Collections.emptyList(), serverMembers("复诊提醒"));
        // Deletion also removes the name from the app's own tag list, not just from the server.
        assertFalse(MyApplication.newInstance().list_all_tags.contains("复诊提醒"));
        advance(100);
    }
}
