/*
 * Robolectric tests of the main activity's contacts tab: its two pages, the pinyin-sorted contact
 * list with a header row, the side bar's letter jump, the search box and the tag page. contactsTab
 * finds the tab's fragment by a tag in the format FragmentPagerAdapter gives its pages,
 * "android:switcher:" plus the pager id and the position. layOut gives a view a fixed 720 by 5000
 * layout; both helpers are public for use in other tests. The seed holds six contacts and the list
 * counts one header row on top, so a loaded list has 7 entries.
 */
package com.ralbedor.healthservicedoctor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.demo.main.activity.MainActivity;
import com.netease.nim.demo.main.model.MainTab;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.ContactDetailDataActivity;
import com.ralbedor.healthservicedoctor.activity.EditTagActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.widget.SideBar;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MergedContactsFragmentTest extends AppTestBase {

    public static View contactsTab(MainActivity main) {
        return main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.main_tab_pager + ":" + MainTab.CONTACT.ordinal()).getView();
    }

    /** Lays a list out tall enough for all its rows. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 5000);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Starts after the header views so only ContactData items are read; with one header and 7
        // entries this yields 6 names.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            names.add(((ContactData) list.getItemAtPosition(i)).getName());
        }
        return names;
    }

    @Test
    public void theContactsTabHoldsTheListAndTheTagPages() throws Exception {
        MainActivity main = signIn();
        TabLayout mainTabs = main.findViewById(R.id.main_tabs);
        assertEquals("通讯录", mainTabs.getTabAt(MainTab.CONTACT.ordinal()).getText().toString());
        TabLayout pages = contactsTab(main).findViewById(R.id.sliding_tabs);
        assertEquals("列表", pages.getTabAt(0).getText().toString());
        assertEquals("标签", pages.getTabAt(1).getText().toString());
        pages.getTabAt(1).select();
        assertEquals(1, ((ViewPager) contactsTab(main).findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void theListIsSortedByPinyinAndARowOpensThePatientCard() throws Exception {
        MainActivity main = signIn();
        ListView list = contactsTab(main).findViewById(R.id.listView);
        waitFor("contacts", () -> list.getCount() == 7);
        // The order follows the pinyin of the names: chen, li, liu, sun, zhang, zhao.
        assertEquals(Arrays.asList("陈静", "李秀英", "刘洋", "孙桂兰", "张建国", "赵小明"), names(list));

        // Position 4 counts the header at 0, so it is the fourth name, 孙桂兰, whose account is
        // res_006.
        list.performItemClick(null, 4, 4);
        Intent card = nextStarted(main);
        assertEquals(ContactDetailDataActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("res_006", card.getStringExtra("account"));
    }

    @Test
    public void aTapOnTheListHeaderBesideItsRowsOpensNothing() throws Exception {
        MainActivity main = signIn();
        ListView list = contactsTab(main).findViewById(R.id.listView);
        waitFor("contacts", () -> list.getCount() == 7);
        // Position 0 is the header, which has no contact behind it.
        list.performItemClick(null, 0, 0);
        assertNull(nextStarted(main));
    }

    @Test
    public void aLetterOfTheSideBarBringsItsFirstContactToTheTop() throws Exception {
        View tab = contactsTab(signIn());
        ListView list = tab.findViewById(R.id.listView);
        waitFor("contacts", () -> list.getCount() == 7);
        SideBar sideBar = tab.findViewById(R.id.sidebar);
        // LETTERS splits the bar into equal bands and index plus 0.5 puts y in the middle of L's
        // band; for example, index 11 of 27 letters on a 540-pixel bar gives 11.5 × 20 = 230.
        float y = (Arrays.asList(SideBar.LETTERS).indexOf("L") + 0.5f) * sideBar.getHeight() / SideBar.LETTERS.length;
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        // While the finger is down, the overlay view shows the touched letter.
        assertEquals("L", ((TextView) tab.findViewById(R.id.dialog)).getText().toString());
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        // Advances time so the list's move to the letter has taken place before the first visible
        // row is read.
        advance(100);
        // 李秀英 is the first name under L, ahead of 刘洋.
        assertEquals("李秀英", ((ContactData) list.getItemAtPosition(list.getFirstVisiblePosition())).getName());
    }

    @Test
    public void aSearchFindsByChineseTextOrPinyinInitialsAndCancelBringsAllBack() throws Exception {
        View tab = contactsTab(signIn());
        ListView list = tab.findViewById(R.id.listView);
        waitFor("contacts", () -> list.getCount() == 7);
        TextView search = tab.findViewById(R.id.et_searchText);
        // Setting the text filters at once: zj matches the initials of 张建国, 李 the Chinese text,
        // and liu the full pinyin of 刘洋 only.
        search.setText("zj");
        assertEquals(Arrays.asList("张建国"), names(list));
        search.setText("李");
        assertEquals(Arrays.asList("李秀英"), names(list));
        search.setText("liu");
        assertEquals(Arrays.asList("刘洋"), names(list));

        tab.findViewById(R.id.tv_cancel).performClick();
        // Cancel brings back all six contacts and clears the box.
        assertEquals(6, names(list).size());
        assertEquals("", search.getText().toString());
    }

    @Test
    public void theTagPageGroupsContactsUnderTheirTagsAndOpensThem() throws Exception {
        MainActivity main = signIn();
        // Tags arrive after sign-in, so the test waits until the application's tag map holds 高血压,
        // which maps to tag id T1.
        waitFor("tags", () -> MyApplication.newInstance().tag_sid_map.containsKey("高血压"));
        assertEquals("T1", MyApplication.newInstance().tag_sid_map.get("高血压"));
        assertEquals(6, MyApplication.newInstance().list_all_people.size());
        RecyclerView rows = contactsTab(main).findViewById(R.id.recyclerview);
        // The recycler view has no child rows until laid out; nothing is scrolled, so child i is
        // adapter position i.
        layOut(rows);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            View row = rows.getChildAt(i);
            // Row 0 is the group header, whose text joins the tag and its member count; the next
            // three rows are its members.
            TextView text = row.findViewById(i == 0 ? R.id.tv_group_name : R.id.tv_name);
            texts.add(text.getText().toString());
        }
        assertEquals(Arrays.asList("高血压3人", "刘洋", "孙桂兰", "张建国"), texts);

        // The group header opens the tag editor with the tag name; a member row opens that
        // contact's card.
        rows.getChildAt(0).performClick();
        Intent edit = nextStarted(main);
        assertEquals(EditTagActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("高血压", edit.getStringExtra("data"));
        advance(100);
        rows.getChildAt(1).performClick();
        // 刘洋, the first member, has account res_003.
        assertEquals("res_003", nextStarted(main).getStringExtra("account"));
    }
}
