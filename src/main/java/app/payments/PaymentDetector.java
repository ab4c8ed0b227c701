/*
 * Screens an incoming text message for a payment and, when one is found, keeps the message in a
 * pending list and posts a notification asking whether to add it. handleMessage filters the body
 * with the four patterns, skips a sender and body pair that is already pending, saves the new
 * entry, then builds the notification with open, Add and Not mine actions that carry the entry's
 * id. The pending list lives as a JSON array under "pending" in the "grihaam_payment_prompts"
 * preferences, and it changes only by loadPending, editing the list, then savePending.
 * dismissPending removes one entry by id and cancels its notification, which was posted under a
 * null tag and the id's hash.
 */
package app.payments;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.familyos.family_os.MainActivity;
import com.familyos.family_os.PaymentActionReceiver;
import com.familyos.family_os.sms.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.RegexOption;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PaymentDetector {
   /**
    * Group 1 is the figure after a rupee sign, "rs", "rs." or "inr", in any case, with commas and
    * up to two decimals kept, so "Rs. 1,250.50" gives "1,250.50".
    */
   public static final Regex AMOUNT_PATTERN = new Regex("(?:₹|rs\\.?|inr)\\s*([0-9][0-9,]*(?:\\.[0-9]{1,2})?)", RegexOption.IGNORE_CASE);
   /**
    * Word boundaries stop partial words from matching, so "paid" counts but "unpaid" does not.
    */
   public static final Regex TRANSACTION_PATTERN = new Regex("\\b(debited|credited|spent|paid|withdrawn|received|purchase|sent|deposited)\\b", RegexOption.IGNORE_CASE);
   /**
    * A message with an OTP is dropped even if it also names an amount and a debit.
    */
   public static final Regex OTP_PATTERN = new Regex("\\b(otp|one[- ]time password|verification code)\\b", RegexOption.IGNORE_CASE);
   // Offers and announcements of future debits are not payments.
   public static final Regex PROMOTION_PATTERN = new Regex("\\b(will be|to be|request|offer|apply now|click|loan up to|pre-approved)\\b", RegexOption.IGNORE_CASE);

   public static void handleMessage(Context context, String sender, String body, long receivedAt) {
      // The flag defaults to false, so no message is examined until "enabled" has been stored as
      // true.
      if(context.getSharedPreferences("grihaam_payment_prompts", Context.MODE_PRIVATE).getBoolean("enabled", false)) {
         if(AMOUNT_PATTERN.containsMatchIn(body) && TRANSACTION_PATTERN.containsMatchIn(body)) {
            if(!OTP_PATTERN.containsMatchIn(body)) {
               if(!PROMOTION_PATTERN.containsMatchIn(body)) {
                  ArrayList pending = loadPending(context);
                  // A message that is already waiting for an answer is not asked about again.
                  boolean alreadyPending = false;
                  // Duplicates are found by exact sender and body text, not by id, because the id
                  // below also depends on the time received.
                  for(Object entry : pending) {
                     Map map = (Map)entry;
                     if(Intrinsics.areEqual(map.get("sender"), sender) && Intrinsics.areEqual(map.get("body"), body)) {
                        alreadyPending = true;
                        break;
                     }
                  }

                  if(!alreadyPending) {
                     // The id joins the receive time with the hash of sender plus body, for
                     // example "1000_" followed by that hash for a message received at 1000.
                     String id = receivedAt + "_" + sender.concat(body).hashCode();
                     Pair[] fields = new Pair[4];
                     fields[0] = new Pair("id", id);
                     fields[1] = new Pair("sender", sender);
                     fields[2] = new Pair("body", body);
                     fields[3] = new Pair("receivedAt", receivedAt);
                     Map entry = MapsKt.mapOf(fields);
                     pending.add(entry);
                     // The entry is saved before any notification work, so it stays pending even
                     // if posting is refused further down.
                     savePending(context, pending);
                     // Channels exist only from API 26, and this one is created only when the
                     // lookup finds it missing.
                     if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                        if(manager.getNotificationChannel("payment_detected") == null) {
                           NotificationChannel channel = new NotificationChannel("payment_detected", "Payment questions", NotificationManager.IMPORTANCE_HIGH);
                           channel.setDescription("Asks whether to add a payment you just made to Nestwise.");
                           manager.createNotificationChannel(channel);
                        }
                     }

                     // Only the first amount is used, so "Rs 500 debited, bal Rs 10,000" gives a
                     // title of "₹500 payment detected".
                     MatchResult match = AMOUNT_PATTERN.find(body, 0);

                     String amount;
                     String amountText;
                     if(match != null && (amount = match.getGroupValues().get(1)) != null) {
                        // The rupee sign is used whether the message wrote it, "Rs" or "INR".
                        amountText = '₹' + amount;
                     } else {
                        amountText = null;
                     }

                     String title = amountText != null ? amountText + " payment detected" : "Payment detected";
                     String question = "Add it to Nestwise?";
                     Intent openIntent = new Intent(context, MainActivity.class);
                     openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                     // Request codes of the id's hash, plus one and plus two, keep the three
                     // pending intents apart, so FLAG_UPDATE_CURRENT on one does not overwrite
                     // another's extras.
                     PendingIntent openPending = PendingIntent.getActivity(context, id.hashCode(), openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                     Intent addIntent = new Intent(context, MainActivity.class);
                     addIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                     // The Add intent carries the entry id, while the plain open intent carries
                     // none.
                     addIntent.putExtra("grihaam_add_payment_id", id);
                     PendingIntent addPending = PendingIntent.getActivity(context, id.hashCode() + 1, addIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                     Intent dismissIntent = new Intent(context, PaymentActionReceiver.class);
                     dismissIntent.setAction("com.familyos.family_os.DISMISS_PAYMENT");
                     dismissIntent.putExtra("grihaam_add_payment_id", id);
                     PendingIntent dismissPending = PendingIntent.getBroadcast(context, id.hashCode() + 2, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                     // Shown on the lock screen in place of the full notification.
                     NotificationCompat.Builder publicBuilder = new NotificationCompat.Builder(context, "payment_detected");
                     publicBuilder.setSmallIcon(R.drawable.ic_stat_grihaam);
                     publicBuilder.setContentTitle("Payment detected");
                     Notification publicVersion = publicBuilder.build();

                     NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "payment_detected");
                     builder.setSmallIcon(R.drawable.ic_stat_grihaam);
                     builder.setContentTitle(title);
                     builder.setContentText(question);
                     builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                     builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
                     // With private visibility, the lock screen shows only the public version's
                     // bare title, and the amount stays hidden.
                     builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
                     builder.setPublicVersion(publicVersion);
                     builder.setAutoCancel(true);
                     builder.setContentIntent(openPending);
                     builder.addAction(0, "Add", addPending);
                     builder.addAction(0, "Not mine", dismissPending);
                     Notification notification = builder.build();

                     try {
                        // The null tag and the id's hash here must match the cancel call in
                        // dismissPending.
                        NotificationManagerCompat.from(context).notify(null, id.hashCode(), notification);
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
    * Rebuilds the list without any entry whose id equals the given one; an unknown id leaves the
    * list as it was, but the list is still rewritten and the cancel still runs.
    */
   public static void dismissPending(Context context, String id) {
      ArrayList pending = loadPending(context);
      ArrayList remaining = new ArrayList<>();
      Iterator iterator = pending.iterator();

      while(iterator.hasNext()) {
         Object entry = iterator.next();
         if(!Intrinsics.areEqual(((Map)entry).get("id"), id)) {
            remaining.add(entry);
         }
      }

      savePending(context, remaining);
      // The same null tag and hash used when posting identify the notification to cancel.
      NotificationManagerCompat.from(context).cancel(null, id.hashCode());
   }

   /**
    * Returns the stored entries as maps. A missing key reads as "[]", and an unparsable array
    * falls back to empty. An element that lacks id, body or receivedAt still throws a
    * JSONException, which sneakyThrow passes up unchecked. A missing sender becomes "" through
    * optString.
    */
   public static ArrayList loadPending(Context context) {
      try {
         String stored = context.getSharedPreferences("grihaam_payment_prompts", Context.MODE_PRIVATE).getString("pending", "[]");
         String json = stored != null ? stored : "[]";
         JSONArray array;
         try {
            array = new JSONArray(json);
         } catch (Exception e) {
            // Unreadable stored data starts over as an empty list.
            array = new JSONArray();
         }

         // Walks indices 0 up to the array length, and the list is presized to that count.
         IntRange indices = RangesKt.until(0, array.length());
         ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
         IntIterator iterator = indices.iterator();

         while(true) {
            if(!iterator.hasNext()) {
               return list;
            }

            Pair[] fields = new Pair[4];
            // getJSONObject throws if an element is not an object.
            JSONObject object = array.getJSONObject(iterator.nextInt());
            fields[0] = new Pair("id", object.getString("id"));
            fields[1] = new Pair("sender", object.optString("sender"));
            fields[2] = new Pair("body", object.getString("body"));
            fields[3] = new Pair("receivedAt", object.getLong("receivedAt"));
            list.add(MapsKt.mapOf(fields));
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Writes at most the last 30 entries in order; with 32 items, indices 2 to 31 are kept and the
    * two oldest are lost.
    */
   public static void savePending(Context context, ArrayList items) {
      try {
         JSONArray array = new JSONArray();
         // Only the newest 30 entries are stored.
         Iterable recent = items.size() <= 30 ? CollectionsKt.toList(items) : items.subList(items.size() - 30, items.size());
         Iterator iterator = recent.iterator();

         while(iterator.hasNext()) {
            Map map = (Map)iterator.next();
            array.put((new JSONObject()).put("id", map.get("id")).put("sender", map.get("sender")).put("body", map.get("body")).put("receivedAt", map.get("receivedAt")));
         }

         // apply updates the in-memory preferences at once and writes to disk in the background,
         // so a loadPending straight after sees the new list.
         context.getSharedPreferences("grihaam_payment_prompts", Context.MODE_PRIVATE).edit().putString("pending", array.toString()).apply();
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked JSON exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is erased at runtime, so the original throwable is rethrown unwrapped; the
      // RuntimeException return type only lets callers write "throw sneakyThrow(...)" so the
      // compiler treats the path as ended.
      throw (T) thrown;
   }
}
