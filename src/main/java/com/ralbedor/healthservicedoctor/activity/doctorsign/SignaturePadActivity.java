/*
 * Lets the resident sign with a finger on a blank white pad and hands the signature back to the
 * caller as a PNG encoded in Base64. The inner view collects touch points into one Path and also
 * tracks whether any stroke has been drawn. On submit, the view is drawn into a bitmap, and the
 * encoded image goes into the DataHolder singleton before the activity finishes with RESULT_OK.
 * The caller therefore has to read DataHolder after it gets the result, because the returned
 * Intent carries no data.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.utils.DataHolder;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;

import java.io.ByteArrayOutputStream;

/**
 * 居民在屏幕上手写签名；确定后签名图片（PNG 的 Base64）放入 DataHolder 并返回 RESULT_OK
 */
public class SignaturePadActivity extends BaseCompatActivity {

    /**
     * Created in code rather than inflated, and filled to the size of the fl_pad container.
     */
    private PadView padView;

    /**
     * The result arrives in the caller's onActivityResult under requestCode, and the signature
     * itself is then waiting in DataHolder.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SignaturePadActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature_pad);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("用户签名");

        // MATCH_PARENT on both axes sizes the pad, and so the exported bitmap, to the fl_pad
        // frame.
        padView = new PadView(this);
        ((FrameLayout) findViewById(R.id.fl_pad)).addView(padView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the drawn path and marks the pad empty again, so submitting right after
                // clearing is refused.
                padView.clear();
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // An untouched pad, or one that only got taps without any movement, counts as empty and is
        // not submitted.
        if (padView.isEmpty()) {
            ToastUtil.showShortToast("请先签名");
            return;
        }
        // The image travels through the DataHolder singleton rather than Intent extras, and it is
        // set before setResult and finish so it is ready when the caller reacts.
        DataHolder.getInstance().setData(toBase64(padView.getSignature()));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Package-visible so that SignaturePhotoActivity can encode its camera photo the same way.
     */
    static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP leaves out line breaks, so the result is a single unbroken Base64 string.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 手写板：按手指轨迹画黑色笔画
     */
    private static class PadView extends View {
        /**
         * One Path collects every stroke, so each new ACTION_DOWN starts a new sub-path within it.
         */
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Becomes false on the first ACTION_MOVE, and only clear() sets it back to true.
         */
        private boolean empty = true;

        PadView(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // The stroke is 6 dp, scaled to pixels by screen density; for example, density 2.0
            // gives a 12 px pen.
            paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // getAction() is compared without masking, so multi-touch pointer events fall through
            // to the default branch.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true for ACTION_DOWN is what makes the view receive the following
                    // MOVE events of the gesture.
                    path.moveTo(event.getX(), event.getY());
                    return true;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(event.getX(), event.getY());
                    // A drawn line, not a single touch, is what marks the pad as signed.
                    empty = false;
                    // Triggers onDraw, which redraws the whole accumulated path.
                    invalidate();
                    return true;
                default:
                    // ACTION_UP and the other actions add nothing to the path.
                    return super.onTouchEvent(event);
            }
        }

        boolean isEmpty() {
            return empty;
        }

        void clear() {
            path.reset();
            empty = true;
            invalidate();
        }

        /**
         * 白底黑字的签名图
         */
        Bitmap getSignature() {
            // Bitmap.createBitmap throws for zero width or height, so a pad that has not been laid
            // out yet still yields a 1×1 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            // draw() renders the white background as well as the path, so the image is black on
            // white rather than black on transparent.
            draw(new Canvas(bitmap));
            return bitmap;
        }
    }
}
