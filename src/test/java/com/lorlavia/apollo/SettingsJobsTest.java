/*
 * Drives the main screen, its tabs, settings, Contact Us and the licence and disclaimer pages in
 * Robolectric. Each check compares screen content with a direct API reply or a saved preference.
 * setUp gets a signed-in context from TestServer. openMain nulls the static category list and
 * waits for it to be filled again, so the wait proves this activity's own load finished. Error
 * paths write a token the server refuses into preferences. Recreation tests hold
 * TestServer.server's lock so replies come back after the fragments that asked are gone.
 */
package com.lorlavia.apollo;

import static com.lorlavia.apollo.TestServer.api;
import static com.lorlavia.apollo.TestServer.click;
import static com.lorlavia.apollo.TestServer.error;
import static com.lorlavia.apollo.TestServer.idle;
import static com.lorlavia.apollo.TestServer.pref;
import static com.lorlavia.apollo.TestServer.text;
import static com.lorlavia.apollo.TestServer.title;
import static com.lorlavia.apollo.TestServer.toastAfter;
import static com.lorlavia.apollo.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.lorlavia.apollo.Activities.ChangePasswordActivity;
import com.lorlavia.apollo.Activities.ContactUsActivity;
import com.lorlavia.apollo.Activities.LicenseAgreementsActivity;
import com.lorlavia.apollo.Activities.MainActivity;
import com.lorlavia.apollo.Activities.ProfileActivity;
import com.lorlavia.apollo.Activities.QuickSearch_Activity;
import com.lorlavia.apollo.Activities.SubscribeActivity;
import com.lorlavia.apollo.Fragmets.GuidelineSearch_Fragment;
import com.lorlavia.apollo.Global.Global_Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Main screen, settings, contact us, licence agreement and legal disclaimer, driven on screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Set afresh for each test from TestServer.signedIn.
     */
    Context context;

    @Before
    public void setUp() throws Exception {
        context = TestServer.signedIn();
    }

    MainActivity openMain() {
        // Cleared so the wait below cannot pass on a list left from an earlier test.
        Global_Utils.serviceCategories_modelList = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both the progress indicator and the category list must settle before the screen counts
        // as loaded.
        TestServer.waitFor(() -> TestServer.progressHidden() && Global_Utils.serviceCategories_modelList != null);
        return main;
    }

    static void show(MainActivity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(item);
        // Lets the fragment switch run before waiting for its load to finish.
        idle();
        TestServer.waitFor(TestServer::progressHidden);
    }

    @Test
    public void mainScreenLoadsServiceCategoriesAndReachesItsScreens() throws Exception {
        // The server's category names, in order, are the expected tail of the spinner list.
        JsonArray categories = api(context, "api/users/getUserCategorys", Map.of()).getAsJsonArray();
        List<String> expected = new ArrayList<>();
        categories.forEach(c -> expected.add(c.getAsJsonObject().get("ServiceCategoryName").getAsString()));

        MainActivity main = openMain();
        assertEquals("Dashboard", title(main));
        List<String> spinner = Global_Utils.serviceCategory_spinnerList;
        assertFalse(expected.isEmpty());
        assertEquals(expected.size(), Global_Utils.serviceCategories_modelList.size());
        // The spinner list starts with two fixed entries, then the server categories in order.
        assertEquals(expected, spinner.subList(2, spinner.size()));
        // The two leading entries are not server categories.
        assertFalse(expected.contains(spinner.get(0)) || expected.contains(spinner.get(1)));

        show(main, R.id.navigation_search);
        assertEquals("Guideline Search", title(main));
        // The search tab puts a GuidelineSearch_Fragment in the container.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof GuidelineSearch_Fragment);
        show(main, R.id.navigation_settings);
        assertEquals("Settings", title(main));
        show(main, R.id.navigation_dashboard);
        assertEquals("Dashboard", title(main));

        // The Quick Search menu item starts QuickSearch_Activity.
        shadowOf(main).clickMenuItem(R.id.action_quickSearch);
        assertEquals(QuickSearch_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // turned while the dashboard, then the programs, are loading: the replies to the gone fragments are dropped
        Global_Utils.SaveValueInSharedPreferences(context, "access_token", "expired");
        ActivityController<MainActivity> turned;
        synchronized (TestServer.server) {
            // Built and recreated while the lock is held, with a refused token, so the dashboard's
            // reply arrives only after its fragment is gone.
            turned = Robolectric.buildActivity(MainActivity.class).setup();
            turned.recreate();
        }
        // Passes if the dropped reply causes no crash and the progress indicator hides.
        TestServer.waitFor(TestServer::progressHidden);
        synchronized (TestServer.server) {
            ((BottomNavigationView) turned.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_search);
            idle();
            turned.recreate();
        }
        // Again, the test only needs the screen to settle without a crash.
        TestServer.waitFor(TestServer::progressHidden);
    }

    @Test
    public void settingsShowsVersionKeepsTouchIdAndOpensItsRows() {
        MainActivity main = openMain();
        show(main, R.id.navigation_settings);
        // The settings page shows the saved Version.
        String version = pref(context, "Version");
        assertFalse(version.isEmpty());
        View root = main.getWindow().getDecorView();
        assertEquals(version, text(root, R.id.setting_et_versionno));
        // ReleaseDate falls back to "-" when the preference is missing.
        assertEquals(Global_Utils.GetValueFromSharedPreferences(context, "ReleaseDate", "-"), text(root, R.id.ReleaseDate));

        SwitchCompat touchId = main.findViewById(R.id.switch_touchid);
        // Touch ID starts off. One tap stores "yes" under TouchIdSwitch.
        assertFalse(touchId.isChecked());
        touchId.performClick();
        assertEquals("yes", pref(context, "TouchIdSwitch"));

        int[] rows = {R.id.my_profile, R.id.change_password, R.id.setttings_rl_contactus, R.id.license_agreement};
        // Each row opens the screen at the same index.
        Class<?>[] screens = {ProfileActivity.class, ChangePasswordActivity.class, ContactUsActivity.class,
                LicenseAgreementsActivity.class};
        Intent started = null;
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        // The licence row, the last one tapped, opens the agreement with isLicenceAgreement set.
        assertTrue(started.getBooleanExtra("isLicenceAgreement", false));

        show(main, R.id.navigation_dashboard);
        show(main, R.id.navigation_settings);
        // After the tab is rebuilt, the switch reads its state back from preferences.
        assertTrue(((SwitchCompat) main.findViewById(R.id.switch_touchid)).isChecked());
    }

    @Test
    public void contactUsShowsSavedSettingsAndSendsTheContactForm() {
        String[] keys = {"ContactNo", "ContactMail", "InfoMail", "Clinical", "Admin", "Support"};
        int[] ids = {R.id.tv_contactNo, R.id.tv_contactMail, R.id.tv_infoMail, R.id.tv_clinical, R.id.tv_admin, R.id.tv_support};
        for (String key : keys)
            Global_Utils.SaveValueInSharedPreferences(context, key, key.toLowerCase() + "@apollo.test");
        Global_Utils.SaveValueInSharedPreferences(context, "userEmail", "demo@example.com");

        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        for (int i = 0; i < keys.length; i++)
            assertEquals(keys[i].toLowerCase() + "@apollo.test", text(contact.getWindow().getDecorView(), ids[i]));
        // Tapping the support row opens the send form with that address as ClinicalMail and no
        // product.
        click(contact, R.id.tv_support);
        Intent form = shadowOf(contact).getNextStartedActivity();
        assertEquals(SubscribeActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("support@apollo.test", form.getStringExtra("ClinicalMail"));
        assertEquals("", form.getStringExtra("ProductName"));

        SubscribeActivity send = Robolectric.buildActivity(SubscribeActivity.class, form).setup().get();
        assertEquals("Contact Us", title(send));
        // The To field comes from ClinicalMail, and From comes from the saved userEmail.
        assertEquals("support@apollo.test", text(send.getWindow().getDecorView(), R.id.et_to));
        assertEquals("demo@example.com", text(send.getWindow().getDecorView(), R.id.et_from));
        int before = TestServer.server.contacts.size();
        click(send, R.id.btn_send);
        // An empty subject is flagged, and nothing reaches the server.
        assertNotNull(error(send, R.id.et_subject));
        assertEquals(before, TestServer.server.contacts.size());

        type(send, R.id.et_subject, "Access");
        type(send, R.id.et_message, "Please renew my access.");
        click(send, R.id.btn_send);
        TestServer.waitFor(send::isFinishing);
        // The last stored contact is the one just sent. Its Title holds the To address.
        Map<String, Object> sent = TestServer.server.contacts.get(TestServer.server.contacts.size() - 1);
        assertEquals("Access", sent.get("Subject"));
        assertEquals("support@apollo.test", sent.get("Title"));
        assertEquals("Please renew my access.", sent.get("Message"));
    }

    @Test
    public void licenceAgreementAndLegalDisclaimerShowTheServersHtml() throws Exception {
        String licence = api(context, "api/users/LicenseConent", Map.of()).getAsJsonObject().get("html").getAsString();
        String preface = api(context, "api/users/PrefaceConent", Map.of()).getAsJsonObject().get("html").getAsString();
        // The two pages must differ, or the test could not tell which one each screen loaded.
        assertNotEquals(licence, preface);

        // With isLicenceAgreement true, the screen loads the licence HTML.
        Intent intent = new Intent(context, LicenseAgreementsActivity.class).putExtra("isLicenceAgreement", true);
        LicenseAgreementsActivity agreement = Robolectric.buildActivity(LicenseAgreementsActivity.class, intent).setup().get();
        WebView web = agreement.findViewById(R.id.webView);
        TestServer.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals(licence, shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals("Licence Agreement", title(agreement));

        // Without the extra, the same activity shows the legal disclaimer instead.
        LicenseAgreementsActivity disclaimer = Robolectric.buildActivity(LicenseAgreementsActivity.class).setup().get();
        WebView web2 = disclaimer.findViewById(R.id.webView);
        TestServer.waitFor(() -> shadowOf(web2).getLastLoadDataWithBaseURL() != null);
        assertEquals(preface, shadowOf(web2).getLastLoadDataWithBaseURL().data);
        assertEquals("Legal Disclaimer", title(disclaimer));
        // The up/home button closes the page.
        shadowOf(disclaimer).clickMenuItem(android.R.id.home);
        assertTrue(disclaimer.isFinishing());
    }

    // ---- rules and error paths ----

    @Test
    public void screensRefusedForADeadSessionSaySoAndShowNothing() {
        // A token the server refuses.
        Global_Utils.SaveValueInSharedPreferences(context, "access_token", "expired");
        Intent intent = new Intent(context, LicenseAgreementsActivity.class).putExtra("isLicenceAgreement", true);
        // A one-slot array lets the lambda hand back the activity it builds.
        LicenseAgreementsActivity[] agreement = new LicenseAgreementsActivity[1];
        assertEquals("Unable to show", toastAfter(() -> agreement[0] = Robolectric.buildActivity(
                LicenseAgreementsActivity.class, intent).setup().get()));
        // A refused page loads nothing into the WebView.
        assertNull(shadowOf((WebView) agreement[0].findViewById(R.id.webView)).getLastLoadDataWithBaseURL());
        // The profile screen refuses in the same way, with its own message.
        assertEquals("Unable to show profile", toastAfter(() -> Robolectric.buildActivity(ProfileActivity.class).setup()));
    }
}
