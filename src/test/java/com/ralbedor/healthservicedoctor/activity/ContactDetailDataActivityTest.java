/*
 * Checks the patient card that opens from the contacts tab. After sign-in the test taps the sixth
 * of the seven contacts. It checks the card's name, phone, two labels and four readings with their
 * colours, and one extra UHID lookup at the server. It then checks the dial intent and the tag
 * popup that the arrow opens. The reading helper takes the text under a box's first
 * ForegroundColorSpan and marks it when that span is red.
 */
package com.ralbedor.healthservicedoctor.activity;

import static com.ralbedor.healthservicedoctor.fragment.MergedContactsFragmentTest.contactsTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ContactDetailDataActivityTest extends AppTestBase {

    /** The reading in a box and the colour it is drawn in. */
    private static String reading(ContactDetailDataActivity card, int id) {
        // Only the first ForegroundColorSpan counts: its covered text is the value, and " red" is
        // appended when its colour equals Color.RED, so a red 156 yields "156 red" and a 6.1 in
        // another colour yields "6.1".
        Spanned text = (Spanned) ((TextView) card.findViewById(id)).getText();
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        String value = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
        return value + (span.getForegroundColor() == Color.RED ? " red" : "");
    }

    private static String text(ViewGroup group, int index) {
        return ((TextView) group.getChildAt(index)).getText().toString();
    }

    @Test
    public void thePatientCardShowsTheResidentAndDialsAndShowsItsTags() throws Exception {
        MainActivity main = signIn();
        // The count is taken before the card opens, so the later wait can require exactly one more
        // lookup, made by the card.
        int uhidLookups = SERVER.calls("/SearchUHID");
        ListView list = contactsTab(main).findViewById(R.id.listView);
        // The list fills after loading, so the click waits until all seven rows are present;
        // position 5 is the sixth row.
        waitFor("contacts", () -> list.getCount() == 7);
        list.performItemClick(null, 5, 5);
        ContactDetailDataActivity card = Robolectric.buildActivity(ContactDetailDataActivity.class, nextStarted(main)).setup().get();
        ViewGroup labels = card.findViewById(R.id.rlty_tag_group);
        // Labels and readings arrive separately, so the wait needs both the two labels and a
        // fourth box that starts with 105 before any assert runs.
        waitFor("labels and readings", () -> labels.getChildCount() == 2 && reading(card, R.id.tv_my_archives4).startsWith("105"));

        assertEquals("张建国", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13900000001", ((TextView) card.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("高血压", text(labels, 0));
        assertEquals("吸烟", text(labels, 1));
        assertEquals("6.1", reading(card, R.id.tv_my_archives1));
        assertEquals("156 red", reading(card, R.id.tv_my_archives2));
        assertEquals("96 red", reading(card, R.id.tv_my_archives3));
        assertEquals("105 red", reading(card, R.id.tv_my_archives4));
        waitFor("UHID lookup", () -> SERVER.calls("/SearchUHID") == uhidLookups + 1);

        card.findViewById(R.id.btn_dialPhone).performClick();
        Intent dial = nextStarted(card);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
        // ButterKnife drops a click that follows another until a posted task re-enables clicks, so
        // the clock moves on before the arrow is tapped.
        advance(100);
        card.findViewById(R.id.iv_right_arrow).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup's tag group is read on its own, and its second entry differs from the card's
        // second label.
        ViewGroup tags = popup.getContentView().findViewById(R.id.rlty_tag_group);
        assertEquals("高血压", text(tags, 0));
        assertEquals("老年人", text(tags, 1));
        // This runs the re-enabling post inside this test, so it is not left pending.
        advance(100);
    }
}
