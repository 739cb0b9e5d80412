/*
 * Robolectric tests of the follow-up flows: starting a form from a patient's form list or from the
 * me tab's task list, and reopening forms from the history and the unsubmitted list, all against
 * the shared fake SERVER whose seed JSON holds a "Followups" array. A test opens a screen, clicks
 * a row, chooses the visit method in the popup through visitBy, waits for the next screen, then
 * checks its intent and the follow-up the server appended, read by lastCreated. Seed follow-ups
 * have ids of "F" and one digit; the @After method removes all others and resets the seed's
 * Submitted flags, so each test starts from the same seed. lastCreated and the cleanup hold the
 * SERVER lock while touching the seed.
 */
package com.ralbedor.healthservicedoctor.activity.visitmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.WebViewActivity;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.webaction.GotoContactDetailAction;
import com.ralbedor.healthservicedoctor.webaction.GotoVisitHistoryAction;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.FollowUpRoutes;

public class FollowUpTest extends AppTestBase {

    private static JsonArray followups() {
        // Gson returns the member array itself, so removing or editing its elements changes the
        // seed the server answers from.
        return SERVER.seed().getAsJsonArray("Followups");
    }

    /** The follow-ups the server holds besides the seed's, newest last. */
    private static JsonObject lastCreated() {
        synchronized (SERVER) {
            // Takes the last element, so it needs a non-empty array and relies on new follow-ups
            // being appended; an Id such as "F3" means nothing was added, and null is returned.
            JsonObject last = followups().get(followups().size() - 1).getAsJsonObject();
            return last.get("Id").getAsString().matches("F\\d") ? null : last;
        }
    }

    @After
    public void takeOutCreatedFollowups() {
        synchronized (SERVER) {
            // Walking from the end keeps the indexes still to be visited valid after a remove.
            for (int i = followups().size() - 1; i >= 0; i--) {
                JsonObject f = followups().get(i).getAsJsonObject();
                // Follow-ups the tests created are dropped; seed ones get Submitted set back to
                // true, except F3, which goes back to false and stays the one unsubmitted
                // follow-up the unsubmitted-list test expects.
                if (!f.get("Id").getAsString().matches("F\\d")) followups().remove(i);
                else f.addProperty("Submitted", !f.get("Id").getAsString().equals("F3"));
            }
        }
    }

