/*
 * Checks the base-archive screen that a patient card leads to. After signing in, the test taps the
 * card's 基础档案 module for res_001 and builds BaseDocumentActivity from the intent the card started.
 * It then compares the title, the three section tabs and the first item row.
 */
package com.ralbedor.healthservicedoctor.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BaseDocumentActivityTest extends AppTestBase {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theBaseArchiveOfThePatientCardShowsATabPerSection() throws Exception {
        ContactDetailDataActivity card = clickPatientCardModule(signIn(), "res_001", "基础档案");
        Intent[] next = new Intent[1];
        // The intent is polled rather than read once because the archive may start later than the
        // click, and the one-element array lets the lambda hand the intent out.
        waitFor("base archive", () -> (next[0] = nextStarted(card)) != null);
        BaseDocumentActivity archive = Robolectric.buildActivity(BaseDocumentActivity.class, next[0]).setup().get();
        assertEquals("基础档案(张建国)", text(archive.getWindow().getDecorView(), R.id.toolbar_title));
        TabLayout tabs = archive.findViewById(R.id.sliding_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("家族史", tabs.getTabAt(2).getText().toString());
        RecyclerView items = archive.findViewById(R.id.recyclerview);
        // getChildAt reads the rows that are laid out, so index 0 is the first visible row, which
        // here is the name field.
        assertEquals("姓名", text(items.getChildAt(0), R.id.item_title));
        assertEquals("张建国", text(items.getChildAt(0), R.id.item_detail));
    }
}
