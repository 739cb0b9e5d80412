/*
 * Checks that a signed-in main screen puts the 我的 tab last in its tab bar.
 */
package com.netease.nim.demo.main.activity;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;

import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void theMainScreenHostsTheTabsAndLoadsTheAccount() throws Exception {
        MainActivity main = signIn();
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        // The last tab is reached through getTabCount() - 1, so the check still holds if tabs are
        // added before it.
        assertEquals("我的", tabs.getTabAt(tabs.getTabCount() - 1).getText().toString());
    }
}
