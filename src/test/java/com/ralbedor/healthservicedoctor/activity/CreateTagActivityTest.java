/*
 * Covers creating a contact tag. The first test picks the first two people on the choose screen
 * and names the tag on CreateTagActivity. It checks which residents the server lists under the
 * tag, then checks the group row on the contacts tab after the main screen pauses and resumes. The
 * second test shows that an empty name and a name already in the tag list each raise a dialog,
 * keep the screen open and send nothing to /CreateTag. serverMembers and dialogMessage are
 * package-visible helpers.
 */
package com.ralbedor.healthservicedoctor.activity;

import static com.ralbedor.healthservicedoctor.fragment.MergedContactsFragmentTest.contactsTab;
import static com.ralbedor.healthservicedoctor.fragment.MergedContactsFragmentTest.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.netease.nim.demo.main.activity.MainActivity;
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
import java.util.List;

public class CreateTagActivityTest extends AppTestBase {

    /** Names of doctor01's residents that the stand-in server has under the tag. */
    static List<String> serverMembers(String tag) {
        // Walks the Contacts array of the first entry in SERVER.accounts() and keeps, in array
        // order, the Name of each resident whose Tags array holds the tag; an unknown tag gives an
        // empty list.
        List<String> names = new ArrayList<>();
        for (JsonElement e : SERVER.accounts().get(0).getAsJsonObject().getAsJsonArray("Contacts")) {
            JsonObject resident = e.getAsJsonObject();
            if (resident.getAsJsonArray("Tags").contains(new JsonPrimitive(tag))) {
                names.add(resident.get("Name").getAsString());
            }
        }
        return names;
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null once the newest dialog is dismissed, so a check can tell an open refusal from
        // no refusal; otherwise it gives the text of the dialog's android.R.id.message view.
        return dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    @Test
    public void aTagOfChosenContactsIsCreatedAndShownOnTheTagPage() throws Exception {
        MainActivity main = signIn();
        // MyApplication's list_all_tags fills asynchronously, so the tag screens are opened only
        // once it has entries.
        waitFor("tags", () -> !MyApplication.newInstance().list_all_tags.isEmpty());
        contactsTab(main).findViewById(R.id.iv_add_tag).performClick();
        ChoosePeopleForTagActivity choose = Robolectric.buildActivity(ChoosePeopleForTagActivity.class, nextStarted(main)).setup().get();
        ListView people = choose.findViewById(R.id.listView);
        // Positions 0 and 1 are chosen, and serverMembers later lists those two residents in that
        // order.
        people.performItemClick(null, 0, 0);
        people.performItemClick(null, 1, 1);
        choose.findViewById(R.id.tv_save).performClick();

        CreateTagActivity create = Robolectric.buildActivity(CreateTagActivity.class, nextStarted(choose)).setup().get();
        TextView name = create.findViewById(R.id.et_tag_name);
        name.setText("随访重点");
        // The counter beside the name reads 11 once the four-character name is typed.
        assertEquals("11", ((TextView) create.findViewById(R.id.tv_note_number)).getText().toString());
        create.findViewById(R.id.tv_save).performClick();
        // The screen finishes only after saving, so finishing marks the tag as created.
        waitFor("tag created", create::isFinishing);
        assertEquals(Arrays.asList("李秀英", "陈静"), serverMembers("随访重点"));

        // Pausing and resuming the main screen makes the contacts tab show its groups afresh, and
        // advance runs what was posted; the row title joins the tag name with its member count of
        // 2.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        advance(100);
        assertTrue(groupTitles(contactsTab(main).findViewById(R.id.recyclerview)).contains("随访重点2人"));
    }

    private static List<String> groupTitles(RecyclerView rows) {
        // The rows are laid out first so that getChildCount sees them, and rows without a
        // tv_group_name view are skipped, so only group titles are returned.
        layOut(rows);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.tv_group_name);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    @Test
    public void anEmptyOrTakenTagNameIsRefused() throws Exception {
        signIn();
        waitFor("tags", () -> MyApplication.newInstance().list_all_tags.contains("高血压"));
        // The intent is built directly with one contact, res_004, in the data extra, so the choose
        // screen is skipped.
        ArrayList<ContactData> people = new ArrayList<>(Arrays.asList(MyContactManager.getInstance().getContactByIm("res_004")));
        CreateTagActivity create = Robolectric.buildActivity(CreateTagActivity.class,
                new Intent().putExtra("data", people)).setup().get();
        // The count is taken before the clicks so the end can show that no create request went
        // out.
        int calls = SERVER.calls("/CreateTag");

        create.findViewById(R.id.tv_save).performClick();
        assertEquals("标签名字不能为空", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        // This lets the dismissal and ButterKnife's click-enabling post run before the second
        // save.
        advance(100);
        ((TextView) create.findViewById(R.id.et_tag_name)).setText("高血压");
        create.findViewById(R.id.tv_save).performClick();
        assertEquals("标签名称已存在", dialogMessage());

        advance(100);
        assertEquals(calls, SERVER.calls("/CreateTag"));
        assertFalse(create.isFinishing());
    }
}
