/*
 * Shows a full-width personal QR card: an avatar loaded from headUrl, a name, an address line, and
 * a QR image that GenerateQRcode fills in later. The constructor binds the three strings,
 * configures the popup and dims the host activity's window straight away. The dismiss listener
 * undoes the dimming. Unlike the sibling QR windows, GenerateQRcode here encodes without a logo
 * bitmap.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

/**
 * 我的二维码窗口
 */
public class GenerateQRCodeWindow extends PopupWindow {
    private Activity mContext;
    private View mMainView;
    private ImageView iv_QRcode;
    private HeadImageView headImageView;
    private TextView tv_name;
    private TextView tv_address;
    private String name;
    private String address;
    private String headUrl;


    public GenerateQRCodeWindow(Activity context, String name, String address, String headUrl) {
        super(context);
        mContext = context;
        this.name = name;
        this.address = address;
        this.headUrl = headUrl;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.popwindow_my_qrcode, null);
        headImageView = (HeadImageView) mMainView.findViewById(R.id.iv_head);
        tv_name = (TextView) mMainView.findViewById(R.id.tv_name);
        tv_address = (TextView) mMainView.findViewById(R.id.tv_address);
        iv_QRcode = (ImageView) mMainView.findViewById(R.id.iv_QRcode);

        tv_name.setText(name);
        tv_address.setText(address);
        // Avatar loading is delegated to HeadImageView, which receives headUrl as given.
        headImageView.loadBuddyAvatar(headUrl);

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
                // Restores the activity's opacity however the popup closes, including a touch
                // outside or the back key.
                backgroundAlpha(1f);
            }
        });
        // Any tap on the card, avatar and QR code included, closes the popup after resetting the
        // alpha.
        mMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                dismiss();
            }
        });
    }

    /**
     * Encodes content at a size derived from 200 dp, with no logo, and shows it. It can be called
     * again to replace the image.
     */
    public void GenerateQRcode(String content) {
        try {
            Bitmap qrCodeBitmap = QRCodeEncoder.syncEncodeQRCode(content,
                    BGAQRCodeUtil.dp2px(mContext, 200));
            iv_QRcode.setImageBitmap(qrCodeBitmap);

        } catch (Exception e) {
            // Exceptions are only logged, so the QR view keeps its previous bitmap or stays empty.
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
        // Only exactly 1 clears the dim flag; the 0.5 passed from initView adds it.
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }
}
