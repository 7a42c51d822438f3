/*
 * Drives the quick search screen opened from the main screen's menu by typing, picking a
 * suggestion, speaking and tapping a recent search, and checks each hand-off to the results screen
 * against the server's quick-search answer. setUp reuses SearchJobsTest's setup and app start, so
 * each test begins on a loaded main screen. openQuickSearch opens a fresh quick search and waits
 * for its progress to hide. results() checks the started intent and the listed codes, while
 * search() only runs the search, which the recent-searches test relies on. The error test changes
 * the network state, the token and the base URL to reach the offline, expired-session and
 * unreachable paths.
 */
package com.lorlavia.apollo;

import static com.lorlavia.apollo.SearchJobsTest.body;
import static com.lorlavia.apollo.SearchJobsTest.codes;
import static com.lorlavia.apollo.SearchJobsTest.expectedCodes;
import static com.lorlavia.apollo.TestServer.api;
import static com.lorlavia.apollo.TestServer.click;
import static com.lorlavia.apollo.TestServer.idle;
import static com.lorlavia.apollo.TestServer.nextStarted;
import static com.lorlavia.apollo.TestServer.open;
import static com.lorlavia.apollo.TestServer.row;
import static com.lorlavia.apollo.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.speech.RecognizerIntent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorlavia.apollo.Activities.Guideline_Search_List_Activity;
import com.lorlavia.apollo.Activities.MainActivity;
import com.lorlavia.apollo.Activities.QuickSearch_Activity;
import com.lorlavia.apollo.Global.ApiClient;
import com.lorlavia.apollo.Global.Global_Utils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** Quick search: typed, picked from suggestions, spoken, and again from the recent searches. */
@RunWith(RobolectricTestRunner.class)
public class QuickSearchJobsTest {

    /**
     * These are the two labels sent as searchCategory; number is the default, since a search typed
     * without clicking a radio button expects NUMBER.
     */
    static final String NUMBER = "Guideline No.", TITLE = "GuidelineTitle/Keyword";

