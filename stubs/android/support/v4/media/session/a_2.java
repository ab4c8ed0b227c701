// Stands in for the support library's permission helpers and the Kotlin runtime's coerceIn and until.
package android.support.v4.media.session;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import t7.b_2;

public final class a_2 {
    public static int e(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED ? 0 : -1;
    }

    public static void K(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static int f(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    public static b_2 R(int from, int until) {
        return new b_2(from, until - 1);
    }
}
