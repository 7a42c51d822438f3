package com.lorlavia.apollo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorlavia.apollo.Global.ApiClient;
import com.lorlavia.apollo.Global.Global_Utils;
import com.lorlavia.apollo.server.StubServer;

import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The server stand-in started once in process, the app pointed at it, and the waits and helpers
 * the tests share.
 */
public final class TestServer {

    public static final String USER = "demo";
    public static final String PASSWORD = "demo1234";

    /** Answers one request at a time under its own lock: a test holding that lock holds the replies back. */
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

    /** Signs the seed user in on the test application, with the dashboard asking for the settings. */
    public static Context signedIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        signIn(context);
        Global_Utils.IsSettingData = true;
        return context;
    }

    /** The saved preference under key, or "" when none is saved. */
    public static String pref(Context context, String key) {
        return Global_Utils.GetValueFromSharedPreferences(context, key, "");
    }

    /** The authorization header the app sends: "token_type access_token" as saved. */
    public static String auth(Context context) {
        return pref(context, "token_type") + " " + pref(context, "access_token");
    }

    /** Calls the server directly as the signed-in user, to learn what the screens should show. */
    public static JsonElement api(Context context, String path, Map<String, String> body) throws Exception {
        Request request = new Request.Builder().url(ApiClient.BASE_URL + path).header("authorization", auth(context))
                .post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(body))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string());
        }
    }

    /** Runs what is due on the main looper now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the activity's view, then idles the main looper. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Types the text into the activity's edit field. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The error shown on the activity's edit field. */
    public static CharSequence error(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    /** The text of the text view under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The action bar's title. */
    public static String title(AppCompatActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    /** The toast text shown after the action, waiting for it to arrive. */
    public static String toastAfter(Runnable action) {
        ShadowToast.reset();
        action.run();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Builds the activity from the intent, through to resumed and visible. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Scrolls the list to the position and returns that row. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Whether the app's progress dialog has been shown and is hidden now. */
    public static boolean progressHidden() {
        return Global_Utils.dialog != null && !Global_Utils.dialog.isShowing();
    }

    /** Idles until the dashboard's reply (its progress dialog gone) and MainActivity's service categories arrived. */
    public static void waitLoaded() {
        waitFor(() -> progressHidden() && Global_Utils.serviceCategory_spinnerList.size() > 2);
    }
}
