/*
 * Drives the guideline details screen, its favourite menu item, the download service and the
 * question screen under Robolectric, and checks what each shows against the test server's API
 * answer for the same guideline. Every test starts from the signed-in context made in setUp. The
 * static helpers open the details screen and wait for its pager adapter, switch pager pages and
 * return their views, read the favourite menu title, and run the download service while capturing
 * its toast. The favourite test undoes its change in a finally block, so later tests see the seed
 * favourites.
 */
package com.lorlavia.apollo;

import static com.lorlavia.apollo.TestServer.api;
import static com.lorlavia.apollo.TestServer.click;
import static com.lorlavia.apollo.TestServer.error;
import static com.lorlavia.apollo.TestServer.idle;
import static com.lorlavia.apollo.TestServer.nextStarted;
import static com.lorlavia.apollo.TestServer.open;
import static com.lorlavia.apollo.TestServer.pref;
import static com.lorlavia.apollo.TestServer.row;
import static com.lorlavia.apollo.TestServer.text;
import static com.lorlavia.apollo.TestServer.toastAfter;
import static com.lorlavia.apollo.TestServer.type;
import static com.lorlavia.apollo.TestServer.waitLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorlavia.apollo.Activities.GuidelineDetails_Activity;
import com.lorlavia.apollo.Activities.MainActivity;
import com.lorlavia.apollo.Activities.QuestionsActivity;
import com.lorlavia.apollo.Global.Global_Utils;
import com.lorlavia.apollo.Services.FileDownload_Service;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

/** Guideline details, favourite, downloads and asking a question, driven on screen. */
@RunWith(RobolectricTestRunner.class)
public class GuidelineJobsTest {

    /** Seed guideline MN-101: codes of every type, two revisions, a seed favourite. */
    static final int FULL = 1;
    /** Seed guideline MN-205: no codes and no revisions. */
    static final int BARE = 35;

    /**
     * Rebuilt before each test; used both to start screens and as the context for direct API
     * calls.
     */
    Context context;

    @Before
    public void setUp() throws Exception {
        context = TestServer.signedIn();
    }

    /**
     * Passes the ID as the "GuidelineID" extra and blocks until the pager has an adapter, so
     * callers never look up page fragments before they exist.
     */
    static GuidelineDetails_Activity details(Context context, int id) {
        GuidelineDetails_Activity screen = open(GuidelineDetails_Activity.class,
                new Intent(context, GuidelineDetails_Activity.class).putExtra("GuidelineID", id));
        ViewPager pager = screen.findViewById(R.id.viewPager);
        TestServer.waitFor(() -> pager.getAdapter() != null);
        return screen;
    }

