/*
 * Tests the contact picker both as a screen that returns a result and as the step before the
 * special archives. The picked row's contact comes back in the result intent under contactData. A
 * pick started from the 随访历史 row must instead cause one request to the archives route.
 */
package com.ralbedor.healthservicedoctor.activity.choose_contact;

import static com.ralbedor.healthservicedoctor.fragment.MergedContactsFragmentTest.layOut;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChoosePeopleAcitivityTest extends AppTestBase {

    private static void tapRow(ChoosePeopleAcitivity picker, int position) throws Exception {
        RecyclerView rows = picker.findViewById(R.id.recyclerview_contacts);
        // Waits for all six seeded contacts, then lays out the list so view holders exist for the
        // positions clicked.
        waitFor("contacts", () -> rows.getAdapter().getItemCount() == 6);
        layOut(rows);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aPickedContactIsReturnedOrHandedOnToTheChosenScreen() throws Exception {
        MainActivity main = signIn();
        ChoosePeopleAcitivity.startForResult(main, 7);
        // The picker is built from the intent the main screen started, since Robolectric does not
        // launch started activities by itself.
        ChoosePeopleAcitivity picker = Robolectric.buildActivity(ChoosePeopleAcitivity.class, nextStarted(main)).setup().get();
        tapRow(picker, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("李秀英", ((ContactData) shadowOf(picker).getResultIntent().getSerializableExtra("contactData")).getName());
        advance(100);

        // the 我的 tab's 随访历史 row picks a resident for the special archives, which are asked for first
        int asked = SERVER.calls("/GetClassifList");
        main.findViewById(R.id.rlty_visit_history).performClick();
        ChoosePeopleAcitivity forArchives = Robolectric.buildActivity(ChoosePeopleAcitivity.class, nextStarted(main)).setup().get();
        tapRow(forArchives, 0);
        waitFor("special archives asked for", () -> SERVER.calls("/GetClassifList") == asked + 1);
    }
}
