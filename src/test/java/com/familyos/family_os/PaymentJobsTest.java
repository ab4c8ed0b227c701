/*
 * Runs the payment and SMS features end to end through AppRunner: prompt settings, detection of
 * payment messages, notification actions, the pending list, permission requests and reading the
 * SMS inbox. Each test starts a fresh activity, delivers messages with host.sms, and checks the
 * channel answers and the notifications posted.
 */
package com.familyos.family_os;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import results.ChannelResult;

@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {
    private static final String READ_SMS = "android.permission.READ_SMS";
    private static final String PAYMENT = "Rs. 1,250.50 debited from a/c XX12 on 14-Dec";
    /**
     * Rounded down to whole seconds because the PDU timestamp carries only seconds, so times read
     * back from a delivered message match exactly.
     */
    private static final long NOW = System.currentTimeMillis() / 1000 * 1000;
    private static final long DAY = 86400000L;
    private final AppRunner host = new AppRunner();

    @Before
    public void start() {
        host.start();
    }

    private void promptsOn() throws Exception {
        host.call("setPaymentPrompts", "{\"enabled\": true}");
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> pending() throws Exception {
        return (List<Map<String, Object>>) host.call("pendingPayments", null).value;
    }

    @Test
    public void paymentPromptsAreOffUntilSetAndAMissingArgumentTurnsThemOff() throws Exception {
        // Prompts are off by default, and a setPaymentPrompts call without the enabled argument
        // turns them off again.
        assertEquals(false, host.call("paymentPromptsEnabled", null).value);
        assertEquals(true, host.call("setPaymentPrompts", "{\"enabled\": true}").value);
        assertEquals(true, host.call("paymentPromptsEnabled", null).value);
        host.call("setPaymentPrompts", null);
        assertEquals(false, host.call("paymentPromptsEnabled", null).value);
    }

    @Test
    public void aPaymentSmsPostsAQuestionWithAddAndNotMine() throws Exception {
        promptsOn();
        List<Notification> posted = host.sms("5551234", PAYMENT, NOW);
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        // The amount from the message body appears in the title with the rupee sign; Rs. 1,250.50
        // shows as ₹1,250.50.
        assertEquals("₹1,250.50 payment detected", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Add it to "));
        assertEquals("Add", notification.actions[0].title.toString());
        assertEquals("Not mine", notification.actions[1].title.toString());
        assertEquals(PAYMENT, pending().get(0).get("body"));
    }

    @Test
    public void noPromptForOtpPromotionMissingWordsARepeatOrPromptsOff() throws Exception {
        // With prompts still off, even a valid payment message posts nothing.
        assertTrue(host.sms("5551234", PAYMENT, NOW).isEmpty());
        promptsOn();
        // These bodies hold an OTP, a future debit, no amount, or only a balance, and none of them
        // prompts.
        for (String body : new String[] {"Your OTP for Rs. 500 paid is 1234", "Rs. 500 will be debited on 20-Dec", "Your a/c XX12 was debited", "Your balance is Rs. 500"}) {
            assertTrue(body, host.sms("5551234", body, NOW).isEmpty());
        }
        assertEquals(1, host.sms("5551234", PAYMENT, NOW).size());
        // The same sender and text a minute later counts as a repeat, so it brings no new prompt
        // and leaves one pending entry.
        assertTrue(host.sms("5551234", PAYMENT, NOW + 60000).isEmpty());
        assertEquals(1, pending().size());
    }

    @Test
    public void pendingPaymentsListsTheNewest30() throws Exception {
        promptsOn();
        // The messages are one second apart, so with 31 of them, numbers 2 to 31 survive and the
        // list runs oldest first.
        for (int i = 1; i <= 31; i++) {
            host.sms("5551234", "Rs. " + i + " debited", NOW + i * 1000);
        }
        List<Map<String, Object>> pending = pending();
        assertEquals(30, pending.size());
        Map<String, Object> oldest = pending.get(0);
        assertEquals("Rs. 2 debited", oldest.get("body"));
        assertEquals("5551234", oldest.get("sender"));
        assertEquals(NOW + 2000, oldest.get("receivedAt"));
        // The id is receivedAt, an underscore, then the hash code of sender and body joined; that
        // is the value NOW + 2000 followed by the hash of 5551234Rs. 2 debited.
        assertEquals((NOW + 2000) + "_" + "5551234Rs. 2 debited".hashCode(), oldest.get("id"));
    }

    @Test
    public void notMineAndDismissPaymentDropTheEntryAndItsNotification() throws Exception {
        promptsOn();
        host.sms("5551234", PAYMENT, NOW);
        host.sms("5559876", "INR 300 spent at a store", NOW);
        // Not mine on the first notification removes the first payment and its notification, and
        // the second payment stays.
        host.tap("notmine", 1);
        assertEquals(1, shadowOf(host.notificationManager).size());
        String id = (String) pending().get(0).get("id");
        assertEquals("INR 300 spent at a store", pending().get(0).get("body"));
        // dismissPayment drops both the entry and its notification; even with no id argument, it
        // still answers true.
        assertEquals(true, host.call("dismissPayment", "{\"id\": \"" + id + "\"}").value);
        assertTrue(pending().isEmpty());
        assertEquals(0, shadowOf(host.notificationManager).size());
        assertEquals(true, host.call("dismissPayment", null).value);
    }

    @Test
    public void addOpensTheAppOnThePaymentOnce() throws Exception {
        promptsOn();
        host.sms("5551234", PAYMENT, NOW);
        assertNotNull(host.tap("add", 1));
        // The id is handed out once, so a second launchPaymentId call returns null.
        assertEquals(pending().get(0).get("id"), host.call("launchPaymentId", null).value);
        assertNull(host.call("launchPaymentId", null).value);
    }

    @Test
    public void requestSmsPermissionAsksOnceAndTheAnswerGoesToTheFirstCall() throws Exception {
        // The first request stays open until the permission answer, and that answer goes to this
        // first result.
        ChannelResult first = host.call("requestSmsPermission", null);
        assertFalse(first.answered);
        assertArrayEquals(new String[] {READ_SMS}, shadowOf(host.activity).getLastRequestedPermission().requestedPermissions);
        // A second request while one is open is refused at once instead of asking again.
        assertEquals("permission_in_progress", host.call("requestSmsPermission", null).errorCode);
        host.answerPermissions(false);
        assertEquals(false, first.value);
        ChannelResult second = host.call("requestSmsPermission", null);
        host.answerPermissions(true);
        assertEquals(true, second.value);
        // Once READ_SMS is held, the call answers true at once without asking.
        assertEquals(true, host.call("requestSmsPermission", null).value);
    }

    @Test
    public void requestPaymentPermissionsAsksOnlyForTheMissingOnesInItsOwnSlot() throws Exception {
        // With READ_SMS already held, only the missing permissions are requested, and the result
        // sits in the payment slot while the SMS slot stays empty.
        shadowOf(host.app).grantPermissions(READ_SMS);
        ChannelResult first = host.call("requestPaymentPermissions", null);
        assertArrayEquals(new String[] {"android.permission.RECEIVE_SMS", "android.permission.POST_NOTIFICATIONS"},
                shadowOf(host.activity).getLastRequestedPermission().requestedPermissions);
        assertSame(first, host.activity.pendingPaymentPermissionResult);
        assertNull(host.activity.pendingSmsPermissionResult);
        assertEquals("permission_in_progress", host.call("requestPaymentPermissions", null).errorCode);
        host.answerPermissions(true);
        assertEquals(true, first.value);
        assertEquals(true, host.call("requestPaymentPermissions", null).value);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void readRecentSmsNeedsReadSmsAndReturnsTheClampedDaysNewestFirst() throws Exception {
        // Without READ_SMS the call fails with permission_denied before reading anything.
        assertEquals("permission_denied", host.call("readRecentSms", null).errorCode);
        shadowOf(host.app).grantPermissions(READ_SMS);
        host.sms("5551234", "two days", NOW - 2 * DAY);
        host.sms("5551234", "today", NOW - DAY / 2);
        host.sms("5551234", "100 days", NOW - 100 * DAY);
        host.sms("5551234", "400 days", NOW - 400 * DAY);
        // A missing days argument covers two days but not 100; 0 still returns the half-day-old
        // message; 1000 reaches 100 days but not 400, so days is clamped at both ends, and results
        // come newest first.
        String[][] expected = {{null, "today", "two days"}, {"{\"days\": 0}", "today"}, {"{\"days\": 1000}", "today", "two days", "100 days"}};
        for (String[] days : expected) {
            List<String> bodies = new ArrayList<>();
            for (Map<String, Object> message : (List<Map<String, Object>>) host.call("readRecentSms", days[0]).value) {
                bodies.add((String) message.get("body"));
            }
            assertEquals(Arrays.asList(days).subList(1, days.length), bodies);
        }
        Map<String, Object> today = ((List<Map<String, Object>>) host.call("readRecentSms", null).value).get(0);
        // The id is the inbox row id as a string; the message today was the second one inserted.
        assertEquals("2", today.get("id"));
        assertEquals("5551234", today.get("sender"));
        assertEquals(NOW - DAY / 2, today.get("receivedAt"));
    }

    @Test
    public void anUnknownMethodIsNotImplemented() throws Exception {
        // A method name the handler does not know is answered as not implemented, not as an error.
        assertTrue(host.call("somethingElse", null).notImplemented);
    }
}
