/*
 * Sends one signed POST through SdkClient's request queue to a local HttpServer, then checks the
 * headers and body the server received. The handler passes the headers and body to the test thread
 * through a one-slot blocking queue. It also answers with a small JSON reply so the request
 * completes. The request is signed over the same JSON text it is then given as body, so the two
 * must match for the rebuilt HMAC signature to agree.
 */
package com.peldevia.blelibrary.util;

import com.peldevia.blelibrary.bean.BaseResponse;
import com.peldevia.blelibrary.bean.BeanJsonRequest;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Response;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.HmacUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 134: signed request headers, as the request queue sends them. */
@RunWith(RobolectricTestRunner.class)
public class SdkClientTest {
    /**
     * Capacity is one, so a second request would make add throw IllegalStateException inside the
     * handler.
     */
    private final BlockingQueue<Object[]> received = new ArrayBlockingQueue<>(1);
    private HttpServer server;

    @After
    public void stop() {
        // Stops with no delay and runs after the test even when an assertion has failed.
        server.stop(0);
    }

    @Test
    public void signsTheBodyWithTheSecret() throws Exception {
        // Port 0 lets the OS pick a free port, which getAddress reads back to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[1024];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            }
            // Runs on the server thread; the queue hands the captured values safely to the waiting
            // test thread.
            received.add(new Object[]{exchange.getRequestHeaders(), body.toString("UTF-8")});
            byte[] reply = "{\"returnCode\":\"0\"}".getBytes(StandardCharsets.UTF_8);
            // The length is the exact byte count, so the client reads the reply to its end.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();

        // Initialises the singleton with the secret, app id and device id, matching the values the
        // header assertions expect.
        SdkClient.getInstance().init(RuntimeEnvironment.getApplication(), "s3cret", "app7", "dev9");
        String json = "{\"macId\":\"aabbccddeeff\"}";
        BeanJsonRequest<BaseResponse> request = new BeanJsonRequest<>("http://127.0.0.1:" + server.getAddress().getPort() + "/api/device/verify", RequestMethod.POST, BaseResponse.class);
        request = SdkClient.getInstance().signRequest(request, json);
        request.setDefineRequestBodyForJson(json);
        // The listener does nothing; the test waits on the server side instead of on the response.
        SdkClient.getInstance().getRequestQueue().add(0, request, new OnResponseListener<BaseResponse>() {
            public void onStart(int what) {
            }

            public void onSucceed(int what, Response<BaseResponse> response) {
            }

            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            }

            public void onFinish(int what) {
            }
        });

        // Waits up to ten seconds for the handler; poll returns null on timeout.
        Object[] got = received.poll(10, TimeUnit.SECONDS);
        Headers headers = (Headers) got[0];
        assertEquals(json, got[1]);
        assertEquals("app7", headers.getFirst("appid"));
        assertEquals("token", headers.getFirst("signMethod"));
        assertEquals("dev9", headers.getFirst("deviceId"));
        // The authorization header is plain Base64 of appid:secret, with no hashing.
        assertEquals(Base64.encodeBase64String("app7:s3cret".getBytes()), headers.getFirst("authorization"));
        // the signature takes the clock once more just before signTimestamp
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // Parsed in the JVM default time zone, the same zone format.format uses below, so the
        // round trip keeps the clock value.
        long stamp = format.parse(headers.getFirst("signTimestamp")).getTime();
        boolean signed = false;
        // Tries the header's second and the one before it. The header format drops milliseconds,
        // so going one second back covers a tick between the two clock reads.
        for (long t = stamp; t >= stamp - 1000; t -= 1000) {
            // HMAC-SHA256 keyed by the secret over timestamp + body + app id, taken as a lowercase
            // hex string and then Base64-encoded.
            String expected = Base64.encodeBase64String(HmacUtils.hmacSha256Hex("s3cret", format.format(t) + json + "app7").getBytes());
            signed |= expected.equals(headers.getFirst("signature"));
        }
        assertTrue(signed);
    }
}
