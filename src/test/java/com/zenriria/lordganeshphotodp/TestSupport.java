/*
 * Base class for the Robolectric tests. It resets two Global statics before each test and offers
 * helpers: a loopback HTTP server that points Global.baseUrl and Global.serverUrl at itself,
 * answers from a path-to-bytes map and counts hits per path; and await, which pumps the main
 * looper in 10 ms steps so results that background threads post back become visible. Other helpers
 * make one-colour JPEGs, save screenshots and build ad-settings replies.
 */
package com.zenriria.lordganeshphotodp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests (Robolectric gives each its own storage): each starts with the app's shared
 * state as at its start; helpers for a local server for the app, waiting on its threads, and pictures.
 */
@RunWith(RobolectricTestRunner.class)
abstract class TestSupport {

    /**
     * Global's fields are static and survive from one test to the next, so these two are set back
     * before every test. Other statics, such as MainMenuActivity.selectedPhotoPaths, are cleared
     * by the tests that use them.
     */
    @Before
    public void startClean() {
        Global.promotedApps = new ArrayList<>();
        Global.nonPersonalizedAds = false;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Granting these on the shadow application makes the app's permission checks see them as
     * granted, with no runtime prompt.
     */
    static void grantTheSplashsPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
    }

    /** Runs the main looper until the condition holds; fails after about ten seconds. */
    static void await(BooleanSupplier condition) {
        // The loop runs at most 1000 rounds of 10 ms looper time plus a 10 ms real pause, about
        // ten seconds of each. The condition is checked after each idle, so a state reached in the
        // first round returns without any pause.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            // idleFor only advances the looper's clock and runs due tasks. This real pause is what
            // gives the app's other threads, such as HTTP downloads, time to finish.
            LockSupport.parkNanos(10_000_000L);
        }
        throw new AssertionError("timed out");
    }

    /** The next activity the given one started, once it has started one. */
    static Intent awaitNextStarted(Activity activity) {
        // A one-element array lets the lambda keep what it found, since a lambda cannot assign a
        // local. Keeping it matters because getNextStartedActivity takes the intent off the queue,
        // so calling it again would not return the same one.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A server on this machine that the app's Global.baseUrl and serverUrl point at. */
    static final class Server {
        /**
         * Concurrent maps are used because the handler runs on the server's thread while the test
         * thread adds replies and reads counts.
         */
        final Map<String, byte[]> replies = new ConcurrentHashMap<>();
        final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
        final String url;

        Server() throws IOException {
            // Port 0 lets the system pick a free port, which is read back for url. A backlog of 0
            // means the system default.
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                // The hit is counted before the reply is looked up, so requests that get a 404 are
                // counted too.
                hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
                byte[] body = replies.get(path);
                // An unknown path gets a 404 with length -1, which means no body. A known one gets
                // a 200 with its exact byte length.
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                // Closing the response body ends the exchange, and it is done even for a 404.
                try (OutputStream out = exchange.getResponseBody()) {
                    if (body != null) {
                        out.write(body);
                    }
                }
            });
            http.start();
            url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
            Global.baseUrl = url;
            Global.serverUrl = url + app().getString(R.string.lsr_frm);
        }

        void reply(String path, String body) {
            replies.put(path, body.getBytes(StandardCharsets.UTF_8));
        }

        int hits(String path) {
            AtomicInteger count = hits.get(path);
            // A path that was never requested counts as 0 instead of failing on null.
            return count == null ? 0 : count.get();
        }
    }

    static String settingsPath() {
        // The path is built from the ads string and the package name, for use with Server.reply.
        return "/" + app().getString(R.string.ads) + "/" + app().getPackageName();
    }

    /** An ad-settings reply enabling AdMob and Facebook banners, with two placements and two apps. */
    static String adSettings(String serverUrl) {
        // The JSON is wrapped in <pre> tags, and both icon URLs point back at the given server, so
        // icon fetches reach the same Server.
        return "<pre>{\"success\":1,\"result\":{\"interval_minutes\":10,"
                + "\"admob_enabled\":true,\"admob_banner_enabled\":true,"
                + "\"facebook_enabled\":true,\"facebook_banner_enabled\":true,"
                + "\"placement_list\":[{\"placement_name\":\"AdMobBannerMainMenuActivity\",\"placement_id\":\"admob-1\"},"
                + "{\"placement_name\":\"FacebookBannerMainMenuActivity\",\"placement_id\":\"fb-1\"}]},"
                + "\"app_list\":[{\"package_name\":\"com.example.one\",\"icon_url\":\"" + serverUrl + "one.png\"},"
                + "{\"package_name\":\"com.example.two\",\"icon_url\":\"" + serverUrl + "two.png\"}]}</pre>";
    }

    /** A JPEG of one colour. */
    static byte[] picture(int color) {
        // Each call makes a 200×200 bitmap filled with one colour and stores it as a JPEG at
        // quality 100. Different colours give different bytes, which lets tests tell files apart.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    static File picture(File file, int color) throws IOException {
        // Missing folders are created first, and Files.write throws IOException if the file still
        // cannot be written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), picture(color));
        return file;
    }

    /** Draws an activity's window into a PNG under target/. */
    static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view's laid-out size is used, and createBitmap throws if either size is 0, so
        // the activity must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must exist, or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
