/*
 * Gets a photo of a signature made on paper and returns it the same way as the signature pad: PNG,
 * Base64, placed in DataHolder, with RESULT_OK. Taking the photo first checks the CAMERA
 * permission and asks for it if needed, then launches the system camera. The thumbnail bitmap that
 * comes back is kept in a field and shown in the preview. Submitting is refused until a photo
 * exists.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.utils.DataHolder;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;

/**
 * 拍摄居民在纸上的签名；确定后照片（PNG 的 Base64）放入 DataHolder 并返回 RESULT_OK
 */
public class SignaturePhotoActivity extends BaseCompatActivity {

    /**
     * Request code for the camera intent, matched in onActivityResult.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    /**
     * Request code for the permission dialog, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 2;

    private ImageView ivSignature;
    /**
     * Stays null until a camera result delivers a bitmap, and the submit handler checks this.
     */
    private Bitmap photo;

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SignaturePhotoActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature_photo);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("签名拍照");

        ivSignature = (ImageView) findViewById(R.id.iv_signature);
        findViewById(R.id.btn_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the permission is already granted, the camera starts at once; otherwise the
                // request result decides in onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(SignaturePhotoActivity.this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    ActivityCompat.requestPermissions(SignaturePhotoActivity.this,
                            new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                }
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photo == null) {
                    ToastUtil.showShortToast("请先拍摄签名照片");
                    return;
                }
                // Reuses the signature pad's encoder, so both activities hand back the same
                // PNG/Base64 format.
                DataHolder.getInstance().setData(SignaturePadActivity.toBase64(photo));
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no installed app handles ACTION_IMAGE_CAPTURE, and
        // starting the intent then would fail.
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtil.showShortToast("没有可用的相机");
            return;
        }
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // grantResults can be empty when the dialog is dismissed, so the length check comes
            // before the index.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                ToastUtil.showShortToast("没有相机权限，无法拍照");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 相机未指定输出文件时，照片缩略图在 "data" 中
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK && data != null
                && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            photo = (Bitmap) data.getExtras().get("data");
            // A new photo replaces the earlier one, and submit always sends the latest.
            ivSignature.setImageBitmap(photo);
        }
    }
}
