// Stand-in for the NIM UIKit: the avatar view.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.netease.nim.uikit.cache.NimUserInfoCache;

/**
 * The stand-in cloud keeps no avatar pictures, so an account's avatar is drawn: a disc in a colour
 * of its own with the first character of the user's name.
 */
public class HeadImageView extends ImageView {
    private static final int[] COLORS = {0xFF4DB6AC, 0xFF7986CB, 0xFFFF8A65, 0xFF9575CD, 0xFF4FC3F7, 0xFFAED581};

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadBuddyAvatar(String account) {
        String name = TextUtils.isEmpty(account) ? "" : NimUserInfoCache.getInstance().getUserName(account);
        int color = COLORS[Math.abs((account == null ? 0 : account.hashCode()) % COLORS.length)];
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        setImageDrawable(new AvatarDrawable(color, TextUtils.isEmpty(name) ? "" : name.substring(0, 1), size));
    }

    private static class AvatarDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int color;
        private final String letter;
        private final int size;

        AvatarDrawable(int color, String letter, int size) {
            this.color = color;
            this.letter = letter;
            this.size = size;
        }

        @Override
        public void draw(Canvas canvas) {
            float cx = getBounds().exactCenterX();
            float cy = getBounds().exactCenterY();
            float radius = Math.min(getBounds().width(), getBounds().height()) / 2f;
            paint.setColor(color);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(radius);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(letter, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
