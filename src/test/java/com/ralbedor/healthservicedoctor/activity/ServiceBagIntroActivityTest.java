/*
 * Builds a service bag from JSON with Gson, opens its intro screen, and checks the title, the
 * price line and the rows. The bag's own items come first, followed by its sub-bags. Only a
 * sub-bag row that has items shows the sign-info link, which opens another intro screen carrying
 * that sub-bag as the data extra.
 */
package com.ralbedor.healthservicedoctor.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.vo.ServiceBagBean;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ServiceBagIntroActivityTest extends AppTestBase {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aBagShowsItsItemsThenItsSubBagsWhichOpenTheirOwnPage() throws Exception {
        // One item and two sub-bags give three rows; the second sub-bag has no items and no
        // prices.
        ServiceBagBean bag = new Gson().fromJson("{\"Name\":\"老年人健康服务包\",\"Intro\":\"65岁以上老年人\",\"TotalPrice\":300,"
                + "\"DiscountAmount\":240,\"Items\":[{\"Item\":{\"Name\":\"健康体检\",\"Price\":150,\"Intro\":\"每年一次\"}}],"
                + "\"SubBags\":[{\"Name\":\"中医药服务包\",\"TotalPrice\":150,\"DiscountAmount\":120,"
                + "\"Items\":[{\"Item\":{\"Name\":\"体质辨识\",\"Price\":150}}]},{\"Name\":\"空服务包\"}]}", ServiceBagBean.class);
        MainActivity main = signIn();
        ServiceBagIntroActivity.startActivity(main, bag);
        Intent intent = nextStarted(main);
        ServiceBagIntroActivity activity = Robolectric.buildActivity(ServiceBagIntroActivity.class, intent).setup().get();
        assertEquals("老年人健康服务包", activity.toolbarTitle.getText().toString());
        // Prices are formatted as doubles, so 300 and 240 appear as 300.0 and 240.0.
        assertEquals("整包价格：300.0元  现价：240.0元", activity.tvServiceBagPrice.getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerview_service_bag);
        assertEquals(3, list.getChildCount());
        assertEquals("健康体检", text(list.getChildAt(0), R.id.tv_service_bag_name));
        assertEquals("价格：150.0元(单独服务项没有优惠)", text(list.getChildAt(0), R.id.tv_service_bag_price));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_sign_info_item).getVisibility());
        // The item row and the empty sub-bag row hide the link, so only row 1, the sub-bag with an
        // item, has one to click.
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.tv_sign_info_item).getVisibility());

        list.getChildAt(1).findViewById(R.id.tv_sign_info_item).performClick();
        // The sub-bag arrives as a Serializable under data, and its nested item name must come
        // through with it.
        ServiceBagBean sub = (ServiceBagBean) nextStarted(activity).getSerializableExtra("data");
        assertEquals("中医药服务包", sub.getName());
        assertEquals("体质辨识", sub.getItems().get(0).getItem().getName());
    }
}
