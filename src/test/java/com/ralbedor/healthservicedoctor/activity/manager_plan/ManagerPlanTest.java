/*
 * Robolectric tests of the management-plan screens: the list split into tabs by state,
 * swipe-to-delete and its one-day rule, creating and updating a plan, how the detail screen's mode
 * depends on a plan's date, type and state, and a group plan's member list. SERVER, shared through
 * AppTestBase, holds the seeded JSON that the app's requests read and change, and counts calls by
 * path. Tests add their own plans and follow-ups to that seed while holding the SERVER lock. The
 * @After method takes them out again, so every test starts from the same seed.
 */
package com.ralbedor.healthservicedoctor.activity.manager_plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.visitmanage.FollowUpMembersListActivity;
import com.ralbedor.healthservicedoctor.activity.visitmanage.VisitFormActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class ManagerPlanTest extends AppTestBase {

    private static JsonArray plans() {
        // Returns the array inside the seed, not a copy, so adding to it or removing from it
        // changes what the app sees.
        return SERVER.seed().getAsJsonArray("ManagePlans");
    }

    private static JsonObject plan(String field, String value) {
        // The loop holds the SERVER lock so it never runs while other code that takes the same
        // lock is changing the seed. A plan without the given field would throw here.
        synchronized (SERVER) {
            for (JsonElement e : plans()) {
                if (value.equals(e.getAsJsonObject().get(field).getAsString())) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A personal plan of the test, taken out again after it. */
    private static JsonObject ownPlan(String uid, String name, String type, LocalDate day, String state) {
        JsonObject p = new JsonObject();
        // A "T-" id can never match the MP-plus-one-digit pattern, so the @After step always
        // removes plans made here.
        p.addProperty("ManagePlanId", "T-" + name);
        p.addProperty("DoctorId", "D001");
        p.addProperty("ManageType", type);
        p.addProperty("ManageName", name);
        // PlanDate takes the form "yyyy-MM-dd 09:00". For example, a day of 2024-09-05 becomes
        // "2024-09-05 09:00".
        p.addProperty("PlanDate", day + " 09:00");
        p.addProperty("TargetType", "居民");
        p.addProperty("PushContent", "测试计划");
        p.addProperty("Tag", "个人");
        p.addProperty("UserID", uid);
        p.addProperty("IsGroupPlan", false);
        p.addProperty("State", state);
        p.addProperty("CreateTime", "2024-09-01 10:00");
        synchronized (SERVER) {
            plans().add(p);
        }
        return p;
    }

    private final List<JsonObject> added = new ArrayList<>();

    @After
    public void takeOutOwnPlansAndForms() {
        synchronized (SERVER) {
            // Removal goes from the end so that a removal does not shift the entries still to be
            // visited. For example, with MP1, T-x and MP4, only T-x goes, and a plan the app
            // created with any other id goes too.
            for (JsonObject f : added) SERVER.seed().getAsJsonArray("Followups").remove(f);
            for (int i = plans().size() - 1; i >= 0; i--) {
                String id = plans().get(i).getAsJsonObject().get("ManagePlanId").getAsString();
                if (!id.matches("MP\\d")) plans().remove(i);
            }
        }
    }

    private static PopupWindow popup() {
        // The latest popup shown anywhere in the application, which is the one the previous click
        // opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView only binds view holders during layout, so it is measured at 320 wide and
        // up to 2000 high first. A position with no bound holder makes this return a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 320, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView tab(ManagerPlanListForActivity list, int index) {
        ViewPager pager = list.findViewById(R.id.viewpager);
        // instantiateItem hands back the fragment the pager keeps for that tab. The tests treat
        // tab 0 as unexecuted plans and tab 1 as executed ones.
        return ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, index)).getView()
                .findViewById(R.id.id_item_remove_recyclerview);
    }

    private static ManagerPlanListForActivity openList(Activity from, boolean byUid, String uidOrTag, String imId) {
        ManagerPlanListForActivity.start(from, byUid, uidOrTag, imId);
        return Robolectric.buildActivity(ManagerPlanListForActivity.class, nextStarted(from)).setup().get();
    }

    /** A click as the user makes it: ButterKnife takes the next one only after the main looper has run. */
    private static void click(View view) {
        view.performClick();
        // Lets 10 ms of main looper time pass, so the next click is not dropped.
        advance(10);
    }

    private static void touch(RecyclerView list, int action, long time, float x, float y) {
        // Down time and event time are equal and meta state is 0. Each call builds a new event.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    private static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        long t = SystemClock.uptimeMillis();
        // A tap is a down and an up 50 ms apart at x=50, 10 px below the row's top. This is short
        // and still enough for the list's own click handling.
        touch(list, MotionEvent.ACTION_DOWN, t, 50, row.getTop() + 10);
        touch(list, MotionEvent.ACTION_UP, t + 50, 50, row.getTop() + 10);
    }

    /** Slides the row left to bring out its delete button, then taps the button. */
    private static void swipeDelete(RecyclerView list, int position) {
        View row = row(list, position);
        // The swipe runs along the row's vertical middle and starts 10 px inside the list's right
        // edge.
        float y = row.getTop() + row.getHeight() / 2f;
        int right = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, t, right, y);
        // Ten moves of 40 px each, 10 ms apart. With a width of 320, the finger goes from 310 to
        // -90, further than any row is wide.
        for (int i = 1; i <= 10; i++) touch(list, MotionEvent.ACTION_MOVE, t + i * 10, right - i * 40, y);
        touch(list, MotionEvent.ACTION_UP, t + 120, right - 400, y);
        // After the row has slid open, a tap at the starting point near the right edge hits the
        // delete button that was revealed.
        touch(list, MotionEvent.ACTION_DOWN, t + 300, right, y);
        touch(list, MotionEvent.ACTION_UP, t + 350, right, y);
    }

    @Test
    public void listsThePlansByStateAndSwipeDeletesAPlanOfALaterDay() throws Exception {
        // One unexecuted plan three days ahead and one executed plan thirty days back, each
        // landing in a different tab.
        ownPlan("1002", "下周复诊", "自定义计划", LocalDate.now().plusDays(3), "未执行");
        ownPlan("1002", "上月随访", "随访计划", LocalDate.now().minusDays(30), "已执行");
        MainActivity main = signIn();
        ManagerPlanListForActivity list = openList(main, true, "1002", "res_002");
        waitFor("both tabs", () -> tab(list, 0).getAdapter().getItemCount() == 1 && tab(list, 1).getAdapter().getItemCount() == 1);
        assertEquals("下周复诊", text(row(tab(list, 0), 0), R.id.tv_planName));
        assertEquals("上月随访", text(row(tab(list, 1), 0), R.id.tv_planName));

        swipeDelete(tab(list, 0), 0);
        // The toast marks the end of the delete request. After it the plan is gone from the seed.
        waitFor("deleted", () -> "删除管理计划成功".equals(lastToast()));
        assertNull(plan("ManageName", "下周复诊"));
        // Once the tab has no plans, its empty view, a sibling of the list, is shown.
        assertEquals(View.VISIBLE, ((View) tab(list, 0).getParent()).findViewById(R.id.empty_view_linear).getVisibility());

        // With byUid false, the second argument is a tag and the IM id is empty, which lists that
        // tag's seeded group plan.
        ManagerPlanListForActivity byTag = openList(main, false, "高血压", "");
        waitFor("the tag's plan", () -> tab(byTag, 0).getAdapter().getItemCount() == 1);
        assertEquals("高血压患者集中随访", text(row(tab(byTag, 0), 0), R.id.tv_planName));
    }

    @Test
    public void aPlanDatedTodayIsNotDeleted() throws Exception {
        ownPlan("1004", "今日随访", "随访计划", LocalDate.now(), "未执行");
        MainActivity main = signIn();
        ManagerPlanListForActivity list = openList(main, true, "1004", "res_004");
        waitFor("the plan", () -> tab(list, 0).getAdapter().getItemCount() == 1);
        // The call count taken before the swipe shows that the refusal below sends no delete
        // request at all.
        int deletes = SERVER.calls("/DeleteManagePlan");
        swipeDelete(tab(list, 0), 0);
        // The check on today's date runs before any request, so the toast is already there without
        // waiting.
        assertEquals("计划必须提前一天删除。", lastToast());
        assertEquals(deletes, SERVER.calls("/DeleteManagePlan"));
        assertTrue(plan("ManageName", "今日随访") != null);
    }

    private static ManagerPlanDetailActivity openRow(ManagerPlanListForActivity list, int tab, int position) {
        tap(tab(list, tab), position);
        return Robolectric.buildActivity(ManagerPlanDetailActivity.class, nextStarted(list)).setup().get();
    }

    @Test
    public void createsAPlanThatIsListedUnderUnexecutedAndUpdatesIt() throws Exception {
        MainActivity main = signIn();
        // The list is built with explicit extras instead of start(), keeping the controller so the
        // list can be paused and resumed later.
        ActivityController<ManagerPlanListForActivity> screen =
                Robolectric.buildActivity(ManagerPlanListForActivity.class, new Intent(main, ManagerPlanListForActivity.class)
                        .putExtra("param_type", true).putExtra("param_uidortag", "1005").putExtra("data", "res_005")).setup();
        ManagerPlanListForActivity list = screen.get();
        // iv_right opens an empty detail screen in create mode, shown by its "保存" label.
        click(list.findViewById(R.id.iv_right));
        ManagerPlanDetailActivity detail = Robolectric.buildActivity(ManagerPlanDetailActivity.class, nextStarted(list)).setup().get();
        assertEquals("保存", text(detail.getWindow().getDecorView(), R.id.btn_save));

        click(detail.findViewById(R.id.rlty_planType));
        row(popup().getContentView().findViewById(R.id.recyclerview), 0).performClick();
        ((EditText) detail.findViewById(R.id.tv_planName)).setText("疫苗接种提醒");
        click(detail.findViewById(R.id.rlty_planDate));
        // The date picker is confirmed on its default. The assertion on PlanDate below expects
        // that default to be tomorrow.
        popup().getContentView().findViewById(R.id.submit).performClick();
        click(detail.findViewById(R.id.rlty_planTime));
        popup().getContentView().findViewById(R.id.submit).performClick();
        click(detail.findViewById(R.id.rlty_notification_target));
        View targets = popup().getContentView();
        // The second notification target is picked, then tv_items confirms the choice. TargetType
        // is then expected to be "居民".
        row(targets.findViewById(R.id.recyclerview), 1).performClick();
        targets.findViewById(R.id.tv_items).performClick();
        ((EditText) detail.findViewById(R.id.et_plan_detail)).setText("请带孩子来站接种疫苗。");
        click(detail.findViewById(R.id.btn_save));
        waitFor("created", () -> detail.isFinishing());
        JsonObject created = plan("ManageName", "疫苗接种提醒");
        assertEquals("随访计划", created.get("ManageType").getAsString());
        // PlanDate joins tomorrow's date and the time shown on screen with one space, in the same
        // form that ownPlan uses.
        assertEquals(LocalDate.now().plusDays(1) + " " + text(detail.getWindow().getDecorView(), R.id.tv_planTime), created.get("PlanDate").getAsString());
        assertEquals("居民", created.get("TargetType").getAsString());
        assertEquals("1005", created.get("UserID").getAsString());

        // Resuming reloads the list, so the new plan shows under the first tab.
        screen.pause().resume();
        waitFor("listed under 未执行", () -> tab(list, 0).getAdapter().getItemCount() == 1);
        ManagerPlanDetailActivity again = openRow(list, 0, 0);
        // An existing plan opens in update mode.
        assertEquals("更新", text(again.getWindow().getDecorView(), R.id.btn_save));
        ((EditText) again.findViewById(R.id.tv_planName)).setText("疫苗加强针提醒");
        click(again.findViewById(R.id.btn_save));
        waitFor("updated", () -> again.isFinishing());
        // The lookup goes by the created plan's id, so the rename has to change that plan and not
        // add a new one.
        assertEquals("疫苗加强针提醒", plan("ManagePlanId", created.get("ManagePlanId").getAsString()).get("ManageName").getAsString());
    }

    @Test
    public void theModeFollowsThePlansDateTypeAndState() throws Exception {
        // A plan dated yesterday is added to 1001's seeded plans. The first tab then holds 3 plans
        // and the second holds 1.
        ownPlan("1001", "过期提醒", "自定义计划", LocalDate.now().minusDays(1), "未执行");
        MainActivity main = signIn();
        ManagerPlanListForActivity list = openList(main, true, "1001", "res_001");
        waitFor("plans", () -> tab(list, 0).getAdapter().getItemCount() == 3 && tab(list, 1).getAdapter().getItemCount() == 1);

        // A past plan opens read-only, with its save button hidden and its name field disabled.
        View past = openRow(list, 0, 0).getWindow().getDecorView();
        assertEquals(View.GONE, past.findViewById(R.id.btn_save).getVisibility());
        assertTrue(!past.findViewById(R.id.tv_planName).isEnabled());
        // A plan dated today turns the button into a follow-up action and locks the date.
        ManagerPlanDetailActivity today = openRow(list, 0, 1);
        assertEquals("去随访", text(today.getWindow().getDecorView(), R.id.btn_save));
        assertTrue(!today.findViewById(R.id.rlty_planDate).isClickable());
        // A later plan in the first tab can still be updated, while the executed plan in the
        // second tab has no save button.
        assertEquals("更新", text(openRow(list, 0, 2).getWindow().getDecorView(), R.id.btn_save));
        assertEquals(View.GONE, openRow(list, 1, 0).findViewById(R.id.btn_save).getVisibility());

        click(today.findViewById(R.id.btn_save));
        // The follow-up button opens the visit form for plan MP1.
        Intent form = nextStarted(today);
        assertEquals(VisitFormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("MP1", form.getStringExtra("ManagePlanId"));
    }
    @Test
    public void aGroupPlansMembersOpenTheirFormAndBackTellsWhetherAllAreDone() throws Exception {
        MainActivity main = signIn();
        ManagerPlanListForActivity list = openList(main, false, "高血压", "");
        waitFor("the tag's plan", () -> tab(list, 0).getAdapter().getItemCount() == 1);
        ManagerPlanDetailActivity detail = openRow(list, 0, 0);
        // For a tag's group plan, the same button opens the list of the plan's members instead of
        // a form.
        click(detail.findViewById(R.id.btn_save));
        Intent membersIntent = nextStarted(detail);
        ActivityController<FollowUpMembersListActivity> screen = Robolectric.buildActivity(FollowUpMembersListActivity.class, membersIntent).setup();
        FollowUpMembersListActivity members = screen.get();
        RecyclerView rows = members.findViewById(R.id.id_recyclerview);
        waitFor("members", () -> rows.getAdapter().getItemCount() == 3);
        assertEquals("张建国", text(row(rows, 0), R.id.tv_name));
        // Each member row shows whether that member's follow-up for the plan is done.
        assertEquals("未执行", text(row(rows, 0), R.id.tv_state));
        assertEquals("已执行", text(row(rows, 1), R.id.tv_state));
        row(rows, 0).performClick();
        Intent form = nextStarted(members);
        assertEquals(VisitFormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("MP4", form.getStringExtra("ManagePlanId"));

        members.onBackPressed();
        // Going back delivers the member list's result to the detail screen by hand. While members
        // are still pending, the button stays.
        shadowOf(detail).receiveResult(membersIntent, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        assertEquals("去随访", text(detail.getWindow().getDecorView(), R.id.btn_save));
        for (String uid : new String[]{"1001", "1006"}) {
            JsonObject done = new JsonObject();
            done.addProperty("Id", "T" + uid);
            done.addProperty("DoctorId", "D001");
            done.addProperty("Type", "高血压");
            done.addProperty("Method", "门诊");
            done.addProperty("CitizenId", uid);
            done.addProperty("ManagePlanId", "MP4");
            done.addProperty("CreateDate", "2024-09-02 15:00");
            // Submitted follow-ups for plan MP4 are added for the two remaining members, and they
            // are kept in added so that @After removes them.
            done.addProperty("Submitted", true);
            done.addProperty("Url", "/h5/Followup/Form?id=T" + uid);
            synchronized (SERVER) {
                SERVER.seed().getAsJsonArray("Followups").add(done);
            }
            added.add(done);
        }
        screen.pause().resume();
        // After the reload, the third member also reads as executed.
        waitFor("all done", () -> "已执行".equals(text(row(rows, 2), R.id.tv_state)));
        members.onBackPressed();
        shadowOf(detail).receiveResult(membersIntent, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        // Once all members are done, the result makes the detail screen hide its button.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_save).getVisibility());
    }
}
