/*
 * Stand-in for the app's REST server, which can't be had: every endpoint of the app's
 * Interfaces/ApiInterface, served with the JDK's HTTP server and Gson from the seed data in
 * /server-seed.json, state kept in memory. Runs standalone (main, port from args[0], default
 * 8080) or in process for tests (start(0)).
 */
package com.lorlavia.apollo.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lorlavia.apollo.server.ServerData.Code;
import com.lorlavia.apollo.server.ServerData.Component;
import com.lorlavia.apollo.server.ServerData.Guideline;
import com.lorlavia.apollo.server.ServerData.Product;
import com.lorlavia.apollo.server.ServerData.User;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Paths served without a token. */
    private static final List<String> OPEN = Arrays.asList("token", "api/users/getmobileautofilldata",
            "api/users/getsecurityquestion", "api/users/checksecurity", "api/users/resetpassword");
    private static final long TOKEN_SECONDS = 86399;

    /** Each submitQuestion body, in arrival order. */
    public final List<Map<String, Object>> questions = new CopyOnWriteArrayList<>();
    /** Each contactUS body, in arrival order. */
    public final List<Map<String, Object>> contacts = new CopyOnWriteArrayList<>();

    private final ServerData data = new ServerData();
    private final Map<String, Handler> routes = new HashMap<>();
    /** Live tokens: access_token to its user and expiry time. */
    private final Map<String, Session> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;

    private interface Handler {
        Object handle(Request r) throws IOException;
    }

    private static final class Request {
        User user;
        String token, body;
        Map<String, String> p, query;

        String get(String key) {
            return p.get(key);
        }
    }

    private static final class Session {
        User user;
        long expires;
    }

    /** An error reply: status and JSON body. */
    private static final class Fail extends RuntimeException {
        final int status;
        final Object body;

        Fail(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Server stand-in listening on http://localhost:" + server.port() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private StubServer(int port) throws IOException {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        route("token", this::token);
        route("api/users/getMobileAutofillData", r -> autofill());
        route("api/users/getSecurityQuestion", this::securityQuestion);
        route("api/users/CheckSecurity", r -> map("status", answered(r)));
        route("api/users/ResetPassword", this::resetPassword);
        route("api/users/changePassword", this::changePassword);
        route("api/users/logOut", r -> {
            sessions.remove(r.token);
            return map("error", false, "errorMsg", "Logged out");
        });
        route("api/users/getProfile", r -> r.user.profile);
        route("api/users/saveProfile", this::saveProfile);
        route("api/users/PrefaceConent", r -> map("html", data.seed.get("prefaceHtml").getAsString()));
        route("api/users/LicenseConent", r -> map("html", data.seed.get("licenseHtml").getAsString()));
        route("api/users/MobileDashboardData", this::dashboard);
        route("api/users/MobileDashboardData_List", r -> {
            Map<String, Object> m = map("favourites", shortRows(data.byIds(r.user.favourites)),
                    "recentView", shortRows(data.byIds(r.user.views)), "recentMod", shortRows(data.recent(r.user, true)),
                    "recentAdd", shortRows(data.recent(r.user, false)));
            m.putAll(counts(r.user));
            return m;
        });
        route("api/users/AllMobileProducts", this::products);
        route("api/users/AllMobileCategories", r -> {
            List<ServerData.Category> list = where(data.categories, c -> String.valueOf(c.product.id).equals(trim(r.get("ProductID"))));
            list.sort((a, b) -> a.name.compareToIgnoreCase(b.name));
            return rows(list, c -> map("CategoryID", c.id, "CategoryName", c.name, "TotalRecords", list.size(), "SortBy", "CategoryName"));
        });
        route("api/users/AllMobileGuidelines", r -> {
            List<Guideline> list = where(data.guidelines, g -> String.valueOf(g.category.id).equals(trim(r.get("CategoryID"))));
            int page = num(r.get("page"), 1), size = num(r.get("PageSize"), 25);
            return rows(slice(list, page, size), g -> map("GuidelineID", g.id, "Code", g.code, "Title", g.title,
                    "page", page, "pageSize", size, "TotalRecords", list.size(), "SortBy", "Code"));
        });
        route("api/users/getCodes", this::codes);
        route("api/users/getUserCategorys", r -> rows(data.serviceCategories.entrySet(),
                e -> map("ServiceCategoryID", e.getKey(), "ServiceCategoryName", e.getValue())));
        route("api/users/getRecentSearchMobiles", r -> rows(r.user.searches, s -> map("SearchKey", s[0], "Searchcategory", s[1])));
        route("api/search/Products", r -> rows(data.products, p -> map("ProductID", String.valueOf(p.id),
                "ProductName", p.name, "EditionID", String.valueOf(p.editionId), "EditionName", p.edition,
                "Subscribed", r.user.subscriptions.contains(p.id),
                "Available", data.guidelines.stream().anyMatch(g -> g.product() == p))));
        route("api/search/getQuickSearch", this::quickSearch);
        route("api/search/getNormalSearch", this::normalSearch);
        route("api/search/getAdvanceSearch", this::advanceSearch);
        route("api/Guidelines/Guideline", this::details);
        route("api/guidelines/MakeFavourite", r -> {
            Guideline g = find(r.get("GuidelineID"));
            boolean add = "true".equalsIgnoreCase(trim(r.get("IsFavourite")));
            r.user.favourites.remove((Integer) g.id);
            if (add) {
                r.user.favourites.addFirst(g.id);
            }
            return map("error", false, "IsFavouriteAdded", add, "errorMsg", add ? "Added to favourites" : "Removed from favourites");
        });
        route("api/guidelines/contactUS", r -> message(r, contacts, "contactUS", "Your message has been sent"));
        route("api/guidelines/submitQuestion", r -> message(r, questions, "submitQuestion", "Your question has been sent"));
        route("api/guidelines/MobileDownloadGuideline", r -> {
            Guideline g = data.guideline(num(r.get("GuidelineID"), 0));
            return g == null ? map("error", true, "errorMsg", "Guideline not found")
                    : file(pdf(g, "true".equalsIgnoreCase(trim(r.get("WithCodes")))));
        });
        route("api/guidelines/DownloadMobileguidelineImage", r -> {
            Guideline g = data.guideline(num(r.get("GuidelineID"), 0));
            for (Component c : g == null ? new ArrayList<Component>() : g.components) {
                if (String.valueOf(c.id).equals(trim(r.get("GuidelineComponentID")))) {
                    return file(png(g, c));
                }
            }
            return map("error", true, "errorMsg", g == null ? "Guideline not found" : "Guideline component not found");
        });
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    private void route(String path, Handler handler) {
        routes.put(path.toLowerCase(Locale.ROOT), handler);
    }

    private synchronized void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        Object reply;
        try {
            // Paths match without leading slashes or spaces, case ignored.
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8)
                    .replaceAll("^[\\s/]+|[\\s/]+$", "").toLowerCase(Locale.ROOT);
            Handler handler = routes.get(path);
            if (handler == null) {
                throw new Fail(404, map("Message", "No HTTP resource was found that matches the request URI '" + path + "'."));
            }
            Request r = new Request();
            r.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            r.query = form(ex.getRequestURI().getRawQuery());
            r.p = params(r.body);
            if (!OPEN.contains(path)) {
                // "authorization: <token_type> <access_token>" of a live token
                String auth = ex.getRequestHeaders().getFirst("authorization");
                String[] parts = auth == null ? new String[0] : auth.trim().split("\\s+", 2);
                Session s = parts.length == 2 && parts[0].equalsIgnoreCase("bearer") ? sessions.get(parts[1]) : null;
                if (s == null || s.expires < System.currentTimeMillis()) {
                    throw new Fail(401, map("Message", "Authorization has been denied for this request."));
                }
                r.user = s.user;
                r.token = parts[1];
            }
            reply = handler.handle(r);
        } catch (Fail f) {
            status = f.status;
            reply = f.body;
        } catch (RuntimeException | IOException e) {
            status = 500;
            reply = map("Message", "An error has occurred.", "ExceptionMessage", String.valueOf(e));
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A JSON object body as strings (nested values as their JSON text), else a form body. */
    private static Map<String, String> params(String body) {
        if (!body.trim().startsWith("{")) {
            return form(body.trim());
        }
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            m.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return m;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            int i = pair.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    // ---------------------------------------------------------------- account

    private Object token(Request r) {
        if (!"password".equals(r.get("grant_type"))) {
            throw new Fail(400, map("error", "unsupported_grant_type"));
        }
        User u = data.user(r.get("username"));
        if (u == null || !u.password.equals(r.get("password")) || !u.active) {
            throw new Fail(400, map("error", "invalid_grant", "error_description", u != null && u.password.equals(r.get("password"))
                    ? "The user account is inactive." : "The user name or password is incorrect."));
        }
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        Session s = new Session();
        s.user = u;
        s.expires = System.currentTimeMillis() + TOKEN_SECONDS * 1000;
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        sessions.put(token, s);
        return map("access_token", token, "token_type", "bearer", "expires_in", TOKEN_SECONDS, "userName", u.name,
                "displayName", u.displayName, "userEmail", u.profile.get("Email"));
    }

    /** An unknown user is "active" with no question; an inactive one is not active. */
    private Object securityQuestion(Request r) {
        User u = data.user(r.get("UserName"));
        boolean known = u != null && u.active;
        return map("IsActive", u == null || u.active, "QuestionID", known ? u.questionId : 0, "Question", known ? u.question : null);
    }

    /** The user is active, the question (if sent) is theirs and the answer matches, case ignored. */
    private boolean answered(Request r) {
        User u = data.user(r.get("UserName"));
        String id = r.get("QuestionId") != null ? r.get("QuestionId") : r.get("QuestionID");
        return u != null && u.active && (blank(id) || id.trim().equals(String.valueOf(u.questionId)))
                && r.get("Answer") != null && u.answer.equalsIgnoreCase(r.get("Answer").trim());
    }

    private Object resetPassword(Request r) {
        String password = r.get("NewPassword");
        if (!answered(r)) {
            return map("ErrorCode", 1, "errorMsg", "The answer to the security question is incorrect.");
        } else if (blank(password)) {
            return map("ErrorCode", 2, "errorMsg", "Please enter a new password.");
        } else if (!password.equals(r.get("CPassword"))) {
            return map("ErrorCode", 3, "errorMsg", "The new password and the confirmation do not match.");
        }
        data.user(r.get("UserName")).password = password;
        return map("ErrorCode", 0, "errorMsg", "Your password has been reset.");
    }

    private Object changePassword(Request r) {
        String password = r.get("newPassword");
        String error = !r.user.password.equals(r.get("oldPassword")) ? "The current password is incorrect."
                : blank(password) ? "Please enter a new password."
                : !password.equals(r.get("CPassword")) ? "The new password and the confirmation do not match." : null;
        if (error == null) {
            r.user.password = password;
        }
        return map("status", error == null, "errorMsg", error == null ? "Your password has been changed." : error);
    }

    /** Fields that are sent replace the stored ones; Gender arrives as the label "Male"/"Female". */
    private Object saveProfile(Request r) {
        for (String field : r.user.profile.keySet()) {
            if (r.p.containsKey(field)) {
                String v = r.get(field);
                r.user.profile.put(field, !field.equals("Gender") ? v
                        : "Male".equalsIgnoreCase(v) ? "true" : "Female".equalsIgnoreCase(v) ? "false" : null);
            }
        }
        return map("error", false, "errorMsg", "Your profile has been saved.");
    }

    private Object message(Request r, List<Map<String, Object>> list, String kind, String reply) {
        if (blank(r.get("Subject")) || blank(r.get("Message"))) {
            throw new Fail(400, map("error", true, "errorMsg", "Subject and message are required."));
        }
        Map<String, Object> body = GSON.fromJson(r.body, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
        list.add(body);
        System.out.println("[server stand-in] " + kind + " from " + r.user.name + ": " + GSON.toJson(body));
        return map("error", false, "errorMsg", reply);
    }

    // ---------------------------------------------------------------- dashboard and browsing

    private Object autofill() {
        TreeSet<String> keywords = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        data.guidelines.forEach(g -> keywords.addAll(g.keywords));
        return map("KeyWords", rows(keywords, k -> map("KeyWord", k)),
                "Guidelines", rows(data.guidelines, g -> map("Code", g.code, "Title", g.title)));
    }

    private Map<String, Object> counts(User u) {
        List<Product> held = where(data.products, p -> u.subscriptions.contains(p.id));
        return map("FavouritesCount", u.favourites.size(), "ViewedCount", u.views.size(),
                "ModifiedCount", data.recent(u, true).size(), "AddedCount", data.recent(u, false).size(),
                "InPatientProductCount", where(held, p -> p.group == 1).size(),
                "OutpatinentProductCount", where(held, p -> p.group == 2).size());
    }

    private Object dashboard(Request r) {
        Map<String, Object> m = map("error", false);
        m.putAll(counts(r.user));
        if ("true".equalsIgnoreCase(trim(r.get("IsSettingData")))) {
            data.seed.getAsJsonObject("settings").entrySet().forEach(e -> m.put(e.getKey(), e.getValue().getAsString()));
        }
        List<Object> announcements = GSON.fromJson(data.seed.get("announcements"), new TypeToken<List<Object>>() { }.getType());
        m.put("IsAnnouncements", !announcements.isEmpty());
        m.put("Announcements", announcements);
        LocalDateTime ends = ServerData.date(r.user.subscriptionEnds);
        long days = ChronoUnit.DAYS.between(data.asOf, ends);
        m.put("IsClientRenewal", days <= data.seed.get("renewalDays").getAsInt());
        m.put("ClientSubscriptionMessage", "<p>Your subscription " + (days < 0 ? "ended" : "ends") + " on "
                + ends.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")) + ". Please contact <b>"
                + data.seed.getAsJsonObject("settings").get("Admin").getAsString() + "</b> to renew it.</p>");
        return m;
    }

    private static List<Object> shortRows(List<Guideline> list) {
        return rows(list, g -> map("GuidelineID", g.id, "Code", g.code, "Title", g.title));
    }

    /** The group's products the user holds, paged only when page and PageSize are both sent. */
    private Object products(Request r) {
        List<Product> list = where(data.products,
                p -> String.valueOf(p.group).equals(trim(r.get("ProductGroupID"))) && r.user.subscriptions.contains(p.id));
        list.sort((a, b) -> a.name.compareToIgnoreCase(b.name));
        boolean paged = !blank(r.get("page")) && !blank(r.get("PageSize"));
        int page = paged ? num(r.get("page"), 1) : 1, size = paged ? num(r.get("PageSize"), 25) : Math.max(1, list.size());
        return rows(slice(list, page, size), p -> map("ProductID", p.id, "ProductName", p.name, "EditionName", p.edition,
                "page", page, "pageSize", size, "TotalRecords", list.size(), "SortBy", "ProductName"));
    }

    /** Codes of the type whose code and description contain the filters, case ignored. */
    private Object codes(Request r) {
        String type = lower(r.get("CodeType")).toUpperCase(Locale.ROOT);
        List<Code> all = data.codes.get(type);
        if (all == null) {
            throw new Fail(400, map("error", true, "errorMsg", "Unknown code type '" + r.get("CodeType") + "'."));
        }
        List<Code> hits = where(all, c -> c.code.toLowerCase(Locale.ROOT).contains(lower(r.get("Code")))
                && c.description.toLowerCase(Locale.ROOT).contains(lower(r.get("Description"))));
        int size = num(r.get("PageSize"), 25);
        return map("DialogTitle", type + " Codes", "TotalRecords", hits.size(), "PageSize", size,
                "Data", rows(slice(hits, num(r.get("Page"), 1), size), c -> map("ID", c.id, "Code", c.code, "Description", c.description)),
                "columns", Arrays.asList(map("Name", "Code", "Title", type + " Code"), map("Name", "Description", "Title", "Description")));
    }

    // ---------------------------------------------------------------- guidelines and search

    private Guideline find(String id) {
        Guideline g = data.guideline(num(id, 0));
        if (g == null) {
            throw new Fail(404, map("error", true, "errorMsg", "Guideline not found"));
        }
        return g;
    }

    /** The guideline's details; the view is recorded as the user's most recent one. */
    private Object details(Request r) {
        Guideline g = find(r.get("GuidelineID"));
        r.user.views.remove((Integer) g.id);
        r.user.views.addFirst(g.id);
        Function<Code, Object> code = c -> map("Code", c.code, "Description", c.description);
        return map("GuidelineID", g.id, "Title", g.title, "ProductName", g.product().name, "EditionName", g.product().edition,
                "CategoryName", g.category.name, "Code", g.code, "ProductID", g.product().id, "ProductGroupID", g.product().group,
                "Revisions", rows(g.revisions, v -> map("DisplayText", v[0], "CreatedDate", v[1])),
                "Drg", rows(g.drg, code), "Icd10", rows(g.icd10, code), "Procs", rows(g.cpt, code),
                "IsFavouriteAdded", r.user.favourites.contains(g.id), "MobileComponents", rows(g.components,
                        c -> map("GuidelineComponentID", c.id, "GuidelineKey", c.key, "GuidelineValue", c.html)));
    }

    /** "Guideline No." matches the code (a picked suggestion is "Code Title"), else title or keywords. */
    private Object quickSearch(Request r) {
        String category = trim(r.query.get("seachCategory"));
        boolean byCode = "Guideline No.".equalsIgnoreCase(category);
        String text = blank(r.get(byCode ? "GuidelineCode" : "GuidelineKeyWord")) ? r.get("value")
                : r.get(byCode ? "GuidelineCode" : "GuidelineKeyWord");
        String t = lower(text);
        if (!t.isEmpty()) {
            r.user.searches.removeIf(s -> s[0].equalsIgnoreCase(text.trim()) && String.valueOf(s[1]).equalsIgnoreCase(category));
            r.user.searches.addFirst(new String[]{text.trim(), category});
        }
        return search(r, t, g -> !t.isEmpty() && (byCode
                ? g.code.toLowerCase(Locale.ROOT).contains(t) || t.startsWith(g.code.toLowerCase(Locale.ROOT) + " ")
                : g.title.toLowerCase(Locale.ROOT).contains(t) || g.keywords.stream().anyMatch(k -> k.toLowerCase(Locale.ROOT).contains(t))));
    }

    /** Every one of "all these words", the exact phrase, any of "any of these words", none of the excluded. */
    private Object normalSearch(Request r) {
        List<String> all = words(r.get("Allthesewords")), any = words(r.get("Anyofthesewords")), none = words(r.get("Excludethewords"));
        String exact = lower(r.get("Exactword")).replaceAll("\\s+", " ");
        String term = !all.isEmpty() ? all.get(0) : !exact.isEmpty() ? exact : any.isEmpty() ? "" : any.get(0);
        return search(r, term, g -> all.stream().allMatch(g.text::contains) && g.text.contains(exact)
                && (any.isEmpty() || any.stream().anyMatch(g.text::contains)) && none.stream().noneMatch(g.text::contains)
                && serviceCategory(g, r.get("ServiceCategory")));
    }

    private Object advanceSearch(Request r) {
        return search(r, lower(r.get("GuidelineContent")), g -> linked(g.drg, r.get("DRG")) && linked(g.icd10, r.get("ICD10"))
                && linked(g.cpt, r.get("CPTHCPCS"))
                && matches(g.code, r.get("GuidelineCode"), r.get("GuidelineCodeType"), false)
                && matches(g.title, r.get("GuidelineTitle"), r.get("GuidelineTitleType"), false)
                && matches(g.content, r.get("GuidelineContent"), r.get("GuidelineContentType"), true)
                && serviceCategory(g, r.get("ServiceCategory")));
    }

    private static boolean linked(List<Code> codes, String code) {
        return blank(code) || codes.stream().anyMatch(c -> c.code.toLowerCase(Locale.ROOT).startsWith(lower(code)));
    }

    /** Code and title compare as a whole; content by words ("Starts With" a word, "Exact Match" whole words). */
    private static boolean matches(String value, String query, String type, boolean words) {
        String v = value.replaceAll("\\s+", " ").toLowerCase(Locale.ROOT), q = lower(query).replaceAll("\\s+", " ");
        if (q.isEmpty()) {
            return true;
        } else if ("Starts With".equalsIgnoreCase(trim(type))) {
            return words ? Pattern.compile("(^|\\W)" + Pattern.quote(q)).matcher(v).find() : v.startsWith(q);
        } else if ("Exact Match".equalsIgnoreCase(trim(type))) {
            return words ? Pattern.compile("(^|\\W)" + Pattern.quote(q) + "($|\\W)").matcher(v).find() : v.equals(q);
        }
        return v.contains(q);
    }

    private static boolean serviceCategory(Guideline g, String name) {
        return blank(name) || g.category.serviceCategory.equalsIgnoreCase(name.trim());
    }

    /** Filters by ProductIds ("a, b"; empty = all) and RecordsFor ("1" subscribed, "0" not), then pages the hits. */
    private Object search(Request r, String term, Predicate<Guideline> match) {
        List<String> ids = words(lower(r.get("ProductIds")).replace(',', ' '));
        String recordsFor = trim(r.get("RecordsFor"));
        List<Guideline> hits = where(data.guidelines, g -> {
            boolean subscribed = r.user.subscriptions.contains(g.product().id);
            return (ids.isEmpty() || ids.contains(String.valueOf(g.product().id))) && match.test(g)
                    && !("1".equals(recordsFor) && !subscribed) && !("0".equals(recordsFor) && subscribed);
        });
        int page = num(r.get("Page"), 1), size = num(r.get("PageSize"), 25);
        List<Guideline> shown = slice(hits, page, size);
        return map("TotalRecords", hits.size(), "Data", rows(shown, g -> map("GuidelineID", g.id, "ProductID", g.product().id,
                "EditionID", g.product().editionId, "CategoryID", g.category.id, "Rank", (page - 1) * size + shown.indexOf(g) + 1,
                "Code", g.code, "Title", g.title, "ProductName", g.product().name, "EditionName", g.product().edition,
                "CategoryName", g.category.name, "Sentence", sentence(g, term),
                "Subscribed", r.user.subscriptions.contains(g.product().id), "TotalRecords", hits.size(), "ICD9Code", null,
                "ICD10Code", join(g.icd10), "CptCode", join(g.cpt), "DrgCode", join(g.drg))));
    }

    /** The first line of the content holding the term, else the first line. */
    private static String sentence(Guideline g, String term) {
        String[] lines = g.content.split("\n");
        return Arrays.stream(lines).filter(l -> !term.isEmpty() && l.toLowerCase(Locale.ROOT).contains(term)).findFirst().orElse(lines[0]);
    }

    private static String join(List<Code> codes) {
        return codes.isEmpty() ? null : String.join(", ", rows(codes, c -> c.code));
    }

    // ---------------------------------------------------------------- downloads

    private static Map<String, Object> file(byte[] content) {
        return map("error", false, "FileContent", Base64.getEncoder().encodeToString(content));
    }

    /** PDFBox's standard Helvetica, made once on the first download. */
    private static final class Fonts {
        static final PDFont REGULAR = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
        static final PDFont BOLD = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);
    }

    /** Writes wrapped lines of text down the pages of a PDF, starting a new page when one is full. */
    private static final class Pdf {
        static final float MARGIN = 54;
        final PDDocument doc = new PDDocument();
        PDPageContentStream page;
        float y;

        void write(PDFont font, float size, String text) throws IOException {
            ToDoubleFunction<String> width = s -> {
                try {
                    return font.getStringWidth(s) / 1000 * size;
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            };
            for (String line : wrap(winAnsi(text), width, PDRectangle.LETTER.getWidth() - 2 * MARGIN)) {
                if (page == null || y < MARGIN + size) {
                    if (page != null) {
                        page.close();
                    }
                    PDPage next = new PDPage(PDRectangle.LETTER);
                    doc.addPage(next);
                    page = new PDPageContentStream(doc, next);
                    y = next.getMediaBox().getHeight() - MARGIN;
                }
                page.beginText();
                page.setFont(font, size);
                page.newLineAtOffset(MARGIN, y - size);
                page.showText(line);
                page.endText();
                y -= size * 1.45f;
            }
            y -= size * 0.6f;
        }
    }

    /** The guideline as a PDF: title, code, components' text and, with codes, its DRG/ICD10/CPT codes. */
    private static byte[] pdf(Guideline g, boolean withCodes) throws IOException {
        Pdf pdf = new Pdf();
        try (PDDocument doc = pdf.doc) {
            pdf.write(Fonts.BOLD, 16, g.title);
            pdf.write(Fonts.REGULAR, 10, "Guideline " + g.code + " | " + g.product().name + " (" + g.product().edition + ") | " + g.category.name);
            for (Component c : g.components) {
                pdf.write(Fonts.BOLD, 12, c.key);
                pdf.write(Fonts.REGULAR, 10, ServerData.plain(c.html));
            }
            String[] titles = {"DRG Codes", "ICD10 Codes", "Procedure Codes (CPT/HCPCS)"};
            List<List<Code>> codes = Arrays.asList(g.drg, g.icd10, g.cpt);
            for (int i = 0; withCodes && i < titles.length; i++) {
                pdf.write(Fonts.BOLD, 12, titles[i]);
                pdf.write(Fonts.REGULAR, 10, codes.get(i).isEmpty() ? "No Records"
                        : String.join("\n", rows(codes.get(i), c -> c.code + "  " + c.description)));
            }
            pdf.page.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        }
    }

    /** One component as a PNG: its key on a header band, its text below. */
    private static byte[] png(Guideline g, Component c) throws IOException {
        int width = 900, pad = 32, band = 72;
        Font head = new Font(Font.SANS_SERIF, Font.BOLD, 24), body = new Font(Font.SANS_SERIF, Font.PLAIN, 18);
        Graphics2D probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
        FontMetrics metrics = probe.getFontMetrics(body);
        List<String> lines = wrap(ServerData.plain(c.html), metrics::stringWidth, width - 2 * pad);
        probe.dispose();
        BufferedImage image = new BufferedImage(width, band + 2 * pad + lines.size() * metrics.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D gr = image.createGraphics();
        gr.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        gr.setColor(Color.WHITE);
        gr.fillRect(0, 0, image.getWidth(), image.getHeight());
        gr.setColor(new Color(0x1F4E79));
        gr.fillRect(0, 0, width, band);
        gr.setColor(Color.WHITE);
        gr.setFont(head);
        gr.drawString(c.key + "  (" + g.code + ")", pad, band / 2 + gr.getFontMetrics().getAscent() / 2 - 4);
        gr.setColor(new Color(0x222222));
        gr.setFont(body);
        for (int i = 0; i < lines.size(); i++) {
            gr.drawString(lines.get(i), pad, band + pad + metrics.getAscent() + i * metrics.getHeight());
        }
        gr.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Lines no wider than max, split at spaces; the text's own line breaks are kept. */
    private static List<String> wrap(String text, ToDoubleFunction<String> width, double max) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n")) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.trim().split(" +")) {
                if (line.length() > 0 && width.applyAsDouble(line + " " + word) > max) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                line.append(line.length() > 0 ? " " : "").append(word);
            }
            lines.add(line.toString());
        }
        return lines;
    }

    /** Text the standard Helvetica can show: anything outside printable Latin-1 becomes '?'. */
    private static String winAnsi(String s) {
        return s.replace('\t', ' ').replaceAll("[^\\n\\x20-\\x7E\\xA0-\\xFF]", "?");
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static <T, R> List<R> rows(Collection<T> items, Function<T, R> row) {
        List<R> rows = new ArrayList<>();
        items.forEach(t -> rows.add(row.apply(t)));
        return rows;
    }

    private static <T> List<T> where(Collection<T> items, Predicate<T> test) {
        List<T> list = new ArrayList<>();
        items.forEach(t -> {
            if (test.test(t)) {
                list.add(t);
            }
        });
        return list;
    }

    private static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** A positive number, else the fallback. */
    private static int num(String s, int fallback) {
        try {
            int n = Integer.parseInt(s.trim());
            return n > 0 ? n : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static List<String> words(String s) {
        return where(Arrays.asList(lower(s).split("\\s+")), w -> !w.isEmpty());
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String trim(String s) {
        return s == null ? null : s.trim();
    }

    private static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }
}
