/*
 * Extends the NetEase IM SDK's user info provider with default avatar resource ids and bitmaps for
 * team icons and notification avatars.
 */
package com.ralbedor.healthservicedoctor.comm;

import android.graphics.Bitmap;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public interface CustomUserInfoProvider extends UserInfoProvider {
    int getDefaultIconResId();

    int getDefaultIconResId(String account);

    Bitmap getTeamIcon(final String teamId);

    Bitmap getAvatarForMessageNotifier(String account);
}