    /**
     * The screen whose menu opens each quick search; it is also the context for API calls.
     */
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Reuses SearchJobsTest's setup and app start, so both classes begin from the same state.
        new SearchJobsTest().setUp();
        main = SearchJobsTest.startApp();
    }

    /** Opens quick search from the main screen's menu. */
    QuickSearch_Activity openQuickSearch() {
        shadowOf(main).clickMenuItem(R.id.action_quickSearch);
        QuickSearch_Activity quick = open(QuickSearch_Activity.class, nextStarted(main));
        TestServer.waitFor(TestServer::progressHidden);
        return quick;
    }

    static AutoCompleteTextView box(Activity quick) {
        return quick.findViewById(R.id.searchBox);
    }

    /** The results screen the quick search opened, checked against the server's own answer. */
    static Guideline_Search_List_Activity results(QuickSearch_Activity quick, String text, String category) throws Exception {
        Intent intent = nextStarted(quick);
        // Quick search finishes as soon as it hands the search on.
        assertTrue(quick.isFinishing());
        assertEquals(1, intent.getIntExtra("searchType", 0));
        assertEquals(category, intent.getStringExtra("searchCategory"));
        Guideline_Search_List_Activity results = open(Guideline_Search_List_Activity.class, intent);
        assertEquals(text, results.getSupportActionBar().getSubtitle().toString());
        // URLEncoder turns "GuidelineTitle/Keyword" into "GuidelineTitle%2FKeyword" and "Guideline
        // No." into "Guideline+No."; the body puts the same text in value, code and keyword.
        List<String> expected = expectedCodes("api/search/getQuickSearch?seachCategory=" + URLEncoder.encode(category, "UTF-8"),
                body("value", text, "GuidelineCode", text, "GuidelineKeyWord", text));
        // A non-empty answer makes the comparison below prove something.
        assertTrue(expected.size() > 0);
        // Compares against what the results list shows, reading at most 25 rows.
        assertEquals(expected, codes(SearchJobsTest.results(results), Math.min(25, expected.size())));
        return results;
    }

    /** Runs the search the quick search started, as its results screen does. */
    static void search(QuickSearch_Activity quick) {
        open(Guideline_Search_List_Activity.class, nextStarted(quick));
        TestServer.waitFor(TestServer::progressHidden);
    }

    @Test
    public void typedTextSearchesByNumberOrByTitleAndBlankInputIsRefused() throws Exception {
        QuickSearch_Activity quick = openQuickSearch();
        // Text of only spaces counts as empty, so it is refused with a toast and no screen is
        // started.
        box(quick).setText("   ");
        click(quick, R.id.buttonSearch);
        assertEquals("Provide some inputs to search", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(quick).getNextStartedActivity());

        box(quick).setText("MN-10");
        click(quick, R.id.buttonSearch);
        results(quick, "MN-10", NUMBER);

        quick = openQuickSearch();
        click(quick, R.id.rb_guidelineTitle);
        box(quick).setText("failure");
        click(quick, R.id.buttonSearch);
        results(quick, "failure", TITLE);
        quick = openQuickSearch();
        // The up button just closes quick search.
        shadowOf(quick).clickMenuItem(android.R.id.home);
        assertTrue(quick.isFinishing());
    }

    @Test
    public void suggestionsContainingTheTypedTextSearchAtOnceWhenPicked() throws Exception {
        QuickSearch_Activity quick = openQuickSearch();
        String[] typed = {"STHM", "heart f"};
        for (int t = 0; t < typed.length; t++) {
            // The first pass searches titles and the second searches numbers, each against its own
            // suggestion list.
            if (t == 1) click(quick, R.id.rb_guidelineNo);
            else click(quick, R.id.rb_guidelineTitle);
            List<String> all = t == 0 ? Global_Utils.searchSuggestions_GuidelineTitlesList : Global_Utils.searchSuggestions_GuidelineNoList;
            List<String> expected = new ArrayList<>();
            for (String s : all) if (s.toLowerCase(Locale.ROOT).contains(typed[t].toLowerCase(Locale.ROOT))) expected.add(s);
            // The first match must contain the typed text without starting with it, which proves
            // that suggestions match anywhere, not only as a prefix.
            assertTrue(expected.size() > 0 && !expected.get(0).toLowerCase(Locale.ROOT).startsWith(typed[t].toLowerCase(Locale.ROOT)));
            box(quick).requestFocus();
            box(quick).setText(typed[t]);
            ListAdapter adapter = box(quick).getAdapter();
            // Filtering runs asynchronously, so the test waits until the adapter holds exactly the
            // expected matches in order.
            TestServer.waitFor(() -> adapter.getCount() == expected.size() && adapter.getItem(0).equals(expected.get(0)));
            box(quick).showDropDown();
            idle();
            ListView popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
            // Picking a suggestion starts the search at once, with no tap on the search button.
            popup.performItemClick(popup.getChildAt(0), 0, 0);
            if (t == 0) {
                results(quick, expected.get(0), TITLE);
                quick = openQuickSearch();
            } else {
                // A number suggestion's first word is its code, which must be among the results'
                // top row.
                assertTrue(codes(SearchJobsTest.results(open(Guideline_Search_List_Activity.class, nextStarted(quick))), 1)
                        .contains(expected.get(0).split(" ")[0]));
            }
        }
    }

    @Test
    public void aSpokenSearchRunsTheFirstResultAndReadsTheOutcomeAloud() throws Exception {
        QuickSearch_Activity quick = openQuickSearch();
        click(quick, R.id.rb_guidelineTitle);
        click(quick, R.id.mic);
        Intent speech = shadowOf(quick).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        // Two recognitions are offered and only the first is searched.
        shadowOf(quick).receiveResult(speech, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("heart failure", "hard failure"))));
        // Peeked rather than taken, so results() can still consume this intent.
        assertTrue(shadowOf(quick).peekNextStartedActivity().getBooleanExtra("isVoice", false));
        results(quick, "heart failure", TITLE);
        // The spoken outcome names the searched text.
        assertEquals("These are the results for heart failure",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void recentSearchesAreListedAndATapSearchesAgainInItsCategory() throws Exception {
        QuickSearch_Activity quick = openQuickSearch();
        click(quick, R.id.rb_guidelineTitle);
        box(quick).setText("pneumonia");
        click(quick, R.id.buttonSearch);
        search(quick);
        quick = openQuickSearch();
        box(quick).setText("OI-1");
        click(quick, R.id.buttonSearch);
        search(quick);

        quick = openQuickSearch();
        // The server's recent list is the reference, newest first: OI-1, then pneumonia.
        JsonArray recent = api(main, "api/users/getRecentSearchMobiles", Map.of()).getAsJsonArray();
        RecyclerView list = quick.findViewById(R.id.recyclerView);
        assertEquals(recent.size(), list.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            JsonObject search = recent.get(i).getAsJsonObject();
            View item = row(list, i).itemView;
            assertEquals(search.get("SearchKey").getAsString(), text(item, R.id.tv_code));
            assertEquals(search.get("Searchcategory").getAsString(), text(item, R.id.tv_title));
        }
        assertEquals("OI-1", text(row(list, 0).itemView, R.id.tv_code));
        assertEquals("pneumonia", text(row(list, 1).itemView, R.id.tv_code));
        // Tapping an entry searches again in that entry's stored category, here TITLE.
        row(list, 1).itemView.performClick();
        results(quick, "pneumonia", TITLE);

        // a return to the screen while its list is still loading leaves no loading dialog behind
        Dialog first;
        synchronized (TestServer.server) {
            ActivityController<QuickSearch_Activity> again = Robolectric.buildActivity(QuickSearch_Activity.class).setup();
            // The dialog from the first start is kept, so the later check is on that instance and
            // not on one shown by the resume.
            first = Global_Utils.dialog;
            again.pause().resume();
        }
        TestServer.waitFor(TestServer::progressHidden);
        assertFalse(first.isShowing());
    }

    // ---- rules and error paths ----

    static String errorMessage() {
        // Waits for a dialog that has the message view, since it appears only after the failed
        // call returns.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialogMessage) != null);
        String message = text(ShadowDialog.getLatestDialog().findViewById(R.id.dialogMessage).getRootView(), R.id.dialogMessage);
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing and resetting means the next call sees only a dialog raised after this one.
        ShadowDialog.reset();
        return message;
    }

    @Test
    public void noConnectionOrAnExpiredSessionIsReportedAndNothingIsSearched() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The mobile network reports as disconnected, the state the screen treats as offline.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        // Clears earlier dialogs so errorMessage reads the one this screen raises.
        ShadowDialog.reset();
        shadowOf(main).clickMenuItem(R.id.action_quickSearch);
        QuickSearch_Activity quick = open(QuickSearch_Activity.class, nextStarted(main));
        String offline = "No internet connection found. Check your connection or try again";
        assertEquals(offline, errorMessage());
        box(quick).setText("MN-10");
        click(quick, R.id.buttonSearch);
        // The search button is refused with the same message, and nothing is started.
        assertEquals(offline, errorMessage());
        assertNull(shadowOf(quick).getNextStartedActivity());

        // a Wi-Fi-only device has no mobile network at all
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The server rejects the stored token, so every call fails with the generic message.
        Global_Utils.SaveValueInSharedPreferences(main, "access_token", "expired");
        quick = openQuickSearch();
        assertEquals("Something went wrong, Try again later", errorMessage());
        box(quick).setText("MN-10");
        click(quick, R.id.buttonSearch);
        Guideline_Search_List_Activity results = open(Guideline_Search_List_Activity.class, nextStarted(quick));
        TestServer.waitFor(() -> "Something went wrong, Try again later".equals(ShadowToast.getTextOfLatestToast()));
        // The results screen shows the error as a toast and never gets an adapter.
        assertNull(SearchJobsTest.results(results).getAdapter());

        // an unreachable server lets go of the screen: the loading dialog closes and the user is told
        ApiClient.BASE_URL = "http://localhost:1/";
        openQuickSearch();
        // The failed connection closes the loading dialog and shows the same generic message.
        assertEquals("Something went wrong, Try again later", errorMessage());
    }
}
