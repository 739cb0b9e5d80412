/*
 * Captures the full content of a ScrollView as a bitmap, writes it as a PNG under the app cache
 * directory and sends it as an image message to one account in a peer-to-peer chat. The drawing
 * happens in onPreExecute on the UI thread, the file write in doInBackground, and the send in
 * onPostExecute. The bitmap field carries the capture from the first step to the second.
 * onPostExecute also dismisses a progress dialog and calls the optional IExecute callback, but
 * only after a successful save.
 */
package com.ralbedor.healthservicedoctor.comm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.widget.ScrollView;

import com.ralbedor.healthservicedoctor.activity.NimSDKOptionConfig;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScrollScreenShotAction extends AsyncTask<Void, Integer, File> {

    public static final String SYSTEM_SCRENN_PREFIX = "sys#screen&prefix.";

    private Activity activity = null;
    private ScrollView scrollView = null;
    private String account = null;
    private Bitmap bitmap = null;

    private IExecute iExecute;

    public ScrollScreenShotAction(Activity activity, ScrollView scrollView, String account) {
        this.activity = activity;
        this.scrollView = scrollView;
        this.account = account;
    }

    @Override
    protected void onPreExecute() {
        // Sums the heights of the children instead of using the ScrollView's own height, so the
        // bitmap also covers content scrolled out of view; for example, one 3000 px child inside a
        // 1000 px view gives a 3000 px tall bitmap.
        int h = 0;
        // 获取ScrollView实际高度
        for (int i = 0; i < this.scrollView.getChildCount(); i++) {
            h += this.scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        this.bitmap = Bitmap.createBitmap(this.scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(this.bitmap);
        this.scrollView.draw(canvas);
    }

    @Override
    protected File doInBackground(Void... params) {
        String dataFormat = "yyyy-MM-dd_HH-mm-ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dataFormat);

        // The file name comes from the current time to the second, so two captures in the same
        // second write to the same path.
        String file = NimSDKOptionConfig.getAppCacheDir(activity) + File.separator + "ScreenShot" + File.separator
                + simpleDateFormat.format(new Date()) + ".png";
        final File imgFile = new File(file);
        if (saveFile(bitmap, imgFile)) {
            return imgFile;
        }
        return null;
    }

    @Override
    protected void onPostExecute(final File param) {
        DialogMaker.dismissProgressDialog();
        // A null file means saving failed; in that case no chat is opened, nothing is sent and the
        // callback is not called.
        if (param != null) {
            SessionHelper.startP2PSession(activity, account);

            IMMessage msg = MessageBuilder.createImageMessage(account, SessionTypeEnum.P2P, param, "sys#screen&prefix." + param.getPath());
            NIMClient.getService(MsgService.class).sendMessage(msg, false);

            if (iExecute != null) {
                iExecute.onPostExecute();
            }
        }
    }

    /**
     * Creates any missing parent directories, then writes the bitmap as PNG. Returns true only if
     * neither a FileNotFoundException nor an IOException was raised.
     */
    public static boolean saveFile(Bitmap bm, File file) {
        boolean result = false;
        try {
            File dirFile = file.getParentFile();
            if (null != dirFile && !dirFile.exists()) {
                dirFile.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setiExecute(IExecute iExecute) {
        this.iExecute = iExecute;
    }

    public interface IExecute {
        public void onPostExecute();
    }

}
