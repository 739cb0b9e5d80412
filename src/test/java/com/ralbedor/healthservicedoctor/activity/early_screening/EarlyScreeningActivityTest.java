/*
 * Checks that the early screening screen hands its web page data as a POST body. The register page
 * gets the doctor, the resident and an empty screening id. A row of the screening history opens
 * the same kind of page with that record's id.
 */
package com.ralbedor.healthservicedoctor.activity.early_screening;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.WebViewPostUrlActivity;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EarlyScreeningActivityTest extends AppTestBase {

    @Test
    public void opensTheScreeningPageWithTheResidentAndARecordOfTheHistory() throws Exception {
        MainActivity main = signIn();
        EarlyScreeningActivity.startActivity(main, MyContactManager.getInstance().getContactByIm("res_001"));
        EarlyScreeningActivity screening = Robolectric.buildActivity(EarlyScreeningActivity.class, nextStarted(main)).setup().get();
        screening.findViewById(R.id.tv_early).performClick();
        // A one-element array lets the lambda keep the intent it finds, since a lambda can only
        // capture effectively final locals.
        Intent[] page = new Intent[1];
        // The page may not start at once, so the wait polls until an intent has been started.
        waitFor("screening page", () -> (page[0] = nextStarted(screening)) != null);
        assertEquals(WebViewPostUrlActivity.class.getName(), page[0].getComponent().getClassName());
        assertEquals(SERVER.baseUrl() + "/h5/DCASC/Register", page[0].getStringExtra("url"));
        JsonObject posted = JsonParser.parseString(page[0].getStringExtra("postData")).getAsJsonObject();
        assertEquals("D001", posted.get("DoctorID").getAsString());
        assertEquals("1001", posted.get("UserID").getAsString());
        // An empty SfID marks a new screening; the history row below sends its record's id
        // instead.
        assertEquals("", posted.get("SfID").getAsString());

        screening.findViewById(R.id.tv_save).performClick();
        EarlyScreeningHistoryActivity history = Robolectric.buildActivity(EarlyScreeningHistoryActivity.class, nextStarted(screening)).setup().get();
        RecyclerView rows = history.findViewById(R.id.id_recyclerview);
        waitFor("records", () -> rows.getAdapter().getItemCount() == 1);
        // The list is measured and laid out by hand, 320 wide and at most 800 high, so a view
        // holder exists at position 0 to click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 320, rows.getMeasuredHeight());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent record = nextStarted(history);
        assertEquals("S1", JsonParser.parseString(record.getStringExtra("postData")).getAsJsonObject().get("SfID").getAsString());
    }
}
