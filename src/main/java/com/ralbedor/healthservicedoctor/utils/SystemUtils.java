/*
 * Gathers device and app facts and small system actions: a persisted device identifier, the app
 * name and version code, installed map apps, dialing, soft keyboard control, and QR and barcode
 * bitmaps built with zxing. DEVICE_UUID is shared static state filled by initUUID, so it reads
 * null until that method runs. Both code generators go through encode, which paints one pixel per
 * matrix cell.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.UUID;

/**
 * 系统与设备信息
 */
public class SystemUtils {

    /**
     * 设备唯一标识，initUUID 之前为 null
     */
    public static String DEVICE_UUID = null;

    /**
     * 读取或生成设备标识（保存在本地，重装前不变）
     */
    public static boolean initUUID(Context context) {
        TinyDB tinyDB = new TinyDB(context);
        String uuid = tinyDB.getString("DEVICE_UUID");
        // An empty stored value counts as absent. A newly generated random UUID is saved so that
        // later runs read the same one.
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            tinyDB.putString("DEVICE_UUID", uuid);
        }
        DEVICE_UUID = uuid;
        // Always reports true.
        return true;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Missing package info or any other failure gives 0.
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 已安装的地图应用名（"百度地图"、"高德地图"，以逗号分隔），都没有时为空串
     */
    public static String getMapAppName(Context context) {
        StringBuilder names = new StringBuilder();
        if (isInstalled(context, "com.baidu.BaiduMap")) {
            names.append("百度地图");
        }
        if (isInstalled(context, "com.autonavi.minimap")) {
            // The comma is added only when the first name is already present, so having both apps
            // gives the two names joined by one comma.
            names.append(names.length() > 0 ? "," : "").append("高德地图");
        }
        return names.toString();
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // An app counts as installed when the package lookup does not throw
            // NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开拨号界面，号码已填好
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a context that is not an Activity start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void hideKeyboard(Activity activity) {
        // Without a focused view there is no window token to hide from, so nothing happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            hideSoftInputFromWindow(view, activity);
        }
    }

    public static void hideSoftInputFromWindow(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInputFromWindow(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state using a forced show, rather than only
        // showing it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 二维码图片（zxing 编码）
     */
    public static Bitmap GenerateQRcode(Activity activity, String content) {
        // A 200 dp square converted to pixels, e.g. 600 by 600 at density 3.
        int size = (int) (200 * activity.getResources().getDisplayMetrics().density);
        return encode(content, BarcodeFormat.QR_CODE, size, size);
    }

    /**
     * 条形码图片；format 为 zxing 的格式名（如 CODE_128），不认识时用 CODE_128
     */
    public static Bitmap barcodeFormatCode(String content, String format) {
        BarcodeFormat barcodeFormat;
        try {
            // valueOf throws for unknown or null names, and both cases fall back to CODE_128.
            // Barcodes use a fixed size of 600 by 200 pixels.
            barcodeFormat = BarcodeFormat.valueOf(format);
        } catch (Exception e) {
            barcodeFormat = BarcodeFormat.CODE_128;
        }
        return encode(content, barcodeFormat, 600, 200);
    }

    private static Bitmap encode(String content, BarcodeFormat format, int width, int height) {
        try {
            // The writer may return a matrix larger than requested, so the bitmap takes the
            // matrix's own dimensions.
            BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height);
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (Exception e) {
            // Any encoding failure, such as content the format can't hold, returns null, which
            // callers must handle.
            return null;
        }
    }
}
