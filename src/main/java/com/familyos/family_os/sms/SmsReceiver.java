/*
 * Joins every part of an incoming SMS into one body and passes the sender, the body and the
 * timestamp to PaymentDetector.handleMessage.
 */
package com.familyos.family_os.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import app.payments.PaymentDetector;

/**
 * Joins the parts of an incoming SMS and hands the message to PaymentDetector.
 */
public class SmsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        StringBuilder body = new StringBuilder();
        // Long messages arrive split into several parts, and appending them in order rebuilds the
        // full text before detection runs.
        for (SmsMessage part : parts) {
            body.append(part.getMessageBody());
        }
        // Only the first part supplies the sender and time, which are taken as those of the whole
        // message.
        PaymentDetector.handleMessage(context, parts[0].getOriginatingAddress(), body.toString(), parts[0].getTimestampMillis());
    }
}
