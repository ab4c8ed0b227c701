package app.payments;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import c7.c_2;

import com.familyos.family_os.MainActivity;
import com.familyos.family_os.PaymentActionReceiver;
import com.familyos.family_os.sms.R;

import d7.k_2;
import d7.t_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;

import k3.d_2;

import org.json.JSONArray;
import org.json.JSONObject;

import p7.g_2;

import r.f0_2;
import r.i;

import t7.b_2;

import w7.e_2;

/**
 * Turns an incoming payment message into a stored pending question and a notification with Add and
 * Not mine actions.
 */
public abstract class PaymentDetector {
   /**
    * Group 1 holds the number without the currency token, so "Rs. 1,250.50" yields "1,250.50":
    * commas are allowed, with at most two decimal places.
    */
   public static final e_2 AMOUNT_PATTERN = new e_2("(?:₹|rs\\.?|inr)\\s*([0-9][0-9,]*(?:\\.[0-9]{1,2})?)");
   public static final e_2 TRANSACTION_PATTERN = new e_2("\\b(debited|credited|spent|paid|withdrawn|received|purchase|sent|deposited)\\b");
   public static final e_2 OTP_PATTERN = new e_2("\\b(otp|one[- ]time password|verification code)\\b");
   // Offers and announcements of future debits are not payments.
   public static final e_2 PROMOTION_PATTERN = new e_2("\\b(will be|to be|request|offer|apply now|click|loan up to|pre-approved)\\b");

   public static void handleMessage(Context context, String sender, String body, long receivedAt) {
      // The flag defaults to false, so nothing is stored or shown until it has been set.
      if(context.getSharedPreferences("grihaam_payment_prompts", 0).getBoolean("enabled", false)) {
         if(AMOUNT_PATTERN.m.matcher(body).find() && TRANSACTION_PATTERN.m.matcher(body).find()) {
            if(!OTP_PATTERN.m.matcher(body).find()) {
               if(!PROMOTION_PATTERN.m.matcher(body).find()) {
                  ArrayList pending = loadPending(context);
                  // A message that is already waiting for an answer is not asked about again.
                  boolean alreadyPending = false;
                  for(Object entry : pending) {
                     Map map = (Map)entry;
                     // Only sender and body are compared, so the same text at another time counts
                     // as a duplicate while it is still among the stored entries.
                     if(g_2.a(map.get("sender"), sender) && g_2.a(map.get("body"), body)) {
                        alreadyPending = true;
                        break;
                     }
                  }

                  if(!alreadyPending) {
                     // Receiving at 1000 with a hash of 42 gives "1000_42". A negative hash gives
                     // "1000_-42".
                     String id = receivedAt + "_" + sender.concat(body).hashCode();
                     c_2[] fields = new c_2[4];
                     fields[0] = new c_2("id", id);
                     fields[1] = new c_2("sender", sender);
                     fields[2] = new c_2("body", body);
                     Long receivedAtValue = receivedAt;
                     fields[3] = new c_2("receivedAt", receivedAtValue);
                     Map entry = t_2.j0(fields);
                     pending.add(entry);
                     // The entry is saved before posting. If posting fails, it stays pending and
                     // still blocks repeat prompts.
                     savePending(context, pending);
                     // Channels exist only from API 26. The channel is created once and reused
                     // afterwards.
                     if(Build.VERSION.SDK_INT >= 26) {
                        Object service = context.getSystemService("notification");
                        NotificationManager manager = (NotificationManager)service;
                        if(manager.getNotificationChannel("payment_detected") == null) {
                           NotificationChannel channel = new NotificationChannel("payment_detected", "Payment questions", 4);
                           channel.setDescription("Asks whether to add a payment you just made to Nestwise.");
                           manager.createNotificationChannel(channel);
                        }
                     }

                     Matcher matcher = AMOUNT_PATTERN.m.matcher(body);
                     d_2 match;
                     // The search starts again from the beginning so that group 1 belongs to the
                     // first amount in the body.
                     if(!matcher.find(0)) {
                        match = null;
                     } else {
                        match = new d_2(matcher, body);
                     }

                     String amount;
                     String amountText;
                     if(match != null && (amount = (String)((w7.d_2)match.r()).get(1)) != null) {
                        // The rupee sign is used whichever currency token matched, so "rs 500" is
                        // shown as "₹500".
                        amountText = '₹' + amount;
                     } else {
                        amountText = null;
                     }

                     String title = amountText != null ? amountText + " payment detected" : "Payment detected";
                     String question = "Add it to Nestwise?";
                     Intent openIntent = new Intent(context, MainActivity.class);
                     openIntent.setFlags(805306368);
                     // Request codes of hash, hash plus one and hash plus two keep the three
                     // pending intents of one prompt apart.
                     PendingIntent openPending = PendingIntent.getActivity(context, id.hashCode(), openIntent, 201326592);
                     Intent addIntent = new Intent(context, MainActivity.class);
                     addIntent.setFlags(805306368);
                     // Both Add and Not mine carry the id so the handler can find this entry.
                     addIntent.putExtra("grihaam_add_payment_id", id);
                     PendingIntent addPending = PendingIntent.getActivity(context, id.hashCode() + 1, addIntent, 201326592);
                     Intent dismissIntent = new Intent(context, PaymentActionReceiver.class);
                     dismissIntent.setAction("com.familyos.family_os.DISMISS_PAYMENT");
                     dismissIntent.putExtra("grihaam_add_payment_id", id);
                     PendingIntent dismissPending = PendingIntent.getBroadcast(context, id.hashCode() + 2, dismissIntent, 201326592);

                     // Shown on the lock screen in place of the full notification.
                     i publicBuilder = new i(context, "payment_detected");
                     publicBuilder.H.icon = R.drawable.ic_stat_grihaam;
                     publicBuilder.e = i.c("Payment detected");
                     Notification publicVersion = publicBuilder.b();

                     i builder = new i(context, "payment_detected");
                     builder.H.icon = R.drawable.ic_stat_grihaam;
                     builder.e = i.c(title);
                     builder.f = i.c(question);
                     builder.k = 1;
                     builder.x = "msg";
                     builder.A = 0;
                     builder.B = publicVersion;
                     builder.d(16, true);
                     builder.g = openPending;
                     builder.a(0, addPending, "Add");
                     builder.a(0, dismissPending, "Not mine");
                     Notification notification = builder.b();

                     try {
                        // The notification number is id.hashCode(). dismissPending cancels with
                        // the same number, so both must derive it the same way.
                        new f0_2(context).b(null, id.hashCode(), notification);
                     } catch (SecurityException ignored) {
                        // The notification is skipped when posting is not permitted.
                     }

                  }
               }
            }
         }
      }
   }

