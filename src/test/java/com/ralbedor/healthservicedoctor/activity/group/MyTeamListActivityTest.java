/*
 * Robolectric tests of the team screens: making a team through a name dialog and the contact
 * chooser, listing, searching and inviting members, and removing a member from their card. Every
 * test signs in through AppTestBase, then builds each following activity by hand from the intent
 * the previous one started, because nothing launches it on its own. Results pass between screens
 * only through receiveResult. Team state is checked by asking NIMClient's TeamService directly.
 * waitFor polls until asynchronous work has landed.
 */
package com.ralbedor.healthservicedoctor.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.demo.main.activity.MainActivity;
import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleForTeamActivity;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.pinyin.CharacterParser;
import com.ralbedor.healthservicedoctor.utils.pinyin.ContactPinyinComparator;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTeamListActivityTest extends AppTestBase {

    /** Signs in and leaves the contact book in MyApplication as the contacts tab does. */
    private static MainActivity signInWithContactsTab() throws Exception {
        MainActivity main = signIn();
        CharacterParser parser = CharacterParser.getInstance();
        // The list is cleared before it is filled, so a list that already has entries does not end
        // up holding each contact twice.
        List<ContactData> people = MyApplication.newInstance().list_all_people;
        people.clear();
        for (ContactData c : MyContactManager.getInstance().getContastList()) {
            // Each contact gets its sort letter from the pinyin of its name, and this happens
            // before the sort below.
            c.setSortLetters(parser.getAlpha(parser.getSelling(c.getName())));
            people.add(c);
        }
        Collections.sort(people, new ContactPinyinComparator());
        return main;
    }

    private static ActivityController<MyTeamListActivity> openTeams(MainActivity main) {
        MyTeamListActivity.start(main, 0x20002);
        // The activity is built from the intent that start() actually recorded, so it receives the
        // extras start() put in.
        return Robolectric.buildActivity(MyTeamListActivity.class, nextStarted(main)).setup();
    }

    /** Ticks the contacts with these names in the chooser's list. */
    private static void tick(Activity chooser, String... names) {
        ListView people = chooser.findViewById(R.id.listView);
        // A name that matches no row is skipped without error, and every row carrying a listed
        // name is ticked.
        for (int i = 0; i < people.getCount(); i++) {
            if (Arrays.asList(names).contains(((ContactData) people.getItemAtPosition(i)).getName())) {
                // The row view comes straight from the adapter instead of from getChildAt, which
                // needs the list to be laid out first.
                people.performItemClick(people.getAdapter().getView(i, null, people), i, i);
            }
        }
    }

    private static Team teamNamed(String name) {
        // Returns the first Advanced team with this exact name, or null. Callers call getId() on
        // the result, so a missing team shows up as a NullPointerException.
        for (Team team : NIMClient.getService(TeamService.class).queryTeamListByTypeBlock(TeamTypeEnum.Advanced)) {
            if (team.getName().equals(name)) return team;
        }
        return null;
    }

    private static boolean isMember(String teamId, String account) {
        // A non-null member record counts as membership. A removed member therefore has to make
        // this query return null.
        return NIMClient.getService(TeamService.class).queryTeamMemberBlock(teamId, account) != null;
    }

    @Test
    public void createsATeamAndOpensItsChatFromTheList() throws Exception {
        MainActivity main = signInWithContactsTab();
        ActivityController<MyTeamListActivity> controller = openTeams(main);
        MyTeamListActivity teams = controller.get();
        teams.findViewById(R.id.btn_create_team).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("高血压随访群");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper tasks that are due, so the chooser's start is recorded before
        // nextStarted reads it.
        advance(0);

        Intent intent = nextStarted(teams);
        assertEquals("create_team", intent.getStringExtra("choose_people"));
        ChoosePeopleForTeamActivity chooser = Robolectric.buildActivity(ChoosePeopleForTeamActivity.class, intent).setup().get();
        tick(chooser, "张建国", "孙桂兰");
        // The save label carries the number of ticked contacts, so two ticks read as (2).
        assertEquals("确定(2)", ((TextView) chooser.findViewById(R.id.tv_save)).getText().toString());
        chooser.findViewById(R.id.tv_save).performClick();
        // The chooser finishes only after the team exists, so its finishing marks the point where
        // teamNamed can find the team.
        waitFor("the new team", chooser::isFinishing);
        Team team = teamNamed("高血压随访群");
        // Only the two ticked contacts join the team, and an unticked resident such as res_002
        // stays out.
        assertTrue(isMember(team.getId(), "res_001") && isMember(team.getId(), "res_006"));
        assertFalse(isMember(team.getId(), "res_002"));
        assertEquals(MessageActivity.class.getName(), nextStarted(chooser).getComponent().getClassName());

        // Pausing and resuming makes the list reload in onResume, so it picks up the team made in
        // the chooser.
        controller.pause().resume();
        ListView list = teams.findViewById(R.id.listView);
        // Robolectric does not lay out ListView children by itself. Without this call
        // getChildCount() would be 0 and row would stay -1.
        shadowOf(list).populateItems();
        int row = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_team_name)).getText().equals("高血压随访群")) row = i;
        }
        list.performItemClick(list.getChildAt(row), row, row);
        Intent chat = nextStarted(teams);
        // The chat is opened with the team id as its account.
        assertEquals(team.getId(), chat.getStringExtra("account"));
    }

    /** A team of the signed-in doctor with these residents, made in the IM stand-in as the cloud keeps it. */
    private static String newTeam(String name, String... accounts) {
        Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, name);
        // The team is made through the service directly, so no UI is involved. teamNamed looks it
        // up again by name, so team names must differ between tests.
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Advanced, "", Arrays.asList(accounts));
        return teamNamed(name).getId();
    }

    /** Clicks the view with this id in the team list's row for the named team. */
    private static void clickInRow(MyTeamListActivity teams, String teamName, int viewId) {
        ListView list = teams.findViewById(R.id.listView);
        // Every row whose team has this name gets the click, each on a freshly inflated view.
        for (int i = 0; i < list.getCount(); i++) {
            if (((Team) list.getItemAtPosition(i)).getName().equals(teamName)) {
                list.getAdapter().getView(i, null, list).findViewById(viewId).performClick();
            }
        }
    }

    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Each row is rendered as "name|manager". An empty manager text leaves nothing after
            // the bar, as in "X|".
            names.add(((TextView) row.findViewById(R.id.tv_name)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_manager)).getText());
        }
        return names;
    }

    @Test
    public void listsSearchesAndInvitesTeamMembers() throws Exception {
        MainActivity main = signInWithContactsTab();
        String teamId = newTeam("糖尿病管理群", "res_001", "res_002");
        MyTeamListActivity teams = openTeams(main).get();
        // tv_team_member in the team's row opens the member list for that team.
        clickInRow(teams, "糖尿病管理群", R.id.tv_team_member);
        MyAdvancedTeamMemberActivity members = Robolectric.buildActivity(MyAdvancedTeamMemberActivity.class, nextStarted(teams)).setup().get();
        ListView list = members.findViewById(R.id.listView);
        // Three members are expected: the two residents and the signed-in doctor who created the
        // team.
        waitFor("the members", () -> list.getCount() == 3);
        // Only the doctor's row shows a manager text, and rows come in the order the assertion
        // lists.
        assertEquals(Arrays.asList("李秀英|", "王医生|管理员", "张建国|"), rows(list));
        ((EditText) members.findViewById(R.id.et_searchText)).setText("zh");
        assertEquals(Arrays.asList("张建国|"), rows(list));

        clickInRow(teams, "糖尿病管理群", R.id.tv_team_invite);
        Intent intent = nextStarted(teams);
        ChoosePeopleForTeamActivity chooser = Robolectric.buildActivity(ChoosePeopleForTeamActivity.class, intent).setup().get();
        // The invite chooser lists four contacts, which the test takes as the contacts not already
        // in the team.
        waitFor("members left out", () -> ((ListView) chooser.findViewById(R.id.listView)).getCount() == 4);
        tick(chooser, "刘洋");
        chooser.findViewById(R.id.tv_save).performClick();
        // The chooser's result is handed to the team list by hand, which is what makes it send the
        // invitation.
        shadowOf(teams).receiveResult(intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // The toast is the signal that the invitation finished. After it, res_003 is expected to
        // be a member.
        waitFor("the invitation", () -> "邀请成功".equals(lastToast()));
        assertTrue(isMember(teamId, "res_003"));
    }

    @Test
    public void theOwnerRemovesAMemberFromItsCard() throws Exception {
        MainActivity main = signInWithContactsTab();
        String teamId = newTeam("孕产妇随访群", "res_004", "res_005");
        // Opens the member list directly, without going through the team list.
        MyAdvancedTeamMemberActivity.start(main, teamId);
        MyAdvancedTeamMemberActivity members = Robolectric.buildActivity(MyAdvancedTeamMemberActivity.class, nextStarted(main)).setup().get();
        ListView list = members.findViewById(R.id.listView);
        waitFor("the members", () -> list.getCount() == 3);
        // A null view is passed, so the list's item listener must work from the position alone.
        list.performItemClick(null, 0, 0);
        Intent intent = nextStarted(members);
        MyContactDetailDataActivity card = Robolectric.buildActivity(MyContactDetailDataActivity.class, intent).setup().get();
        // The first row is a resident, and their card shows that resident's name.
        assertEquals("陈静", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        View remove = card.findViewById(R.id.team_remove_member);
        // The remove button only becomes visible after an asynchronous check of the viewer's role,
        // hence the wait.
        waitFor("the remove button", () -> remove.getVisibility() == View.VISIBLE);
        remove.performClick();
        // Removal asks for confirmation first, and the positive button carries it out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the removal", card::isFinishing);
        assertFalse(isMember(teamId, "res_004"));
        // After a removal, both the card and the member list behind it finish.
        assertTrue(members.isFinishing());
    }
}
