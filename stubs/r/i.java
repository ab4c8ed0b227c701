// Stands in for the support library's NotificationCompat.Builder; builds through Notification.Builder.
package r;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import java.util.ArrayList;

public final class i {
    private static final int MAX_TEXT_LENGTH = 5120;
    private final Context context;
    private final String channelId;
    private final ArrayList<Notification.Action> actions = new ArrayList<>();
    public Notification H = new Notification();
    public CharSequence e;
    public CharSequence f;
    public int k;
    public String x;
    public int A;
    public Notification B;
    public PendingIntent g;

    public i(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        H.when = System.currentTimeMillis();
    }

    public static CharSequence c(CharSequence text) {
        return text != null && text.length() > MAX_TEXT_LENGTH ? text.subSequence(0, MAX_TEXT_LENGTH) : text;
    }

    public void d(int flag, boolean on) {
        H.flags = on ? H.flags | flag : H.flags & ~flag;
    }

    public void a(int icon, PendingIntent intent, CharSequence title) {
        actions.add(new Notification.Action.Builder(icon, title, intent).build());
    }

    public Notification b() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setSmallIcon(H.icon)
                .setWhen(H.when)
                .setContentTitle(e)
                .setContentText(f)
                .setPriority(k)
                .setCategory(x)
                .setVisibility(A)
                .setPublicVersion(B)
                .setContentIntent(g);
        for (Notification.Action action : actions) {
            builder.addAction(action);
        }
        Notification notification = builder.build();
        notification.flags |= H.flags;
        return notification;
    }
}