   /**
    * Drops every entry with this id and cancels its notification. An unknown id leaves the list
    * unchanged but still rewrites it.
    */
   public static void dismissPending(Context context, String id) {
      ArrayList pending = loadPending(context);
      ArrayList remaining = new ArrayList<>();
      Iterator iterator = pending.iterator();

      while(iterator.hasNext()) {
         Object entry = iterator.next();
         if(!g_2.a(((Map)entry).get("id"), id)) {
            remaining.add(entry);
         }
      }

      savePending(context, remaining);
      new f0_2(context).a(null, id.hashCode());
   }

   /**
    * A missing or unreadable store yields an empty list. An element without id, body or receivedAt
    * makes the whole load throw, while a missing sender is tolerated.
    */
   public static ArrayList loadPending(Context context) {
      try {
         String stored = context.getSharedPreferences("grihaam_payment_prompts", 0).getString("pending", "[]");
         String json = stored != null ? stored : "[]";
         JSONArray array;
         try {
            array = new JSONArray(json);
         } catch (Exception e) {
            // Unreadable stored data starts over as an empty list.
            array = new JSONArray();
         }

         b_2 indices = android.support.v4.media.session.a_2.R(0, array.length());
         ArrayList list = new ArrayList<>(k_2.l0(indices));
         Iterator iterator = indices.iterator();

         while(true) {
            t7.a_2 indexIterator = (t7.a_2)iterator;
            if(!indexIterator.o) {
               return list;
            }

            c_2[] fields = new c_2[4];
            JSONObject object = array.getJSONObject(indexIterator.nextInt());
            fields[0] = new c_2("id", object.getString("id"));
            fields[1] = new c_2("sender", object.optString("sender"));
            fields[2] = new c_2("body", object.getString("body"));
            Long receivedAt = object.getLong("receivedAt");
            fields[3] = new c_2("receivedAt", receivedAt);
            list.add(t_2.j0(fields));
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static void savePending(Context context, ArrayList items) {
      try {
         JSONArray array = new JSONArray();
         // Only the newest 30 entries are stored.
         Iterable recent = items.size() <= 30 ? (Iterable)d7.i.u0(items) : (Iterable)items.subList(items.size() - 30, items.size());
         Iterator iterator = recent.iterator();

         while(iterator.hasNext()) {
            Map map = (Map)iterator.next();
            array.put((new JSONObject()).put("id", map.get("id")).put("sender", map.get("sender")).put("body", map.get("body")).put("receivedAt", map.get("receivedAt")));
         }

         // apply updates the in-memory preferences at once, so an immediate load sees the new
         // list.
         context.getSharedPreferences("grihaam_payment_prompts", 0).edit().putString("pending", array.toString()).apply();
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked JSON exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