    /** Shows the pager's page and returns its view. */
    static View page(GuidelineDetails_Activity screen, int index) {
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(index, false);
        // Lets the page switch and its fragment transaction finish before the fragment is looked
        // up by tag.
        idle();
        // The tag follows the "android:switcher:<pager id>:<index>" form that FragmentPagerAdapter
        // gives its page fragments, so the page is found without reaching into the adapter.
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index).getView();
    }

    /** The text of the cell of the page's code or revision row. */
    static String cell(View page, int row, int cell) {
        // Each child of mainLL is one row, laid out as a LinearLayout of TextViews: cell 0 holds
        // the code or the date, and cell 1 holds the description or the revision text.
        LinearLayout rows = page.findViewById(R.id.mainLL);
        return ((TextView) ((LinearLayout) rows.getChildAt(row)).getChildAt(cell)).getText().toString();
    }

    static String favouriteTitle(Activity screen) {
        // Builds a fresh menu and runs both create and prepare, because the title reflects the
        // favourite state only after prepare; "Remove from Favourites" means the screen counts the
        // guideline as a favourite.
        RoboMenu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        screen.onPrepareOptionsMenu(menu);
        return menu.findItem(R.id.action_favourite).getTitle().toString();
    }

    static String runDownload(Intent intent) {
        // Creates the service directly and delivers the intent with startCommand (flags 0, start
        // id 1), returning the toast it shows, so each download's outcome is read as its message.
        return toastAfter(() -> Robolectric.buildService(FileDownload_Service.class, intent).create().startCommand(0, 1));
    }

    static String head(File file, int length) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), 0, length, StandardCharsets.ISO_8859_1);
    }

    // ---- one test a job ----

    @Test
    public void detailsShowHeaderComponentsCodesRevisionsAndRecordTheView() throws Exception {
        JsonObject before = api(context, "api/users/MobileDashboardData_List", Map.of()).getAsJsonObject();
        // The trailing comma in the substring check stops ID 1 from matching 10 or 11; whether
        // FULL was already viewed decides the expected count change.
        boolean viewed = before.getAsJsonArray("recentView").toString().contains("\"GuidelineID\":" + FULL + ",");
        GuidelineDetails_Activity screen = details(context, FULL);
        JsonObject after = api(context, "api/users/MobileDashboardData_List", Map.of()).getAsJsonObject();
        // A first view adds one and a repeat view adds nothing: for example, 4 before and not yet
        // viewed must give 5.
        assertEquals(before.get("ViewedCount").getAsInt() + (viewed ? 0 : 1), after.get("ViewedCount").getAsInt());
        // Viewed or not, the guideline must move to the front of the recent list.
        assertEquals(FULL, after.getAsJsonArray("recentView").get(0).getAsJsonObject().get("GuidelineID").getAsInt());

        JsonObject g = api(context, "api/Guidelines/Guideline", Map.of("GuidelineID", FULL + "")).getAsJsonObject();
        // Five tabs map to pages 0 to 4: header and components, the three code lists, then
        // revisions.
        assertEquals(5, ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabCount());
        assertEquals("Remove from Favourites", favouriteTitle(screen));
        View page = page(screen, 0);
        assertEquals(g.get("Title").getAsString(), text(page, R.id.tv_guidelineTitle));
        assertEquals(g.get("Code").getAsString(), text(page, R.id.tv_apolloGuidelines));
        assertEquals(g.get("ProductName").getAsString(), text(page, R.id.tv_Product));
        assertEquals(g.get("EditionName").getAsString(), text(page, R.id.tv_edition));
        assertEquals(g.get("CategoryName").getAsString(), text(page, R.id.tv_serviceCategory));

        RecyclerView components = page.findViewById(R.id.recyclerView);
        JsonArray expected = g.getAsJsonArray("MobileComponents");
        assertEquals(expected.size(), components.getAdapter().getItemCount());
        JsonObject second = expected.get(1).getAsJsonObject();
        assertEquals(second.get("GuidelineKey").getAsString(), text(row(components, 1).itemView, R.id.tv_key));
        // Component values start hidden, and a tap on the key toggles only that row's value.
        assertEquals(View.GONE, row(components, 1).itemView.findViewById(R.id.tv_value).getVisibility());
        row(components, 1).itemView.findViewById(R.id.tv_key).performClick();
        TextView value = row(components, 1).itemView.findViewById(R.id.tv_value);
        assertEquals(View.VISIBLE, value.getVisibility());
        // The value is rendered HTML, so the expected text is the server's markup passed through
        // Html.fromHtml.
        assertEquals(Html.fromHtml(second.get("GuidelineValue").getAsString()).toString(), value.getText().toString());
        // Row 0 stays collapsed, which shows that expanding is per row.
        assertEquals(View.GONE, row(components, 0).itemView.findViewById(R.id.tv_value).getVisibility());
        row(components, 1).itemView.findViewById(R.id.tv_key).performClick();
        assertEquals(View.GONE, row(components, 1).itemView.findViewById(R.id.tv_value).getVisibility());

        // Pages 1 to 3 show these lists in this order, one row per code; only the first row's code
        // and description are compared.
        String[] lists = {"Drg", "Icd10", "Procs"};
        for (int i = 0; i < lists.length; i++) {
            JsonArray codes = g.getAsJsonArray(lists[i]);
            page = page(screen, i + 1);
            assertEquals(codes.size(), ((LinearLayout) page.findViewById(R.id.mainLL)).getChildCount());
            assertEquals(codes.get(0).getAsJsonObject().get("Code").getAsString(), cell(page, 0, 0));
            assertEquals(codes.get(0).getAsJsonObject().get("Description").getAsString(), cell(page, 0, 1));
        }
        JsonArray revisions = g.getAsJsonArray("Revisions");
        page = page(screen, 4);
        assertEquals(revisions.size(), ((LinearLayout) page.findViewById(R.id.mainLL)).getChildCount());
        JsonObject last = revisions.get(revisions.size() - 1).getAsJsonObject();
        // Dates are shown through Global_Utils.dateConverter, so the expected cell is converted
        // the same way; the last row matching the last revision shows that the order is kept.
        assertEquals(Global_Utils.dateConverter(last.get("CreatedDate").getAsString()), cell(page, revisions.size() - 1, 0));
        assertEquals(last.get("DisplayText").getAsString(), cell(page, revisions.size() - 1, 1));
    }

    @Test
    public void favouriteIsAddedAndRemovedAndTheDashboardCountFollows() throws Exception {
        // Guideline 2 starts out as no favourite, as the first assertion checks.
        int id = 2;
        GuidelineDetails_Activity screen = details(context, id);
        assertEquals("Add to Favourites", favouriteTitle(screen));
        // Read before the change; the dashboard must show this plus one after adding, then this
        // again after removing.
        int before = api(context, "api/users/MobileDashboardData", Map.of()).getAsJsonObject().get("FavouritesCount").getAsInt();
        try {
            assertEquals("Added to favourites", toastAfter(() -> shadowOf(screen).clickMenuItem(R.id.action_favourite)));
            assertEquals("Remove from Favourites", favouriteTitle(screen));
            // A freshly built main screen loads the dashboard, whose favourite tile shows the
            // count as text.
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            waitLoaded();
            assertEquals(before + 1 + "", text(main.get().getWindow().getDecorView(), R.id.tv_dashboard_title_favourite));

            assertEquals("Removed from favourites", toastAfter(() -> shadowOf(screen).clickMenuItem(R.id.action_favourite)));
            assertEquals("Add to Favourites", favouriteTitle(screen));
            // The test relies on the same main screen reloading the dashboard when it is paused
            // and resumed.
            main.pause().resume();
            waitLoaded();
            assertEquals(before + "", text(main.get().getWindow().getDecorView(), R.id.tv_dashboard_title_favourite));
        } finally {
            // Runs even when an assertion fails midway, so the favourite never leaks into later
            // tests.
            DashboardJobsTest.favourite(context, id, false);
        }
    }

    @Test
    public void downloadsLandInDownloadsNotifyAndAreShownByTheDetailsScreen() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        // Old files are removed, so the header checks read only files written by this run.
        new File(downloads, FULL + ".pdf").delete();
        new File(downloads, FULL + ".png").delete();
        GuidelineDetails_Activity screen = details(context, FULL);

        shadowOf(screen).clickMenuItem(R.id.action_download_without_codes);
        // The flag travels as the string "false" or "true", not as a boolean extra.
        assertEquals("false", shadowOf(screen).getNextStartedService().getStringExtra("WithCodes"));
        shadowOf(screen).clickMenuItem(R.id.action_download_with_codes);
        Intent pdf = shadowOf(screen).getNextStartedService();
        assertEquals(FileDownload_Service.class.getName(), pdf.getComponent().getClassName());
        assertEquals(FULL, pdf.getIntExtra("GuidelineID", 0));
        assertEquals("true", pdf.getStringExtra("WithCodes"));
        assertEquals("File Downloaded", runDownload(pdf));
        // The saved file must really be a PDF, checked by its first four bytes.
        assertEquals("%PDF", head(new File(downloads, FULL + ".pdf"), 4));
        // the service posts the finished notice right after its broadcast, on its own thread
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls because the notice arrives on another thread; the notification with id 0 must
        // carry the same text as the toast.
        TestServer.waitFor(() -> {
            Notification notice = shadowOf(notifications).getNotification(0);
            return notice != null && "File Downloaded".equals(String.valueOf(notice.extras.getCharSequence(Notification.EXTRA_TEXT)));
        });

        RecyclerView components = page(screen, 0).findViewById(R.id.recyclerView);
        // A component row's own button asks for that component, so the intent carries both the
        // guideline ID and the first component's ID.
        row(components, 0).itemView.findViewById(R.id.btn_download).performClick();
        Intent png = shadowOf(screen).getNextStartedService();
        assertEquals(FULL, png.getIntExtra("GuidelineID", 0));
        JsonObject g = api(context, "api/Guidelines/Guideline", Map.of("GuidelineID", FULL + "")).getAsJsonObject();
        int componentId = g.getAsJsonArray("MobileComponents").get(0).getAsJsonObject().get("GuidelineComponentID").getAsInt();
        assertEquals(componentId, png.getIntExtra("GuidelineComponentID", 0));
        assertEquals("File Downloaded", runDownload(png));
        // The component file is saved under the guideline ID with a .png extension and must start
        // with the PNG signature.
        assertEquals("\u0089PNG", head(new File(downloads, FULL + ".png"), 4));

        Intent unknown = new Intent(context, FileDownload_Service.class).putExtra("GuidelineID", 999999).putExtra("WithCodes", "true");
        // An ID the server does not know makes the service report "Guideline not found" instead of
        // writing a file.
        assertEquals("Guideline not found", runDownload(unknown));
    }

    @Test
    public void questionFromTheDetailsScreenNeedsSubjectAndMessageAndReachesTheServer() throws Exception {
        JsonObject settings = api(context, "api/users/MobileDashboardData", Map.of("IsSettingData", "true")).getAsJsonObject();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitLoaded();
        // Loading the main screen stores the setting data's Clinical value in preferences, and the
        // question later uses it as its recipient.
        assertEquals(settings.get("Clinical").getAsString(), pref(context, "Clinical"));

        GuidelineDetails_Activity screen = details(context, FULL);
        shadowOf(screen).clickMenuItem(R.id.action_ask_question);
        Intent intent = nextStarted(screen);
        assertEquals(QuestionsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(FULL, intent.getIntExtra("GuidelineID", 0));
        assertNotNull(intent.getStringExtra("type"));

        QuestionsActivity question = open(QuestionsActivity.class, intent);
        // Counting first means the checks below see only the question this test sends.
        int sent = TestServer.server.questions.size();
        click(question, R.id.btn_send);
        // Subject is checked before message, and each missing field sets an error on its own
        // field.
        assertEquals("Please enter subject", error(question, R.id.et_subject).toString());
        type(question, R.id.et_subject, "Readmission window");
        click(question, R.id.btn_send);
        assertEquals("Please enter message", error(question, R.id.et_message).toString());
        // A refused send stores nothing on the server and leaves the screen open.
        assertEquals(sent, TestServer.server.questions.size());
        assertFalse(question.isFinishing());

        type(question, R.id.et_message, "Does a 30-day readmission count?");
        click(question, R.id.rb_clinical_question);
        click(question, R.id.btn_send);
        // The screen finishes only after the send completes, so waiting for it orders the server
        // checks after the request.
        TestServer.waitFor(question::isFinishing);
        assertEquals(sent + 1, TestServer.server.questions.size());
        Map<String, Object> body = TestServer.server.questions.get(sent);
        assertEquals(FULL + "", body.get("GuidelineID"));
        assertEquals("Readmission window", body.get("Subject"));
        assertEquals("Does a 30-day readmission count?", body.get("Message"));
        assertEquals(settings.get("Clinical").getAsString(), body.get("toMails"));
        // The chosen radio button's label becomes the question's Title, while toMails comes from
        // the stored Clinical setting.
        assertEquals(text(question.getWindow().getDecorView(), R.id.rb_clinical_question), body.get("Title"));
    }

    // ---- rules and error paths ----

    @Test
    public void guidelineWithoutCodesOrRevisionsSaysNoRecordsAndNoRevisions() {
        GuidelineDetails_Activity screen = details(context, BARE);
        for (int i = 1; i <= 3; i++) {
            LinearLayout rows = page(screen, i).findViewById(R.id.mainLL);
            // With no codes, each code page shows a single "No Records" TextView in place of rows.
            assertEquals(1, rows.getChildCount());
            assertEquals("No Records", ((TextView) rows.getChildAt(0)).getText().toString());
        }
        LinearLayout revisions = page(screen, 4).findViewById(R.id.mainLL);
        assertEquals(1, revisions.getChildCount());
        assertEquals("No Revisions", ((TextView) revisions.getChildAt(0)).getText().toString());
        // The header still shows the guideline's code although every list is empty.
        assertEquals("MN-205", text(page(screen, 0), R.id.tv_apolloGuidelines));
    }
}
