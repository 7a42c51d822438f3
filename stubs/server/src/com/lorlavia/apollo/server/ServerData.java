/*
 * Stand-in for the app's REST server, which can't be had: the data behind StubServer, read from
 * the seed file /server-seed.json and then kept in memory. The guidelines are built from the
 * seed's topics (one per topic and level), their components from the seed's component patterns.
 */
package com.lorlavia.apollo.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Reads /server-seed.json once in the constructor and keeps its codes, service categories,
 * products, categories, generated guidelines and users in memory, where StubServer reads and
 * changes them. The order of construction matters: codes, products and categories are loaded
 * before buildGuidelines, which links each category to its product and service category and
 * resolves topic codes. Users come last, because their favourite codes are turned into guideline
 * ids. One guideline is built per topic and level, numbered from the category's codeStart. Its
 * dates are derived from its 1-based id, which guideline(id) uses as a list index, and its
 * lower-case search text joins the code, title, keywords and component text. A seed that cannot be
 * read, or an unknown code, raises IllegalStateException.
 */
final class ServerData {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    static final class Code {
        int id;
        String code, description;
    }

    static final class Product {
        int id, editionId, group;
        String name, edition, prefix;
    }

    static final class Category {
        int id, productId, serviceCategoryId, codeStart;
        String name;
        List<String> levels;
        /** Each: title, keywords, DRG codes, ICD10 codes, CPT/HCPCS codes. */
        List<List<String>> topics;
        transient Product product;
        transient String serviceCategory;
    }

    static final class Component {
        int id;
        String key, html;
    }

    static final class Guideline {
        int id;
        String code, title;
        Category category;
        List<String> keywords;
        List<Code> drg, icd10, cpt;
        List<Component> components = new ArrayList<>();
        LocalDateTime added, modified;
        /** Newest first: display text and date. */
        List<String[]> revisions = new ArrayList<>();
        /** Plain text of the components; text: code, title, keywords and content in lower case. */
        String content, text;

        Product product() {
            return category.product;
        }
    }

    static final class User {
        String name, password, displayName, question, answer, subscriptionEnds;
        int questionId;
        boolean active;
        Set<Integer> subscriptions;
        List<String> favouriteCodes;
        /** Newest first. */
        LinkedList<Integer> favourites = new LinkedList<>(), views = new LinkedList<>();
        /** Newest first: search text and category. */
        LinkedList<String[]> searches = new LinkedList<>();
        /** FirstName ... Image as the app reads them; Gender "true" for male, "false" for female. */
        Map<String, String> profile;
    }

    final JsonObject seed;
    final LocalDateTime asOf, recentSince;
    final Map<String, List<Code>> codes = new LinkedHashMap<>();
    final Map<Integer, String> serviceCategories = new LinkedHashMap<>();
    final List<Product> products;
    final List<Category> categories;
    final List<Guideline> guidelines = new ArrayList<>();
    final Map<String, User> users = new HashMap<>();

