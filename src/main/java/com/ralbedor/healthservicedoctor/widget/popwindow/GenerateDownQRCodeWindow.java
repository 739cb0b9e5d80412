/*
 * Shows a full-width popup with a title, a notice line and a QR image that stays empty until
 * GenerateQRcode is called with the content to encode. Construction inflates the layout, fills in
 * both texts and immediately dims the host activity's window. Dismissing, either by tapping the
 * content or by touching outside, restores full opacity. GenerateQRcode decodes the app logo
 * resource and hands it to the encoder along with a size derived from 200 dp.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.qrcode.QRCodeEncoder;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.BGAQRCodeUtil;

/**
 * 二维码窗口
 */
public class GenerateDownQRCodeWindow extends PopupWindow {
    private Activity mContext;
    private View mMainView;
    private ImageView iv_QRcode;
    private TextView tv_title;
    private String title;
    private String notice;
    private TextView tv_notice;


    public GenerateDownQRCodeWindow(Activity context, String title, String notice) {
        super(context);
        mContext = context;
        this.title = title;
        this.notice = notice;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.popwindow_down_qrcode, null);
        tv_title = (TextView) mMainView.findViewById(R.id.tv_title);
        tv_notice = (TextView) mMainView.findViewById(R.id.tv_notice);
        iv_QRcode = (ImageView) mMainView.findViewById(R.id.iv_QRcode);

        tv_title.setText(title);
        tv_notice.setText(notice);

        // 设置弹出窗体的View
        setContentView(mMainView);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点
        setFocusable(true);
        // 设置弹出窗体背景透明
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        //设置背景半透明
        backgroundAlpha(0.5f);
        //关闭事件
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Fires for every dismissal, including the content-tap path below, which has
                // already reset the alpha once.
                backgroundAlpha(1f);
            }
        });
        // The whole content view is the tap target, so tapping the QR code itself also closes the
        // popup.
        mMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                dismiss();
            }
        });
    }

    /**
     * Must be called after construction for any QR code to appear. Calling it again replaces the
     * image with an encoding of the new content.
     */
    public void GenerateQRcode(String content) {
        try {
            Bitmap mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_logo_new);
            Bitmap scaledLogo = mBitmap;
            Bitmap qrCodeBitmap = QRCodeEncoder.syncEncodeQRCode(content,
                    BGAQRCodeUtil.dp2px(mContext, 200), scaledLogo);
            iv_QRcode.setImageBitmap(qrCodeBitmap);
        } catch (Exception e) {
            // Failures are only logged. The image keeps its earlier bitmap, or stays empty if this
            // was the first call.
            e.printStackTrace();
        }
    }

    /**
     * 设置背景灰色
     *
     * @param bgAlpha 背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        // Exact comparison with 1: full opacity clears the dim flag, and every other value, such
        // as 0.5, sets it.
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }
}
