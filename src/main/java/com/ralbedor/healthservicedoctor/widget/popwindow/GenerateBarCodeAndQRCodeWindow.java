/*
 * Shows a full-width popup with a title and, optionally, a QR code and a barcode, all drawn once
 * in the constructor from the strings passed in. An image is shown only when its content string is
 * non-null, so passing null for both leaves just the title. As in the sibling popups, construction
 * dims the host activity's window, and dismissal restores it. A tap anywhere on the content closes
 * the popup. GenerateQRcode can later redraw the QR image from the logo resource, separately from
 * the constructor's SystemUtils path.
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
import com.ralbedor.healthservicedoctor.utils.SystemUtils;

/**
 * 生成二维码条形码窗口
 */
public class GenerateBarCodeAndQRCodeWindow extends PopupWindow {
    private Activity mContext;
    private View mMainView;
    private String barContent;
    private String title;
    private String qrCodeContent;
    private ImageView iv_barCode;
    private ImageView iv_QRcode;
    /**
     * Passed as the second argument to SystemUtils.barcodeFormatCode, together with barContent.
     */
    private String barcode;

    public GenerateBarCodeAndQRCodeWindow(Activity context, String barcontent, String qrCodeContent, String barcode, String title) {
        super(context);
        mContext = context;
        this.barContent = barcontent;
        this.qrCodeContent = qrCodeContent;
        this.barcode = barcode;
        this.title = title;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.popwindow_bar_qr_qrcode, null);
        TextView tv_title = (TextView) mMainView.findViewById(R.id.tv_title);
        iv_barCode = (ImageView) mMainView.findViewById(R.id.iv_barCode);
        iv_QRcode = (ImageView) mMainView.findViewById(R.id.iv_qrCode);

        // Both images start hidden, so only non-null content makes one visible. An empty string is
        // still non-null and is rendered.
        iv_barCode.setVisibility(View.GONE);
        iv_QRcode.setVisibility(View.GONE);
        if (qrCodeContent != null) {
            iv_QRcode.setVisibility(View.VISIBLE);
            Bitmap bar_bm = SystemUtils.GenerateQRcode(mContext, qrCodeContent);//生成二维码
            iv_QRcode.setImageBitmap(bar_bm);
        }
        if (barContent != null) {
            iv_barCode.setVisibility(View.VISIBLE);
            Bitmap bar_bm = SystemUtils.barcodeFormatCode(barContent, barcode);//生成条形码
            iv_barCode.setImageBitmap(bar_bm);
        }

        // The title is set with no null check, unlike the two images.
        tv_title.setText(title);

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
                backgroundAlpha(1f);
            }
        });
        // Taps anywhere on the content view, images included, close the popup. The alpha is reset
        // here and then again by the dismiss listener.
        mMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                dismiss();
            }
        });
    }

    /**
     * Replaces the QR image with an encoding of content, sized from 200 dp, and passes the app
     * logo to the encoder. It does not change visibility, so if qrCodeContent was null the new
     * image stays hidden.
     */
    public void GenerateQRcode(String content) {
        try {
            Bitmap mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_logo_new);
            Bitmap scaledLogo = mBitmap;
            Bitmap qrCodeBitmap = QRCodeEncoder.syncEncodeQRCode(content,
                    BGAQRCodeUtil.dp2px(mContext, 200), scaledLogo);
            iv_QRcode.setImageBitmap(qrCodeBitmap);
        } catch (Exception e) {
            // Any decoding or encoding failure is only logged, and the QR view keeps its previous
            // bitmap.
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
        // Only exactly 1 clears the dim flag; the 0.5 set in initView adds it.
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }
}