    private static PopupWindow popup() {
        // The most recent popup window shown in the application, taken from Robolectric's shadow;
        // visitBy reads the visit-method window from it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View row(RecyclerView list, int position) {
        // Width is fixed at 320 and height capped at 3000, then the list is laid out at its
        // measured height, so rows up to that height get bound and
        // findViewHolderForAdapterPosition can return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 320, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks the visit method in the open VisitTypeWindow (家庭, 电话, 门诊) and submits. */
    private static void visitBy(int method) {
        View window = popup().getContentView();
        RadioGroup methods = window.findViewById(R.id.radioGroup1);
        // The index counts the group's children in the order named above, so 0 picks 家庭 and 2
        // picks 门诊, as the Method of the created follow-ups shows.
        methods.getChildAt(method).performClick();
        window.findViewById(R.id.btn_submit).performClick();
    }

    private static Intent waitForStarted(Activity activity) throws Exception {
        // A one-element array lets the lambda store the intent it found, since a lambda can only
        // read effectively final locals.
        Intent[] next = new Intent[1];
        // Polls until nextStarted reports a started intent, since the next screen only starts
        // after the server has answered.
        waitFor("next screen", () -> (next[0] = nextStarted(activity)) != null);
        return next[0];
    }

    @Test
    public void theFormOfAPlanOpensTheHomeVisitPageAndABornCheckedFormTheWebPage() throws Exception {
        MainActivity main = signIn();
        // With a management plan id, the follow-up created below carries MP1 as its ManagePlanId.
        VisitFormActivity.start(main, MyContactManager.getInstance().getContactByIm("res_001"), "MP1");
        VisitFormActivity form = Robolectric.buildActivity(VisitFormActivity.class, nextStarted(main)).setup().get();
        RecyclerView forms = form.findViewById(R.id.recyclerview);
        // The form list fills in after a server reply, so the test waits for all 8 form types
        // before clicking.
        waitFor("form types", () -> forms.getAdapter().getItemCount() == 8);
        assertEquals("(张建国)", text(form.getWindow().getDecorView(), R.id.tv_title2));
        row(forms, 1).performClick();
        visitBy(0);
        Intent home = waitForStarted(form);
        assertEquals(HomeVisitActivity.class.getName(), home.getComponent().getClassName());
        JsonObject created = lastCreated();
        assertEquals("MP1", created.get("ManagePlanId").getAsString());
        assertEquals("家庭", created.get("Method").getAsString());
        // The home-visit page gets the created follow-up's Url as the end of its url extra.
        assertTrue(home.getStringExtra("url").endsWith(created.get("Url").getAsString()));

        // Without a plan id, through the overload that takes only the contact.
        VisitFormActivity.start(main, MyContactManager.getInstance().getContactByIm("res_004"));
        VisitFormActivity second = Robolectric.buildActivity(VisitFormActivity.class, nextStarted(main)).setup().get();
        RecyclerView secondForms = second.findViewById(R.id.recyclerview);
        waitFor("form types", () -> secondForms.getAdapter().getItemCount() == 8);
        // Counting born-info requests before the click lets the check below prove that choosing
        // this form made exactly one.
        int bornChecks = SERVER.calls("/LoadBornInfo");
        // The last of the 8 forms leads to a follow-up of type 产后 for citizen 1004 and a web page
        // holding a GotoContactDetailAction.
        row(secondForms, 7).performClick();
        visitBy(1);
        Intent web = waitForStarted(second);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(bornChecks + 1, SERVER.calls("/LoadBornInfo"));
        assertTrue(web.getSerializableExtra("action") instanceof GotoContactDetailAction);
        assertEquals("产后", lastCreated().get("Type").getAsString());
        assertEquals("1004", lastCreated().get("CitizenId").getAsString());
    }

    @Test
    public void withoutBornInfoNoNewbornFollowupIsCreated() throws Exception {
        JsonArray born = SERVER.seed().getAsJsonArray("BornInfo");
        // Taking the first born record out of the seed leaves res_005 without one; finally puts it
        // back, at the end of the array, for the later tests.
        JsonElement child = born.remove(0);
        try {
            MainActivity main = signIn();
            VisitFormActivity.start(main, MyContactManager.getInstance().getContactByIm("res_005"));
            VisitFormActivity form = Robolectric.buildActivity(VisitFormActivity.class, nextStarted(main)).setup().get();
            RecyclerView forms = form.findViewById(R.id.recyclerview);
            waitFor("form types", () -> forms.getAdapter().getItemCount() == 8);
            row(forms, 5).performClick();
            visitBy(2);
            // The refusal toast is the only outcome: no follow-up is appended and no screen
            // starts.
            waitFor("refusal", () -> "请先录入新生儿出生信息".equals(lastToast()));
            assertEquals(null, lastCreated());
            assertEquals(null, nextStarted(form));
        } finally {
            born.add(child);
        }
    }

    @Test
    public void theFollowupTasksOfTheMeTabStartTheirFollowup() throws Exception {
        MainActivity main = signIn();
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        // The me tab is the last of the main tabs.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        waitFor("me tab", () -> main.findViewById(R.id.tv_visit_manage) != null);
        main.findViewById(R.id.tv_visit_manage).performClick();
        FollowUpManagerListActivity tasks = Robolectric.buildActivity(FollowUpManagerListActivity.class, nextStarted(main)).setup().get();
        ViewPager pager = tasks.findViewById(R.id.viewpager);
        // The pager's adapter is in place once the task types arrive, one page per type, 4 here.
        waitFor("a tab per type", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        // Gets the fragment of page 0 through the adapter to reach that page's list.
        RecyclerView rows = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.id_recyclerview);
        waitFor("高血压 tasks", () -> rows.getAdapter().getItemCount() >= 2);
        assertEquals("张建国", text(row(rows, 0), R.id.tv_name));
        row(rows, 0).performClick();
        visitBy(2);
        Intent web = waitForStarted(tasks);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("门诊", lastCreated().get("Method").getAsString());
        assertEquals("1001", lastCreated().get("CitizenId").getAsString());
    }

    @Test
    public void theHistoryOpensAFormAndReloadsAfterIt() throws Exception {
        MainActivity main = signIn();
        Intent intent = new Intent(main, VisitHistoryActivity.class).putExtra("contactData", MyContactManager.getInstance().getContactByIm("res_001"));
        VisitHistoryActivity history = Robolectric.buildActivity(VisitHistoryActivity.class, intent).setup().get();
        RecyclerView rows = history.findViewById(R.id.recyclerview);
        // res_001 has one follow-up in its history, shown as submitted.
        waitFor("history", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("已提交", text(row(rows, 0), R.id.tv_isEvaluate));
        row(rows, 0).performClick();
        Intent web = nextStarted(history);
        assertTrue(web.getSerializableExtra("action") instanceof GotoVisitHistoryAction);
        // Counting history loads before handing back the web page's result lets the wait below see
        // the reload that result causes.
        int loads = SERVER.calls("/GetFollowupsByUID");
        // Robolectric delivers RESULT_OK to the activity as if the started web page had returned.
        shadowOf(history).receiveResult(web, Activity.RESULT_OK, null);
        waitFor("reload", () -> SERVER.calls("/GetFollowupsByUID") > loads);
    }

    @Test
    public void theUnsubmittedFollowupsOpenTheirFormAndASubmittedOneLeaves() throws Exception {
        MainActivity main = signIn();
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        waitFor("me tab", () -> main.findViewById(R.id.rlty_visit_nosubmit_history) != null);
        main.findViewById(R.id.rlty_visit_nosubmit_history).performClick();
        VisitHistoryNoSubmitActivity open = Robolectric.buildActivity(VisitHistoryNoSubmitActivity.class, nextStarted(main)).setup().get();
        RecyclerView rows = open.findViewById(R.id.recyclerview);
        waitFor("unsubmitted", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("糖尿病", text(row(rows, 0), R.id.tv_formName));
        row(rows, 0).performClick();
        Intent web = nextStarted(open);
        // Marks the follow-up named by the page's url as submitted on the server, as the web form
        // would, before the result comes back.
        FollowUpRoutes.submit(SERVER, web.getStringExtra("url"));
        shadowOf(open).receiveResult(web, Activity.RESULT_OK, null);
        // The reload after the result finds nothing left unsubmitted, so the empty view shows.
        waitFor("none left", () -> open.findViewById(R.id.empty_view_linear).getVisibility() == View.VISIBLE);
    }
}
