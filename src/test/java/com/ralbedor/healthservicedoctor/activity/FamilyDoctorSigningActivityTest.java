/*
 * Follows one signing request from the review tab to its agreement. DoctorSignManageActivity opens
 * on page 1, where ContractToBeAuditedFragment lists a single request. Its details button opens
 * FamilyDoctorSigningActivity, which shows the state, the dates, the signed service items and the
 * agreement page. Its button agrees to the request. Reopening the manage screen then shows the
 * review list empty, with a toast saying so.
 */
package com.ralbedor.healthservicedoctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.doctorsign.DoctorSignManageActivity;
import com.ralbedor.healthservicedoctor.fragment.ContractToBeAuditedFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FamilyDoctorSigningActivityTest extends AppTestBase {

    /**
     * Finds the review fragment among the manage screen's fragments and returns its recycler view,
     * or null when that fragment is not attached.
     */
    private static RecyclerView reviewList(DoctorSignManageActivity manage) {
        for (Fragment f : manage.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContractToBeAuditedFragment) return f.getView().findViewById(R.id.recyclerview);
        }
        return null;
    }

    @Test
    public void aRequestUnderReviewIsShownAndAgreedThenLeavesTheList() throws Exception {
        DoctorSignManageActivity.startActivity(signIn(), 1);
        // The intent is taken from the application's started activities, not from the main
        // screen's.
        DoctorSignManageActivity manage = Robolectric.buildActivity(DoctorSignManageActivity.class, nextStartedByApp()).setup().get();
        assertEquals(1, ((ViewPager) manage.findViewById(R.id.viewpager)).getCurrentItem());
        // Moves the clock on so the delayed work of the review page runs before the test polls for
        // its one row.
        advance(500);
        waitFor("requests", () -> reviewList(manage).getChildCount() == 1);
        View row = reviewList(manage).getChildAt(0);
        assertEquals("周芳", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2027-01-01至2027-12-31", ((TextView) row.findViewById(R.id.tv_agreementdate)).getText().toString());
        row.findViewById(R.id.tv_view_details).performClick();

        FamilyDoctorSigningActivity detail = Robolectric.buildActivity(FamilyDoctorSigningActivity.class, nextStarted(manage)).setup().get();
        waitFor("sign info", () -> ((TextView) detail.findViewById(R.id.tv_state)).getText().toString().equals("请求"));
        assertEquals("2027-01-01至2027-12-31", ((TextView) detail.findViewById(R.id.tv_sign_date)).getText().toString());
        // The adapter is null until the items load, so the wait checks it first and then expects
        // six rows.
        waitFor("signed items", () -> detail.lvSignservice.getAdapter() != null && detail.lvSignservice.getAdapter().getCount() == 1 + 5);
        detail.findViewById(R.id.tv_look_sign).performClick();
        Intent[] agreement = new Intent[1];
        waitFor("agreement", () -> (agreement[0] = nextStarted(detail)) != null);
        assertEquals(WebViewLoadHtmlStringActivity.class.getName(), agreement[0].getComponent().getClassName());
        assertTrue(agreement[0].getExtras().toString().contains("甲方（居民）：周芳"));

        // btnCancelSign agrees to the request here: it leads to the agreed toast and finishes the
        // screen.
        detail.btnCancelSign.performClick();
        waitFor("agreed", () -> "已同意签约申请".equals(lastToast()));
        assertTrue(detail.isFinishing());
        DoctorSignManageActivity.startActivity(manage, 1);
        DoctorSignManageActivity again = Robolectric.buildActivity(DoctorSignManageActivity.class, nextStarted(manage)).setup().get();
        advance(500);
        // An empty review list is announced by a toast, so the test waits for that text and then
        // checks the row count.
        waitFor("empty review list", () -> "暂无待审核签约".equals(lastToast()));
        assertEquals(0, reviewList(again).getChildCount());
    }
}
