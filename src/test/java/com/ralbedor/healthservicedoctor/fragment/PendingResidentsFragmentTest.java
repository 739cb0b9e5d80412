/*
 * Robolectric tests of the search for residents awaiting signing on DoctorSignManageActivity,
 * whose list shows a search header as child 0 and each result as a later child. Every field in the
 * header and in a result row is an included layout whose item_detail text holds the value, which
 * field() reaches. One test searches by name and opens the signing screen from a result. The other
 * shows that an empty search and a malformed ID number are refused before any request is sent, and
 * that a valid ID number searches on its own.
 */
package com.ralbedor.healthservicedoctor.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.doctorsign.DoctorSignManageActivity;
import com.ralbedor.healthservicedoctor.activity.doctorsign.SignServiceActivity;
import com.ralbedor.healthservicedoctor.vo.doctorsign.ListConfirmCitizensBean;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PendingResidentsFragmentTest extends AppTestBase {

    private static TextView field(View head, int layout) {
        // Looks up the included layout first, then its item_detail child, since every field uses
        // the same inner id.
        return head.findViewById(layout).findViewById(R.id.item_detail);
    }

    @Test
    public void searchByNameListsTheResidentAndGoToSignOpensTheSigningScreen() throws Exception {
        signIn();
        DoctorSignManageActivity activity = Robolectric.buildActivity(DoctorSignManageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        View head = list.getChildAt(0);
        // The committee field starts filled in.
        assertEquals("幸福街道", field(head, R.id.committee_layout).getText().toString());
        field(head, R.id.name_layout).setText("吴国强");
        head.findViewById(R.id.btn_search).performClick();
        // Two children mean the header plus a single result.
        waitFor("result", () -> list.getChildCount() == 2);
        View row = list.getChildAt(1);
        assertEquals("吴国强", field(row, R.id.name_layout).getText().toString());
        assertEquals("13900000301", field(row, R.id.mobile_layout).getText().toString());
        // The result's foot button opens SignServiceActivity with that resident's
        // ListConfirmCitizensBean, id 3001.
        row.findViewById(R.id.tv_foot).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(SignServiceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3001", ((ListConfirmCitizensBean) intent.getSerializableExtra("data")).getId());
    }

    @Test
    public void anIdNumberSearchesAloneAndAnInvalidOneIsRefused() throws Exception {
        signIn();
        DoctorSignManageActivity activity = Robolectric.buildActivity(DoctorSignManageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        View head = list.getChildAt(0);
        // Counting searches first lets the check below show that neither refusal sent a request.
        int searches = SERVER.calls("/ListConfirmCitizens");
        head.findViewById(R.id.btn_search).performClick();
        assertEquals("姓名或身份证不能同时为空", lastToast());
        // An 18-character ID number that the format check rejects.
        field(head, R.id.idcard_no_layout).setText("11010119701315003X");
        head.findViewById(R.id.btn_search).performClick();
        assertEquals("您输入的证件号码格式不正确，请重新输入", lastToast());
        assertEquals(searches, SERVER.calls("/ListConfirmCitizens"));

        // A valid ID number with the name left empty still searches, and finds 郑丽.
        field(head, R.id.idcard_no_layout).setText("110101198808080042");
        head.findViewById(R.id.btn_search).performClick();
        waitFor("result", () -> list.getChildCount() == 2);
        assertEquals("郑丽", field(list.getChildAt(1), R.id.name_layout).getText().toString());
    }
}
