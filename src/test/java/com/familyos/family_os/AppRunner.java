/*
 * Drives the app under Robolectric the way the system and a user would, through a small line-based
 * command language. start must run first; it registers the SMS inbox provider and brings
 * MainActivity up. exec then runs sms, call, tap, grant and deny lines that share two lists across
 * commands. The posted list numbers notifications for tap, and the waiting list keeps channel
 * results still open so a later permission answer can report them. PaymentJobsTest reuses the same
 * helpers directly.
 */
package com.familyos.family_os;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Telephony;

import channels.ChannelCall;

import inbox.SmsInboxProvider;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import results.ChannelResult;

/**
 * Plays the host: starts MainActivity, delivers SMS, notification taps and permission answers,
 * and makes the channel calls of the lines in the file named by -Dinput.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    Application app;
    NotificationManager notificationManager;
    /**
     * Every notification seen so far, in first-seen order; a notification's 1-based position here
     * is the number that tap and the sms output use.
     */
    final List<Notification> posted = new ArrayList<>();
    /**
     * Results left unanswered when their call returned; they are checked again after each grant or
     * deny.
     */
    final List<ChannelResult> waiting = new ArrayList<>();

    @Test
    public void run() throws Exception {
        start();
        // Reads the file named by the input system property, skipping blank lines and echoing each
        // other line with its result.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("input")))) {
            if (!line.isBlank()) {
                System.out.println("> " + line + "\n" + exec(line.trim()));
            }
        }
    }

    void start() {
        // Registers the inbox provider under the authority sms before the activity starts, so
        // inserts into the Telephony inbox URI reach it.
        Robolectric.setupContentProvider(SmsInboxProvider.class, "sms");
        // setup drives the activity through create, start and resume, so onCreate has already
        // built channelHandler by the time calls arrive.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        app = activity.getApplication();
        notificationManager = app.getSystemService(NotificationManager.class);
    }

    String exec(String line) throws Exception {
        // Splitting into at most three pieces keeps the rest of the line intact in words[2]; for
        // example, sms 5551234 Rs. 10 debited gives the sender 5551234 and the text Rs. 10
        // debited.
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "sms":
                StringBuilder shown = new StringBuilder();
                for (Notification notification : sms(words[1], words[2], System.currentTimeMillis())) {
                    shown.append("notification ").append(posted.indexOf(notification) + 1).append(": ")
                            .append(notification.extras.getCharSequence(Notification.EXTRA_TITLE)).append(" | ")
                            .append(notification.extras.getCharSequence(Notification.EXTRA_TEXT)).append(" |");
                    for (Notification.Action action : notification.actions) {
                        shown.append(" [").append(action.title).append("]");
                    }
                    shown.append("\n");
                }
                // A message that posted nothing prints no notification instead of an empty result.
                return shown.length() > 0 ? shown.toString().trim() : "no notification";
            case "call":
                return answer(call(words[1], words.length > 2 ? words[2] : null));
            case "tap":
                // When a tap starts no activity, the count of notifications still showing tells
                // whether the action removed one.
                return tap(words[1], Integer.parseInt(words[2])) != null ? "MainActivity opened"
                        : shadowOf(notificationManager).size() + " notification(s) showing";
            case "grant":
            case "deny":
                answerPermissions(words[0].equals("grant"));
                StringBuilder answers = new StringBuilder();
                for (Iterator<ChannelResult> it = waiting.iterator(); it.hasNext(); ) {
                    ChannelResult result = it.next();
                    // Only results answered by this permission response are printed and removed;
                    // the others keep waiting.
                    if (result.answered) {
                        answers.append("answered: ").append(answer(result)).append("\n");
                        it.remove();
                    }
                }
                return answers.length() > 0 ? answers.toString().trim() : "nothing answered";
            default:
                return "unknown command: " + words[0];
        }
    }

    /** Stores the message in the inbox, delivers it as SMS_RECEIVED and returns the notifications it posted. */
    List<Notification> sms(String sender, String text, long time) {
        ContentValues values = new ContentValues();
        values.put("address", sender);
        values.put("body", text);
        values.put("date", time);
        // The inbox copy is what readRecentSms later queries, while the broadcast below is what
        // triggers payment detection.
        app.getContentResolver().insert(Telephony.Sms.Inbox.CONTENT_URI, values);
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // getMessagesFromIntent rebuilds the message from the pdus and format extras, so
        // SmsReceiver sees it as a real delivery.
        intent.putExtra("pdus", new Object[] {pdu(sender, text, time)});
        intent.putExtra("format", "3gpp");
        app.sendBroadcast(intent);
        // Idling the main looper runs the receivers before notifications are collected; without it
        // nothing would be posted yet.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> added = new ArrayList<>();
        for (Notification notification : shadowOf(notificationManager).getAllNotifications()) {
            // The manager lists every notification still showing, so only ones not seen before
            // count as posted by this message.
            if (!posted.contains(notification)) {
                posted.add(notification);
                added.add(notification);
            }
        }
        return added;
    }

    /** An SMS-DELIVER PDU: a numeric sender, UCS-2 text of 70 characters at most, a UTC timestamp. */
    static byte[] pdu(String sender, String text, long time) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        out.write(4);
        // The length is the digit count, not the byte count; 5551234 writes 7.
        out.write(sender.length());
        out.write(0x81);
        // An odd digit count is padded with F to fill the last byte, so 5551234 becomes 5551234F.
        String digits = sender.length() % 2 == 1 ? sender + "F" : sender;
        for (int i = 0; i < digits.length(); i += 2) {
            // Each byte holds two digits with the second in the high half; 5551234F becomes 0x55,
            // 0x15, 0x32, 0xF4.
            out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        out.write(0);
        out.write(8);
        ZonedDateTime t = Instant.ofEpochMilli(time).atZone(ZoneOffset.UTC);
        // Year, month, day, hour, minute and second are taken in UTC, and the final 0 keeps the
        // zone offset at zero to match.
        for (int field : new int[] {t.getYear() % 100, t.getMonthValue(), t.getDayOfMonth(), t.getHour(), t.getMinute(), t.getSecond(), 0}) {
            // Each field is written with its digits swapped into the two halves of a byte; for
            // example, 14 becomes 0x41.
            out.write((field % 10) << 4 | field / 10);
        }
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // The length is one byte, and 70 UCS-2 characters make 140 bytes, the largest body a
        // single SMS carries.
        out.write(body.length);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    /**
     * The fields of the JSON object become the argument map, and no JSON gives an empty map.
     */
    ChannelResult call(String method, String json) throws Exception {
        Map<String, Object> arguments = new HashMap<>();
        if (json != null) {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                arguments.put(key, object.get(key));
            }
        }
        ChannelResult result = new ChannelResult();
        activity.channelHandler.onMethodCall(new ChannelCall(method, arguments), result);
        // A call that answers only after a permission prompt stays unanswered here, so it is kept
        // for grant or deny to report.
        if (!result.answered) {
            waiting.add(result);
        }
        return result;
    }

    /**
     * Checks run in order: not yet answered, then not implemented, then error code and message,
     * then the plain value.
     */
    static String answer(ChannelResult result) {
        if (!result.answered) {
            return "waiting";
        }
        if (result.notImplemented) {
            return "not implemented";
        }
        return result.errorCode != null ? "error " + result.errorCode + ": " + result.errorMessage : String.valueOf(result.value);
    }

    /** Fires the Add or Not mine action of the n-th notification posted; returns the activity intent it started. */
    Intent tap(String action, int number) throws Exception {
        // Add picks action 0 and any other word picks action 1, Not mine; send fires that action's
        // PendingIntent.
        posted.get(number - 1).actions[action.equals("add") ? 0 : 1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started != null) {
            // The started intent is delivered to the running activity through newIntent, so
            // onNewIntent replaces launchPaymentId as a real relaunch would.
            controller.newIntent(started);
        }
        return started;
    }

    void answerPermissions(boolean grant) {
        // Only the most recent request is answered, and it must exist or the next line fails on
        // null.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (grant) {
            // Granting also marks the permissions as held, so later permission checks pass without
            // asking again.
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The phone's answer: Activity clears its open request, then calls onRequestPermissionsResult.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // dispatchRequestPermissionsResult is not public Activity API, so it is reached
        // reflectively with its exact parameter types.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, data));
    }
}
