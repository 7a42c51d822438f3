package com.lorlavia.apollo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorlavia.apollo.Global.ApiClient;
import com.lorlavia.apollo.Global.Global_Utils;
import com.lorlavia.apollo.server.StubServer;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The server stand-in started once in process, the app pointed at it, and the waits the tests
 * share.
 */
public final class TestServer {

    public static final String USER = "demo";
    public static final String PASSWORD = "demo1234";

    public static StubServer server;

    private TestServer() {
    }

    /** Starts the server on a free port (once) and points the app's ApiClient at it. */
    public static StubServer start() {
        if (server == null) {
            server = StubServer.start(0);
        }
        ApiClient.BASE_URL = "http://localhost:" + server.port() + "/";
        return server;
    }

    /** Signs the seed user in through the token endpoint and saves what LoginActivity saves. */
    public static void signIn(Context context) throws Exception {
        start();
        FormBody form = new FormBody.Builder().add("grant_type", "password").add("username", USER)
                .add("password", PASSWORD).add("zone", "UTC").build();
        Request request = new Request.Builder().url(ApiClient.BASE_URL + "token").post(form).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject token = new JsonParser().parse(response.body().string()).getAsJsonObject();
            Global_Utils.SaveValueInSharedPreferences(context, "token_type", token.get("token_type").getAsString());
            Global_Utils.SaveValueInSharedPreferences(context, "access_token", token.get("access_token").getAsString());
            Global_Utils.SaveValueInSharedPreferences(context, "isLogin", "true");
        }
    }

    /** Runs the main looper until the condition holds, as a reply arrives from the server. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
