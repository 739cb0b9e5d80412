/*
 * One Robolectric test delivers an SOS notification carrying an IM account, a time and
 * coordinates, opens ContractTaskActivity and checks the card it shows and its three actions. The
 * call button dials the contact's number, and the contact button opens the contact detail screen.
 * The map button needs a map app: with none installed it only toasts, and once a package is
 * installed through Robolectric's package manager shadow it offers a choice dialog whose pick
 * starts a map intent.
 */
package com.ralbedor.healthservicedoctor.adapter.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.ContactDetailDataActivity;
import com.ralbedor.healthservicedoctor.activity.mynotification.ContractTaskActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class NotificationSOSTest extends AppTestBase {

    @Test
    public void theSosCardCallsShowsTheCardAndThePlace() throws Exception {
        signIn();
        deliverNotification("mandala_sys", "{\"type\":\"notify_sys_sos\",\"text\":\"张建国发出求救\",\"params\":"
                + "{\"IM\":\"res_001\",\"date\":\"2024-05-03 10:00\",\"longitude\":116.41,\"latitude\":39.91}}");
        ContractTaskActivity activity = Robolectric.buildActivity(ContractTaskActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // row lays the list out and returns the card at position 0, the SOS notification just
        // delivered.
        View card = row(list);
        advance(10);
        assertEquals("SOS求救警报", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        // The text joins longitude and latitude with two spaces between them, and the address line
        // stays hidden.
        assertEquals("经度 116.41  纬度 39.91", ((TextView) card.findViewById(R.id.tv_location)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.tv_address).getVisibility());

        card.findViewById(R.id.tv_call).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        // The notification carries no phone number, so this one comes from the contact that
        // res_001 names.
        assertEquals("tel:13900000001", intent.getDataString());

        card.findViewById(R.id.tv_view_contact).performClick();
        intent = nextStarted(activity);
        assertEquals(ContactDetailDataActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("res_001", intent.getStringExtra("account"));

        card.findViewById(R.id.tv_view_map).performClick();
        assertEquals("请先安装百度地图或高德地图！", lastToast());
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Installing a package under this name is enough for the map check to find a map app.
        shadowOf(activity.getPackageManager()).installPackage(baidu);
        card.findViewById(R.id.tv_view_map).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With only one of the two map apps present, the dialog hides the right-hand choice.
        assertEquals(View.GONE, dialog.findViewById(R.id.llty_right).getVisibility());
        dialog.findViewById(R.id.llty_left).performClick();
        intent = nextStarted(activity);
        // The URI gives latitude before longitude, each with six decimals, so 39.91 becomes
        // 39.910000; startsWith lets further query parameters follow.
        assertTrue(intent.getDataString(), intent.getDataString().startsWith("baidumap://map/marker?location=39.910000,116.410000&title=SOS报警地点"));
    }

    private static View row(RecyclerView list) {
        // A fixed 480 by 2000 layout leaves room for the first card, so
        // findViewHolderForAdapterPosition(0) returns it.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }
}
