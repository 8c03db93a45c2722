/*
 * Stand-in for the app's PHP backend, which can't be had here: a small in-memory server on the
 * JDK's com.sun.net.httpserver, bound to 127.0.0.1 on a free port and seeded from
 * backend-seed.json (categories with icon names, locations, articles, admin credentials). It
 * answers only the endpoints the app calls, in the shapes the app parses, and computes every
 * answer from what it stores. start() sets the system property base_url to its address, which
 * Constants.HTTP.BASE_URL reads.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class BackendStub {

    private static BackendStub instance;

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final String baseUrl;
    private JsonObject seed;

    // What the app has stored, reset to the seed by reset().
    private final Map<String, Map<String, String>> users = new LinkedHashMap<>();       // id -> user
    private final Map<String, Map<String, Object>> firms = new LinkedHashMap<>();       // e-mail -> firm
    private final Map<String, Map<String, Object>> resumes = new LinkedHashMap<>();     // e-mail -> resume
    private final Map<String, Map<String, Object>> posts = new LinkedHashMap<>();       // id -> post
    private final Map<String, Map<String, String>> subscribers = new LinkedHashMap<>(); // id -> subscriber
    private final Map<String, Set<String>> subscriptions = new HashMap<>();             // subscriber -> categories
    private final List<Map<String, String>> notifications = new ArrayList<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final Set<String> failing = new HashSet<>();
    private int nextId;

    private BackendStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend-stub");
            thread.setDaemon(true);
            return thread;
        }));
        reset();
        server.start();
    }

    /**
     * Starts the server once and points base_url at it.
     */
    public static synchronized BackendStub start() {
        if (instance == null) {
            try {
                instance = new BackendStub();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("base_url", instance.baseUrl);
        }
        return instance;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public synchronized void reset() {
        try (InputStream in = BackendStub.class.getResourceAsStream("/backend-seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        users.clear();
        firms.clear();
        resumes.clear();
        posts.clear();
        subscribers.clear();
        subscriptions.clear();
        notifications.clear();
        avatars.clear();
        failing.clear();
        nextId = 1;
    }

    /** Until reset(), requests to the path fail as a lost connection does. */
    public synchronized void fail(String path) {
        failing.add(path);
    }

    /** The stored posts, oldest first. */
    public synchronized List<Map<String, Object>> posts() {
        return new ArrayList<>(posts.values());
    }

    public synchronized Map<String, Object> firm(String email) {
        return firms.get(email);
    }

    public synchronized Map<String, Object> resume(String email) {
        return resumes.get(email);
    }

    public synchronized List<Map<String, String>> notifications() {
        return new ArrayList<>(notifications);
    }

    /** The names of the uploaded pictures. */
    public synchronized Set<String> avatars() {
        return new LinkedHashSet<>(avatars.keySet());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            synchronized (this) {
                if (failing.contains(path)) {
                    exchange.close();
                    return;
                }
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            String text = new String(body, StandardCharsets.UTF_8);
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parse(text));
            }
            Object reply;
            synchronized (this) {
                reply = route(path, params, text);
            }
            if (reply == null) {
                send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            } else if (reply instanceof byte[]) {
                String kind = path.endsWith(".jpg") ? "image/jpeg" : path.startsWith("/uploads/") ? "image/png" : "text/html; charset=utf-8";
                send(exchange, 200, kind, (byte[]) reply);
            } else {
                send(exchange, 200, "application/json", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object route(String path, Map<String, String> p, String body) {
        switch (path) {
            case "/":
                return page("MyJob MyChoices", "A job board: openings, candidates and career articles.");
            case "/androidApi/getJobnCat.php":
                return categories(null);
            case "/androidApi/getLocation.php":
                return locations();
            case "/androidApi/mRegister.php":
                return register(p);
            case "/androidApi/isSubscribe.php":
                return response(!subscriptions.getOrDefault(subscriberOfUser(p.get("user_id")), Collections.emptySet()).isEmpty(), null, "");
            case "/androidApi/mGetSubscribeId.php":
                return subscribeId(new JsonParser().parse(body).getAsJsonObject());
            case "/androidApi/mSubList.php":
                return categories(p.get("s_id"));
            case "/androidApi/mSubscribe.php":
                return subscribe(p.get("c_id"), p.get("s_id"));
            case "/notification/subscriberNotify.php":
                return notifySubscribers(p);
            case "/androidApi/isFirmRegister.php":
                return record(firms.get(p.get("user_email")));
            case "/androidApi/mRegisterFirm.php":
                return registerFirm(p);
            case "/androidApi/isCandidate.php":
                return record(resumes.get(p.get("user_email")));
            case "/androidApi/mRegisterUser.php":
                return registerResume(p);
            case "/androidApi/mDeleteResume.php":
                return resumes.remove(p.get("email")) != null
                        ? response(true, null, "Resume Deleted") : response(false, null, "No resume found");
            case "/androidApi/getCandidates.php":
                return listOrNotFound(new ArrayList<>(resumes.values()));
            case "/androidApi/mSearchCan.php":
                return searchCandidates(p.get("search"));
            case "/androidApi/mPostJob.php":
                return savePost(null, p);
            case "/androidApi/mUpdateJob.php":
                return posts.containsKey(p.get("id")) ? savePost(p.get("id"), p) : response(false, null, "No such post");
            case "/androidApi/mDeleteAd.php":
                return posts.remove(p.get("id")) != null
                        ? response(true, null, "Ad Deleted") : response(false, null, "No such post");
            case "/androidApi/getJobListing.php":
                return jobs(post -> true);
            case "/androidApi/mGetMyListing.php":
                return jobs(post -> post.get("user_id").equals(p.get("user_id")));
            case "/androidApi/mFilterCategory.php":
                return jobs(post -> post.get("category_id").equals(p.get("search")));
            case "/androidApi/mSearch.php":
                return jobs(post -> matches(post.get("designation"), p.get("desgn"))
                        && matches(post.get("location"), p.get("location")));
            case "/androidApi/getArticles.php":
                return articles();
            case "/androidApi/admin.php":
                JsonObject admin = seed.getAsJsonObject("admin");
                return response(true, admin.get("user").getAsString(), "", admin.get("password").getAsString(), 0);
            case "/postImage.php":
                return saveImage(p.get("image_name"), p.get("image_string"));
            default:
                if (path.startsWith("/uploads/avatars/") && path.endsWith(".jpg")) {
                    return avatars.get(path.substring("/uploads/avatars/".length(), path.length() - 4));
                }
                if (path.startsWith("/uploads/icons/")) {
                    return icon(path.substring("/uploads/icons/".length()));
                }
                if (path.startsWith("/articles/")) {
                    for (JsonElement article : seed.getAsJsonArray("articles")) {
                        JsonObject a = article.getAsJsonObject();
                        if (path.equals("/articles/" + a.get("id").getAsString())) {
                            return page(a.get("title").getAsString(), a.get("description").getAsString());
                        }
                    }
                }
                return null;
        }
    }

    // ---- users, firms and resumes

    private Object register(Map<String, String> p) {
        String email = p.getOrDefault("email", "").trim();
        if (email.isEmpty()) {
            return response(false, null, "Email is required");
        }
        for (Map<String, String> user : users.values()) {
            if (user.get("email").equals(email)) {
                user.put("name", p.get("name"));
                return response(true, user.get("id"), "Welcome back");
            }
        }
        Map<String, String> user = new HashMap<>();
        user.put("id", String.valueOf(nextId++));
        user.put("name", p.get("name"));
        user.put("email", email);
        user.put("picture", p.get("picture"));
        users.put(user.get("id"), user);
        return response(true, user.get("id"), "Registered");
    }

    private Object registerFirm(Map<String, String> p) {
        String email = p.getOrDefault("user_email", "");
        if (email.isEmpty() || p.getOrDefault("user_name", "").trim().isEmpty()) {
            return response(false, null, "Company name and email are required");
        }
        Map<String, Object> firm = firms.getOrDefault(email, new HashMap<>());
        firm.putIfAbsent("id", String.valueOf(nextId++));
        firm.put("user_name", p.get("user_name"));
        firm.put("website", p.get("website"));
        firm.put("description", p.get("description"));
        firm.put("contact_email", email);
        firm.put("contact_phone", p.get("contact_phone"));
        firm.put("location", p.get("location"));
        firm.put("user_picture", p.get("user_picture"));
        firms.put(email, firm);
        return response(true, (String) firm.get("id"), "Company profile saved");
    }

    /** Skills go in contact_phone and interests in user_picture, as the resume screen reads them. */
    private Object registerResume(Map<String, String> p) {
        String email = p.getOrDefault("user_email", "");
        if (email.isEmpty()) {
            return response(false, null, "Email is required");
        }
        Map<String, Object> resume = resumes.getOrDefault(email, new HashMap<>());
        resume.putIfAbsent("id", String.valueOf(nextId++));
        resume.put("user_name", p.get("user_name"));
        resume.put("exp", number(p.get("exp"), 0));
        resume.put("qualification", p.get("qualification"));
        resume.put("designation", p.get("designation"));
        resume.put("description", p.get("description"));
        resume.put("contact_email", email);
        resume.put("contact_phone", p.get("skills"));
        resume.put("location", p.get("location"));
        resume.put("user_picture", p.get("interest"));
        resumes.put(email, resume);
        return response(true, (String) resume.get("id"), "Resume saved");
    }

    private Object record(Map<String, Object> stored) {
        Map<String, Object> reply = new LinkedHashMap<>();
        if (stored != null) {
            reply.putAll(stored);
        }
        reply.put("status", stored != null);
        return reply;
    }

    private Object searchCandidates(String search) {
        String key = search == null ? "" : search.trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> resume : resumes.values()) {
            for (String field : new String[]{"user_name", "designation", "description", "location", "contact_phone", "qualification"}) {
                if (String.valueOf(resume.get(field)).toLowerCase(Locale.ROOT).contains(key)) {
                    found.add(resume);
                    break;
                }
            }
        }
        return listOrNotFound(found);
    }

    // ---- posts

    private Object savePost(String id, Map<String, String> p) {
        String category = p.getOrDefault("category_id", "");
        if (categoryName(category) == null) {
            return response(false, null, "Select a valid category");
        }
        if (p.getOrDefault("designation", "").trim().isEmpty()) {
            return response(false, null, "Designation is required");
        }
        Map<String, Object> post = id == null ? new HashMap<>() : posts.get(id);
        if (id == null) {
            id = String.valueOf(nextId++);
            post.put("id", id);
            post.put("created_at", p.get("created_at"));
        }
        Map<String, String> user = users.getOrDefault(p.get("user_id"), Collections.emptyMap());
        Map<String, Object> firm = firms.getOrDefault(user.get("email"), Collections.emptyMap());
        post.put("post_type", number(p.get("post_type"), 0));
        post.put("org", p.get("org"));
        post.put("company_name", firm.getOrDefault("user_name", user.get("name")));
        post.put("avatar", firm.getOrDefault("user_picture", user.get("picture")));
        post.put("email", user.getOrDefault("email", ""));
        post.put("user_id", p.get("user_id"));
        for (String field : new String[]{"designation", "description", "salary_low", "salary_high", "job_type",
                "location", "contact_email", "interests", "skills", "updated_at", "auto_delete"}) {
            post.put(field, p.getOrDefault(field, ""));
        }
        post.put("exp", number(p.get("exp"), 0));
        post.put("num_post", number(p.get("num_post"), 1));
        post.put("category_id", category);
        post.put("category_name", categoryName(category));
        String lastDate = p.getOrDefault("last_date", "");
        post.put("last_date", lastDate.isEmpty() ? "0000-00-00" : lastDate);
        posts.put(id, post);
        return response(true, id, "Saved");
    }

    /** Newest first. */
    private Object jobs(Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> post : posts.values()) {
            if (filter.test(post)) {
                found.add(0, post);
            }
        }
        return listOrNotFound(found);
    }

    private static boolean matches(Object value, String wanted) {
        return wanted == null || wanted.equals("NA")
                || String.valueOf(value).toLowerCase(Locale.ROOT).contains(wanted.trim().toLowerCase(Locale.ROOT));
    }

    // ---- categories and subscriptions

    private String categoryName(String id) {
        for (JsonElement category : seed.getAsJsonArray("categories")) {
            if (category.getAsJsonObject().get("id").getAsString().equals(id)) {
                return category.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }

    /**
     * Each category with its icon and open jobs; for a subscriber, num is 1 where subscribed.
     */
    private Object categories(String subscriber) {
        List<Object> list = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            String id = category.get("id").getAsString();
            int num = 0;
            if (subscriber == null) {
                for (Map<String, Object> post : posts.values()) {
                    if (post.get("category_id").equals(id)) num++;
                }
            } else {
                num = subscriptions.getOrDefault(subscriber, Collections.emptySet()).contains(id) ? 1 : 0;
            }
            list.add(response(true, id, category.get("name").getAsString(), category.get("icon").getAsString(), num));
        }
        return list;
    }

    private Object locations() {
        Set<String> names = new LinkedHashSet<>();
        for (JsonElement location : seed.getAsJsonArray("locations")) {
            names.add(location.getAsString());
        }
        for (Map<String, Object> post : posts.values()) {
            names.add(String.valueOf(post.get("location")));
        }
        List<Object> list = new ArrayList<>();
        for (String name : names) {
            list.add(response(true, String.valueOf(list.size() + 1), name));
        }
        return list;
    }

    private String subscriberOfUser(String userId) {
        for (Map<String, String> subscriber : subscribers.values()) {
            if (subscriber.get("user_id").equals(userId)) return subscriber.get("id");
        }
        return null;
    }

    private Object subscribeId(JsonObject request) {
        String email = request.has("email") ? request.get("email").getAsString() : "";
        String userId = request.has("user_id") ? request.get("user_id").getAsString() : "";
        if (email.isEmpty()) {
            return response(false, null, "Email is required");
        }
        String id = subscriberOfUser(userId);
        if (id == null) {
            id = String.valueOf(nextId++);
            Map<String, String> subscriber = new HashMap<>();
            subscriber.put("id", id);
            subscriber.put("email", email);
            subscriber.put("user_id", userId);
            subscribers.put(id, subscriber);
            subscriptions.put(id, new LinkedHashSet<>());
        }
        return response(true, id, "Subscriber");
    }

    private Object subscribe(String category, String subscriber) {
        if (subscriber == null || !subscriptions.containsKey(subscriber)) {
            return response(false, null, "Unknown subscriber, please try again");
        }
        if (categoryName(category) == null) {
            return response(false, null, "Unknown category");
        }
        Set<String> categories = subscriptions.get(subscriber);
        if (categories.remove(category)) {
            return response(true, category, "Unsubscribed from " + categoryName(category));
        }
        categories.add(category);
        return response(true, category, "Subscribed to " + categoryName(category));
    }

    private Object notifySubscribers(Map<String, String> p) {
        int count = 0;
        for (Map.Entry<String, Set<String>> entry : subscriptions.entrySet()) {
            if (entry.getValue().contains(p.get("cat_id"))) {
                Map<String, String> notification = new HashMap<>(p);
                notification.put("subscriber", entry.getKey());
                notifications.add(notification);
                count++;
            }
        }
        return response(true, p.get("ad_id"), "Notified", null, count);
    }

    // ---- articles and pictures

    private Object articles() {
        List<Object> list = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("articles")) {
            JsonObject article = element.getAsJsonObject();
            String id = article.get("id").getAsString();
            list.add(response(true, id, baseUrl + "articles/" + id, article.get("title").getAsString(), 0));
        }
        return list;
    }

    private byte[] page(String title, String description) {
        return ("<!DOCTYPE html><html><head><title>" + title + "</title><meta name=\"description\" content=\""
                + description + "\"></head><body><h1>" + title + "</h1><p>" + description + "</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private Object saveImage(String name, String picture) {
        if (name == null || name.isEmpty() || picture == null) {
            return response(false, null, "No picture");
        }
        avatars.put(name, Base64.getMimeDecoder().decode(picture));
        return response(true, null, name);
    }

    /** A plain placeholder: one solid square, its colour taken from the icon's name. */
    private byte[] icon(String name) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- replies

    private static Map<String, Object> response(boolean status, String id, String msg) {
        return response(status, id, msg, null, 0);
    }

    /** The app's ServerResponse: id, msg, name, status, num. */
    private static Map<String, Object> response(boolean status, String id, String msg, String name, int num) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("id", id);
        reply.put("msg", msg);
        reply.put("name", name);
        reply.put("status", status);
        reply.put("num", num);
        return reply;
    }

    /** The app reads element 0 first, so an empty answer is the not_found sentinel. */
    private static Object listOrNotFound(List<?> list) {
        if (list.isEmpty()) {
            return Collections.singletonList(Collections.singletonMap("id", "not_found"));
        }
        return list;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return params;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(key, value);
        }
        return params;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
