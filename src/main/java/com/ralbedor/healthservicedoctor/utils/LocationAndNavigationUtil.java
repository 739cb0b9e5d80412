/*
 * Offers three map actions for a point: a dialog that hands driving directions to an installed map
 * app, a dialog that opens the point as a marker in one, and an address lookup through the Baidu
 * map SDK. Both dialogs read the installed map app names and hide both rows of the shared
 * map_dialog layout. They then show only the rows whose app name appears, and on a tap launch that
 * app by URI intent and dismiss the dialog. Dialogs and intents use the Context given to the
 * constructor, so it must be able to show dialogs and start activities.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.ralbedor.healthservicedoctor.R;

public class LocationAndNavigationUtil {

    private Context context;

    public LocationAndNavigationUtil(Context context){
        this.context = context;
    }

    /**
     * 动态获取地图应用信息，选择导航应用
     * @param latitude
     * @param longitude
     */
    public void showChooseMapDialogForNavigator(final double latitude, final double longitude,final String gotoAddressName){
        // The returned string is checked with contains() for each map app's name; empty means no
        // supported map app, so a toast is shown and no dialog opens.
        String mMapNames =  SystemUtils.getMapAppName(context);
        if(TextUtils.isEmpty(mMapNames)){
            ToastUtil.showLongToast("请先安装百度地图或高德地图！");
            return;
        }

        View dialog_map  = LayoutInflater.from(context).inflate(R.layout.map_dialog,null);
        TextView tv_title = (TextView)dialog_map.findViewById(R.id.tv_title);
        tv_title.setText("选择导航应用");
        LinearLayout llty_left = (LinearLayout)dialog_map.findViewById(R.id.llty_left);
        LinearLayout llty_right = (LinearLayout)dialog_map.findViewById(R.id.llty_right);
        // Both rows start hidden so that only apps whose names were found become visible below.
        llty_left.setVisibility(View.GONE);
        llty_right.setVisibility(View.GONE);
        if (mMapNames.contains("百度地图")) {
            llty_left.setVisibility(View.VISIBLE);
        }
        if(mMapNames.contains("高德地图")){
            llty_right.setVisibility(View.VISIBLE);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialog_map);//自定义dialog
        final AlertDialog dialog = builder.create();
        // The dialog is shown before the listeners are attached; each listener closes it after
        // launching its app.
        dialog.show();
        llty_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //百度地图  导航
                Intent intent = new Intent();
                // The point is sent with coord_type=bd09ll, so latitude and longitude must be
                // BD-09 here; %f writes six decimals, e.g. 39.915 becomes "39.915000".
                intent.setData(Uri.parse( String.format("baidumap://map/direction?src=%s&origin=我的位置&destination=latlng:"
                        + "%f,%f|name:%s"+"&mode=driving&coord_type=bd09ll","示例卫生机构|健康e家",latitude,longitude,gotoAddressName)));
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        llty_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //高德地图  导航，坐标先由bd09转换为gcj02
                double[] gps = GPSUtil.bd09_To_Gcj02(latitude,longitude);
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse(String.format("androidamap://route?sourceApplication=%s&sname=我的位置&dlat=%f&dlon=%f&dname=%s&dev=0&t=2","示例卫生机构|健康e家",gps[0],gps[1],gotoAddressName)));
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * 动态获取地图应用信息，选择地图
     * @param latitude
     * @param longitude
     */
    public void showChooseMapDialogForMarker(final double latitude, final double longitude, final String markerTitle){

        String mMapNames =  SystemUtils.getMapAppName(context);
        if(TextUtils.isEmpty(mMapNames)){
            ToastUtil.showLongToast("请先安装百度地图或高德地图！");
            return;
        }
        View dialog_map  = LayoutInflater.from(context).inflate(R.layout.map_dialog,null);
        TextView tv_title = (TextView)dialog_map.findViewById(R.id.tv_title);
        tv_title.setText("选择地图");
        LinearLayout llty_left = (LinearLayout)dialog_map.findViewById(R.id.llty_left);
        LinearLayout llty_right = (LinearLayout)dialog_map.findViewById(R.id.llty_right);
        llty_left.setVisibility(View.GONE);
        llty_right.setVisibility(View.GONE);
        if (mMapNames.contains("百度地图")) {
            llty_left.setVisibility(View.VISIBLE);
        }
        if(mMapNames.contains("高德地图")){
            llty_right.setVisibility(View.VISIBLE);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialog_map);//自定义dialog
        final AlertDialog dialog = builder.create();
        dialog.show();
        llty_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //百度地图
                Intent intent = new Intent();
                // The marker URI tags the point as gcj02, and the androidamap branch below passes
                // it unconverted, so callers of this dialog must supply GCJ-02 coordinates, unlike
                // the navigation dialog.
                intent.setData(Uri.parse( String.format("baidumap://map/marker?location=%f,%f&title=%s&traffic=on&coord_type=gcj02&src=%s",latitude,longitude,markerTitle,"健康医家")));
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        llty_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //高德地图
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                // Latitude and longitude are passed as given, in the same six-decimal %f form.
                intent.setData(Uri.parse(String.format("androidamap://viewMap?sourceApplication=%s&poiname=%s&lat=%f&lon=%f&dev=0","健康医家",markerTitle,latitude,longitude)));
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * 经纬度位置解析成地址
     */
    public void latlngToAddress(double latitude, double longitude,OnGetGeoCoderResultListener listener){
        //将gps经纬度转换成百度地图经纬度
        double[] bd09 = GPSUtil.gps84_To_bd09(latitude, longitude);
        LatLng latLng = new LatLng(bd09[0], bd09[1]);
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(listener);
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(latLng);
        // The lookup is asynchronous; the address is delivered later to the given listener, not
        // returned from this method.
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

}
