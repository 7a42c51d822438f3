/*
 * Drives the dashboard, browsing from product to category to paged guidelines, and the four
 * dashboard lists, with each test signed in first. Expected values come from the same server
 * endpoints through TestServer.api, so the tests follow the seed data instead of fixed numbers.
 * The category helper finds a group-1 category by its guideline count. Tests that remove
 * favourites add them back so later tests see the seed unchanged.
 */
package com.lorlavia.apollo;

import static com.lorlavia.apollo.TestServer.api;
import static com.lorlavia.apollo.TestServer.click;
import static com.lorlavia.apollo.TestServer.idle;
import static com.lorlavia.apollo.TestServer.nextStarted;
import static com.lorlavia.apollo.TestServer.open;
import static com.lorlavia.apollo.TestServer.pref;
import static com.lorlavia.apollo.TestServer.row;
import static com.lorlavia.apollo.TestServer.text;
import static com.lorlavia.apollo.TestServer.title;
import static com.lorlavia.apollo.TestServer.waitLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorlavia.apollo.Activities.CategoryWise_GuidelineList_Activity;
import com.lorlavia.apollo.Activities.DashBoard_AllProducts_List_Activity;
import com.lorlavia.apollo.Activities.Dashboard_Fav_Recently_Modified_Added_GuidelinesList_Activity;
import com.lorlavia.apollo.Activities.GuidelineDetails_Activity;
import com.lorlavia.apollo.Activities.LicenseAgreementsActivity;
import com.lorlavia.apollo.Activities.MainActivity;
import com.lorlavia.apollo.Global.Global_Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.IntPredicate;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Dashboard, browsing by product and category, and the dashboard lists, driven on screen. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    Context context;

    @Before
    public void setUp() throws Exception {
        // Each test starts with the signed-in context that TestServer.signedIn returns.
        context = TestServer.signedIn();
    }

    // ---- helpers, GuidelineJobsTest uses them too ----

    static void favourite(Context context, int id, boolean add) throws Exception {
        // Both values go as strings: removing guideline 3 sends GuidelineID "3" and IsFavourite
        // "false".
        api(context, "api/guidelines/MakeFavourite", Map.of("GuidelineID", id + "", "IsFavourite", add + ""));
    }

    /** {product position, category position, CategoryID, guideline count, first GuidelineID} of a group-1 category. */
    int[] category(IntPredicate guidelines) throws Exception {
        // Walks group 1's products, each product's categories, then each category's first page of
        // 25 guidelines. It returns the first category, in server order, whose total passes the
        // predicate. The positions it returns match the on-screen lists only while the screens
        // keep that order.
        JsonArray products = api(context, "api/users/AllMobileProducts", Map.of("ProductGroupID", "1")).getAsJsonArray();
        for (int p = 0; p < products.size(); p++) {
            JsonArray categories = api(context, "api/users/AllMobileCategories",
                    Map.of("ProductID", products.get(p).getAsJsonObject().get("ProductID").getAsInt() + "")).getAsJsonArray();
            for (int c = 0; c < categories.size(); c++) {
                int id = categories.get(c).getAsJsonObject().get("CategoryID").getAsInt();
                JsonArray rows = api(context, "api/users/AllMobileGuidelines",
                        Map.of("CategoryID", id + "", "page", "1", "PageSize", "25")).getAsJsonArray();
                // An empty page has no row to read TotalRecords from, so its total is 0. A
                // category of 40 guidelines gives 40 from its first row.
                JsonObject first = rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
                int total = first == null ? 0 : first.get("TotalRecords").getAsInt();
                if (guidelines.test(total)) {
                    return new int[]{p, c, id, total, first == null ? 0 : first.get("GuidelineID").getAsInt()};
                }
            }
        }
        // Reached only when no category passes, which fails the calling test.
        throw new AssertionError("no such category in the seed");
    }

    // ---- one test a job ----

    @Test
    public void dashboardShowsCountsSavesSettingsAndDialogsUntilDontShowAgain() throws Exception {
        // Asks with IsSettingData "true" so the reply also carries the settings the screen should
        // store.
        JsonObject server = api(context, "api/users/MobileDashboardData", Map.of("IsSettingData", "true")).getAsJsonObject();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitLoaded();
        View root = main.getWindow().getDecorView();
        assertEquals("Dashboard", title(main));
        assertEquals(server.get("InPatientProductCount").getAsString(), text(root, R.id.tv_MedicalGuideLineCount));
        assertEquals(server.get("OutpatinentProductCount").getAsString(), text(root, R.id.tv_clinicalGuideLineCount));
        assertEquals(server.get("FavouritesCount").getAsString(), text(root, R.id.tv_dashboard_title_favourite));
        assertEquals(server.get("ViewedCount").getAsString(), text(root, R.id.tv_dashboard_title_recentlyViewed));
        assertEquals(server.get("ModifiedCount").getAsString(), text(root, R.id.tv_dashboard_title_recentlyModified));
        assertEquals(server.get("AddedCount").getAsString(), text(root, R.id.tv_dashboard_title_recentlyAdded));
        // Each setting is stored in preferences under its reply key.
        for (String key : new String[]{"ContactNo", "ContactMail", "InfoMail", "Clinical", "Version", "Admin", "ReleaseDate", "Support"}) {
            assertEquals(server.get(key).getAsString(), pref(context, key));
        }

        // each announcement, then the renewal notice over them
        assertTrue(server.get("IsAnnouncements").getAsBoolean() && server.get("IsClientRenewal").getAsBoolean());
        // Builds the expected dialog texts in showing order: each announcement's Html turned into
        // plain text, then the renewal notice last, since it shows over them.
        List<String> messages = new ArrayList<>();
        for (JsonElement a : server.getAsJsonArray("Announcements")) {
            messages.add(Html.fromHtml(a.getAsJsonObject().get("Html").getAsString()).toString());
        }
        // There is more than one announcement, so the order is really tested.
        assertTrue(messages.size() > 1);
        messages.add(Html.fromHtml(server.get("ClientSubscriptionMessage").getAsString()).toString());
        // Only AlertDialogs still showing count, kept in the order they were shown.
        assertEquals(messages, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && d.isShowing())
                .map(d -> ((TextView) d.findViewById(android.R.id.message)).getText().toString()).collect(Collectors.toList()));
        AlertDialog renewal = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button on the renewal notice turns announcements off, stored as
        // isAnnouncements "false".
        renewal.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(renewal.isShowing());
        assertEquals("false", pref(context, "isAnnouncements"));
        // Pause and resume reload the dashboard, and with the flag off no alert appears again.
        controller.pause().resume();
        waitLoaded();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        root.findViewById(R.id.tv_dashboard_LegalDisclaimer).performClick();
        Intent legal = shadowOf(main).getNextStartedActivity();
        assertEquals(LicenseAgreementsActivity.class.getName(), legal.getComponent().getClassName());
        // The extra defaults to true here, so a screen that omits it fails the check.
        assertFalse(legal.getBooleanExtra("isLicenceAgreement", true));
        root.findViewById(R.id.clinicalGuidelines).performClick();
        // The clinical tile opens the product list for group "2", and the medical tile opens it
        // for "1".
        assertEquals("2", shadowOf(main).getNextStartedActivity().getStringExtra("ProductGroupID"));
    }

    @Test
    public void browseFromTileThroughProductAndCategoryToPagedGuidelinesAndDetails() throws Exception {
        // The category needs more than 25 guidelines so the list has a second page.
        int[] big = category(total -> total > 25);
        MainActivity main = open(MainActivity.class, new Intent(context, MainActivity.class));
        waitLoaded();
        click(main, R.id.medicalGuidelines);
        Intent intent = nextStarted(main);
        assertEquals("1", intent.getStringExtra("ProductGroupID"));

        DashBoard_AllProducts_List_Activity products = open(DashBoard_AllProducts_List_Activity.class, intent);
        ListView productList = products.findViewById(R.id.lv_products);
        TestServer.waitFor(() -> productList.getAdapter() != null);
        JsonArray expected = api(context, "api/users/AllMobileProducts", Map.of("ProductGroupID", "1")).getAsJsonArray();
        assertEquals(expected.size(), productList.getAdapter().getCount());
        JsonObject product = expected.get(big[0]).getAsJsonObject();
        // Each product shows as its name, then its edition in brackets, for example "Name
        // (Edition)".
        assertEquals(product.get("ProductName").getAsString() + " (" + product.get("EditionName").getAsString() + ")",
                productList.getAdapter().getItem(big[0]));

        productList.performItemClick(null, big[0], 0);
        // Tapping a product loads its categories and shows them in a list dialog.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog categories = (AlertDialog) ShadowDialog.getLatestDialog();
        JsonArray expectedCategories = api(context, "api/users/AllMobileCategories",
                Map.of("ProductID", product.get("ProductID").getAsInt() + "")).getAsJsonArray();
        assertEquals(expectedCategories.size(), categories.getListView().getAdapter().getCount());
        String name = expectedCategories.get(big[1]).getAsJsonObject().get("CategoryName").getAsString();
        assertEquals(name, categories.getListView().getAdapter().getItem(big[1]));
        categories.getListView().performItemClick(null, big[1], 0);
        intent = nextStarted(products);
        assertEquals(big[2], intent.getIntExtra("CategoryID", 0));
        assertEquals(name, intent.getStringExtra("CategoryName"));

        CategoryWise_GuidelineList_Activity guidelines = open(CategoryWise_GuidelineList_Activity.class, intent);
        RecyclerView list = guidelines.findViewById(R.id.recycler_view);
        TestServer.waitFor(() -> list.getAdapter() != null);
        // Only the first page of 25 is shown at first, and the subtitle is the category name from
        // the intent.
        assertEquals(25, list.getAdapter().getItemCount());
        assertEquals(name, guidelines.getSupportActionBar().getSubtitle().toString());
        // a page refused by the server takes back its loading row, and paging goes on after it
        String token = pref(context, "access_token");
        Global_Utils.SaveValueInSharedPreferences(context, "access_token", "expired");
        row(list, 24);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 25);
        Global_Utils.SaveValueInSharedPreferences(context, "access_token", token);
        row(list, 0);
        // scrolling to the end loads the next pages, then appends the end row
        while (list.getAdapter().getItemCount() <= big[3]) {
            // Each pass binds the last row and waits for the count to grow. With 40 guidelines the
            // loop stops at 41 rows: the guidelines plus the end row.
            int before = list.getAdapter().getItemCount();
            row(list, before - 1);
            TestServer.waitFor(() -> list.getAdapter().getItemCount() > before);
        }
        assertEquals(big[3] + 1, list.getAdapter().getItemCount());
        View end = row(list, big[3]).itemView;
        // The end row shows its end text and hides its progress bar.
        assertEquals(View.VISIBLE, end.findViewById(R.id.tv_end).getVisibility());
        assertEquals(View.GONE, end.findViewById(R.id.progressBar).getVisibility());

        row(list, 0).itemView.performClick();
        intent = nextStarted(guidelines);
        assertEquals(GuidelineDetails_Activity.class.getName(), intent.getComponent().getClassName());
        // The first row opens its details with the first GuidelineID that the helper read.
        assertEquals(big[4], intent.getIntExtra("GuidelineID", 0));
    }

    @Test
    public void eachDashboardListShowsItsGuidelinesAndOpensDetails() throws Exception {
        // Fetches guideline 3 through the details endpoint before the lists are read.
        api(context, "api/Guidelines/Guideline", Map.of("GuidelineID", "3"));
        JsonObject lists = api(context, "api/users/MobileDashboardData_List", Map.of()).getAsJsonObject();
        MainActivity main = open(MainActivity.class, new Intent(context, MainActivity.class));
        waitLoaded();
        // Each pair is the btnType extra a button sends and the reply key holding that list's
        // rows.
        String[][] types = {{"favourite", "favourites"}, {"recentlyViewed", "recentView"},
                {"recentlyModified", "recentMod"}, {"recentlyAdded", "recentAdd"}};
        int[] buttons = {R.id.btn_dashboard_favourite, R.id.btn_dashboard_recentlyViewed,
                R.id.btn_dashboard_recentlyModified, R.id.btn_dashboard_recentlyAdded};
        for (int i = 0; i < types.length; i++) {
            click(main, buttons[i]);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(types[i][0], intent.getStringExtra("btnType"));
            ActivityController<Dashboard_Fav_Recently_Modified_Added_GuidelinesList_Activity> controller =
                    Robolectric.buildActivity(Dashboard_Fav_Recently_Modified_Added_GuidelinesList_Activity.class, intent).setup();
            Dashboard_Fav_Recently_Modified_Added_GuidelinesList_Activity screen = controller.get();
            RecyclerView list = screen.findViewById(R.id.rv_guilined_datalist);
            // The list fills after its request returns. Its title comes from the toolbarTitle
            // extra.
            TestServer.waitFor(() -> list.getAdapter() != null);
            assertEquals(intent.getStringExtra("toolbarTitle"), title(screen));
            JsonArray rows = lists.getAsJsonArray(types[i][1]);
            assertEquals(rows.size(), list.getAdapter().getItemCount());
            // The last row is checked, so its position must line up with the reply's last entry.
            JsonObject last = rows.get(rows.size() - 1).getAsJsonObject();
            View item = row(list, rows.size() - 1).itemView;
            assertEquals(last.get("Code").getAsString(), text(item, R.id.tv_code));
            assertEquals(last.get("Title").getAsString(), text(item, R.id.tv_title));
            item.performClick();
            assertEquals(last.get("GuidelineID").getAsInt(), nextStarted(screen).getIntExtra("GuidelineID", 0));
            // Only for favourites: a guideline unfavourited while the list is covered disappears
            // on restart and resume. It is then favourited again for the later lists and tests.
            if (i == 0) {
                // a favourite removed in the opened guideline is gone from the list on return
                favourite(context, last.get("GuidelineID").getAsInt(), false);
                controller.pause().stop().restart().resume();
                TestServer.waitFor(() -> list.getAdapter().getItemCount() == rows.size() - 1);
                favourite(context, last.get("GuidelineID").getAsInt(), true);
            }
        }
    }

    // ---- rules and error paths ----

    @Test
    public void emptyCategoryNoFavouritesAndZeroCountSayNoDataAvailable() throws Exception {
        // A category whose first page comes back empty.
        int[] empty = category(total -> total == 0);
        CategoryWise_GuidelineList_Activity guidelines = open(CategoryWise_GuidelineList_Activity.class,
                new Intent(context, CategoryWise_GuidelineList_Activity.class).putExtra("CategoryID", empty[2]));
        TextView emptyText = guidelines.findViewById(R.id.layout_empty);
        // The empty text appears after the load, so the test waits for it.
        TestServer.waitFor(() -> emptyText.getVisibility() == View.VISIBLE);
        assertEquals("No Data Available", emptyText.getText().toString());
        shadowOf(guidelines).clickMenuItem(android.R.id.home);
        assertTrue(guidelines.isFinishing());

        // Every favourite is removed so the count is 0; the finally block adds them back.
        JsonArray favourites = api(context, "api/users/MobileDashboardData_List", Map.of()).getAsJsonObject().getAsJsonArray("favourites");
        for (JsonElement f : favourites) {
            favourite(context, f.getAsJsonObject().get("GuidelineID").getAsInt(), false);
        }
        try {
            MainActivity main = open(MainActivity.class, new Intent(context, MainActivity.class));
            waitLoaded();
            assertEquals("0", text(main.getWindow().getDecorView(), R.id.tv_dashboard_title_favourite));
            // With a count of 0, the favourites button shows a toast and opens nothing.
            click(main, R.id.btn_dashboard_favourite);
            assertEquals("No Data Available", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());

            // Opening the favourites list directly still shows the empty text and hides the list.
            AppCompatActivity list = open(Dashboard_Fav_Recently_Modified_Added_GuidelinesList_Activity.class,
                    new Intent(context, Dashboard_Fav_Recently_Modified_Added_GuidelinesList_Activity.class).putExtra("btnType", "favourite"));
            TextView noRows = list.findViewById(R.id.layout_empty);
            TestServer.waitFor(() -> noRows.getVisibility() == View.VISIBLE);
            assertEquals("No Data Available", noRows.getText().toString());
            assertEquals(View.GONE, list.findViewById(R.id.rv_guilined_datalist).getVisibility());
        } finally {
            // Re-added in reverse of the reply's order, even when an assertion above failed.
            for (int i = favourites.size() - 1; i >= 0; i--) {
                favourite(context, favourites.get(i).getAsJsonObject().get("GuidelineID").getAsInt(), true);
            }
        }
    }

    @Test
    public void settingsAreSavedOnlyWhenTheDashboardAsksForThem() throws Exception {
        // With IsSettingData false, the dashboard still shows its counts but stores no settings,
        // so Version and Clinical stay unset. The flag is set back to true for later tests.
        Global_Utils.IsSettingData = false;
        MainActivity main = open(MainActivity.class, new Intent(context, MainActivity.class));
        waitLoaded();
        assertEquals(api(context, "api/users/MobileDashboardData", Map.of()).getAsJsonObject().get("ModifiedCount").getAsString(),
                text(main.getWindow().getDecorView(), R.id.tv_dashboard_title_recentlyModified));
        assertEquals("", pref(context, "Version"));
        assertEquals("", pref(context, "Clinical"));
        Global_Utils.IsSettingData = true;
    }
}
