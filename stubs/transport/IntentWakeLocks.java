// Stands in for the support library's WakefulBroadcastReceiver: wake locks held for started intents.
package transport;

import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

public final class IntentWakeLocks {
    public static final String EXTRA_WAKE_LOCK_ID = "wakeLockId";
    public static final SparseArray<PowerManager.WakeLock> HELD = new SparseArray<>();

    public static void completeIntent(Intent intent) {
        int id = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
        PowerManager.WakeLock wakeLock = HELD.get(id);
        if (wakeLock != null) {
            wakeLock.release();
            HELD.remove(id);
        }
    }
}
