/*
 * Binds one SOS alert notification into a list row. isForViewType claims messages with the SOS
 * type code. convert fills the title, text, trigger time and raw coordinates, then starts a
 * reverse-geocode lookup whose callback fills or hides the address line. Values come from the
 * message's params map through getParamsFromKey. processClickListener wires the call,
 * contact-detail and map buttons, using a contact resolved once at bind time. The bindTokens map
 * is shared by convert and the asynchronous geocode callback, so a reply that arrives after the
 * holder was rebound is ignored.
 */
package com.ralbedor.healthservicedoctor.adapter.notification;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.ContactDetailDataActivity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ItemViewDelegate;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.LocationAndNavigationUtil;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.SystemUtils;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.NotificationMessage;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 功 能：SOS通知
 */
public class NotificationSOS implements ItemViewDelegate<NotificationMessage<Map<String, Object>>> {

    // Latest bind token per holder, so an address lookup only updates the row it was started for.
    private final Map<ViewHolder, Object> bindTokens = new WeakHashMap<ViewHolder, Object>();

    @Override
    public boolean isForViewType(NotificationMessage<Map<String, Object>> item, int position) {
        // The literal is the receiver of equals, so a message with a null type returns false
        // instead of throwing.
        return "notify_sys_sos".equals(item.getType());
    }

    @Override
    public void convert(final ViewHolder holder, NotificationMessage<Map<String, Object>> productColl, int position) {
        holder.setTextColorRes(R.id.tv_title, R.color.red);
        holder.setText(R.id.tv_title, "SOS求救警报");
        holder.setText(R.id.tv_info, productColl.getText());
        // tv_time is written only when the params map holds a date entry, and the value is
        // appended in its toString form.
        Object dateObj = getParamsFromKey("date", productColl);
        if (dateObj != null) {
            holder.setText(R.id.tv_time, "触发时间:" + dateObj);
        }
        Object longitudeObj = getParamsFromKey("longitude", productColl);//经度
        Object latitudeObj = getParamsFromKey("latitude", productColl);//纬度
        // Only a boxed Double is accepted; a missing value or any other type falls back to 0. For
        // example, {longitude=116.4} gives 116.4, while {longitude=116} (an Integer) or
        // {longitude="116.4"} (a String) gives 0.0.
        final double longitude = longitudeObj != null && longitudeObj instanceof Double ? (double) longitudeObj : 0f;
        final double latitude = latitudeObj != null && latitudeObj instanceof Double ? (double) latitudeObj : 0f;
        holder.setText(R.id.tv_location, "经度 " + longitude + "  纬度 " + latitude);
        // One helper per bind is shared by the geocode request below and by the map button set up
        // in processClickListener.
        final LocationAndNavigationUtil locationAndNavigationUtil = new LocationAndNavigationUtil(holder.getContext());
        final String[] address = {""};
        // Each bind makes a fresh object, and put replaces any token that an earlier bind stored
        // for the same holder.
        final Object bindToken = new Object();
        bindTokens.put(holder, bindToken);
        locationAndNavigationUtil.latlngToAddress(Double.parseDouble("" + latitude), Double.parseDouble("" + longitude), new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // Identity comparison: if convert ran again for this holder before the reply came
                // back, the stored token is a newer object and this stale result is dropped.
                if (bindTokens.get(holder) != bindToken) {
                    return;
                }
                // The address row is shown only for a non-null result with no error and a
                // non-empty address; any other outcome hides it.
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR && !TextUtils.isEmpty(reverseGeoCodeResult.getAddress())) {
                    address[0] = reverseGeoCodeResult.getAddress();
                    holder.setVisibleOrGone(R.id.tv_address, true);
                    holder.setText(R.id.tv_address, "地点：" + reverseGeoCodeResult.getAddress());
                } else {
                    holder.setVisibleOrGone(R.id.tv_address, false);
                }
            }
        });
        // The selection icon appears only in check-box mode, and its image follows isChecked on
        // every bind.
        if (productColl.isShowCheckBox()) {
            holder.setVisibleOrGone(R.id.ch_state, true);
            holder.setBackgroundRes(R.id.ch_state, productColl.isChecked() ? R.mipmap.ic_checkbox_on : R.mipmap.ic_checkbox_off);
        } else {
            holder.setVisibleOrGone(R.id.ch_state, false);
        }

        //加入事件处理
        processClickListener(holder, productColl, locationAndNavigationUtil, longitude, latitude);
    }

    /**
     * Receives the coordinates already worked out in convert, so the map button uses the same
     * values as the location text, including the 0 fallback.
     */
    private void processClickListener(ViewHolder holder, NotificationMessage<Map<String, Object>> productColl, final LocationAndNavigationUtil locationAndNavigationUtil, final double longitude, final double latitude) {
        final Context context = holder.getContext();
        // The contact is looked up once, when the row is bound, and only if the IM param is a
        // String. Otherwise finalT stays null, and both contact buttons show a failure toast.
        Object im = getParamsFromKey("IM", productColl);//联系人ID
        ContactData t = null;
        if (im != null && im instanceof String) {
            t = MyContactManager.getInstance().getContactByIm(((String) im));
        }
        final ContactData finalT = t;
        holder.setOnClickListener(R.id.tv_call, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A contact with no number, or no contact at all, shows a toast instead of
                // dialing.
                if (finalT != null && !TextUtils.isEmpty(finalT.getNoPrefixPhone())) {
                    SystemUtils.callPhone(context, finalT.getNoPrefixPhone());
                } else {
                    ToastUtil.showShortToast("获取手机号码失败!");
                }
            }
        });

        holder.setOnClickListener(R.id.tv_view_contact, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalT != null && !TextUtils.isEmpty(finalT.getIM_ID())) {
                    ContactDetailDataActivity.start(context, finalT.getIM_ID());
                } else {
                    ToastUtil.showShortToast("获取联系人信息失败!");
                }
            }
        });

        holder.setOnClickListener(R.id.tv_view_map, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Latitude goes first here, the reverse of the order in the location text. A row
                // with missing coordinates passes 0, 0.
                locationAndNavigationUtil.showChooseMapDialogForMarker(latitude, longitude, "SOS报警地点");
            }
        });
    }

    private Object getParamsFromKey(String key, NotificationMessage<Map<String, Object>> productColl) {
        // Returns null when the message is null, when its params map is null, or when the key is
        // absent, so callers treat all three cases alike.
        return productColl != null && productColl.getParams() != null ? productColl.getParams().get(key) : null;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_notify_sos;
    }

}
