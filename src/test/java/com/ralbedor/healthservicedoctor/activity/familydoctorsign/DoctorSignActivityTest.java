/*
 * Opens two sample signing screens from the 我的 tab and checks their fixed rows. The sign info
 * screen shows its count, its package list and a performance popup. The doctor sign screen shows
 * its tabs and its first row.
 */
package com.ralbedor.healthservicedoctor.activity.familydoctorsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DoctorSignActivityTest extends AppTestBase {

    @Test
    public void theTwoSampleScreensOpenFromTheMeTabAndShowTheirFixedRows() throws Exception {
        MainActivity main = signIn();
        main.findViewById(R.id.rlty_doctor_test).performClick();
        // The info screen's fields are read straight after setup, with no wait for any request.
        DoctorSignInfoActivity info = Robolectric.buildActivity(DoctorSignInfoActivity.class, nextStarted(main)).setup().get();
        assertEquals("个人签约", info.tvSignType.getText().toString());
        assertEquals("2/8", info.tvSignNum.getText().toString());
        assertEquals(3, info.recyclerview.getAdapter().getItemCount());
        // Each package row holds its own nested list; the first row's list must show three items.
        RecyclerView packageItems = info.recyclerview.getChildAt(0).findViewById(R.id.recyclerview);
        assertEquals(3, packageItems.getChildCount());
        assertEquals("服务完成", ((TextView) packageItems.getChildAt(0).findViewById(R.id.tv_state1)).getText().toString());
        // Tapping the performance view of the second item must open a popup.
        packageItems.getChildAt(1).findViewById(R.id.tv_performance).performClick();
        assertTrue(latestPopup().isShowing());

        // 此行默认隐藏，点击处理仍在
        main.findViewById(R.id.rlty_doctor).performClick();
        DoctorSignActivity sign = Robolectric.buildActivity(DoctorSignActivity.class, nextStarted(main)).setup().get();
        TabLayout tabs = sign.findViewById(R.id.sliding_tabs);
        assertEquals("申请审核", tabs.getTabAt(2).getText().toString());
        // The first row must offer 去签约, and the content area must be visible.
        RecyclerView rows = sign.findViewById(R.id.recyclerview);
        assertEquals("张三", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("去签约", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_operation)).getText().toString());
        assertEquals(View.VISIBLE, sign.findViewById(R.id.llty_content).getVisibility());
    }
}
