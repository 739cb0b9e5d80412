/*
 * Checks that the sign manager row on the main screen starts the sign management screen. That
 * screen must open with its two tabs and with the pager on the first page.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DoctorSignManageActivityTest extends AppTestBase {

    @Test
    public void theSignManagerRowOpensTheTwoPagesAtTheGivenTab() throws Exception {
        MainActivity main = signIn();
        main.findViewById(R.id.tv_sign_manager).performClick();
        Intent intent = nextStarted(main);
        assertEquals(DoctorSignManageActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is built from the captured intent so any tab choice carried in it reaches
        // the screen; this one selects the first page.
        DoctorSignManageActivity activity = Robolectric.buildActivity(DoctorSignManageActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        assertEquals("待签约", tabs.getTabAt(0).getText().toString());
        assertEquals("待审核", tabs.getTabAt(1).getText().toString());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
