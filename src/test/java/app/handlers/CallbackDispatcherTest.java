/*
 * Checks CallbackDispatcher, which pairs an int kind with a target object so that one class can
 * fill many callback roles. The same method, such as onComplete, onError or accept, acts
 * differently according to the kind and the target's type. Each test builds dispatchers, fires one
 * method, and reads what reached the target through the shared got list, a returned ChannelResult
 * or the target's own state. The upload test runs a local HTTP server to check request encoding,
 * headers and response decoding end to end.
 */
package app.handlers;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Location;
import android.os.PowerManager;

import async.AsyncCallback;
import auth.AuthCallback;
import auth.AuthError;
import auth.AuthErrorType;
import auth.AuthException;
import bridge.BridgeCallback;
import cct.CctBackend;
import cct.HttpResponse;
import com.sun.net.httpserver.HttpServer;
import core.FailureValue;
import core.ResultValue;
import credentials.CredentialRequestHandler;
import credentials.CredentialResultHandler;
import credentials.CredentialTaskHandler;
import encoders.EncodingException;
import encoding.DataEncoder;
import encoding.EncoderConfig;
import encoding.FallbackEncoder;
import geolocation.LocationCallbackHandler;
import keyevents.KeyEventResponder;
import locationsettings.SettingsRequest;
import logmodels.LogBatch;
import plugin.PendingResultHolder;
import relay.TaskRelay;
import results.ChannelResult;
import settings.SettingsResponse;
import settings.SettingsStates;
import signin.SignInCallback;
import tasks.TaskHandle;
import transport.HttpRequest;
import transport.IntentWakeLocks;
import transport.PendingTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherTest {
    /**
     * Records everything the targets receive, in arrival order, so a test can compare the whole
     * sequence at once.
     */
    private final List<Object> got = new ArrayList<>();
    /**
     * Stores either the Location or the int error code, so onError tests can read the exact code a
     * kind reports.
     */
    private final LocationCallbackHandler locationHandler = new LocationCallbackHandler() {
        @Override
        public void onLocation(Location location) {
            got.add(location);
        }

        @Override
        public void onError(int error) {
            got.add(error);
        }
    };

    /**
     * Builds an already completed TaskHandle whose result may be null, which lets onComplete run
     * without waiting.
     */
    private static TaskHandle task(Object result) {
        TaskHandle task = new TaskHandle();
        task.setResult(result);
        return task;
    }

    private static TaskHandle failedTask(Exception exception) {
        TaskHandle task = new TaskHandle();
        task.setException(exception);
        return task;
    }

    /**
     * Runs kind 3 onComplete against a holder whose result slot starts as a fresh ChannelResult,
     * then returns whatever the slot holds afterwards.
     */
    private static ChannelResult settingsAnswer(TaskHandle task) {
        PendingResultHolder holder = new PendingResultHolder();
        holder.result = new ChannelResult();
        new CallbackDispatcher(3, holder).onComplete(task);
        return holder.result;
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the stream in try-with-resources writes the gzip trailer, and it must happen
        // before the bytes are read or they would not decompress.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        }
        return out.toByteArray();
    }

    @Test
    public void uploadPostsGzippedJsonAndReadsTheAnswer() throws Exception {
        Map<String, String> received = new HashMap<>();
        // Port 0 lets the system choose a free port, which is read back later through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request body is always read as gzip, so every upload must arrive compressed for
            // this handler to work.
            received.put("body", new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes(), UTF_8));
            received.put("Cookie", exchange.getRequestHeaders().getFirst("Cookie"));
            received.put("X-Goog-Api-Key", exchange.getRequestHeaders().getFirst("X-Goog-Api-Key"));
            String path = exchange.getRequestURI().getPath();
            byte[] reply = "{\"nextRequestWaitMillis\": 3000}".getBytes(UTF_8);
            // Paths ending in gzip reply with a compressed body and a Set-Cookie header, covering
            // both response decoding and cookie extraction.
            if (path.endsWith("gzip")) {
                exchange.getResponseHeaders().add("Content-Encoding", "gzip");
                exchange.getResponseHeaders().add("Set-Cookie", "NID=a=b; Path=/");
                reply = gzip(reply);
            }
            exchange.getResponseHeaders().add("Location", "http://127.0.0.1/next");
            // The status comes from the first three path characters; for example /302 gives 302
            // and /200gzip gives 200.
            exchange.sendResponseHeaders(Integer.parseInt(path.substring(1, 4)), reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        try {
            // Only LogBatch has an encoder, which writes its logRequests under the key logRequest;
            // any other object reaches the fallback, which throws.
            HashMap<Class<?>, FallbackEncoder> objectEncoders = new HashMap<>();
            objectEncoders.put(LogBatch.class, (value, context) -> context.add("logRequest", ((LogBatch) value).logRequests));
            FallbackEncoder fallback = (value, context) -> {
                throw new EncodingException("No encoder for " + value.getClass());
            };
            CallbackDispatcher uploader = new CallbackDispatcher(0, new CctBackend(new DataEncoder(new EncoderConfig(objectEncoders, new HashMap<>(), fallback, true)), 5000));
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("source", "sms");
            // The null-valued event entry is absent from the expected body, so null map values are
            // dropped when encoding.
            log.put("event", null);
            LogBatch batch = new LogBatch(List.of(log));
            String base = "http://127.0.0.1:" + server.getAddress().getPort();

            HttpResponse ok = uploader.upload(new HttpRequest(new URL(base + "/200gzip"), batch, "c1", "k1"));
            assertEquals(200, ok.code);
            assertEquals(3000, ok.nextRequestWaitMillis);
            // The NID value a=b from Set-Cookie comes back as cookie, while the request's c1 goes
            // out as Cookie NID=c1 and k1 as X-Goog-Api-Key.
            assertEquals("a=b", ok.cookie);
            assertEquals("{\"logRequest\":[{\"source\":\"sms\"}]}", received.get("body"));
            assertEquals("NID=c1", received.get("Cookie"));
            assertEquals("k1", received.get("X-Goog-Api-Key"));

            // A null cookie and key send neither header, and an uncompressed reply with no
            // Set-Cookie yields a null cookie.
            HttpResponse plain = uploader.upload(new HttpRequest(new URL(base + "/200"), batch, null, null));
            assertEquals(3000, plain.nextRequestWaitMillis);
            assertNull(plain.cookie);
            assertNull(received.get("Cookie"));
            assertNull(received.get("X-Goog-Api-Key"));

            // A 302 reply reports its Location header as redirect.
            HttpResponse moved = uploader.upload(new HttpRequest(new URL(base + "/302"), batch, null, null));
            assertEquals(302, moved.code);
            assertEquals(new URL("http://127.0.0.1/next"), moved.redirect);
            assertEquals(503, uploader.upload(new HttpRequest(new URL(base + "/503"), batch, null, null)).code);
            LogBatch unencodable = new LogBatch(List.of(new Object()));
            // An object the encoder rejects is reported as code 400 instead of escaping upload as
            // an exception.
            assertEquals(400, uploader.upload(new HttpRequest(new URL(base + "/200"), unencodable, null, null)).code);
        } finally {
            server.stop(0);
        }
        // The socket is bound and then closed to find a port with no listener, and the refused
        // connection is reported as code 500.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        CallbackDispatcher uploader = new CallbackDispatcher(0, new CctBackend(null, 5000));
        assertEquals(500, uploader.upload(new HttpRequest(new URL("http://127.0.0.1:" + closedPort + "/"), null, null, null)).code);
    }

    @Test
    public void onCompleteAnswersEachKindsTarget() {
        // Kind 3 answers true only when the second SettingsStates argument is true. A null states
        // value answers false, while a failed task or a null result answers the error
        // LOCATION_SETTINGS_FAILURE.
        assertEquals(true, settingsAnswer(task(new SettingsResponse(new SettingsStates(false, true)))).value);
        assertEquals(false, settingsAnswer(task(new SettingsResponse(new SettingsStates(false, false)))).value);
        assertEquals(false, settingsAnswer(task(new SettingsResponse(null))).value);
        assertEquals("LOCATION_SETTINGS_FAILURE", settingsAnswer(failedTask(new Exception())).errorCode);
        assertEquals("LOCATION_SETTINGS_FAILURE", settingsAnswer(task(null)).errorCode);

        // Kind 10 reads the wake lock id extra from its Intent, finds the lock held under that id
        // in IntentWakeLocks.HELD and releases it on completion.
        PowerManager.WakeLock wakeLock = RuntimeEnvironment.getApplication().getSystemService(PowerManager.class)
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "test:upload");
        wakeLock.acquire();
        IntentWakeLocks.HELD.put(7, wakeLock);
        new CallbackDispatcher(10, new Intent().putExtra(IntentWakeLocks.EXTRA_WAKE_LOCK_ID, 7)).onComplete(task(null));
        assertFalse(wakeLock.isHeld());

        // Kind 11 marks the PendingTask's completion successful when the task finishes.
        PendingTask pendingTask = new PendingTask();
        new CallbackDispatcher(11, pendingTask).onComplete(task(null));
        assertTrue(pendingTask.completion.isSuccessful());

        // The one-hour delay keeps the future from running, so only kind 12's cancel can make it
        // cancelled.
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        ScheduledFuture<?> future = executor.schedule(() -> { }, 1, TimeUnit.HOURS);
        new CallbackDispatcher(12, future).onComplete(task(null));
        assertTrue(future.isCancelled());
        executor.shutdown();

        // A Function1 target receives a ResultValue for every outcome. A failure is wrapped in a
        // FailureValue, and a missing exception is replaced by one with the message Unknown error.
        CallbackDispatcher listener = new CallbackDispatcher(0, (Function1<Object, Object>) got::add);
        Exception failure = new Exception("offline");
        listener.onComplete(task("done"));
        listener.onComplete(failedTask(failure));
        listener.onComplete(failedTask(null));
        assertEquals("done", ((ResultValue) got.get(0)).value);
        assertSame(failure, ((FailureValue) ((ResultValue) got.get(1)).value).exception);
        assertEquals("Unknown error", ((FailureValue) ((ResultValue) got.get(2)).value).exception.getMessage());
    }

    @Test
    public void onHandledResultTellsTheResponderFromTheJsonReply() throws Exception {
        // The outer dispatcher targets an inner one whose target is a KeyEventResponder. The
        // responder gets true only for a boolean true handled field, and false for any other value
        // or a null reply.
        CallbackDispatcher reply = new CallbackDispatcher(0, new CallbackDispatcher(0, (KeyEventResponder) got::add));
        reply.onHandledResult(new JSONObject("{\"handled\": true}"));
        reply.onHandledResult(new JSONObject("{\"handled\": \"maybe\"}"));
        reply.onHandledResult(null);
        assertEquals(List.of(true, false, false), got);
    }

    @Test
    public void onErrorReportsEachKindsFailure() {
        // Kind 6 reports code 2 to the location handler. Kinds 25 and 27 wrap the message in an
        // AuthError with their own operation code, and kind 0 wraps it in an AuthException of type
        // AUTHORIZE_FAILURE.
        new CallbackDispatcher(6, locationHandler).onError(new Exception("no fix"));
        new CallbackDispatcher(25, (AsyncCallback) got::add).onError(new Exception("gone"));
        new CallbackDispatcher(27, (AsyncCallback) got::add).onError(new Exception("denied"));
        new CallbackDispatcher(0, (AsyncCallback) got::add).onError(new Exception("refused"));
        assertEquals(2, got.get(0));
        AuthError clear = (AuthError) ((FailureValue) ((ResultValue) got.get(1)).value).exception;
        assertEquals("clearAuthorizationToken failed", clear.code);
        assertEquals("gone", clear.getMessage());
        AuthError revoke = (AuthError) ((FailureValue) ((ResultValue) got.get(2)).value).exception;
        assertEquals("revokeAccess failed", revoke.code);
        assertEquals("denied", revoke.getMessage());
        AuthException authorize = (AuthException) ((FailureValue) ((ResultValue) got.get(3)).value).exception;
        assertEquals(AuthErrorType.AUTHORIZE_FAILURE, authorize.type);
        assertEquals("refused", authorize.getMessage());
    }

    @Test
    public void acceptHandsTheItemToEachKindsTarget() {
        // Kind 4 calls submit with the SettingsRequest's own constructor argument rather than the
        // accepted item, which is why updates appears first.
        new CallbackDispatcher(4, new SettingsRequest("updates") {
            @Override
            public void submit(Object request) {
                got.add(request);
            }
        }).accept(new SettingsResponse(null));
        Location location = new Location("gps");
        new CallbackDispatcher(5, locationHandler).accept(location);
        // Each remaining kind hands the accepted item unchanged to its target's single method.
        new CallbackDispatcher(7, (CredentialTaskHandler) got::add).accept("7");
        new CallbackDispatcher(8, (CredentialResultHandler) got::add).accept("8");
        new CallbackDispatcher(9, (CredentialRequestHandler) got::add).accept("9");
        new CallbackDispatcher(13, (TaskRelay) got::add).accept("13");
        new CallbackDispatcher(16, (BridgeCallback) got::add).accept("16");
        new CallbackDispatcher(24, (SignInCallback) got::add).accept("24");
        new CallbackDispatcher(0, (AuthCallback) got::add).accept("0");
        assertEquals(List.of("updates", location, "7", "8", "9", "13", "16", "24", "0"), got);
    }

    /**
     * Has a public no-argument constructor, for the kind 19 construct path.
     */
    public static class Plain {
    }

    /**
     * Its constructor always throws, to check how construct reports a failing constructor.
     */
    public static class Failing {
        public Failing() {
            throw new IllegalStateException("boom");
        }
    }

    /**
     * Has no no-argument constructor, so only an allocator that skips constructors can build it.
     */
    public static class Named {
        public final String name;

        public Named(String name) {
            this.name = name;
        }
    }

    @Test
    public void constructBuildsThroughTheConstructorOrGsonsAllocator() throws Exception {
        // Kind 19 invokes the given Constructor and rethrows anything it throws as a
        // RuntimeException whose cause keeps the original message.
        assertTrue(new CallbackDispatcher(19, Plain.class.getConstructor()).construct() instanceof Plain);
        RuntimeException failed = assertThrows(RuntimeException.class, () -> new CallbackDispatcher(19, Failing.class.getConstructor()).construct());
        assertEquals("boom", failed.getCause().getMessage());
        // Kind 0 with a Class builds an instance without running a constructor, so the final name
        // stays null. Class itself cannot be built that way and fails with an Unable to create
        // instance of message.
        assertNull(((Named) new CallbackDispatcher(0, Named.class).construct()).name);
        RuntimeException notBuilt = assertThrows(RuntimeException.class, () -> new CallbackDispatcher(0, Class.class).construct());
        assertTrue(notBuilt.getMessage().startsWith("Unable to create instance of " + Class.class));
    }

    @Test
    public void getTargetReturnsTheTarget() {
        Object target = new Object();
        // getTarget returns the stored target whatever argument it gets, null included.
        assertSame(target, new CallbackDispatcher(0, target).getTarget(null));
    }
}
