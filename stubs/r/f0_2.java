// Stands in for the support library's NotificationManagerCompat; posts through NotificationManager.
package r;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public final class f0_2 {
    private final NotificationManager manager;

    public f0_2(Context context) {
        this.manager = context.getSystemService(NotificationManager.class);
    }

    public void b(String tag, int id, Notification notification) {
        manager.notify(tag, id, notification);
    }

    public void a(String tag, int id) {
        manager.cancel(tag, id);
    }
}
