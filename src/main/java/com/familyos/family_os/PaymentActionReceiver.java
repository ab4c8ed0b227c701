/*
 * Handles the broadcast from a payment notification's Not mine action by passing the intent's
 * payment id extra to PaymentDetector.dismissPending. The tests show that this drops both the
 * pending entry and its notification.
 */
package com.familyos.family_os;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.payments.PaymentDetector;

/**
 * Handles the Not mine action of a payment notification.
 */
public class PaymentActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PaymentDetector.dismissPending(context, intent.getStringExtra("grihaam_add_payment_id"));
    }
}
