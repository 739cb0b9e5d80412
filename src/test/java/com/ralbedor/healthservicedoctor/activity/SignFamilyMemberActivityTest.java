/*
 * Drives a resident's family-member screen from the patient card: it lists the members, changes
 * one member's labels through the label picker, and opens that member's detail and health-record
 * page. The two private helpers read a row's labels as one string and toggle labels in the picker
 * popup. Rebuilding the screen from the same intent shows that a label change is still listed when
 * the screen loads again, not only in the adapter.
 */
package com.ralbedor.healthservicedoctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;

import org.junit.Test;

import java.util.Arrays;
import org.robolectric.Robolectric;

public class SignFamilyMemberActivityTest extends AppTestBase {

    /**
     * Joins the label texts of one visible row, separated by spaces and trimmed, so tags "糖尿病" and
     * "儿童" give "糖尿病 儿童". The row index is a child index, so that row must already be laid out.
     */
    private static String labels(RecyclerView list, int row) {
        ViewGroup tags = list.getChildAt(row).findViewById(R.id.ll_addTags);
        StringBuilder sb = new StringBuilder();
        // The visibility check sits in the loop condition, so a hidden tag container yields ""
        // even when it still holds tag views.
        for (int i = 0; i < tags.getChildCount() && tags.getVisibility() == View.VISIBLE; i++) {
            sb.append(((TextView) tags.getChildAt(i).findViewById(R.id.tv_flow)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    /** Opens the label picker of a member, taps the labels named, and submits. */
    private static void toggleLabels(RecyclerView list, int row, String... names) throws Exception {
        // Tapping the row's frame opens the picker, and the next steps read the popup only once it
        // shows the label list.
        list.getChildAt(row).findViewById(R.id.id_frame).performClick();
        waitFor("label picker", () -> latestPopup() != null && latestPopup().isShowing()
                && latestPopup().getContentView().findViewById(R.id.tv_signMemType) != null);
        RecyclerView dict = latestPopup().getContentView().findViewById(R.id.recyclerview);
        for (int i = 0; i < dict.getAdapter().getItemCount(); i++) {
            // The dictionary list may not have bound row i yet, and
            // findViewHolderForAdapterPosition returns null for unbound rows. So the test scrolls
            // to i and advances the clock before looking the holder up.
            dict.scrollToPosition(i);
            advance(0);
            View label = dict.findViewHolderForAdapterPosition(i).itemView;
            // Each label named is clicked once, which toggles it, and names not in the dictionary
            // are passed over silently.
            if (Arrays.asList(names).contains(((TextView) label.findViewById(R.id.tv_signMemType)).getText().toString())) {
                label.performClick();
            }
        }
        latestPopup().getContentView().findViewById(R.id.submit).performClick();
    }

    @Test
    public void theFamilyOfASigningListsItsMembersWithLabelsThatCanBeChanged() throws Exception {
        MainActivity main = signIn();
        // res_004 is the resident whose card is opened, and the family list is reached from that
        // card's member button.
        ContactDetailDataActivity.start(main, "res_004");
        ContactDetailDataActivity card = Robolectric.buildActivity(ContactDetailDataActivity.class, nextStarted(main)).setup().get();
        card.findViewById(R.id.btn_viewMember).performClick();
        SignFamilyMemberActivity family = Robolectric.buildActivity(SignFamilyMemberActivity.class, nextStarted(card)).setup().get();
        RecyclerView list = family.findViewById(R.id.recyclerview);
        // Two rows are expected, and the checks below all use row 1.
        waitFor("members", () -> list.getChildCount() == 2);
        assertEquals("赵小明", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("儿子", ((TextView) list.getChildAt(1).findViewById(R.id.tv_signType)).getText().toString());
        assertEquals("儿童", labels(list, 1));

        toggleLabels(list, 1, "糖尿病");
        // The added label is expected before the existing one in the row.
        waitFor("labels changed", () -> labels(list, 1).equals("糖尿病 儿童"));
        // The same intent builds a fresh screen, so the labels must come back from the server.
        SignFamilyMemberActivity again = Robolectric.buildActivity(SignFamilyMemberActivity.class, family.getIntent()).setup().get();
        RecyclerView list2 = again.findViewById(R.id.recyclerview);
        waitFor("labels listed next time", () -> list2.getChildCount() == 2 && labels(list2, 1).equals("糖尿病 儿童"));
        // Toggling both labels again clears the member's label set, and the notice view then
        // showing is taken as the sign of no labels.
        toggleLabels(list2, 1, "糖尿病", "儿童");
        waitFor("labels removed", () -> list2.getChildAt(1).findViewById(R.id.tv_notice).getVisibility() == View.VISIBLE);

        list2.getChildAt(1).findViewById(R.id.ll_member).performClick();
        SignFamilyDataActivity member = Robolectric.buildActivity(SignFamilyDataActivity.class, nextStarted(again)).setup().get();
        assertEquals("赵小明", ((TextView) member.findViewById(R.id.tv_name)).getText().toString());
        ((RecyclerView) member.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        // The one-slot array lets the lambda store the intent, since a lambda can only capture
        // effectively final locals.
        Intent[] page = new Intent[1];
        waitFor("health record", () -> (page[0] = nextStarted(member)) != null);
        assertEquals(WebViewActivity.class.getName(), page[0].getComponent().getClassName());
        assertEquals("健康档案(赵小明)", page[0].getStringExtra("title"));
        assertTrue(page[0].getStringExtra("url").endsWith("/H5/HealthRecord?UserId=1005"));

        // Tapping the first row is expected to finish the list rather than start another screen.
        list2.getChildAt(0).findViewById(R.id.ll_member).performClick();
        assertTrue(again.isFinishing());
    }
}
