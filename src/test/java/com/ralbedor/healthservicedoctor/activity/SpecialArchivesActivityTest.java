/*
 * Covers two ways into a resident's special archives. One runs from the visit-history row through
 * the contact chooser to the archive tabs and a follow-up form page. The other runs from the
 * patient card, where a resident without consent must enter an SMS code. The consent test revokes
 * the consent in a finally block, so each run starts with a resident who has none.
 */
package com.ralbedor.healthservicedoctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleAcitivity;
import com.ralbedor.healthservicedoctor.webaction.GotoVisitHistoryAction;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.ArchiveRoutes;

public class SpecialArchivesActivityTest extends AppTestBase {

    /**
     * Reads the text of a TextView found by id under view, and the cast fails if that id is not a
     * TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theVisitHistoryRowOpensTheSpecialArchivesOfTheChosenResidentAndARecordsPage() throws Exception {
        MainActivity main = signIn();
        main.findViewById(R.id.rlty_visit_history).performClick();
        ChoosePeopleAcitivity choose = Robolectric.buildActivity(ChoosePeopleAcitivity.class, nextStarted(main)).setup().get();
        RecyclerView people = choose.findViewById(R.id.recyclerview_contacts);
        // More than one child must be present before row 1 can be read.
        waitFor("contact book", () -> people.getChildCount() > 1);
        assertEquals("李秀英", text(people.getChildAt(1), R.id.tv_name));
        people.getChildAt(1).performClick();
        Intent[] next = new Intent[1];
        // The tap may start the next screen later, so the test waits on nextStarted until it
        // returns an intent.
        waitFor("special archives", () -> (next[0] = nextStarted(choose)) != null);

        SpecialArchivesActivity archives = Robolectric.buildActivity(SpecialArchivesActivity.class, next[0]).setup().get();
        TabLayout tabs = archives.findViewById(R.id.sliding_tabs);
        assertEquals(1, tabs.getTabCount());
        assertEquals("糖尿病", tabs.getTabAt(0).getText().toString());
        RecyclerView records = archives.findViewById(R.id.id_recyclerview);
        // Two rows are expected: a year header at 0 and the follow-up record at 1.
        waitFor("records", () -> records.getChildCount() == 2);
        assertEquals("2026年", text(records.getChildAt(0), R.id.item_title));
        assertEquals("糖尿病随访（2026-10-08）", text(records.getChildAt(1), R.id.item_title));
        records.getChildAt(1).performClick();
        // No wait here: tapping a record is expected to start the page at once.
        Intent page = nextStarted(archives);
        assertEquals("随访表单", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("/H5/FollowUp/R21"));
        assertEquals("?act=goback", page.getStringExtra("suffix"));
        // The page carries an action object, and the test checks its type only.
        assertTrue(page.getSerializableExtra("action") instanceof GotoVisitHistoryAction);
    }

    @Test
    public void withoutConsentTheResidentConfirmsACodeSentToThePhoneAndAWrongCodeIsRefused() throws Exception {
        // Opens res_003's card and its 专项档案 module, which asks for consent because this resident
        // has none.
        ContactDetailDataActivity card = clickPatientCardModule(signIn(), "res_003", "专项档案");
        try {
            waitFor("consent window", () -> latestPopup() != null && latestPopup().isShowing()
                    && latestPopup().getContentView().findViewById(R.id.btn_getvc) != null);
            PopupWindow window = latestPopup();
            View consent = window.getContentView();
            assertEquals("13900000003", text(consent, R.id.tv_phone));
            consent.findViewById(R.id.btn_getvc).performClick();
            // The server keys the code by the phone number with 86 in front of it.
            waitFor("code sent", () -> ArchiveRoutes.consentCode(SERVER, "8613900000003") != null);
            String code = ArchiveRoutes.consentCode(SERVER, "8613900000003");

            ((EditText) consent.findViewById(R.id.et_input2)).setText(code.equals("000000") ? "111111" : "000000");
            consent.findViewById(R.id.btn_submit).performClick();
            waitFor("refusal", () -> "验证码错误".equals(lastToast()));
            // A wrong code keeps the window open and starts no screen.
            assertTrue(window.isShowing());
            assertNull(nextStarted(card));

            ((EditText) consent.findViewById(R.id.et_input2)).setText(code);
            consent.findViewById(R.id.btn_submit).performClick();
            Intent[] next = new Intent[1];
            waitFor("special archives", () -> (next[0] = nextStarted(card)) != null);
            assertFalse(window.isShowing());
            assertEquals(SpecialArchivesActivity.class.getName(), next[0].getComponent().getClassName());
        } finally {
            // Revoking the consent even when an assertion fails keeps later runs starting from the
            // same consent-free state.
            ArchiveRoutes.revokeConsent(SERVER, "110101198211030031");
        }
    }
}
