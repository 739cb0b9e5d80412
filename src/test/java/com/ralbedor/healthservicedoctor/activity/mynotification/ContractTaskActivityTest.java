/*
 * Robolectric tests of the task notification screen: tasks come in through deliverNotification on
 * the "mandala_sys" channel, and each one is listed in a RecyclerView. Clicking a row starts the
 * screen that matches its type, with extras taken from the notification's params. Plan tasks first
 * look up their plan, so the test waits for their intent. A task naming a plan that does not exist
 * is refused with a toast.
 */
package com.ralbedor.healthservicedoctor.activity.mynotification;

import static com.ralbedor.healthservicedoctor.activity.mynotification.NotificationActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.ContactDetailDataActivity;
import com.ralbedor.healthservicedoctor.activity.FamilyDoctorSigningActivity;
import com.ralbedor.healthservicedoctor.activity.internet_of_things_data.HealthDataManageActivity;
import com.ralbedor.healthservicedoctor.activity.manager_plan.ManagerPlanDetailActivity;
import com.ralbedor.healthservicedoctor.bean.ManagePlanListBean;
import com.ralbedor.healthservicedoctor.notification.MyNotificationManager;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ContractTaskActivityTest extends AppTestBase {

    @Test
    public void eachTaskOpensItsScreen() throws Exception {
        signIn();
        // Six notifications go in, but only five are listed. Going by the row order below, the
        // text-only one is left out and the others keep their delivery order.
        deliverNotification("mandala_sys", "{\"type\":\"notify_sys_doc_sign\",\"text\":\"张建国申请签约\",\"params\":{\"sid\":\"S1001\",\"Uid\":\"1001\",\"ApplyTime\":\"2024-05-01\"}}");
        deliverNotification("mandala_sys", "{\"type\":\"notify_sys_bs_abnormal\",\"text\":\"李秀英血糖异常\",\"params\":{\"IM\":\"res_002\",\"TestTime\":\"2024-05-02 08:00\",\"Value\":12.5}}");
        deliverNotification("mandala_sys", "{\"type\":\"notify_text_only\",\"text\":\"系统维护通知\"}");
        deliverNotification("mandala_sys", "{\"type\":\"notify_followup_manageplan\",\"text\":\"该随访了\",\"params\":{\"Uid\":\"1001\",\"ManagePlamId\":\"MP1\",\"LastTime\":\"2024-03-01\"}}");
        deliverNotification("mandala_sys", "{\"type\":\"notify_followup_tag\",\"text\":\"标签随访\",\"params\":{\"Tag\":\"高血压\",\"ManagePlamId\":\"MP4\"}}");
        deliverNotification("mandala_sys", "{\"type\":\"notify_followup_plan\",\"text\":\"随访提醒\",\"params\":{\"IM\":\"res_002\"}}");
        ActivityController<ContractTaskActivity> controller = Robolectric.buildActivity(ContractTaskActivity.class).setup();
        ContractTaskActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals(5, list.getAdapter().getItemCount());

        row(list, 0).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(FamilyDoctorSigningActivity.class.getName(), intent.getComponent().getClassName());
        // A signing task passes its sid and Uid params through to the signing screen.
        assertEquals("S1001", intent.getStringExtra(FamilyDoctorSigningActivity.EXTRA_KEY_SID));
        assertEquals("1001", intent.getStringExtra(FamilyDoctorSigningActivity.EXTRA_KEY_UID));

        row(list, 1).performClick();
        intent = nextStarted(activity);
        assertEquals(HealthDataManageActivity.class.getName(), intent.getComponent().getClassName());
        // An abnormal-reading task resolves the IM account in params to the full contact and
        // passes it along.
        assertEquals("李秀英", ((ContactData) intent.getSerializableExtra("contactData")).getName());
        assertEquals(1, intent.getIntExtra("data2", -1));

        row(list, 2).performClick();
        // The plan detail is started only after the plan named by ManagePlamId has been looked up,
        // so the test polls for it.
        intent = started(activity, "the plan of the task");
        assertEquals(ManagerPlanDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("高血压季度随访", ((ManagePlanListBean) intent.getSerializableExtra("manager_plan_bean")).getManageName());
        assertEquals("个人", intent.getStringExtra("param_tags"));
        // A personal plan task carries the "个人" tag and the resident's uid.
        assertEquals("1001", intent.getStringExtra("param_uids"));

        row(list, 3).performClick();
        intent = started(activity, "the plan of the tag");
        assertEquals("高血压患者集中随访", ((ManagePlanListBean) intent.getSerializableExtra("manager_plan_bean")).getManageName());
        assertEquals("高血压", intent.getStringExtra("param_tags"));
        // A tag task passes its Tag and no uid.
        assertNull(intent.getStringExtra("param_uids"));

        row(list, 4).performClick();
        intent = nextStarted(activity);
        assertEquals(ContactDetailDataActivity.class.getName(), intent.getComponent().getClassName());
        // A plain follow-up task opens the contact card for its IM account.
        assertEquals("res_002", intent.getStringExtra("account"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aTaskArrivingWhileOpenIsShownAndReadAndAnUnknownPlanIsRefused() throws Exception {
        signIn();
        ActivityController<ContractTaskActivity> controller = Robolectric.buildActivity(ContractTaskActivity.class).setup();
        ContractTaskActivity activity = controller.get();
        // Before any task arrives, the empty view is showing.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view_linear).getVisibility());
        deliverNotification("mandala_sys", "{\"type\":\"notify_followup_manageplan\",\"text\":\"该随访了\",\"params\":{\"Uid\":\"1001\",\"ManagePlamId\":\"MP9\"}}");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // A task delivered while the screen is open appears at once and hides the empty view.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view_linear).getVisibility());
        // A task shown on the open screen counts as read, so the unread count stays at 0.
        assertEquals(0, MyNotificationManager.getInstance().queryUnreadSignatureNotificationCount());

        // A refresh with nothing older to load only shows the no-more toast.
        activity.onRefresh();
        assertEquals("没有更多通知了", lastToast());
        row(list, 0).performClick();
        // MP9 is not among the seeded plans, so the lookup fails and the toast explains why.
        waitFor("refusal", () -> "管理计划不存在".equals(lastToast()));
        // The refusal starts no screen.
        assertNull(nextStarted(activity));
        controller.pause().stop().destroy();
    }

    static Intent started(ContractTaskActivity activity, String what) throws Exception {
        // The intent is kept in a one-element array because the lambda cannot assign to a local
        // variable. The method returns the first non-null started intent.
        Intent[] intent = {null};
        waitFor(what, () -> (intent[0] = nextStarted(activity)) != null);
        return intent[0];
    }
}
