/*
 * Walks the family-doctor signing screen from two entry points: the 待签约 page, where a resident is
 * searched and opened with 去签约, and the patient card's 家医续签 module for a renewal. Shared helpers
 * find the resident, wait until the first package has loaded, and drive the package and month
 * pickers. Each picker appears as a popup, reached through the latest popup's content view. Tests
 * check the computed prices, the agreement and signature steps and the signing stored on the
 * server. They also check the refusals for a missing family member and for a resident signed with
 * another team.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.ChoosePeopleActivity;
import com.ralbedor.healthservicedoctor.activity.ContactDetailDataActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import kankan.wheel.widget.WheelView;

public class SignServiceActivityTest extends AppTestBase {

    private static View popup() {
        // Null until any popup has been shown; otherwise the content of the most recent one, which
        // is how every picker and dialog here is reached.
        return latestPopup() == null ? null : latestPopup().getContentView();
    }

    /** The signing screen for a resident found on the 待签约 page, as its 去签约 button opens it. */
    private static SignServiceActivity signScreenFor(DoctorSignManageActivity manage, String name) throws Exception {
        RecyclerView list = manage.findViewById(R.id.recyclerview);
        ((TextView) list.getChildAt(0).findViewById(R.id.name_layout).findViewById(R.id.item_detail)).setText(name);
        list.getChildAt(0).findViewById(R.id.btn_search).performClick();
        // A match adds one row after the header, and that row's footer button opens the signing
        // screen.
        waitFor("resident", () -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.tv_foot).performClick();
        SignServiceActivity sign = Robolectric.buildActivity(SignServiceActivity.class, nextStarted(manage)).setup().get();
        // 确定(3) shows the default package has loaded its three items, which the later price checks
        // depend on.
        waitFor("first package", () -> sign.tvSure.getText().toString().equals("确定(3)"));
        return sign;
    }

    /** Picks the family package (second in the picker) and its first months: start this month, end at the minimum. */
    private static void familyPackageForSixMonths(SignServiceActivity sign) throws Exception {
        sign.findViewById(R.id.ll_servicePackage).performClick();
        waitFor("package picker", () -> popup() != null && popup().findViewById(R.id.items) != null);
        ((WheelView) popup().findViewById(R.id.items)).setCurrentItem(1);
        popup().findViewById(R.id.submit).performClick();
        waitFor("family package items", () -> sign.tvSure.getText().toString().equals("确定(2)"));
        sign.findViewById(R.id.ll_sign_date_start).performClick();
        waitFor("start month picker", () -> popup().findViewById(R.id.month) != null);
        popup().findViewById(R.id.submit).performClick();
        // The start picker is remembered so the wait can tell when the end picker, a new popup,
        // has replaced it.
        PopupWindow start = latestPopup();
        sign.findViewById(R.id.ll_sign_date_end).performClick();
        waitFor("end month picker", () -> latestPopup() != start);
        // Confirming the end picker's default gives the minimum period.
        popup().findViewById(R.id.submit).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewSigningGoesThroughPackageDatesAgreementAndSignatureAndLeavesTheList() throws Exception {
        signIn();
        // The manage screen is kept so its list can be checked after the signing finishes.
        DoctorSignManageActivity manage = Robolectric.buildActivity(DoctorSignManageActivity.class).setup().get();
        RecyclerView list = manage.findViewById(R.id.recyclerview);
        SignServiceActivity sign = signScreenFor(manage, "冯志远");
        assertEquals("基础个人服务包", text(sign, R.id.tv_servicePackage));
        sign.findViewById(R.id.ll_sign_date_start).performClick();
        waitFor("period picker", () -> popup() != null && popup().findViewById(R.id.submit) != null);
        popup().findViewById(R.id.submit).performClick();
        // Only the year is taken, because the default package must end on 31 December of the start
        // year.
        String year = text(sign, R.id.tv_sign_date_start).substring(0, 4);
        assertEquals(year + ".12.31", text(sign, R.id.tv_sign_date_end));
        // The default package's current price for this period is 120.00, and the same value must
        // reach the server as CurrentMoney.
        assertEquals("120.00", sign.tvNewPrice.getText().toString());

        sign.tvSure.performClick();
        waitFor("agreement", () -> popup().findViewById(R.id.ch_agree) != null);
        ((CheckBox) popup().findViewById(R.id.ch_agree)).setChecked(true);
        popup().findViewById(R.id.btn_submit).performClick();
        ((ViewGroup) popup()).getChildAt(0).performClick();
        Intent padIntent = nextStarted(sign);
        assertEquals(SignaturePadActivity.class.getName(), padIntent.getComponent().getClassName());

        SignaturePadActivity pad = Robolectric.buildActivity(SignaturePadActivity.class, padIntent).setup().get();
        View padView = ((FrameLayout) pad.findViewById(R.id.fl_pad)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // A down followed by a move draws a stroke, so the pad has something to save.
        padView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        padView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.findViewById(R.id.btn_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        // Robolectric does not deliver results on its own, so the pad's OK result is handed to the
        // signing screen by hand.
        shadowOf(sign).receiveResult(padIntent, Activity.RESULT_OK, null);
        waitFor("signed", () -> "签约成功".equals(lastToast()));
        assertTrue(sign.isFinishing());
        // Once the signed resident is gone, the list falls back to the search header alone.
        waitFor("resident leaves the list", () -> list.getChildCount() == 1);

        JsonObject signing = null;
        // Finds the resident's signing in the seed by UID; if several match, the last one wins.
        for (JsonElement e : SERVER.seed().getAsJsonArray("Signings")) {
            if (e.getAsJsonObject().get("UID").getAsString().equals("3004")) signing = e.getAsJsonObject();
        }
        assertEquals("新签", signing.get("SignType").getAsString());
        assertEquals("120.00", signing.get("CurrentMoney").getAsString());
        // The stored start is 1 January of the same year, in dashed form.
        assertEquals(year + "-01-01", signing.get("FromTime").getAsString());
        assertTrue(signing.get("SIGN_IMAGE").getAsString().length() > 0);
    }

    @Test
    public void aRenewalFromThePatientCardPricesTheFamilyPackageForItsMonths() throws Exception {
        ContactDetailDataActivity card = clickPatientCardModule(signIn(), "res_001", "家医续签");
        Intent intent = nextStarted(card);
        // The extra defaults to true here, so reading false proves the patient-card entry marks
        // this as a renewal.
        assertEquals(false, intent.getBooleanExtra(SignServiceActivity.EXTRA_KEY_NEWSIGN, true));
        SignServiceActivity sign = Robolectric.buildActivity(SignServiceActivity.class, intent).setup().get();
        waitFor("first package", () -> sign.tvSure.getText().toString().equals("确定(3)"));
        assertEquals("张建国", text(sign, R.id.tv_user_name));
        familyPackageForSixMonths(sign);
        // 每年现价 96 + 200、原价 120 + 240，签 6 个月
        assertEquals("148.00", sign.tvNewPrice.getText().toString());
        assertEquals("原价：180.00", sign.tvOldPrice.getText().toString());
    }

    @Test
    public void aFamilyPackageNeedsAMemberChosenFromTheFamilyGroup() throws Exception {
        signIn();
        SignServiceActivity sign = signScreenFor(Robolectric.buildActivity(DoctorSignManageActivity.class).setup().get(), "郑丽");
        familyPackageForSixMonths(sign);
        sign.tvSure.performClick();
        // A family package with no member chosen is refused with this toast.
        assertEquals("请至少选择一个家庭成员签约", lastToast());

        RecyclerView members = sign.findViewById(R.id.recyclerview);
        // Tapping the first member slot opens the family group chooser.
        members.getChildAt(0).performClick();
        Intent chooser = nextStarted(sign);
        ChoosePeopleActivity choose = Robolectric.buildActivity(ChoosePeopleActivity.class, chooser).setup().get();
        ListView family = choose.findViewById(R.id.listView);
        waitFor("family group", () -> family.getCount() == 2);
        // Item 1 of the two-member group is picked and saved, and the chooser's result intent is
        // passed back to the signing screen by hand.
        shadowOf(family).performItemClick(1);
        choose.findViewById(R.id.tv_save).performClick();
        shadowOf(sign).receiveResult(chooser, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        waitFor("chosen member", () -> "王海".equals(((TextView) members.getChildAt(0).findViewById(R.id.tv_member_name)).getText()
                .toString()));

        sign.tvSure.performClick();
        // With a member chosen, confirming now reaches the agreement popup.
        waitFor("agreement", () -> popup().findViewById(R.id.ch_agree) != null);
    }

    @Test
    public void aResidentSignedWithAnotherTeamFailsTheEligibilityCheck() throws Exception {
        signIn();
        // This seeded resident is signed with another team; the default package and start month
        // are enough to reach the eligibility check.
        SignServiceActivity sign = signScreenFor(Robolectric.buildActivity(DoctorSignManageActivity.class).setup().get(), "马建华");
        sign.findViewById(R.id.ll_sign_date_start).performClick();
        waitFor("period picker", () -> popup() != null && popup().findViewById(R.id.submit) != null);
        popup().findViewById(R.id.submit).performClick();
        sign.tvSure.performClick();
        // The refusal comes in a notice popup, not a toast.
        waitFor("refusal", () -> popup().findViewById(R.id.tv_noticeContent) != null);
        assertEquals("该居民已与其他家庭医生团队签约，不能签约此套餐",
                ((TextView) popup().findViewById(R.id.tv_noticeContent)).getText().toString());
    }
}
