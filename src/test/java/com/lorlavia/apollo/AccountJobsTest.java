/*
 * Drives the account screens in Robolectric against a test server started before each test, and
 * checks the results by calling that server directly with OkHttp. The post helper and
 * ApiClient.getClient both build URLs from ApiClient.BASE_URL, so a test that changes it redirects
 * both. getClient builds a new Retrofit once the base URL no longer matches. Tests that change the
 * seed user's password restore it in a finally block, since other tests sign in with
 * TestServer.PASSWORD.
 */
package com.lorlavia.apollo;

import static com.lorlavia.apollo.TestServer.api;
import static com.lorlavia.apollo.TestServer.auth;
import static com.lorlavia.apollo.TestServer.click;
import static com.lorlavia.apollo.TestServer.error;
import static com.lorlavia.apollo.TestServer.nextStarted;
import static com.lorlavia.apollo.TestServer.pref;
import static com.lorlavia.apollo.TestServer.toastAfter;
import static com.lorlavia.apollo.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorlavia.apollo.Activities.ChangePasswordActivity;
import com.lorlavia.apollo.Activities.ForgotPasswordActivity;
import com.lorlavia.apollo.Activities.LoginActivity;
import com.lorlavia.apollo.Activities.MainActivity;
import com.lorlavia.apollo.Activities.ProfileActivity;
import com.lorlavia.apollo.Activities.SetPasswordActivity;
import com.lorlavia.apollo.Activities.WelcomeActivity;
import com.lorlavia.apollo.Global.ApiClient;
import com.lorlavia.apollo.Global.Global_Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Before;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Start, sign in, password recovery, change password, profile and log out, driven on screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The security question the seed user's recovery shows. The recovery test compares the
     * displayed text with it, and restoreSeedPassword sends it with the answer.
     */
    static final String QUESTION = "What is the name of your first school?";
    Context context;

    @Before
    public void setUp() {
        // The server is started before every test so each screen and helper has something to
        // reach. context is the Robolectric application, whose preferences the screens write and
        // pref reads.
        TestServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    // ---- helpers: direct calls to the server to check what the screens did ----

    static Response post(String path, String authorization, RequestBody body) throws Exception {
        Request.Builder request = new Request.Builder().url(ApiClient.BASE_URL + path)
                .post(body != null ? body : RequestBody.create(MediaType.parse("application/json"), ""));
        // The header is only sent when given. The log-out test passes a token from before log-out
        // here to see it refused.
        if (authorization != null) request.header("authorization", authorization);
        // A blocking call on a new client. The caller owns the Response and must close it, as
        // signInCode does with try-with-resources.
        return new OkHttpClient().newCall(request.build()).execute();
    }

    /**
     * Signs the seed user in with the password grant form at the token endpoint and returns only
     * the status. The tests read 200 as an accepted password and 400 as a refused one.
     */
    static int signInCode(String password) throws Exception {
        try (Response r = post("token", null, new FormBody.Builder().add("grant_type", "password")
                .add("username", TestServer.USER).add("password", password).add("zone", "UTC").build())) {
            return r.code();
        }
    }

    /** Puts the seed user's password back through the security answer, whatever it is now. */
    static void restoreSeedPassword() throws Exception {
        // Goes through recovery rather than change password, which would need whatever password a
        // failed test left behind. The closing assertion makes a failed restore fail the test.
        JsonObject body = new JsonObject();
        body.addProperty("UserName", TestServer.USER);
        body.addProperty("Question", QUESTION);
        body.addProperty("QuestionID", "1");
        body.addProperty("Answer", "Lincoln");
        body.addProperty("NewPassword", TestServer.PASSWORD);
        body.addProperty("CPassword", TestServer.PASSWORD);
        // The status is not read here; the sign-in check that follows is what proves the reset
        // worked.
        post("api/users/ResetPassword", null, RequestBody.create(MediaType.parse("application/json"), body.toString())).close();
        assertEquals(200, signInCode(TestServer.PASSWORD));
    }

    // ---- one test a job ----

    @Test
    public void startLoadsSuggestionsThenOpensLoginOrMain() throws Exception {
        // Reads the autofill data straight from the server and builds the expected suggestions as
        // Code, a space, then Title. A guideline with Code "G1" and Title "Sepsis" becomes "G1
        // Sepsis".
        JsonObject fill = new JsonParser().parse(new OkHttpClient().newCall(new Request.Builder()
                .url(ApiClient.BASE_URL + "api/users/getMobileAutofillData").build()).execute().body().string()).getAsJsonObject();
        List<String> expected = new ArrayList<>();
        fill.getAsJsonArray("Guidelines").forEach(g -> expected.add(g.getAsJsonObject().get("Code").getAsString()
                + " " + g.getAsJsonObject().get("Title").getAsString()));

        // With no isLogin preference yet, the start goes to the login screen. The wait is needed
        // because the screen only finishes after its load.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TestServer.waitFor(welcome::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertFalse(expected.isEmpty());
        // Compared as whole lists, so order and count must match the server's Guidelines array.
        // Keywords are checked by count only.
        assertEquals(expected, Global_Utils.searchSuggestions_GuidelineNoList);
        assertEquals(fill.getAsJsonArray("KeyWords").size(), Global_Utils.searchSuggestions_GuidelineTitlesList.size());

        // A saved isLogin of "true" sends the same start to the main screen instead.
        Global_Utils.SaveValueInSharedPreferences(context, "isLogin", "true");
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TestServer.waitFor(again::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // That start leaves IsSettingData false. It is set back to true so tests run later in the
        // same process begin from it.
        assertFalse(Global_Utils.IsSettingData);
        Global_Utils.IsSettingData = true;

        // Port 1 refuses the connection, so the load fails. getClient sees the changed base URL
        // and builds a new Retrofit for it.
        ApiClient.BASE_URL = "http://localhost:1/";
        WelcomeActivity failed = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The failure shows a "Whoops!" dialog with a message, and the screen stays open instead
        // of moving on.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Whoops!", ((TextView) dialog.findViewById(R.id.dialogHeader)).getText().toString());
        assertFalse(((TextView) dialog.findViewById(R.id.dialogMessage)).getText().toString().isEmpty());
        assertFalse(failed.isFinishing());
    }

    @Test
    public void signInChecksFieldsSavesTheTokenAndOpensMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty, only the user name is flagged. The password is flagged once a
        // user name is typed.
        click(login, R.id.btn_login);
        assertNotNull(error(login, R.id.login_et_userName));
        type(login, R.id.login_et_userName, TestServer.USER);
        click(login, R.id.btn_login);
        assertNotNull(error(login, R.id.login_et_password));
        // No dialog has been shown at all, so the field checks stop the sign-in before anything
        // else opens.
        assertNull(ShadowDialog.getLatestDialog());

        type(login, R.id.login_et_password, "wrong-password");
        // A refused sign-in shows the server's message as a toast, keeps the screen open and
        // leaves isLogin unset, which pref reports as an empty string.
        assertEquals("The user name or password is incorrect.", toastAfter(() -> click(login, R.id.btn_login)));
        assertFalse(login.isFinishing());
        assertEquals("", pref(context, "isLogin"));

        type(login, R.id.login_et_password, TestServer.PASSWORD);
        click(login, R.id.btn_login);
        // Success finishes the screen only after the reply arrives, hence the wait. It saves the
        // token type, the token, and the user's email and display name.
        TestServer.waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("true", pref(context, "isLogin"));
        assertEquals("bearer", pref(context, "token_type"));
        assertFalse(pref(context, "access_token").isEmpty());
        assertEquals("demo@example.com", pref(context, "userEmail"));
        assertEquals("Demo User", pref(context, "displayName"));

        // A new screen is used because the first one is finishing.
        LoginActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(other, R.id.tv_forgotPassword);
        assertEquals(ForgotPasswordActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recoveredPasswordSignsInAndTheOldOneNoLonger() throws Exception {
        // The finally block restores the seed password even when an assertion fails.
        try {
            ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
            // The question stays hidden until the user name is accepted, and then the continue
            // button hides.
            assertEquals(View.GONE, forgot.findViewById(R.id.layout_question).getVisibility());
            type(forgot, R.id.forgotpassword_et_userName, TestServer.USER);
            click(forgot, R.id.btn_continue);
            TestServer.waitFor(() -> forgot.findViewById(R.id.layout_question).getVisibility() == View.VISIBLE);
            assertEquals(QUESTION, ((TextView) forgot.findViewById(R.id.tv_question)).getText().toString());
            assertEquals(View.GONE, forgot.findViewById(R.id.btn_continue).getVisibility());

            // Typed in lower case while the seed answer is "Lincoln"; the screen still moves on,
            // so the answer check ignores case.
            type(forgot, R.id.forgotpassword_et_Answer, "lincoln");
            click(forgot, R.id.btn_next);
            // Building SetPasswordActivity from this intent carries over the extras that recovery
            // put in it.
            Intent next = nextStarted(forgot);
            assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());

            SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
            type(set, R.id.edt_newpassword, "recover99");
            type(set, R.id.et_confirmpassword, "recover99");
            assertEquals("Your password has been reset.", toastAfter(() -> click(set, R.id.btn_setPassword)));
            // Checked straight at the server rather than through the screen: the new password
            // signs in and the seed one is refused.
            assertEquals(200, signInCode("recover99"));
            assertEquals(400, signInCode(TestServer.PASSWORD));
        } finally {
            restoreSeedPassword();
        }
    }

    @Test
    public void changePasswordBlocksEmptyShowsRefusalAndClosesOnSuccess() throws Exception {
        // Starts signed in. The finally block restores the seed password if the change went
        // through before a later failure.
        TestServer.signIn(context);
        try {
            ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
            // The new password is checked first: with everything empty only that field is flagged.
            // The current password is flagged once the new pair is filled.
            click(change, R.id.btn_changePassword);
            assertNotNull(error(change, R.id.et_cp_newPassword));
            type(change, R.id.et_cp_newPassword, "change99");
            type(change, R.id.et_cp_confirmNewPassword, "change99");
            click(change, R.id.btn_changePassword);
            assertNotNull(error(change, R.id.et_cp_currentPassword));
            assertNull(ShadowDialog.getLatestDialog());

            type(change, R.id.et_cp_currentPassword, "not-the-password");
            // A wrong current password is refused by the server with a toast, the screen stays
            // open, and the seed password still signs in.
            assertEquals("The current password is incorrect.", toastAfter(() -> click(change, R.id.btn_changePassword)));
            assertFalse(change.isFinishing());
            assertEquals(200, signInCode(TestServer.PASSWORD));

            type(change, R.id.et_cp_currentPassword, TestServer.PASSWORD);
            assertEquals("Your password has been changed.", toastAfter(() -> click(change, R.id.btn_changePassword)));
            // Success closes the screen, and from then on only the new password signs in.
            assertTrue(change.isFinishing());
            assertEquals(200, signInCode("change99"));
            assertEquals(400, signInCode(TestServer.PASSWORD));
            ChangePasswordActivity left = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
            shadowOf(left).clickMenuItem(android.R.id.home);
            assertTrue(left.isFinishing());
        } finally {
            restoreSeedPassword();
        }
    }

    @Test
    public void profileSavesEditedFieldsGenderAndGalleryPhoto() throws Exception {
        TestServer.signIn(context);
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity profile = controller.get();
        // The profile loads from the server on open, so the test waits until progressHidden
        // reports the loading indicator gone.
        TestServer.waitFor(TestServer::progressHidden);

        // an edit typed before the picker opens and the picked preview both survive the return
        type(profile, R.id.profile_et_City, "Leeds");
        // Tapping the photo opens a chooser. Item 1 starts a gallery pick; further down, item 0
        // starts the camera.
        click(profile, R.id.profilePic);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Pausing and stopping before the result mirrors the picker covering the screen. After
        // restart and resume, the same Drawable object and the typed city must still be there, so
        // the return must not reload over them.
        controller.pause().stop();
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Drawable picked = ((ImageView) profile.findViewById(R.id.profilePic)).getDrawable();
        controller.restart().resume();
        TestServer.waitFor(TestServer::progressHidden);
        assertSame(picked, ((ImageView) profile.findViewById(R.id.profilePic)).getDrawable());
        assertEquals("Leeds", ((EditText) profile.findViewById(R.id.profile_et_City)).getText().toString());
        type(profile, R.id.profile_et_firstName, "Ada");
        click(profile, R.id.radioButton_Female);
        // Saving shows a toast whose text is not checked; the reload below is what proves the
        // save.
        assertNotNull(toastAfter(() -> click(profile, R.id.fab_profile)));

        // A fresh screen reads everything back from the server: first name, city and the female
        // radio button.
        ProfileActivity reloaded = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        TestServer.waitFor(TestServer::progressHidden);
        assertEquals("Ada", ((EditText) reloaded.findViewById(R.id.profile_et_firstName)).getText().toString());
        assertEquals("Leeds", ((EditText) reloaded.findViewById(R.id.profile_et_City)).getText().toString());
        assertTrue(((RadioButton) reloaded.findViewById(R.id.radioButton_Female)).isChecked());
        shadowOf(reloaded).clickMenuItem(android.R.id.home);
        assertTrue(reloaded.isFinishing());
        // the saved photo comes back cut round at 300 px, not the smaller no_photo placeholder
        assertEquals(300, ((BitmapDrawable) ((ImageView) reloaded.findViewById(R.id.profilePic)).getDrawable()).getBitmap().getWidth());

        // a camera photo replaces the gallery one
        ResolveInfo camera = new ResolveInfo();
        // Registers an activity for ACTION_IMAGE_CAPTURE with Robolectric's package manager, so
        // the capture intent has something to resolve to.
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The stored image before the camera photo, to compare with the one after saving it.
        String galleryImage = api(context, "api/users/getProfile", new HashMap<>()).getAsJsonObject().get("Image").getAsString();
        click(reloaded, R.id.profilePic);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent capture = shadowOf(reloaded).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera result carries a 40 by 20 bitmap in the "data" extra. Saving it must change
        // the image the server holds.
        shadowOf(reloaded).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)));
        assertNotNull(toastAfter(() -> click(reloaded, R.id.fab_profile)));
        assertNotEquals(galleryImage, api(context, "api/users/getProfile", new HashMap<>()).getAsJsonObject().get("Image").getAsString());
    }

    @Test
    public void logOutEndsTheSessionAndKeepsTheTouchIdSetting() throws Exception {
        TestServer.signIn(context);
        // Presets the user fields that log-out should clear, and the TouchIdSwitch it should keep.
        Global_Utils.SaveValueInSharedPreferences(context, "userEmail", "demo@example.com");
        Global_Utils.SaveValueInSharedPreferences(context, "displayName", "Demo User");
        Global_Utils.SaveValueInSharedPreferences(context, "TouchIdSwitch", "yes");
        // Keeps the authorization value from before log-out, to try it against the server
        // afterwards.
        String oldAuth = auth(context);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(TestServer::progressHidden);

        shadowOf(main).clickMenuItem(R.id.action_logout);
        TestServer.waitFor(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Each session key reads back as an empty string, the value pref gives for an unset key.
        for (String key : new String[]{"token_type", "access_token", "isLogin", "userEmail", "displayName"})
            assertEquals(key, "", pref(context, key));
        assertEquals("yes", pref(context, "TouchIdSwitch"));
        // The old token now gets 401, so log-out ended the session on the server, not just on the
        // device.
        try (Response r = post("api/users/getProfile", oldAuth, null)) {
            assertEquals(401, r.code());
        }
    }

    // ---- rules and error paths ----

    @Test
    public void recoveryReportsUnknownUserWrongAnswerAndMismatchedConfirmation() throws Exception {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // An empty user name is flagged on its field and opens no dialog.
        click(forgot, R.id.btn_continue);
        assertNotNull(error(forgot, R.id.forgotpassword_et_userName));
        assertNull(ShadowDialog.getLatestDialog());

        type(forgot, R.id.forgotpassword_et_userName, "nobody");
        // An unknown user name gets the server's message as a toast, and the question stays
        // hidden.
        assertEquals("Invalid UserName", toastAfter(() -> click(forgot, R.id.btn_continue)));
        assertEquals(View.GONE, forgot.findViewById(R.id.layout_question).getVisibility());

        type(forgot, R.id.forgotpassword_et_userName, TestServer.USER);
        click(forgot, R.id.btn_continue);
        TestServer.waitFor(() -> forgot.findViewById(R.id.layout_question).getVisibility() == View.VISIBLE);
        type(forgot, R.id.forgotpassword_et_Answer, "Hogwarts");
        // A wrong answer shows a toast and starts no next screen.
        assertEquals("wrong answer", toastAfter(() -> click(forgot, R.id.btn_next)));
        assertNull(shadowOf(forgot).getNextStartedActivity());

        type(forgot, R.id.forgotpassword_et_Answer, "Lincoln");
        click(forgot, R.id.btn_next);
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, nextStarted(forgot)).setup().get();
        type(set, R.id.edt_newpassword, "first111");
        type(set, R.id.et_confirmpassword, "second22");
        // Mismatched passwords are refused with a toast, and the seed password still signs in, so
        // nothing was reset.
        assertEquals("The new password and the confirmation do not match.",
                toastAfter(() -> click(set, R.id.btn_setPassword)));
        assertEquals(200, signInCode(TestServer.PASSWORD));

        // an error status whose reply lacks the expected keys is reported, and the loading dialog closes
        ApiClient.BASE_URL = ApiClient.BASE_URL + "gone/";
        assertEquals("Something went wrong, Try again later", toastAfter(() -> click(set, R.id.btn_setPassword)));
        assertTrue(TestServer.progressHidden());
    }
}
