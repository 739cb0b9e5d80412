/*
 * Holds the logged-in user's state in one lazily created shared instance: the token, user name,
 * user info, a relogin flag and a round avatar. Login status depends only on the token. An avatar
 * passed in as a Drawable or as a Bitmap is squared, rounded and stored as a bitmap. A Drawable
 * view of that bitmap is built lazily and cached until the avatar is replaced or clear() runs.
 */
package com.ralbedor.healthservicedoctor.comm;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ralbedor.healthservicedoctor.utils.ImageUtil;
import com.ralbedor.healthservicedoctor.vo.UserInfo;

/**
 * 用户session
 */
public class UserSession {

    public static UserSession instance;

    private volatile String token = null;
    private String userName = null;
    private Bitmap headerIcon = null;
    private Drawable headerIconDrawable = null;
    private boolean needRelogin = false;
    private UserInfo userInfo = null;

    private UserSession() {
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public static UserSession getInstance() {
        if (null == instance) {
            instance = new UserSession();
        }
        return instance;
    }

    /**
     * Treats both a null token and an empty token as logged out.
     */
    public boolean isLogin() {
        if (this.token == null || "".equals(this.token)) {
            return false;
        }
        return true;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Resets the token, name and avatar, but leaves userInfo and needRelogin as they were.
     */
    public void clear() {
        this.token = null;
        this.userName = null;
        this.headerIcon = null;
        this.headerIconDrawable = null;
    }

    public Bitmap getHeaderIcon() {
        return headerIcon;
    }

    public void setHeaderIcon(Drawable headerIcon) {
        Bitmap avatar = ImageUtil.drawableToBitmap(headerIcon);

        setBitMapHeaderIcon(avatar);
    }

    public void setHeaderIcon(Bitmap headerIcon) {
        setBitMapHeaderIcon(headerIcon);
    }

    /**
     * Scales the image to a square whose side is the longer edge, at least 240 px, with a corner
     * radius of half the side, which gives a circle. For example, 100x80 becomes 240x240 with
     * radius 120, and 300x400 becomes 400x400 with radius 200. A non-square input is stretched,
     * not cropped.
     */
    public void setBitMapHeaderIcon(Bitmap avatar) {
        float radius;
        int size;
        if (avatar.getHeight() >= avatar.getWidth()) {
            radius = (float) (avatar.getHeight() / 2.0);
            size = avatar.getHeight();
        } else {
            radius = (float) (avatar.getWidth() / 2.0);
            size = avatar.getWidth();
        }
        //  避免缩放后，圆角较小
        if (size <= 240) {
            size = 240;
            radius = 120;
        }
        avatar = ImageUtil.getRoundedCornerBitmap(
                Bitmap.createScaledBitmap(avatar, size, size, true), radius);

        // The previously cached drawable is cleared so getHeaderIconDrawable builds it from the
        // new icon.
        this.headerIcon = avatar;
        this.headerIconDrawable = null;
    }

    public Drawable getHeaderIconDrawable() {
        // Built once from the current bitmap and cached until clear() or a new header icon resets it.
        if (this.headerIconDrawable == null && this.headerIcon != null) {
            this.headerIconDrawable = new BitmapDrawable(this.headerIcon);
        }
        return this.headerIconDrawable;
    }

    public boolean isNeedRelogin() {
        return needRelogin;
    }

    public void setNeedRelogin(boolean needRelogin) {
        this.needRelogin = needRelogin;
    }
}
