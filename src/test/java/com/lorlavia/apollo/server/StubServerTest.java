package com.lorlavia.apollo.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The server stand-in's own rules that the app's jobs rest on: the token check, paging with
 * TotalRecords on every row, and the search filters.
 */
public class StubServerTest {
    private static StubServer server;
    private static String auth;
    private static int status;

    @BeforeClass
    public static void start() throws Exception {
        server = StubServer.start(0);
        auth = signIn();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static String signIn() throws Exception {
        JsonObject token = call("token", null, "grant_type=password&username=demo&password=demo1234&zone=UTC").getAsJsonObject();
        return token.get("token_type").getAsString() + " " + token.get("access_token").getAsString();
    }

    private static JsonObject post(String path, String body) throws Exception {
        return call(path, auth, body).getAsJsonObject();
    }

    private static int total(JsonElement row) {
        return row.getAsJsonObject().get("TotalRecords").getAsInt();
    }

    private static JsonElement call(String path, String authorization, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.port() + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (authorization != null) {
            c.setRequestProperty("authorization", authorization);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return new JsonParser().parse(s.useDelimiter("\\A").next());
        }
    }

    @Test
    public void callsNeedALiveTokenAndLogOutEndsIt() throws Exception {
        call("token", null, "grant_type=password&username=demo&password=wrong&zone=UTC");
        assertEquals(400, status);
        call("api/users/getProfile", null, "");
        assertEquals(401, status);
        call("api/users/getProfile", "bearer not-a-token", "");
        assertEquals(401, status);

        String mine = signIn();
        JsonObject profile = call("api/users/getProfile", mine.replace("bearer", "Bearer"), "").getAsJsonObject();
        assertEquals(200, status);
        assertEquals("demo@example.com", profile.get("Email").getAsString());
        call("api/users/logOut", mine, "");
        assertEquals(200, status);
        call("api/users/getProfile", mine, "");
        assertEquals(401, status);
    }

    @Test
    public void listsArePagedWithTheTotalOnEveryRow() throws Exception {
        JsonArray first = call("api/users/AllMobileGuidelines", auth, "{\"CategoryID\":\"1\",\"page\":\"1\",\"PageSize\":\"25\"}").getAsJsonArray();
        JsonArray second = call("api/users/AllMobileGuidelines", auth, "{\"CategoryID\":\"1\",\"page\":\"2\",\"PageSize\":\"25\"}").getAsJsonArray();
        int total = total(first.get(0));
        assertTrue(total > 25);
        assertEquals(25, first.size());
        assertEquals(total - 25, second.size());
        for (JsonElement row : second) {
            assertEquals(total, total(row));
        }

        // The code picker's first request sends CurrentPage, later ones Page.
        JsonObject codes = post("api/users/getCodes", "{\"CodeType\":\"DRG\",\"CurrentPage\":\"1\",\"PageSize\":\"25\"}");
        JsonObject last = post("api/users/getCodes", "{\"CodeType\":\"DRG\",\"Page\":\"2\",\"PageSize\":\"25\"}");
        assertEquals(25, codes.getAsJsonArray("Data").size());
        assertEquals(total(codes) - 25, last.getAsJsonArray("Data").size());
        JsonObject filtered = post("api/users/getCodes", "{\"CodeType\":\"ICD10\",\"Code\":\"j44\",\"Description\":\"EXACERBATION\"}");
        assertEquals(1, total(filtered));
        assertEquals("J44.1", filtered.getAsJsonArray("Data").get(0).getAsJsonObject().get("Code").getAsString());
    }

    @Test
    public void searchesKeepToTheChosenProgramsAndSubscription() throws Exception {
        String words = "{\"Allthesewords\":\"care\",\"Exactword\":\"\",\"PageSize\":\"25\",\"Page\":\"1\",";
        JsonObject subscribed = post("api/search/getNormalSearch", words + "\"ProductIds\":\"\",\"RecordsFor\":\"1\"}");
        JsonObject others = post("api/search/getNormalSearch", words + "\"ProductIds\":\"\",\"RecordsFor\":\"0\"}");
        JsonObject imaging = post("api/search/getNormalSearch", words + "\"ProductIds\":\"4\",\"RecordsFor\":\"1\"}");
        assertTrue(total(subscribed) > total(imaging));
        assertTrue(total(others) > 0);
        for (JsonElement row : others.getAsJsonArray("Data")) {
            assertEquals(false, row.getAsJsonObject().get("Subscribed").getAsBoolean());
        }
        for (JsonElement row : imaging.getAsJsonArray("Data")) {
            assertEquals(4, row.getAsJsonObject().get("ProductID").getAsInt());
            assertEquals(true, row.getAsJsonObject().get("Subscribed").getAsBoolean());
        }

        // A picked suggestion arrives as "Code Title".
        JsonObject picked = post("api/search/getQuickSearch?seachCategory=Guideline%20No.",
                "{\"GuidelineCode\":\"OI-102 CT Head\",\"GuidelineKeyWord\":\"OI-102 CT Head\",\"RecordsFor\":\"1\"}");
        assertEquals(1, total(picked));
        assertEquals("OI-102", picked.getAsJsonArray("Data").get(0).getAsJsonObject().get("Code").getAsString());
    }
}