    ServerData() {
        try (Reader in = new InputStreamReader(ServerData.class.getResourceAsStream("/server-seed.json"), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed /server-seed.json not readable", e);
        }
        Gson gson = new Gson();
        asOf = date(seed.get("asOf").getAsString());
        recentSince = asOf.minusDays(seed.get("recentDays").getAsInt());
        for (Map.Entry<String, JsonElement> type : seed.getAsJsonObject("codes").entrySet()) {
            List<Code> list = new ArrayList<>();
            for (JsonElement e : type.getValue().getAsJsonArray()) {
                Code c = new Code();
                c.id = list.size() + 1;
                c.code = e.getAsJsonArray().get(0).getAsString();
                c.description = e.getAsJsonArray().get(1).getAsString();
                list.add(c);
            }
            codes.put(type.getKey(), list);
        }
        for (JsonElement e : seed.getAsJsonArray("serviceCategories")) {
            serviceCategories.put(e.getAsJsonArray().get(0).getAsInt(), e.getAsJsonArray().get(1).getAsString());
        }
        products = gson.fromJson(seed.get("products"), new TypeToken<List<Product>>() { }.getType());
        categories = gson.fromJson(seed.get("categories"), new TypeToken<List<Category>>() { }.getType());
        buildGuidelines();
        List<User> list = gson.fromJson(seed.get("users"), new TypeToken<List<User>>() { }.getType());
        for (User u : list) {
            u.favouriteCodes.forEach(code -> u.favourites.add(byCode(code).id));
            users.put(u.name.toLowerCase(Locale.ROOT), u);
        }
    }

    private void buildGuidelines() {
        List<String> unrevised = strings(seed.getAsJsonArray("unrevised"));
        JsonArray notes = seed.getAsJsonArray("revisionNotes");
        LocalDateTime first = date(seed.get("firstAdded").getAsString());
        long span = ChronoUnit.DAYS.between(first, asOf);
        int componentId = 0;
        for (Category cat : categories) {
            cat.product = products.stream().filter(p -> p.id == cat.productId).findFirst().get();
            cat.serviceCategory = serviceCategories.get(cat.serviceCategoryId);
            int number = cat.codeStart;
            for (List<String> topic : cat.topics) {
                for (String level : cat.levels == null ? Collections.<String>singletonList(null) : cat.levels) {
                    Guideline g = new Guideline();
                    g.id = guidelines.size() + 1;
                    g.category = cat;
                    g.code = cat.product.prefix + "-" + number++;
                    g.title = level == null ? topic.get(0) : topic.get(0) + ": " + level;
                    g.keywords = Arrays.asList(topic.get(1).split("\\s*,\\s*"));
                    g.drg = codes("DRG", topic.get(2));
                    g.icd10 = codes("ICD10", topic.get(3));
                    g.cpt = codes("CPT/HCPCS", topic.get(4));
                    // Dates spread over the seed's period; a modification only when it falls after the release.
                    g.added = first.plusDays(g.id * 211L % span).plusMinutes(g.id * 37L % 480);
                    g.modified = asOf.minusDays(g.id * 53L % 500).minusHours(g.id % 7 + 1);
                    g.modified = g.modified.isAfter(g.added.plusDays(1)) ? g.modified : null;
                    if (!unrevised.contains(g.code)) {
                        if (g.modified != null) {
                            g.revisions.add(new String[]{notes.get(g.id % notes.size()).getAsString(), DATE.format(g.modified)});
                        }
                        g.revisions.add(new String[]{"Initial release", DATE.format(g.added)});
                    }
                    StringBuilder content = new StringBuilder();
                    for (JsonElement pattern : seed.getAsJsonArray("components")) {
                        Component c = new Component();
                        c.id = ++componentId;
                        c.key = pattern.getAsJsonArray().get(0).getAsString();
                        c.html = pattern.getAsJsonArray().get(1).getAsString().replace("{title}", g.title)
                                .replace("{category}", cat.name).replace("{product}", cat.product.name)
                                .replace("{keywords}", String.join(", ", g.keywords));
                        g.components.add(c);
                        content.append(plain(c.html)).append('\n');
                    }
                    g.content = content.toString().trim();
                    g.text = (g.code + " " + g.title + " " + String.join(" ", g.keywords) + " " + g.content)
                            .replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
                    guidelines.add(g);
                }
            }
        }
    }

    /** The seed's codes of the type named in the space-separated list. */
    private List<Code> codes(String type, String list) {
        List<Code> found = new ArrayList<>();
        for (String code : list.trim().isEmpty() ? new String[0] : list.trim().split("\\s+")) {
            found.add(codes.get(type).stream().filter(c -> c.code.equals(code)).findFirst()
                    .orElseThrow(() -> new IllegalStateException("seed: unknown " + type + " code " + code)));
        }
        return found;
    }

    Guideline guideline(int id) {
        return id >= 1 && id <= guidelines.size() ? guidelines.get(id - 1) : null;
    }

    List<Guideline> byIds(List<Integer> ids) {
        List<Guideline> list = new ArrayList<>();
        ids.forEach(id -> list.add(guideline(id)));
        return list;
    }

    private Guideline byCode(String code) {
        return guidelines.stream().filter(g -> g.code.equalsIgnoreCase(code)).findFirst()
                .orElseThrow(() -> new IllegalStateException("seed: unknown guideline " + code));
    }

    User user(String name) {
        return name == null ? null : users.get(name.trim().toLowerCase(Locale.ROOT));
    }

    /** Guidelines of the user's products changed (modified, else added) within the recent window, newest first. */
    List<Guideline> recent(User u, boolean modified) {
        List<Guideline> list = new ArrayList<>();
        for (Guideline g : guidelines) {
            LocalDateTime d = modified ? g.modified : g.added;
            if (d != null && !d.isBefore(recentSince) && u.subscriptions.contains(g.product().id)) {
                list.add(g);
            }
        }
        list.sort((a, b) -> modified ? b.modified.compareTo(a.modified) : b.added.compareTo(a.added));
        return list;
    }

    /** The HTML as plain text: list items on their own lines with a dash, tags and entities removed. */
    static String plain(String html) {
        return html.replaceAll("(?i)<li[^>]*>", "\n- ").replaceAll("(?i)<br\\s*/?>|</p>|</h\\d>|</li>|</[uo]l>", "\n")
                .replaceAll("<[^>]*>", "").replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&")
                .replaceAll("[ \\t]+", " ").replaceAll(" *\\n\\s*", "\n").trim();
    }

    static LocalDateTime date(String s) {
        return LocalDateTime.parse(s, DATE);
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsString()));
        return list;
    }
}
