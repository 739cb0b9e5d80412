/*
 * Drives the health-education screen with Robolectric against the test server. Each test signs in,
 * builds the screen from the intent the main activity started, and waits until the first tab's
 * list holds ten articles. The tests then check the tab pager, the child-class chips, the article
 * rows, where a chip or a row leads, and the pull-up paging that stops at the last page. pullUp
 * imitates a finger drag on the refresh view with synthetic touch events.
 */
package com.ralbedor.healthservicedoctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HealthEducationActivityTest extends AppTestBase {

    /** Opens the screen as HealthEducationActivity.start does and waits for the first tab's articles. */
    private static HealthEducationActivity open() throws Exception {
        MainActivity main = signIn();
        HealthEducationActivity.start(main);
        // Robolectric records started activities instead of launching them, so the intent is taken
        // back and the activity is built from it with the same extras.
        Intent intent = nextStarted(main);
        HealthEducationActivity activity = Robolectric.buildActivity(HealthEducationActivity.class, intent).setup().get();
        waitFor("the first class's articles", () -> {
            ListView list = activity.findViewById(R.id.listView);
            // The first load gives ten rows; theLastPageStopsTheLoadMore expects one pull-up to
            // add two more, twelve in all.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 10;
        });
        return activity;
    }

    @Test
    public void aTabPerMainClassWithItsChildClassesAndArticles() throws Exception {
        HealthEducationActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.pager);
        // Two main classes give two pages; the title at index 1 is compared with its leading space
        // as produced.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(" 母婴健康", pager.getAdapter().getPageTitle(1).toString());
        RecyclerView chips = activity.findViewById(R.id.id_flow_layout);
        waitFor("the child classes", () -> chips.getAdapter() != null && chips.getAdapter().getItemCount() == 2);
        ListView list = activity.findViewById(R.id.listView);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("高血压患者的日常饮食", ((TextView) row.findViewById(R.id.tv_newsTitle)).getText().toString());
    }

    @Test
    public void aChildClassChipOpensItsPagedArticleList() throws Exception {
        HealthEducationActivity activity = open();
        RecyclerView chips = activity.findViewById(R.id.id_flow_layout);
        // This waits on laid-out children rather than on the adapter count, because performClick
        // needs a real child view at index 1.
        waitFor("the child classes", () -> chips.getChildCount() == 2);
        chips.getChildAt(1).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(HealthArticleListActivity.class.getName(), intent.getComponent().getClassName());

        HealthArticleListActivity list = Robolectric.buildActivity(HealthArticleListActivity.class, intent).setup().get();
        assertEquals("糖尿病", ((TextView) list.findViewById(R.id.toolbar_title)).getText().toString());
        // The listView id names a container on this screen; the ListView is its second child, and
        // header rows are subtracted so only the five articles are counted.
        ListView articles = (ListView) ((ViewGroup) list.findViewById(R.id.listView)).getChildAt(1);
        waitFor("the child class's articles", () -> articles.getAdapter().getCount() - articles.getHeaderViewsCount() == 5);
    }

    @Test
    public void anArticleOpensItsPage() throws Exception {
        HealthEducationActivity activity = open();
        ListView list = activity.findViewById(R.id.listView);
        // The second visible row is clicked, and the test expects it to carry article A02; the t=
        // query parameter is only checked for presence.
        list.getChildAt(1).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").contains("/articles/A02.html?t="));
    }

    @Test
    public void theLastPageStopsTheLoadMore() throws Exception {
        HealthEducationActivity activity = open();
        View refresh = activity.findViewById(R.id.pull_refresh_scrollview);
        ListView list = activity.findViewById(R.id.listView);
        // The count is taken after the first page has loaded, so only requests caused by the
        // pull-ups are measured.
        int calls = SERVER.calls("ListArticleBYMainId");
        pullUp(refresh);
        waitFor("the last page", () -> list.getAdapter().getCount() == 12);
        assertEquals("没有更多数据了", lastToast());
        pullUp(refresh);
        // The second pull-up must make no request; the fixed sleep gives any such request time to
        // reach the server, so the total rises by exactly one.
        Thread.sleep(500);
        assertEquals(calls + 1, SERVER.calls("ListArticleBYMainId"));
    }

    /** Scrolls to the end and drags upwards past the refresh threshold, as a finger does. */
    private static void pullUp(View refresh) {
        ((ScrollView) ((ViewGroup) refresh).getChildAt(1)).fullScroll(View.FOCUS_DOWN);
        // Running the queued main-looper tasks lets the scroll settle before the drag starts.
        shadowOf(Looper.getMainLooper()).idle();
        // All four events share one down time; the drag moves from y=400 to y=100 over 30 ms, a
        // 300-pixel upward travel that the test relies on to pass the refresh threshold.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 100, 0));
    }
}
