/*
 * Drives the resident health-data screen after sign-in. It covers the newest values, the chart
 * labels for a chosen day, week or month, the resident chooser, the consent code window, the paged
 * "look more" list, sending the page as an image, and the device notes screen. open keeps the
 * screen's controller in screen so closeAndTakeOutReadings can destroy it. reading adds BP entries
 * to the server seed and records them in added, so the same method removes them again. page and
 * chartPage reach the shown view through two nested ViewPagers by asking each adapter for its
 * current item's fragment.
 */
package com.ralbedor.healthservicedoctor.activity.internet_of_things_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtevik.okhttputil.OkHttpUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nim.demo.main.activity.MainActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleAcitivity;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.widget.popwindow.DatePicker;
import com.ralbedor.healthservicedoctor.widget.popwindow.PhoneAndVerificationWindow;
import com.ralbedor.healthservicedoctor.widget.popwindow.WeekPicker;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kankan.wheel.widget.WheelView;

public class HealthDataManageActivityTest extends AppTestBase {
    /**
     * Readings this test put into the seed. Only these are removed afterwards.
     */
    private final List<JsonObject> added = new ArrayList<>();
    /**
     * Controller of the screen opened last. A test that destroys the screen itself sets this to
     * null so teardown skips it.
     */
    private ActivityController<HealthDataManageActivity> screen;

    private HealthDataManageActivity open(MainActivity main, String imId, int tab) throws Exception {
        // The screen is built from the intent the main screen started, so the contact and tab
        // index arrive as extras.
        HealthDataManageActivity.startActivity(main, MyContactManager.getInstance().getContactByIm(imId), tab);
        screen = Robolectric.buildActivity(HealthDataManageActivity.class, nextStarted(main)).setup();
        advance(300);
        return screen.get();
    }

    /** The page of the top tab shown, and in it the chart page shown. */
    private static View page(Activity activity) {
        ViewPager top = activity.findViewById(R.id.viewpager);
        // For the current position, instantiateItem gives back that position's fragment, and its
        // view is the page on screen.
        return ((Fragment) top.getAdapter().instantiateItem(top, top.getCurrentItem())).getView();
    }

