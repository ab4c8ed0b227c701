/*
 * Routes callbacks from many unrelated sources through one class: the kind fixed at construction
 * picks the branch each listener method takes and the type the single target is cast to, so a
 * target of the wrong type fails with ClassCastException on first use. Task completion, success
 * and failure events are forwarded to location, authentication, credential and sign-in handlers;
 * the method-channel handler serves payment-prompt settings, permission requests and SMS reads
 * against the activity; construct builds instances reflectively; upload sends gzip-compressed JSON
 * batches over HTTP. Both fields are final, and getTarget, onHandledResult, onMethodCall and
 * upload ignore kind entirely.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.os.Build;
import android.provider.Telephony;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import app.payments.PaymentDetector;

import async.AsyncCallback;

import auth.AuthCallback;
import auth.AuthError;
import auth.AuthErrorType;
import auth.AuthException;

import bridge.BridgeCallback;

import cct.CctBackend;
import cct.HttpResponse;

import channels.CallHandler;
import channels.ChannelCall;
import channels.MessageReply;
import channels.MethodResult;

import com.familyos.family_os.MainActivity;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.internal.reflect.ReflectionHelper;

import common.CommonUtils;

import components.InstanceFactory;

import core.FailureValue;
import core.ResultValue;

import credentials.CredentialRequestHandler;
import credentials.CredentialResultHandler;
import credentials.CredentialTaskHandler;

import encoders.EncodingException;

import encoding.DataEncoder;
import encoding.EncoderConfig;
import encoding.FallbackEncoder;
import encoding.JsonEncoderContext;

import geolocation.LocationCallbackHandler;
import geolocation.LocationErrors;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import keyevents.KeyEventResponder;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import locationsettings.SettingsRequest;

import logmodels.LogBatch;
import logmodels.LogResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

import plugin.PendingResultHolder;

import registry.ComponentLookup;

import relay.TaskRelay;

import results.ChannelResult;

import settings.SettingsResponse;
import settings.SettingsStates;

import signin.SignInCallback;

import tasks.CompletionListener;
import tasks.FailureListener;
import tasks.SuccessListener;
import tasks.TaskHandle;

import transport.HttpRequest;
import transport.IntentWakeLocks;
import transport.PendingTask;

public final class CallbackDispatcher implements SuccessListener, CompletionListener, FailureListener, MessageReply, CallHandler, ObjectConstructor, InstanceFactory {
    // Selects which callback behaviour this instance performs for its target.
    public final int kind;
    /**
     * Kept for the instance's lifetime and read differently by each method: onHandledResult
     * expects another CallbackDispatcher whose own target is a KeyEventResponder, while
     * onMethodCall expects the activity.
     */
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Returns the stored target for every lookup without consulting the container, so the same
     * object is handed out each time.
     */
    @Override
    public final Object getTarget(ComponentLookup container) {
        return this.target;
    }

    /**
     * Kind 19 treats the target as a no-argument Constructor; every other kind treats it as a
     * Class and allocates it without running any constructor, so its fields start at default
     * values and field initialisers are skipped.
     */
    @Override
    public final Object construct() {
        Object instance;
        switch (this.kind) {
            case 19:
                Constructor constructor = (Constructor) this.target;
                try {
                    // Reflection accepts a null varargs array as zero arguments.
                    instance = constructor.newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    // The cause is passed instead of the wrapper, so the constructor's own
                    // exception appears directly in the stack trace.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.getCause());
                } catch (IllegalAccessException e2) {
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e2);
                }
                break;
            default:
                Class cls = (Class) this.target;
                try {
                    instance = UnsafeAllocator.INSTANCE.newInstance(cls);
                } catch (Exception e3) {
                    throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e3);
                }
                break;
        }
        return instance;
    }

    @Override
    public final void onComplete(TaskHandle task) {
        switch (this.kind) {
            case 3:
                // Kind 3 answers a pending channel result with true when either GPS or network
                // location is usable; a failed task and a null response both reply with location
                // error 3 instead.
                ChannelResult channelResult = ((PendingResultHolder) this.target).result;
                if (task.isSuccessful()) {
                    SettingsResponse response = (SettingsResponse) task.getResult();
                    if (response != null) {
                        SettingsStates states = response.result.states;
                        // Missing states count as both providers unusable, so the reply is false
                        // rather than an error.
                        boolean gpsUsable = states != null && states.gpsUsable;
                        boolean networkUsable = states != null && states.networkUsable;
                        channelResult.success(Boolean.valueOf(gpsUsable || networkUsable));
                        return;
                    }
                    channelResult.error(LocationErrors.code(3), LocationErrors.description(3), null);
                    return;
                }
                channelResult.error(LocationErrors.code(3), LocationErrors.description(3), null);
                return;
            case 10:
                IntentWakeLocks.completeIntent((Intent) this.target);
                return;
            case 11:
                ((PendingTask) this.target).completion.setResult(null);
                return;
            case 12:
                ((ScheduledFuture) this.target).cancel(false);
                return;
            default:
                // Kinds not listed above hand the listener a ResultValue: the raw result on
                // success, or a FailureValue wrapping the task's exception.
                Function1 listener = (Function1) this.target;
                if (task.isSuccessful()) {
                    Object result = task.getResult();
                    listener.invoke(new ResultValue(result));
                    return;
                }
                Exception exception = task.getException();
                // A failed task may report no exception; a generic one is substituted so the
                // failure value never wraps null.
                if (exception == null) {
                    exception = new Exception("Unknown error");
                }
                FailureValue failure = new FailureValue(exception);
                listener.invoke(new ResultValue(failure));
                return;
        }
    }

    @Override
    public final void onHandledResult(Object obj) {
        CallbackDispatcher callbackDispatcher = (CallbackDispatcher) this.target;
        boolean handled = false;
        if (obj != null) {
            try {
                handled = ((JSONObject) obj).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyEventResponder) callbackDispatcher.target).onHandled(handled);
    }

    @Override
    public final void onMethodCall(ChannelCall call, MethodResult result) {
        MainActivity activity = (MainActivity) this.target;
        String method = call.method;
        switch (method) {
            case "paymentPromptsEnabled":
                ((ChannelResult) result).success(Boolean.valueOf(activity.getSharedPreferences("grihaam_payment_prompts", Context.MODE_PRIVATE).getBoolean("enabled", false)));
                return;
            case "setPaymentPrompts":
                Boolean enabled = (Boolean) call.argument("enabled");
                // A missing or null enabled argument turns prompts off rather than failing.
                boolean promptsEnabled = enabled != null ? enabled.booleanValue() : false;
                SharedPreferences.Editor editor = activity.getSharedPreferences("grihaam_payment_prompts", Context.MODE_PRIVATE).edit();
                editor.putBoolean("enabled", promptsEnabled);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a following paymentPromptsEnabled call already sees the new
                // value.
                editor.apply();
                ((ChannelResult) result).success(Boolean.TRUE);
                return;
            case "pendingPayments":
                ((ChannelResult) result).success(PaymentDetector.loadPending(activity));
                return;
            case "dismissPayment":
                String paymentId = (String) call.argument("id");
                // A missing id skips the dismissal but still reports success.
                if (paymentId != null) {
                    PaymentDetector.dismissPending(activity, paymentId);
                }
                ((ChannelResult) result).success(Boolean.TRUE);
                return;
            case "launchPaymentId":
                // Read-and-clear: the stored id is returned once, and later calls get null until
                // the field is set again.
                String launchId = activity.launchPaymentId;
                activity.launchPaymentId = null;
                ((ChannelResult) result).success(launchId);
                return;
            case "requestSmsPermission":
                // An already granted permission replies true without showing a dialog.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_SMS") == PackageManager.PERMISSION_GRANTED) {
                    ((ChannelResult) result).success(Boolean.TRUE);
                    return;
                }
                // Only one SMS request may be outstanding; a second caller is refused rather than
                // overwriting the stored result, which would leave the first caller without a
                // reply.
                if (activity.pendingSmsPermissionResult != null) {
                    ((ChannelResult) result).error("permission_in_progress", "The SMS permission request is already open.", null);
                    return;
                } else {
                    activity.pendingSmsPermissionResult = (ChannelResult) result;
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_SMS"}, activity.smsPermissionRequestCode);
                    return;
                }
            case "requestPaymentPermissions":
                ArrayList permissions = CollectionsKt.arrayListOf("android.permission.READ_SMS", "android.permission.RECEIVE_SMS");
                // POST_NOTIFICATIONS is a runtime permission only from API 33, so it is requested
                // only there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions.add("android.permission.POST_NOTIFICATIONS");
                }
                // Only permissions not yet granted are requested: if READ_SMS is granted but
                // RECEIVE_SMS is not, the dialog asks for RECEIVE_SMS alone, plus notifications on
                // API 33 and later if those are also missing.
                ArrayList missing = new ArrayList();
                Iterator it = permissions.iterator();
                while (it.hasNext()) {
                    String permission = (String) it.next();
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    ((ChannelResult) result).success(Boolean.TRUE);
                    return;
                }
                // This check uses its own pending slot, so it is independent of an open SMS-only
                // request.
                if (activity.pendingPaymentPermissionResult != null) {
                    ((ChannelResult) result).error("permission_in_progress", "A permission request is already open.", null);
                    return;
                } else {
                    activity.pendingPaymentPermissionResult = (ChannelResult) result;
                    ActivityCompat.requestPermissions(activity, (String[]) missing.toArray(new String[0]), activity.paymentPermissionRequestCode);
                    return;
                }
            case "readRecentSms":
                Integer days = (Integer) call.argument("days");
                // The day count defaults to 90 when the argument is absent.
                int dayCount = days != null ? days.intValue() : 90;
                if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_SMS") != PackageManager.PERMISSION_GRANTED) {
                    ((ChannelResult) result).error("permission_denied", "SMS permission has not been granted.", null);
                    return;
                }
                // Clamped to 1..365 days, so 0 becomes 1 and 1000 becomes 365; the long literal
                // keeps the product from overflowing int, since 365 * 86400000 = 31,536,000,000.
                // For 90 days the cutoff is 7,776,000,000 ms before now.
                int clampedDays = RangesKt.coerceIn(dayCount, 1, 365);
                long since = System.currentTimeMillis() - (clampedDays * 86400000L);
                ArrayList messages = new ArrayList();
                String[] projection = {"_id", "address", "body", "date"};
                try {
                    // Selects inbox rows dated at or after the cutoff, newest first; the LIMIT
                    // clause is appended to the sort order to cap the result at 500 rows.
                    Cursor cursor = activity.getContentResolver().query(Telephony.Sms.Inbox.CONTENT_URI, projection, "date >= ?", new String[]{String.valueOf(since)}, "date DESC LIMIT 500");
                    // A null cursor yields a successful empty list.
                    if (cursor != null) {
                        try {
                            int idColumn = cursor.getColumnIndexOrThrow("_id");
                            int addressColumn = cursor.getColumnIndexOrThrow("address");
                            int bodyColumn = cursor.getColumnIndexOrThrow("body");
                            int dateColumn = cursor.getColumnIndexOrThrow("date");
                            while (cursor.moveToNext()) {
                                // Each row becomes a map with the id as a String, sender and body
                                // as stored, and receivedAt as the row's date value in epoch
                                // milliseconds.
                                Pair[] fields = new Pair[4];
                                fields[0] = new Pair("id", String.valueOf(cursor.getLong(idColumn)));
                                fields[1] = new Pair("sender", cursor.getString(addressColumn));
                                fields[2] = new Pair("body", cursor.getString(bodyColumn));
                                fields[3] = new Pair("receivedAt", Long.valueOf(cursor.getLong(dateColumn)));
                                messages.add(MapsKt.mapOf(fields));
                            }
                        } catch (Throwable th) {
                            CloseableKt.closeFinally(cursor, th);
                            throw th;
                        }
                        cursor.close();
                    }
                    ((ChannelResult) result).success(messages);
                    return;
                } catch (SecurityException e) {
                    ((ChannelResult) result).error("permission_denied", "Android denied access to SMS messages.", null);
                    return;
                } catch (Exception e) {
                    ((ChannelResult) result).error("sms_read_failed", "Could not read SMS messages on this device.", null);
                    return;
                }
            default:
                break;
        }
        ((ChannelResult) result).notImplemented();
    }

    /**
     * Sends the request's log batch as gzip-compressed JSON in a POST and maps the outcome: a
     * connect or host-lookup failure gives 500, an encoding or write failure 400, a 301, 302 or
     * 307 carries the Location URL, 200 carries the parsed wait time and NID cookie, and any other
     * code carries only the code. I/O errors after the body is written, such as while reading the
     * status, propagate to the caller.
     */
    public final HttpResponse upload(HttpRequest request) throws IOException {
        CctBackend backend = (CctBackend) this.target;
        URL url = request.url;
        String tag = CommonUtils.logTag("CctTransportBackend");
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 seconds; the read timeout comes from the backend.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed, so the 3xx status and Location header reach the caller
        // instead.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/5.0.0 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String cookie = request.cookie;
        if (cookie != null) {
            // Sent under the cookie name NID, the same name the Set-Cookie parsing below extracts.
            httpURLConnection.setRequestProperty("Cookie", "NID=".concat(cookie));
        }
        String apiKey = request.apiKey;
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        try {
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                // Stream chain from inner to outer: buffered writer, character writer, gzip,
                // connection output; each layer is closed before the one it wraps.
                GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                try {
                    DataEncoder encoder = backend.encoder;
                    LogBatch payload = request.payload;
                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(gZIPOutputStream);
                    BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
                    EncoderConfig config = encoder.config;
                    HashMap objectEncoders = config.objectEncoders;
                    HashMap valueEncoders = config.valueEncoders;
                    FallbackEncoder fallbackEncoder = config.fallbackEncoder;
                    boolean ignoreNullValues = config.ignoreNullValues;
                    JsonEncoderContext context = new JsonEncoderContext(bufferedWriter, objectEncoders, valueEncoders, fallbackEncoder, ignoreNullValues);
                    context.encode(payload);
                    context.finish();
                    // The writer itself is never closed, so this flush is what moves buffered JSON
                    // into the gzip stream before that stream closes; skipping it would drop the
                    // tail of the body.
                    context.writer.flush();
                } catch (Throwable th3) {
                    try {
                        gZIPOutputStream.close();
                    } catch (Throwable th4) {
                        th3.addSuppressed(th4);
                    }
                    throw th3;
                }
                gZIPOutputStream.close();
            } catch (Throwable th5) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable th6) {
                        th5.addSuppressed(th6);
                    }
                }
                throw th5;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e2) {
            CommonUtils.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e2);
            return new HttpResponse(500, null, 0L, null);
        } catch (EncodingException | IOException e3) {
            CommonUtils.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e3);
            return new HttpResponse(400, null, 0L, null);
        }
        int responseCode = httpURLConnection.getResponseCode();
        String statusTag = CommonUtils.logTag("CctTransportBackend");
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", Integer.valueOf(responseCode)));
        }
        CommonUtils.logDebug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        CommonUtils.logDebug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // Any code other than these three redirects and 200 returns only the code; for example,
        // 503 gives HttpResponse(503, null, 0, null).
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return new HttpResponse(responseCode, null, 0L, null);
            }
            InputStream inputStream = httpURLConnection.getInputStream();
            HttpResponse response;
            try {
                // The body is decompressed only when the server labels it gzip; otherwise it is
                // read as sent.
                InputStream bodyStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                try {
                    InputStreamReader inputStreamReader = new InputStreamReader(bodyStream);
                    long nextRequestWaitMillis = LogResponseParser.parse(new BufferedReader(inputStreamReader)).nextRequestWaitMillis;
                    String headerField = httpURLConnection.getHeaderField("Set-Cookie");
                    String nid = null;
                    if (headerField != null) {
                        // Example: "NID=abc; Path=/; HttpOnly" splits into three parts; HttpOnly
                        // has no '=' and is skipped, and the first NID match gives nid = "abc".
                        // The split limit of 2 keeps any '=' inside the value.
                        for (String cookiePart : headerField.split(";")) {
                            String[] keyValue = cookiePart.trim().split("=", 2);
                            if (keyValue.length == 2) {
                                String name = keyValue[0];
                                String value = keyValue[1];
                                if (name.equals("NID")) {
                                    nid = value;
                                    break;
                                }
                            }
                        }
                    }
                    response = new HttpResponse(responseCode, null, nextRequestWaitMillis, nid);
                } catch (Throwable th) {
                    if (bodyStream != null) {
                        try {
                            bodyStream.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
                // Streams close inner first: the gzip wrapper, then the connection input.
                if (bodyStream != null) {
                    bodyStream.close();
                }
            } catch (Throwable th) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            if (inputStream != null) {
                inputStream.close();
            }
            return response;
        }
        // A redirect without a Location header makes new URL(null) throw MalformedURLException to
        // the caller.
        String location = httpURLConnection.getHeaderField("Location");
        return new HttpResponse(responseCode, new URL(location), 0L, null);
    }

    @Override
    public final void onError(Exception error) {
        switch (this.kind) {
            case 6:
                LocationCallbackHandler locationHandler = (LocationCallbackHandler) this.target;
                Log.e("Geolocator", "Error trying to get last the last known GPS location");
                locationHandler.onError(2);
                break;
            case 25:
                AsyncCallback clearCallback = (AsyncCallback) this.target;
                String message = error.getMessage();
                AuthError clearError = new AuthError("clearAuthorizationToken failed", message);
                FailureValue clearFailure = new FailureValue(clearError);
                clearCallback.invoke(new ResultValue(clearFailure));
                break;
            case 27:
                AsyncCallback revokeCallback = (AsyncCallback) this.target;
                String message2 = error.getMessage();
                AuthError revokeError = new AuthError("revokeAccess failed", message2);
                FailureValue revokeFailure = new FailureValue(revokeError);
                revokeCallback.invoke(new ResultValue(revokeFailure));
                break;
            default:
                AsyncCallback authorizeCallback = (AsyncCallback) this.target;
                String message3 = error.getMessage();
                AuthErrorType errorType = AuthErrorType.AUTHORIZE_FAILURE;
                AuthException authException = new AuthException(errorType, message3, null);
                FailureValue authorizeFailure = new FailureValue(authException);
                authorizeCallback.invoke(new ResultValue(authorizeFailure));
                break;
        }
    }

    @Override
    public final void accept(Object item) {
        switch (this.kind) {
            case 4:
                SettingsRequest settingsRequest = (SettingsRequest) this.target;
                settingsRequest.submit(settingsRequest.request);
                break;
            case 5:
                ((LocationCallbackHandler) this.target).onLocation((Location) item);
                break;
            case 7:
                // Kinds 7 to 9 pass their handler and the item to static helpers of the credential
                // provider implementation.
                CredentialProviderPlayServicesImpl.$r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc((CredentialTaskHandler) this.target, item);
                break;
            case 8:
                CredentialProviderPlayServicesImpl.$r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8((CredentialResultHandler) this.target, item);
                break;
            case 9:
                CredentialProviderPlayServicesImpl.$r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y((CredentialRequestHandler) this.target, item);
                break;
            case 13:
                ((TaskRelay) this.target).invoke(item);
                break;
            case 14:
                ((TaskRelay) this.target).invoke(item);
                break;
            case 16:
                ((BridgeCallback) this.target).invoke(item);
                break;
            case 24:
                ((SignInCallback) this.target).invoke(item);
                break;
            case 26:
                ((SignInCallback) this.target).invoke(item);
                break;
            default:
                ((AuthCallback) this.target).invoke(item);
                break;
        }
    }
}
