package permissions.dispatcher;

import android.content.Context;

/**
 * Stand-in for the runtime-permission library's helper: the served releases no longer have
 * getTargetSdkVersion, the one member the app calls. It reads the app's own target SDK.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }
}