    private static View chartPage(Activity activity) {
        // The search is scoped to the tab layout, which picks the inner chart pager inside the
        // page.
        ViewPager inner = page(activity).findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.viewpager);
        return ((Fragment) inner.getAdapter().instantiateItem(inner, inner.getCurrentItem())).getView();
    }

    private static LineChart chart(Activity activity) {
        return chartPage(activity).findViewById(R.id.chart);
    }

    static PopupWindow popup() {
        // The popup windows here open without an activity reference, so the test reads the latest
        // one recorded for the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A test's own BP reading of a resident on a day at a time, taken out again after the test. */
    private void reading(int uid, LocalDate day, String time) {
        JsonObject r = new JsonObject();
        r.addProperty("UId", uid);
        // DaysAgo counts the days from the given day up to today, so a reading for yesterday gets
        // 1. The reading then stays on the same relative day whenever the test runs.
        r.addProperty("DaysAgo", ChronoUnit.DAYS.between(day, LocalDate.now()));
        r.addProperty("Time", time);
        r.addProperty("High", "120");
        r.addProperty("Low", "80");
        r.addProperty("HeartRate", "70");
        r.addProperty("BPRank", "0");
        r.addProperty("HRRank", "0");
        r.addProperty("Source", "自测");
        // The seed is shared, so changes are made under the SERVER lock.
        synchronized (SERVER) {
            SERVER.seed().getAsJsonObject("HealthData").getAsJsonArray("BP").add(r);
        }
        added.add(r);
    }

    @After
    public void closeAndTakeOutReadings() throws Exception {
        // Pending calls are settled before the screen is destroyed and the readings are removed.
        settleCalls();
        if (screen != null) screen.pause().stop().destroy();
        synchronized (SERVER) {
            for (JsonObject r : added) SERVER.seed().getAsJsonObject("HealthData").getAsJsonArray("BP").remove(r);
            JsonArray needed = SERVER.seed().getAsJsonObject("HealthData").getAsJsonArray("ConsentNeeded");
            // If a test emptied ConsentNeeded, 1006 is put back so the next test starts with it
            // present.
            if (needed.size() == 0) needed.add(1006);
        }
    }

    @Test
    public void showsTheNewestReadingAndTheWeekChartAndSwitchesToAnotherResident() throws Exception {
        MainActivity main = signIn();
        HealthDataManageActivity activity = open(main, "res_001", 0);
        waitFor("newest BP", () -> text(page(activity), R.id.tv_my_archives1).contains("142"));
        assertEquals("测量时间—设备", text(page(activity), R.id.item_type));
        waitFor("week chart", () -> chart(activity).getVisibility() == View.VISIBLE);
        // A label is the ISO date minus its first five characters, "yyyy-", which leaves "MM-dd",
        // then the time.
        assertTrue(chart(activity).getXLabels().contains(LocalDate.now().toString().substring(5) + " 08:30"));

        activity.findViewById(R.id.tv_name).performClick();
        Intent pick = nextStarted(activity);
        assertEquals(ChoosePeopleAcitivity.class.getName(), pick.getComponent().getClassName());
        // The chooser's answer carries res_002's contact under "contactData", which switches the
        // screen to her.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("contactData", MyContactManager.getInstance().getContactByIm("res_002")));
        assertEquals("李秀英", text(activity.getWindow().getDecorView(), R.id.tv_name));
        waitFor("no BP for her", () -> text(page(activity), R.id.empty_view).equals("暂无血压数据"));

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitFor("her newest BS", () -> text(page(activity), R.id.tv_value).equals("7.4"));
    }

    @Test
    public void theDayWeekAndMonthChartsAskTheirRangeOfTheChosenDate() throws Exception {
        // Monday has day-of-week value 1 and Sunday 7. On a Wednesday, 7 + 3 - 1 = 9 days back
        // lands on the Monday of the previous week.
        LocalDate lastMonday = LocalDate.now().minusDays(7 + LocalDate.now().getDayOfWeek().getValue() - 1);
        // Pairs of readings just outside and exactly on each bound of that week. Only the two
        // inside should reach the chart.
        reading(1003, lastMonday.minusDays(1), "23:59");
        reading(1003, lastMonday, "00:00");
        reading(1003, lastMonday.plusDays(6), "23:59");
        reading(1003, lastMonday.plusDays(7), "00:00");
        // First day of the month three months back, with readings likewise placed on and just
        // beyond both ends of that month.
        LocalDate month = LocalDate.now().withDayOfMonth(1).minusMonths(3);
        reading(1003, month.minusDays(1), "12:00");
        reading(1003, month, "00:00");
        reading(1003, month.plusMonths(1).minusDays(1), "23:59");
        reading(1003, month.plusMonths(1), "00:00");
        MainActivity main = signIn();
        HealthDataManageActivity activity = open(main, "res_003", 0);
        // The first BP list call must have been made and settled before the picker is used, so the
        // first load cannot overwrite the chosen week.
        waitFor("newest BP", () -> chart(activity) != null && SERVER.calls("/ListBPs") > 0);
        settleCalls();

        page(activity).findViewById(R.id.item_date).performClick();
        WeekPicker weeks = (WeekPicker) popup();
        ((WheelView) weeks.getContentView().findViewById(R.id.week)).setCurrentItem(1);
        weeks.getContentView().findViewById(R.id.submit).performClick();
        waitFor("last week", () -> chart(activity).getXLabels().size() == 2);
        assertEquals(Arrays.asList(lastMonday.toString().substring(5) + " 00:00",
                lastMonday.plusDays(6).toString().substring(5) + " 23:59"), chart(activity).getXLabels());

        ViewPager inner = page(activity).findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.viewpager);
        // Inner index 2 is the month page; its date row opens a DatePicker.
        inner.setCurrentItem(2);
        settleCalls();
        page(activity).findViewById(R.id.item_date).performClick();
        DatePicker months = (DatePicker) popup();
        ((WheelView) months.getContentView().findViewById(R.id.year)).setCurrentItem(30 - (LocalDate.now().getYear() - month.getYear()));
        ((WheelView) months.getContentView().findViewById(R.id.month)).setCurrentItem(month.getMonthValue() - 1);
        months.getContentView().findViewById(R.id.submit).performClick();
        List<String> monthLabels = Arrays.asList(month.toString().substring(5) + " 00:00",
                month.plusMonths(1).minusDays(1).toString().substring(5) + " 23:59");
        waitFor("that month", () -> chart(activity).getXLabels().equals(monthLabels));
        // The date row shows the year, then 年, the two-digit month, then 月. March becomes "03".
        assertEquals(month.getYear() + "年" + String.format("%02d", month.getMonthValue()) + "月", text(page(activity), R.id.item_date));
    }

    @Test
    public void aRotatedScreenShowsItsChartsAgain() throws Exception {
        MainActivity main = signIn();
        open(main, "res_001", 0);
        waitFor("week chart", () -> chart(screen.get()).getVisibility() == View.VISIBLE);
        // recreate rebuilds the screen as a configuration change would. Charts on both top tabs
        // must appear again.
        screen.recreate();
        advance(300);
        HealthDataManageActivity rotated = screen.get();
        waitFor("week chart again", () -> chart(rotated).getVisibility() == View.VISIBLE);
        ((ViewPager) rotated.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitFor("sugar chart", () -> chart(rotated).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aScreenOpenedAgainPicksAWeekAfterTheLastOneEndedOnTheMonth() throws Exception {
        MainActivity main = signIn();
        HealthDataManageActivity first = open(main, "res_001", 0);
        waitFor("week chart", () -> chart(first).getVisibility() == View.VISIBLE);
        ((ViewPager) page(first).findViewById(R.id.tab_with_viewpager_layout).findViewById(R.id.viewpager)).setCurrentItem(2);
        settleCalls();
        screen.pause().stop().destroy();

        HealthDataManageActivity again = open(main, "res_001", 0);
        waitFor("week chart", () -> chart(again).getVisibility() == View.VISIBLE);
        page(again).findViewById(R.id.item_date).performClick();
        // Opening the screen again must still offer the week picker, so it does not start on the
        // month page left last time.
        assertEquals(WeekPicker.class, popup().getClass());
    }

    @Test
    public void readingsThatAnswerAfterTheScreenIsLeftAreDropped() throws Exception {
        MainActivity main = signIn();
        open(main, "res_001", 0);
        while (OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0) Thread.sleep(10);
        screen.pause().stop().destroy();
        screen = null;
        // The screen is destroyed before the answers are handled, then settleCalls runs whatever
        // they left pending. With no assertion, the test passes as long as that does not throw.
        settleCalls();
    }

    @Test
    public void aResidentsCodeOpensHerDataAndAWrongCodeIsRefused() throws Exception {
        MainActivity main = signIn();
        HealthDataManageActivity activity = open(main, "res_006", 0);
        waitFor("consent window", () -> popup() instanceof PhoneAndVerificationWindow && popup().isShowing());
        View window = popup().getContentView();
        assertEquals("13900000006", text(window, R.id.tv_phone));
        window.findViewById(R.id.btn_getvc).performClick();
        JsonObject codes = SERVER.seed().getAsJsonObject("HealthData").getAsJsonObject("Codes");
        // The server stores the sent code under the phone number with 86 in front.
        waitFor("code sent", () -> codes.has("8613900000006"));
        String code = codes.get("8613900000006").getAsString();
        ((EditText) window.findViewById(R.id.et_input2)).setText(code.equals("000000") ? "111111" : "000000");
        window.findViewById(R.id.btn_submit).performClick();
        waitFor("refusal", () -> "验证码错误".equals(lastToast()));
        // A wrong code keeps the window open for another try.
        assertTrue(popup().isShowing());

        ((EditText) window.findViewById(R.id.et_input2)).setText(code);
        window.findViewById(R.id.btn_submit).performClick();
        waitFor("her newest BP", () -> text(page(activity), R.id.tv_my_archives1).contains("138"));
        assertTrue(!popup().isShowing());
    }

    @Test
    public void lookMoreListsThirtyAPageAndBackReloadsTheCaller() throws Exception {
        // Thirty-five daily readings, so the list needs a second page beyond the first thirty.
        for (int i = 1; i <= 35; i++) reading(1004, LocalDate.now().minusDays(i), "08:00");
        MainActivity main = signIn();
        HealthDataManageActivity activity = open(main, "res_004", 0);
        waitFor("newest BP", () -> text(page(activity), R.id.tv_my_archives1).contains("120"));
        chartPage(activity).findViewById(R.id.btn_look_more).performClick();
        Intent more = nextStarted(activity);
        LoadMoreDataActivity list = Robolectric.buildActivity(LoadMoreDataActivity.class, more).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        waitFor("first page", () -> rows.getAdapter().getItemCount() >= 30);
        // The title is the resident's name followed by the all_pressure string.
        assertEquals("陈静" + list.getString(R.string.all_pressure), text(list.getWindow().getDecorView(), R.id.toolbar_title));
        rows.scrollToPosition(29);
        // Scrolling to row 29 and slightly past it reaches the end of the first page, which is
        // meant to start loading the next one.
        rows.smoothScrollBy(0, 50);
        advance(1000);
        waitFor("second page", () -> rows.getAdapter().getItemCount() >= 35);

        // Baseline of newest-BP calls. Going back hands the list's result to the caller, which
        // must fetch the newest values again.
        int newest = SERVER.calls("/ListNewestBPs");
        list.onBackPressed();
        shadowOf(activity).receiveResult(more, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        waitFor("reload", () -> SERVER.calls("/ListNewestBPs") > newest);
    }

    @Test
    public void carePatientSendsThePageToTheResidentAsAnImage() throws Exception {
        MainActivity main = signIn();
        HealthDataManageActivity activity = open(main, "res_001", 0);
        waitFor("week chart", () -> chart(activity).getVisibility() == View.VISIBLE);
        int before = sentTo("res_001").size();
        chartPage(activity).findViewById(R.id.btn_care_patient).performClick();
        waitFor("image sent", () -> sentTo("res_001").size() > before);
        List<IMMessage> sent = sentTo("res_001");
        // The newest message in the chat must carry an image.
        assertTrue(sent.get(sent.size() - 1).getAttachment() instanceof ImageAttachment);
    }

    /**
     * Collects the stored one-to-one messages with a resident. out is filled only if onSuccess has
     * run by the time advance(10) returns, and a failed query leaves it empty.
     */
    private static List<IMMessage> sentTo(String imId) {
        List<IMMessage> out = new ArrayList<>();
        NIMClient.getService(MsgService.class).queryMessageList(imId, SessionTypeEnum.P2P).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> messages) {
                out.addAll(messages);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        advance(10);
        return out;
    }

    @Test
    public void theDeviceNotesShowTheNotesOfTheirType() {
        // A bare Activity is enough as host, since the notes screen is built from the intent its
        // start method fires.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MattersNeedingAttentionActivity.start(host, MattersNeedingAttentionActivity.HS_DATA);
        MattersNeedingAttentionActivity notes = Robolectric.buildActivity(MattersNeedingAttentionActivity.class, nextStarted(host)).setup().get();
        View root = notes.getWindow().getDecorView();
        // HS_DATA selects the heart-spectrum notes, shown in the toolbar title and both text
        // fields.
        assertEquals("心脏频谱注意事项", ((Toolbar) notes.findViewById(R.id.toolbar)).getTitle());
        assertEquals("我们的心脏频谱", text(root, R.id.tv_notice1));
        assertEquals(notes.getText(R.string.hs_matters_needing_attention).toString(), text(root, R.id.tv_notice2Detail));
    }
}
