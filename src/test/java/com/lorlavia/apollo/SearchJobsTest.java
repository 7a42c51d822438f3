/*
 * Drives the guideline search flow through real activities in Robolectric and checks each screen
 * against what the same API returns when the test calls it directly. Each test signs in, then
 * either starts the app from the welcome screen or opens a single activity. It then steps through
 * program selection, normal or advanced search, the code pickers, the results list and the result
 * rows. Expected values come from api() with a request map built by body(), so the screen and the
 * direct call share page size 25 and the same records filter. Global_Utils.selectedSearchProgram
 * is static state shared with the screens, so it is cleared before every test.
 */
package com.lorlavia.apollo;

import static com.lorlavia.apollo.TestServer.api;
import static com.lorlavia.apollo.TestServer.click;
import static com.lorlavia.apollo.TestServer.error;
import static com.lorlavia.apollo.TestServer.idle;
import static com.lorlavia.apollo.TestServer.nextStarted;
import static com.lorlavia.apollo.TestServer.open;
import static com.lorlavia.apollo.TestServer.row;
import static com.lorlavia.apollo.TestServer.text;
import static com.lorlavia.apollo.TestServer.title;
import static com.lorlavia.apollo.TestServer.type;
import static com.lorlavia.apollo.TestServer.waitLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorlavia.apollo.Activities.Drg_or_Icd10_Cpthpcs_Search_Activity;
import com.lorlavia.apollo.Activities.GuidelineDetails_Activity;
import com.lorlavia.apollo.Activities.Guideline_Search_List_Activity;
import com.lorlavia.apollo.Activities.MainActivity;
import com.lorlavia.apollo.Activities.QuestionsActivity;
import com.lorlavia.apollo.Activities.SubscribeActivity;
import com.lorlavia.apollo.Activities.WelcomeActivity;
import com.lorlavia.apollo.Global.Global_Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Guideline search: programs, normal and advanced search, code pickers, results and result rows. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * Static so the static helpers, expectedCodes in particular, can reach it. setUp assigns it
     * again before each test.
     */
    static Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Signs in against TestServer before each test, so both the screens and the helpers'
        // direct API calls run under a session.
        TestServer.signIn(context);
        // The selected programs are sent as ProductIds, so a selection left over from an earlier
        // test would narrow this test's searches.
        Global_Utils.selectedSearchProgram.clear();
    }

    // ---- helpers, QuickSearchJobsTest uses them too ----

    static Map<String, String> body(String... pairs) {
        // Reads the pairs two at a time as key then value. An odd count throws on pairs[i + 1],
        // and a repeated key keeps its last value.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        // Always forced to 25, even when the caller passes a PageSize, so expected pages line up
        // with the app's 25-row pages.
        map.put("PageSize", "25");
        // Defaults to "1" only when the caller gives none. For example, body("Allthesewords",
        // "care", "RecordsFor", "0") keeps 0, which the tests use for the unsubscribed filter.
        map.putIfAbsent("RecordsFor", "1");
        return map;
    }

    /** Codes of the first page the server finds for a search. */
    static List<String> expectedCodes(String path, Map<String, String> body) throws Exception {
        List<String> codes = new ArrayList<>();
        // Calls the API with exactly this body and collects the Code of each row in its Data
        // array. The page read is the one the body names, or the server's default when it has no
        // Page.
        for (JsonElement row : api(context, path, body).getAsJsonObject().getAsJsonArray("Data")) {
            codes.add(row.getAsJsonObject().get("Code").getAsString());
        }
        return codes;
    }

    /** Waits for a list to show count rows, then reads the code of each (an end row has none). */
    static List<String> codes(RecyclerView list, int count) {
        // Waits for an exact count, not a minimum, so a list still growing past count never
        // matches. The adapter is null until the first reply arrives.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Rows without tv_code are skipped, so the result can be shorter than count. For
            // example, a picker with 3 codes plus its end row is read with count 4 and returns 3
            // codes.
            TextView code = row(list, i).itemView.findViewById(R.id.tv_code);
            if (code != null) codes.add(code.getText().toString());
        }
        return codes;
    }

    /** Starts the app as the user does: the welcome screen loads suggestions and opens the main screen. */
    static MainActivity startApp() {
        // Builds the welcome screen, takes the intent it starts next and opens MainActivity from
        // it, so the main screen gets whatever extras the welcome screen adds.
        MainActivity main = open(MainActivity.class, nextStarted(Robolectric.buildActivity(WelcomeActivity.class).setup().get()));
        waitLoaded();
        return main;
    }

    /** Opens the search tab; returns the program list once loaded. */
    static RecyclerView openSearch(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_search);
        // Lets the fragment switch run on the main looper before the title is read.
        idle();
        assertEquals("Guideline Search", title(main));
        RecyclerView programs = main.findViewById(R.id.recyclerView);
        // The program adapter is set only once the program reply has arrived, so a read before
        // this would find no rows.
        TestServer.waitFor(() -> programs.getAdapter() != null);
        return programs;
    }

    /** Normal search for the words from the search tab's second page; returns the results screen. */
    static Guideline_Search_List_Activity normalSearch(MainActivity main, String words) {
        // Expects the tab to be on its second page already, where btn_Next is the Search button.
        type(main, R.id.at_normalSearch_allThese_words, words);
        click(main, R.id.btn_Next);
        // open builds the results activity from the intent the main screen started, as the system
        // would.
        return open(Guideline_Search_List_Activity.class, nextStarted(main));
    }

    static RecyclerView results(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    static void select(Spinner spinner, String item) {
        // Does not stop at the first match, so the last equal item wins. With no match the
        // selection stays as it was.
        for (int i = 0; i < spinner.getCount(); i++) if (spinner.getItemAtPosition(i).equals(item)) spinner.setSelection(i);
        // Lets the spinner's selection listener run before the caller reads state or clicks.
        idle();
    }

    // ---- one test a job ----

    @Test
    public void programSelectionOffersSubscribedProgramsAndTheChosenOnesReachTheSearch() throws Exception {
        // Starts from the welcome screen so the main screen is in the state a user reaches.
        MainActivity main = startApp();
        RecyclerView programs = openSearch(main);
        // The product list from the server is the expected order and content of the program rows.
        JsonArray expected = api(context, "api/search/Products", Map.of()).getAsJsonArray();
        assertEquals(expected.size(), programs.getAdapter().getItemCount());
        Set<String> subscribed = new HashSet<>();
        for (int i = 0; i < expected.size(); i++) {
            JsonObject program = expected.get(i).getAsJsonObject();
            CheckBox box = (CheckBox) row(programs, i).itemView;
            // Each row label is product name followed by edition in parentheses.
            assertEquals(program.get("ProductName").getAsString() + " (" + program.get("EditionName").getAsString() + ")", box.getText().toString());
            // Only subscribed programs can be ticked. Their IDs are gathered to check what
            // select-all stores.
            assertEquals(program.get("Subscribed").getAsBoolean(), box.isEnabled());
            if (box.isEnabled()) subscribed.add(program.get("ProductID").getAsString());
        }
        // The data must have at least two subscribed programs and at least one unsubscribed one.
        // Otherwise select-all, the single untick below and the enabled check would prove nothing.
        assertTrue(subscribed.size() > 1 && subscribed.size() < expected.size());

        // Select-all should store exactly the enabled rows' ProductIDs, skipping programs the user
        // has no subscription for.
        click(main, R.id.btn_programSelection_selectAll);
        assertEquals(subscribed, new HashSet<>(Global_Utils.selectedSearchProgram));
        for (int i = 0; i < expected.size(); i++) {
            CheckBox box = (CheckBox) row(programs, i).itemView;
            // Disabled rows stay unticked after select-all.
            assertEquals(box.isEnabled(), box.isChecked());
        }
        // a tap after a button's choice holds when its row is bound again, as after a scroll
        int first = 0;
        while (!row(programs, first).itemView.isEnabled()) first++;
        // Untick the first enabled row by hand. The loop above it relies on the check that more
        // than one program is subscribed.
        row(programs, first).itemView.performClick();
        // Rebinding the row makes the adapter redraw it from its own state, as a scroll would.
        programs.getAdapter().notifyItemChanged(first);
        assertFalse(((CheckBox) row(programs, first).itemView).isChecked());
        // Removing that ID gives the selection the tap should have left.
        subscribed.remove(expected.get(first).getAsJsonObject().get("ProductID").getAsString());
        assertEquals(subscribed, new HashSet<>(Global_Utils.selectedSearchProgram));
        // Clear-all empties both the shared selection and every checkbox.
        click(main, R.id.btn_programSelection_clearAll);
        assertTrue(Global_Utils.selectedSearchProgram.isEmpty());
        for (int i = 0; i < expected.size(); i++) assertFalse(((CheckBox) row(programs, i).itemView).isChecked());

        // one program chosen by hand: the search finds only its guidelines
        int last = expected.size() - 1;
        while (!row(programs, last).itemView.isEnabled()) last--;
        // Tick only the last enabled row, so the search that follows is limited to one program.
        row(programs, last).itemView.performClick();
        programs.getAdapter().notifyItemChanged(last);
        assertTrue(((CheckBox) row(programs, last).itemView).isChecked());
        // With one program chosen, ProductIds is expected to be that bare ID.
        String id = expected.get(last).getAsJsonObject().get("ProductID").getAsString();
        // The first Next moves to the search page, where the same button reads Search.
        click(main, R.id.btn_Next);
        assertEquals("Search", text(main.getWindow().getDecorView(), R.id.btn_Next));
        Guideline_Search_List_Activity results = normalSearch(main, "care");
        // The search parameters travel to the results screen as a serialized HashMap under
        // "hashMap".
        assertEquals(id, ((HashMap<?, ?>) results.getIntent().getSerializableExtra("hashMap")).get("ProductIds"));
        List<String> codes = expectedCodes("api/search/getNormalSearch", body("Allthesewords", "care", "ProductIds", id));
        // More than one and fewer than 25 results means the whole list fits on one page and still
        // shows an order to compare.
        assertTrue(codes.size() > 1 && codes.size() < 25);
        // The results screen must list exactly the one-program search's codes, in order.
        assertEquals(codes, codes(results(results), codes.size()));

        // the list loaded again after another tab shows nothing ticked, and nothing is searched
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_dashboard);
        // Lets the dashboard fragment start, then waits for its load before leaving it.
        idle();
        waitLoaded();
        // Reopening the search tab rebuilds the program list.
        programs = openSearch(main);
        // The earlier tick is not restored, and the shared selection is empty again, so nothing
        // carries into the next search.
        assertFalse(((CheckBox) row(programs, last).itemView).isChecked());
        assertTrue(Global_Utils.selectedSearchProgram.isEmpty());
    }

    @Test
    public void normalSearchSendsTypedWordsAndServiceCategoryAndRefusesEmptyInput() throws Exception {
        MainActivity main = startApp();
        openSearch(main);
        // The first Next reaches the search page. The second, with every field empty, should be
        // refused.
        click(main, R.id.btn_Next);
        click(main, R.id.btn_Next);
        assertEquals("Provide some inputs to search", ShadowToast.getTextOfLatestToast());
        // A refused search starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Sets the category before the words, since normalSearch clicks Search right after typing.
        select(main.findViewById(R.id.sp_serviceCategories), "Cardiology");
        type(main, R.id.at_normalSearch_exact_words, "imaging");
        Guideline_Search_List_Activity results = normalSearch(main, "care");
        // Normal search is tagged as search type 2 (advanced search uses 3).
        assertEquals(2, results.getIntent().getIntExtra("searchType", 0));
        List<String> expected = expectedCodes("api/search/getNormalSearch",
                body("Allthesewords", "care", "Exactword", "imaging", "ServiceCategory", "Cardiology"));
        // The category must actually narrow the results, or the test could not tell whether it was
        // sent.
        assertTrue(expected.size() > 0 && expected.size() < expectedCodes("api/search/getNormalSearch",
                body("Allthesewords", "care", "Exactword", "imaging")).size());
        // The results screen shows the category-filtered codes in server order.
        assertEquals(expected, codes(results(results), expected.size()));

        // "All" puts back the empty category
        select(main.findViewById(R.id.sp_serviceCategories), "All");
        // Choosing "All" sends an empty ServiceCategory rather than the word "All".
        assertEquals("", ((HashMap<?, ?>) normalSearch(main, "care").getIntent().getSerializableExtra("hashMap")).get("ServiceCategory"));
    }

    @Test
    public void advancedSearchCodePickersPageAndReturnTheCodeToTheirFieldsAndClearButtonsEmptyThem() throws Exception {
        MainActivity main = startApp();
        openSearch(main);
        // Move to the search page and switch it to advanced mode, where the code pickers live.
        click(main, R.id.btn_Next);
        click(main, R.id.radioButton_Advanced);
        String[] types = {"DRG", "CPT/HCPCS", "ICD10"};
        // Each row holds, for the type at the same index in types: its search button, code field,
        // description field and clear button.
        int[][] ids = {{R.id.imageButton_DRG_search, R.id.et_drg, R.id.drg_Title, R.id.imageButton_DRG_clear},
                {R.id.imageButton_CPT_search, R.id.et_cpt, R.id.cpt_Title, R.id.imageButton_CPT_clear},
                {R.id.imageButton_ICD_search, R.id.et_icd, R.id.icd_Title, R.id.imageButton_ICD_clear}};
        View root = main.getWindow().getDecorView();
        for (int t = 0; t < types.length; t++) {
            click(main, ids[t][0]);
            // The picker is told which code type to list through the "type" extra.
            Intent pick = nextStarted(main);
            assertEquals(types[t], pick.getStringExtra("type"));
            Drg_or_Icd10_Cpthpcs_Search_Activity picker = open(Drg_or_Icd10_Cpthpcs_Search_Activity.class, pick);
            assertEquals(types[t] + " Search", title(picker));
            RecyclerView list = picker.findViewById(R.id.recycler_view);
            // Page 2 from the API gives TotalRecords and the row the DRG case picks after
            // scrolling.
            JsonObject page2 = api(context, "api/users/getCodes", body("CodeType", types[t], "Page", "2", "Code", "", "Description", "")).getAsJsonObject();
            int total = page2.get("TotalRecords").getAsInt();
            // More than 25 codes means the list must page at least once.
            assertTrue(total > 25);
            // The first page fills exactly 25 rows.
            TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 25);
            // Row 0 for CPT/HCPCS and ICD10. The DRG case moves it to 26 after paging.
            int chosen = 0;
            if (t == 0) {
                // scrolling pages past the first 25, then ends the list
                while (list.getAdapter().getItemCount() < total + 1) {
                    // Binding the last row asks for the next page. The wait holds until rows are
                    // added, and the loop stops at total + 1, all codes plus an end row. For
                    // example, total 60 gives 25, 50, then 61.
                    int before = list.getAdapter().getItemCount();
                    row(list, before - 1);
                    TestServer.waitFor(() -> list.getAdapter().getItemCount() > before);
                }
                // The extra row at index total is the end row, shown through tv_end.
                assertEquals(View.VISIBLE, row(list, total).itemView.findViewById(R.id.tv_end).getVisibility());
                // Row 25 is page 2's first code, so row 26 is its second, matching Data.get(1) of
                // page2 below.
                chosen = 26;
            }
            // The expected code is page 2's second row for DRG, or page 1's first row for the
            // other two types.
            JsonObject code = t == 0 ? page2.getAsJsonArray("Data").get(1).getAsJsonObject()
                    : api(context, "api/users/getCodes", body("CodeType", types[t], "Page", "1", "Code", "", "Description", ""))
                    .getAsJsonObject().getAsJsonArray("Data").get(0).getAsJsonObject();
            assertEquals(code.get("Code").getAsString(), text(row(list, chosen).itemView, R.id.tv_code));
            // Tapping a code ends the picker with RESULT_OK and the code in its result intent.
            row(list, chosen).itemView.performClick();
            assertTrue(picker.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            // Robolectric does not pass results back by itself. receiveResult hands the picker's
            // result to the main screen under the original request intent.
            shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
            idle();
            // The picked code fills its code field, and its description fills the matching title
            // field.
            assertEquals(code.get("Code").getAsString(), text(root, ids[t][1]));
            assertEquals(code.get("Description").getAsString(), text(root, ids[t][2]));
        }
        // Clear the DRG pair only.
        click(main, ids[0][3]);
        // The concatenation is empty only if both the code and the description were cleared.
        assertEquals("", text(root, ids[0][1]) + text(root, ids[0][2]));
        // Clearing DRG leaves the CPT/HCPCS field as it was.
        assertFalse(text(root, ids[1][1]).isEmpty());
    }

    @Test
    public void advancedSearchFiltersByCodeTitleContentMatchTypesAndServiceCategory() throws Exception {
        MainActivity main = startApp();
        openSearch(main);
        // Second page, advanced mode, then Search with every field empty.
        click(main, R.id.btn_Next);
        click(main, R.id.radioButton_Advanced);
        click(main, R.id.btn_Next);
        assertEquals("Provide some inputs to search", ShadowToast.getTextOfLatestToast());
        // Like normal search, an empty advanced search is refused with a toast and starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Code and content get explicit match types. Title keeps its default, which the map below
        // expects to be "Contains".
        type(main, R.id.et_guideline_Code, "mn-1");
        select(main.findViewById(R.id.sp_guideline_Code), "Starts With");
        type(main, R.id.et_guideline_Title, "failure");
        type(main, R.id.et_guideline_Content, "discharge");
        select(main.findViewById(R.id.sp_guideline_Content), "Exact Match");
        select(main.findViewById(R.id.sp_serviceCategory), "Cardiology");
        click(main, R.id.btn_Next);
        Intent intent = nextStarted(main);
        // Advanced search is tagged as search type 3.
        assertEquals(3, intent.getIntExtra("searchType", 0));
        // The full request the screen should build: untouched pickers and programs go out as empty
        // strings, and IsSearchfromMobile is "true". body adds PageSize 25 and RecordsFor 1.
        Map<String, String> sent = body("GuidelineCode", "mn-1", "GuidelineCodeType", "Starts With", "GuidelineTitle", "failure",
                "GuidelineTitleType", "Contains", "GuidelineContent", "discharge", "GuidelineContentType", "Exact Match",
                "ServiceCategory", "Cardiology", "DRG", "", "ICD10", "", "CPTHCPCS", "", "ProductIds", "", "IsSearchfromMobile", "true");
        // Map equality means any key added or left out by the screen fails the test.
        assertEquals(sent, intent.getSerializableExtra("hashMap"));
        List<String> expected = expectedCodes("api/search/getAdvanceSearch", sent);
        // These filters must match exactly one guideline on the server.
        assertEquals(1, expected.size());
        assertEquals(expected, codes(results(open(Guideline_Search_List_Activity.class, intent)), 1));

        // position 0 puts back no category
        select(main.findViewById(R.id.sp_serviceCategory), "Select Service Category");
        // Choosing position 0 ("Select Service Category") and searching again.
        click(main, R.id.btn_Next);
        // Here the key is absent (null), unlike normal search, where "All" sends an empty string.
        assertNull(((HashMap<?, ?>) nextStarted(main).getSerializableExtra("hashMap")).get("ServiceCategory"));
    }

    @Test
    public void resultsPageOnScrollFilterBySubscriptionAndAnEmptyResultOffersAQuestion() throws Exception {
        MainActivity main = startApp();
        openSearch(main);
        click(main, R.id.btn_Next);
        // normalSearch needs the second page, which the Next click above reaches.
        Guideline_Search_List_Activity results = normalSearch(main, "care");
        assertEquals("Guidelines Search Results", title(results));
        JsonObject all = api(context, "api/search/getNormalSearch", body("Allthesewords", "care")).getAsJsonObject();
        int total = all.get("TotalRecords").getAsInt();
        // More than 50 results guarantees at least a third page for the paging checks.
        assertTrue(total > 50);
        RecyclerView list = results(results);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 25);
        // Binding row 24, the last of page 1, asks for page 2.
        row(list, 24);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 50);
        // Row 25 must be page 2's first code, so pages join in order.
        assertEquals(expectedCodes("api/search/getNormalSearch", body("Allthesewords", "care", "Page", "2")).get(0),
                text(row(list, 25).itemView, R.id.tv_code));
        // a page refused by the server takes back its loading row; the next scroll asks for that page again
        String token = TestServer.pref(context, "access_token");
        // Swap in a token the server refuses, so the page-3 request fails.
        Global_Utils.SaveValueInSharedPreferences(context, "access_token", "expired");
        // Binding row 49 asks for page 3. The refused reply shows this toast.
        assertEquals("Something went wrong, Try again later", TestServer.toastAfter(() -> row(list, 49)));
        // The count returns to 50, so nothing from the failed page stays in the list.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 50);
        // Restore the real token so the retry can succeed.
        Global_Utils.SaveValueInSharedPreferences(context, "access_token", token);
        // Go back to the top, then to row 49 again, as a user scrolling down again would. This
        // asks for page 3 once more.
        row(list, 0);
        row(list, 49);
        // Page 3 may be partial. For example, total 62 gives 62 rows, not 75.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == Math.min(75, total));
        // Row 50 must be page 3's first code, so the retry fetched the same page that failed.
        assertEquals(expectedCodes("api/search/getNormalSearch", body("Allthesewords", "care", "Page", "3")).get(0),
                text(row(list, 50).itemView, R.id.tv_code));

        // The unsubscribed filter runs the search again with RecordsFor 0.
        shadowOf(results).clickMenuItem(R.id.action_unSubscribed);
        List<String> unsubscribed = expectedCodes("api/search/getNormalSearch", body("Allthesewords", "care", "RecordsFor", "0"));
        // At least one unsubscribed result is needed, or the filter check would be empty.
        assertTrue(unsubscribed.size() > 0);
        assertEquals(unsubscribed, codes(results(results), unsubscribed.size()));
        // Switching back reloads from page 1, so the list drops to 25 rows and starts at the first
        // subscribed code.
        shadowOf(results).clickMenuItem(R.id.action_subscribed);
        TestServer.waitFor(() -> results(results).getAdapter().getItemCount() == 25);
        assertEquals(all.getAsJsonArray("Data").get(0).getAsJsonObject().get("Code").getAsString(),
                text(row(results(results), 0).itemView, R.id.tv_code));
        // a page still on its way when the filter changes stays out of the new list
        synchronized (TestServer.server) {
            // Ask for page 2 of the subscribed list, then switch filters while the test still
            // holds the server's lock.
            row(results(results), 24);
            shadowOf(results).clickMenuItem(R.id.action_unSubscribed);
        }
        // After the lock is released, the list holds only the unsubscribed codes.
        assertEquals(unsubscribed, codes(results(results), unsubscribed.size()));

        // Search words the test server matches nothing for.
        Guideline_Search_List_Activity none = normalSearch(main, "zzqx");
        TestServer.waitFor(() -> none.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        assertEquals("No Data Found", text(none.getWindow().getDecorView(), R.id.tv_noData));
        // An empty result hides the list and shows the no-data panel instead.
        assertEquals(View.GONE, results(none).getVisibility());
        click(none, R.id.btn_askQuestion);
        Intent ask = nextStarted(none);
        assertEquals(QuestionsActivity.class.getName(), ask.getComponent().getClassName());
        // The question screen gets a type that marks it as coming from a failed search.
        assertEquals("Unsuccessful Search - ", ask.getStringExtra("type"));
    }

    @Test
    public void resultRowsOpenSubscribedGuidelinesOrSendAQuoteRequestForTheProduct() throws Exception {
        MainActivity main = startApp();
        openSearch(main);
        click(main, R.id.btn_Next);
        Guideline_Search_List_Activity results = normalSearch(main, "care");
        // The first subscribed result, read directly from the API, is what row 0 should show.
        JsonObject first = api(context, "api/search/getNormalSearch", body("Allthesewords", "care")).getAsJsonObject()
                .getAsJsonArray("Data").get(0).getAsJsonObject();
        // Wait for the first reply before binding row 0.
        TestServer.waitFor(() -> results(results).getAdapter() != null);
        View item = row(results(results), 0).itemView;
        assertEquals(first.get("ProductName").getAsString(), text(item, R.id.tv_product));
        assertEquals(first.get("Title").getAsString(), text(item, R.id.tv_title));
        // A subscribed row opens the guideline details for that row's GuidelineID.
        item.performClick();
        Intent details = nextStarted(results);
        assertEquals(GuidelineDetails_Activity.class.getName(), details.getComponent().getClassName());
        assertEquals(first.get("GuidelineID").getAsInt(), details.getIntExtra("GuidelineID", 0));

        // Switch to unsubscribed results to reach a row the user cannot open.
        shadowOf(results).clickMenuItem(R.id.action_unSubscribed);
        String product = api(context, "api/search/getNormalSearch", body("Allthesewords", "care", "RecordsFor", "0")).getAsJsonObject()
                .getAsJsonArray("Data").get(0).getAsJsonObject().get("ProductName").getAsString();
        // The filter reloads in the background, so wait until row 0 shows the first unsubscribed
        // product.
        TestServer.waitFor(() -> product.equals(text(row(results(results), 0).itemView, R.id.tv_product)));
        // Tapping an unsubscribed row starts a quote request for its product instead of the
        // details.
        row(results(results), 0).itemView.performClick();
        Intent quote = nextStarted(results);
        assertEquals(product, quote.getStringExtra("ProductName"));
        // A quote request carries an empty ClinicalMail, unlike the contact form opened from
        // Contact Us.
        assertEquals("", quote.getStringExtra("ClinicalMail"));
        SubscribeActivity subscribe = open(SubscribeActivity.class, quote);
        View form = subscribe.getWindow().getDecorView();
        assertEquals("Product Subscription", title(subscribe));
        // The subject is filled in from the product name.
        assertEquals("Please Provide Quote for " + product, text(form, R.id.et_subject));
        // this session skipped the dashboard's settings (WelcomeActivity), so the user fills in the addresses
        type(subscribe, R.id.et_from, "demo@example.com");
        // Empty the subject afterwards to test the form's check.
        type(subscribe, R.id.et_to, "admin@lorlavia.example");
        type(subscribe, R.id.et_subject, "");
        // Count stored contacts so the test can tell whether a send reached the server.
        int sent = TestServer.server.contacts.size();
        click(subscribe, R.id.btn_send);
        // An empty subject is flagged on its field, and nothing is sent.
        assertEquals("Subject Can't be empty", error(subscribe, R.id.et_subject).toString());
        assertEquals(sent, TestServer.server.contacts.size());
        type(subscribe, R.id.et_subject, "Please Provide Quote for " + product);
        click(subscribe, R.id.btn_send);
        // After a successful send the form closes itself, once the reply arrives.
        TestServer.waitFor(subscribe::isFinishing);
        assertEquals(sent + 1, TestServer.server.contacts.size());
        // The new contact is at the index equal to the old count.
        Map<String, Object> contact = TestServer.server.contacts.get(sent);
        assertEquals("Please Provide Quote for " + product, contact.get("Subject"));
        // The message body names the product being quoted.
        assertTrue(contact.get("Message").toString().contains(product));
        // A second form from the same intent, used only to check that the up/home button closes
        // it.
        SubscribeActivity left = open(SubscribeActivity.class, quote);
        shadowOf(left).clickMenuItem(android.R.id.home);
        assertTrue(left.isFinishing());
    }

    // ---- rules and error paths ----

    @Test
    public void codePickerSearchNeedsInputFiltersByCodeOrDescriptionAndSaysWhenNothingMatches() throws Exception {
        // Opened directly with type ICD10, skipping the search screens.
        Drg_or_Icd10_Cpthpcs_Search_Activity picker = open(Drg_or_Icd10_Cpthpcs_Search_Activity.class,
                new Intent(context, Drg_or_Icd10_Cpthpcs_Search_Activity.class).putExtra("type", "ICD10"));
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        // The first 25 ICD10 codes load on open.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 25);
        // a page still on its way when a new search starts stays out of the new list
        synchronized (TestServer.server) {
            // Ask for page 2, then start a description search while the server's lock is still
            // held.
            row(list, 24);
            type(picker, R.id.et_disc, "DIABETES");
            click(picker, R.id.btn_search);
        }
        // What the description search should show: one page of DIABETES matches.
        List<String> expected = expectedCodes("api/users/getCodes", body("CodeType", "ICD10", "Page", "1", "Code", "", "Description", "DIABETES"));
        // Fewer than 25 matches means the list fits on one page and the end row follows at once.
        assertTrue(expected.size() > 0 && expected.size() < 25);
        // a short list ends with the end row at once
        assertEquals(expected, codes(list, expected.size() + 1));

        // With the description empty and no code typed, search is refused with a toast.
        type(picker, R.id.et_disc, "");
        click(picker, R.id.btn_search);
        assertEquals("Fields cant be empty", ShadowToast.getTextOfLatestToast());
        // Restore the description so the next search has both fields.
        type(picker, R.id.et_disc, "DIABETES");

        // A code that matches nothing, combined with the description.
        type(picker, R.id.et_drg_code, "ZZ9");
        click(picker, R.id.btn_search);
        // No match shows the no_Data panel and hides the list.
        TestServer.waitFor(() -> picker.findViewById(R.id.no_Data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        // The up/home button closes the picker.
        shadowOf(picker).clickMenuItem(android.R.id.home);
        assertTrue(picker.isFinishing());
    }
}
