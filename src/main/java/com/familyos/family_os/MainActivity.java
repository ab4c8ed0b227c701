/*
 * Hosts the method channel and holds the state its handlers share. onCreate builds the kind 0
 * CallbackDispatcher with this activity as its target. Both onCreate and onNewIntent record the
 * payment id extra of the arriving intent, so a notification's Add action that reaches the running
 * activity replaces any earlier id. Permission flows park their ChannelResult in one of two slots
 * before asking. onRequestPermissionsResult then answers the slot whose request code matches and
 * empties it.
 */
package com.familyos.family_os;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.handlers.CallbackDispatcher;

import results.ChannelResult;

/**
 * The app's start. Holds the method-channel handler and the results of open permission requests.
 */
public class MainActivity extends Activity {
    public static final int SHARED_CODE = 4100;
    /**
     * The codes work out to 4101 and 4102, which keeps the SMS and payment permission answers
     * apart so each reaches only its own pending result.
     */
    public final int smsPermissionRequestCode = SHARED_CODE + 1;
    public final int paymentPermissionRequestCode = SHARED_CODE + 2;
    public String launchPaymentId;
    public ChannelResult pendingSmsPermissionResult;
    public ChannelResult pendingPaymentPermissionResult;
    // The host calls onMethodCall on this handler for each channel call.
    public CallbackDispatcher channelHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelHandler = new CallbackDispatcher(0, this);
        launchPaymentId = getIntent().getStringExtra("grihaam_add_payment_id");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        launchPaymentId = intent.getStringExtra("grihaam_add_payment_id");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array, as for a cancelled request, yields false; otherwise every
        // entry must be PERMISSION_GRANTED for true.
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            granted &= grantResult == PackageManager.PERMISSION_GRANTED;
        }
        // An unknown code, or a code whose slot is already empty, is ignored.
        if (requestCode == smsPermissionRequestCode && pendingSmsPermissionResult != null) {
            pendingSmsPermissionResult.success(granted);
            // Emptying the slot lets a later request be made; while it is set, PaymentJobsTest
            // shows a second request is refused with permission_in_progress.
            pendingSmsPermissionResult = null;
        } else if (requestCode == paymentPermissionRequestCode && pendingPaymentPermissionResult != null) {
            pendingPaymentPermissionResult.success(granted);
            pendingPaymentPermissionResult = null;
        }
    }
}
