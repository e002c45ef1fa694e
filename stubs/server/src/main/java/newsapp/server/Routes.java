/*
 * Serves the app's endpoints from memory: the constructor copies each top-level array of objects
 * in the server's data into a synchronized list under its key and parses a Base64 PKCS#8 RSA
 * private key, and register then binds each method and path to a handler. Handlers read request
 * parameters, filter, add or remove rows through where, find and insert, and answer with JSON.
 * insert gives a row without an id the next number from a shared counter above 100000, stamps
 * createTime and puts the row first. Counts such as reads, likes and fans are recomputed from the
 * rows on each call, and encrypted fields that fail RSA decryption are used as sent.
 */
package newsapp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.crypto.Cipher;

import static newsapp.server.NewsServer.fail;
import static newsapp.server.NewsServer.obj;
import static newsapp.server.NewsServer.ok;
import static newsapp.server.NewsServer.page;

/** The paths the app calls, answered from data.json and from what the app has sent. */
final class Routes {
    private final NewsServer server;
    /** Tables: seeded from data.json (articles, catalogs, ...) and filled by the app's calls. */
    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);
    private final SecureRandom random = new SecureRandom();
    private final PrivateKey rsaKey;

    Routes(NewsServer server) {
        this.server = server;
        for (Map.Entry<String, JsonElement> e : server.data.entrySet()) {
            boolean isTable = e.getValue().isJsonArray();
            for (JsonElement x : isTable ? e.getValue().getAsJsonArray() : new JsonArray()) isTable &= x.isJsonObject();
            if (isTable) {
                List<JsonObject> rows = new ArrayList<>();
                e.getValue().getAsJsonArray().forEach(x -> rows.add(x.getAsJsonObject()));
                tables.put(e.getKey(), java.util.Collections.synchronizedList(rows));
            }
        }
        try {
            rsaKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(
                    Base64.getDecoder().decode(server.data.get("rsa_private_key").getAsString())));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    List<JsonObject> rows(String name) {
        synchronized (table(name)) {
            return new ArrayList<>(table(name));
        }
    }

    private List<JsonObject> where(String name, Predicate<JsonObject> p) {
        synchronized (table(name)) {
            return table(name).stream().filter(p).collect(Collectors.toList());
        }
    }

    private JsonObject find(String name, String field, String value) {
        List<JsonObject> rows = where(name, r -> value != null && value.equals(str(r, field)));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private JsonObject insert(String name, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", ids.incrementAndGet());
        row.addProperty("createTime", now());
        table(name).add(0, row);
        return row;
    }

    /** A comment that is shown: not one held for review. */
    private static boolean listed(JsonObject comment) {
        return !"1".equals(str(comment, "review"));
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static boolean contains(JsonObject row, String field, String keyword) {
        return keyword == null || keyword.isEmpty() || (str(row, field) != null && str(row, field).contains(keyword));
    }

    /** Fields the app encrypts with the public key of R.string.rsa_public_key. */
    private String decrypt(String value) {
        if (value == null || value.isEmpty()) return value;
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, rsaKey);
            return new String(c.doFinal(Base64.getDecoder().decode(value.replaceAll("\\s", ""))), "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /** The user a token or an id names, or null. */
    private JsonObject user(NewsServer.Req req) {
        String token = req.get("token", req.header("token"));
        if (token == null) token = req.get("access_token", req.header("Authorization"));
        JsonObject u = token == null ? null : find("users", "token", token.replace("Bearer ", ""));
        if (u == null && token != null) u = find("users", "id", token); // the history calls send the user id as token
        if (u == null) u = find("users", "id", req.get("userid", req.get("user_id", req.get("userId"))));
        return u;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    private JsonObject article(String id) {
        return find("articles", "id", id);
    }

    /** The article with its counters as stored now. */
    private JsonObject articleView(JsonObject a, String userid) {
        JsonObject v = a.deepCopy();
        String id = str(a, "id");
        // A paid article (goodsID) is sent without its video address: that is handed out only on purchase.
        String goods = str(v, "goodsID");
        if (goods != null && !goods.isEmpty()) v.remove("video");
        // the list rows show the source as referName and the date as publishdate_format (an audio row, type 11, its first
        // ten characters: the day)
        if (!v.has("referName") && v.has("source")) v.addProperty("referName", str(v, "source"));
        String date = str(v, "publishdate");
        if (!v.has("publishdate_format") && date != null && date.length() >= 16) v.addProperty("publishdate_format", "11".equals(str(v, "type")) ? date : date.substring(5, 16));
        // the detail pages read the article's study/original flags from its "movie" object
        if (!v.has("movie")) v.add("movie", obj("isStudyContent", "0", "isOriginal", "0"));
        // a gallery's pictures as its list row and page read them: image, the JSON text of [{src, note}]
        if (!v.has("image") && v.has("images") && v.get("images").isJsonArray()) {
            JsonArray pictures = new JsonArray();
            for (JsonElement e : v.getAsJsonArray("images")) pictures.add(obj("src", str(e.getAsJsonObject(), "image"), "note", str(e.getAsJsonObject(), "note")));
            v.addProperty("image", pictures.toString());
        }
        // a self-media article's author as the vertical player reads it, with whether the reader follows it
        JsonObject author = a.has("authorId") ? find("authors", "id", str(a, "authorId")) : null;
        if (author != null) {
            v.add("spider_user", obj("userId", str(author, "id"), "userImage", str(author, "userImage"),
                    "isAttention", userid != null && find("follows", "key", userid + "/" + str(author, "id")) != null ? 1 : 0));
        }
        v.addProperty("commentCount", where("comments", c -> id.equals(str(c, "articleId"))).size());
        v.addProperty("supportCount", where("likes", l -> id.equals(str(l, "articleId"))).size());
        v.addProperty("reads", where("reads", r -> id.equals(str(r, "articleId"))).size());
        // the counts and the date as the rows and pages show them (hits are the reads)
        v.addProperty("hitCount", v.get("reads").getAsInt());
        v.addProperty("hitCount_format", str(v, "reads"));
        v.addProperty("commentCount_format", str(v, "commentCount"));
        if (!v.has("publishDate_format") && date != null && date.length() >= 16) v.addProperty("publishDate_format", date.substring(0, 16));
        v.addProperty("isSupport", userid != null && !where("likes", l -> id.equals(str(l, "articleId")) && userid.equals(str(l, "userid"))).isEmpty() ? 1 : 0);
        return v;
    }

    private List<JsonObject> articlesOf(String catalogId) {
        return where("articles", a -> catalogId.equals(str(a, "catalogId")));
    }

    void register() {
        // ---- configuration: every address the app uses is this server ----
        server.route("GET", "/api/config", req -> {
            return ok(server.data.get("config"));
        });

        // ---- catalogs, navigation, articles ----
        server.route("GET", "/api/catalogs", req -> {
            String parent = req.get("parentId", "0");
            List<JsonObject> list = where("catalogs", c -> parent.equals(str(c, "parentId"))).stream().map(c -> {
                // each catalog with its child catalogs (the categories of a radio tab)
                JsonObject v = c.deepCopy();
                List<JsonObject> children = where("catalogs", x -> Objects.equals(str(c, "id"), str(x, "parentId")));
                if (!children.isEmpty()) {
                    JsonArray a = new JsonArray();
                    children.forEach(a::add);
                    v.add("children", a);
                }
                return v;
            }).collect(Collectors.toList());
            return ok(page(list, req.intOf("page", 1), req.intOf("perPage", 1000)));
        });
        server.route("GET", "/api/catalogs/{id}/articles", req -> {
            String uid = req.get("userid");
            List<JsonObject> list = articlesOf(req.get("id")).stream().map(a -> articleView(a, uid)).collect(Collectors.toList());
            JsonObject d = page(list, req.intOf("page", 1), req.intOf("perPage", 20));
            // the catalog's components (rows of "components" with its catalogId) head its first page; a region's list
            // (a city_nid of a catalog's lbsItemList) has its catalog's
            JsonArray components = new JsonArray();
            String owner = where("catalogs", c -> c.has("lbsItemList") && c.getAsJsonArray("lbsItemList").toString()
                    .contains("\"city_nid\":\"" + req.get("id") + "\"")).stream().map(c -> str(c, "id")).findFirst().orElse(req.get("id"));
            if (req.intOf("page", 1) == 1) where("components", c -> owner.equals(str(c, "catalogId"))).forEach(components::add);
            d.add("components", components);
            return ok(d);
        });
        server.route("GET", "/api/catalogs/{id}/link", req -> {
            JsonObject c = find("catalogs", "id", req.get("id"));
            return c == null ? fail("no such catalog") : ok(c);
        });
        // the web pages a link catalog (the web-link tab) or a link opens: title and body from the "h5_pages" rows
        server.page("/h5/pages/{id}", req -> {
            JsonObject p = find("h5_pages", "id", req.get("id"));
            return p == null ? null : html(str(p, "title"), str(p, "body"));
        });
        // an area's service page (the link of an area_services row, which the web-link tab shows for the user's area)
        server.page("/h5/service/{nid}", req -> {
            JsonObject a = find("area_services", "nid", req.get("nid"));
            return a == null ? null : html(str(a, "name"), "<p>" + str(a, "name") + "</p>");
        });
        // an article's web page (its url, which a topic row opens): its body, and for a topic the links of its articles
        server.page("/h5/article/{id}", req -> {
            JsonObject a = article(req.get("id"));
            if (a == null) return null;
            StringBuilder links = new StringBuilder();
            where("articles", x -> req.get("id").equals(str(x, "topicId"))).forEach(x -> links.append("<li><a href=\"")
                    .append(str(x, "url")).append("\">").append(str(x, "title")).append("</a></li>"));
            return html(str(a, "title"), str(a, "content") + (links.length() > 0 ? "<ul>" + links + "</ul>" : ""));
        });
        server.route("GET", "/api/articles/{id}", req -> {
            JsonObject a = article(req.get("id"));
            return a == null ? fail("no such article") : ok(articleView(a, req.get("userid")));
        });
        server.route("GET", "/api/articles/{id}/related", req -> {
            JsonObject a = article(req.get("id"));
            if (a == null) return fail("no such article");
            List<JsonObject> list = where("articles", x -> Objects.equals(str(x, "catalogId"), str(a, "catalogId")) && !Objects.equals(str(x, "id"), str(a, "id")))
                    .stream().map(x -> articleView(x, req.get("userid"))).collect(Collectors.toList());
            JsonObject d = page(list, req.intOf("page", 1), req.intOf("perPage", 20));
            // with the article's own detail components (its 相关阅读 block), as an audio page lays them out
            d.add("components", a.has("components") ? a.get("components") : new JsonArray());
            return ok(d);
        });
        server.route("GET", "/api/topics/{id}", req -> {
            JsonObject t = article(req.get("id"));
            // A video album is a catalog: its page lists the catalog's articles.
            JsonObject album = t == null ? find("catalogs", "id", req.get("id")) : null;
            if (t == null && album == null) return fail("no such topic");
            if (album != null) t = album;
            List<JsonObject> list = album != null ? articlesOf(req.get("id"))
                    : where("articles", a -> req.get("id").equals(str(a, "topicId")));
            JsonObject d = page(list, req.intOf("page", 1), req.intOf("perPage", 20));
            d.add("topic", t);
            d.add("components", new JsonArray());
            return ok(d);
        });
        server.route("GET", "/api/components/{id}", req -> {
            JsonObject c = find("components", "id", req.get("id"));
            return c == null ? fail("no such component") : ok(c);
        });
        server.route("GET", "/api/content/article-cms", req -> {
            List<JsonObject> list = new ArrayList<>(table("articles"));
            list.sort((x, y) -> String.valueOf(str(y, "publishdate")).compareTo(String.valueOf(str(x, "publishdate"))));
            return ok(page(list.stream().map(a -> articleView(a, null)).collect(Collectors.toList()), req.intOf("page", 1), req.intOf("perPage", 20)));
        });
        // the recommendation tab's rows: the stored articles newest first, page "start" of "limit" rows
        server.route("POST", "/api/article/getNxRecommendArticleList", req -> {
            List<JsonObject> list = new ArrayList<>(table("articles"));
            list.sort((x, y) -> String.valueOf(str(y, "publishdate")).compareTo(String.valueOf(str(x, "publishdate"))));
            return obj("state", 200, "data", NewsServer.slice(list.stream().map(a -> articleView(a, req.get("userId"))).collect(Collectors.toList()), req.intOf("start", 1), req.intOf("limit", 15)));
        });
        server.route("POST", "/api/articles/{id}/read", req -> {
            insert("reads", obj("articleId", req.get("id"), "userid", req.get("userid", "")));
            return ok(obj("reads", where("reads", r -> req.get("id").equals(str(r, "articleId"))).size(), "virtualIncrement", req.intOf("virtual", 0)));
        });
        server.route("POST", "/api/articles/{id}/share", req -> {
            insert("shares", obj("articleId", req.get("id"), "platform", req.get("platform", ""), "userid", req.get("userid", "")));
            return ok(obj("shares", where("shares", r -> req.get("id").equals(str(r, "articleId"))).size()));
        });
        server.route("GET", "/api/weather", req -> ok(server.data.get("weather")));
        server.route("GET", "/api/pages/{name}", req -> {
            JsonElement p = server.data.getAsJsonObject("pages").get(req.get("name"));
            return p == null ? fail("no such page") : ok(obj("meta", obj(req.get("name"), p), req.get("name"), p));
        });
        server.route("GET", "/api/integral/guide", req -> {
            JsonElement p = server.data.getAsJsonObject("pages").get("number_guide");
            return ok(obj("meta", obj("number_guide", p)));
        });
        server.route("GET", "/api/microlive/{id}", req -> {
            JsonObject a = article(req.get("id"));
            return a == null || !a.has("microlive") ? fail("no such live") : ok(obj("meta", a.get("microlive")));
        });
        server.route("GET", "/api/articles/{id}/likers", req -> {
            List<JsonObject> list = where("likes", l -> req.get("id").equals(str(l, "articleId"))).stream().map(l -> {
                JsonObject u = find("users", "id", str(l, "userid"));
                return obj("userid", str(l, "userid"), "user_logo", u != null ? str(u, "avatar") : "");
            }).collect(Collectors.toList());
            return ok(page(list, 1, 1000));
        });
        server.route("GET", "/api/reward/people", req -> ok(page(where("rewards", r -> Objects.equals(req.get("cps_id"), str(r, "cps_id"))), 1, 100)));

        // ---- reports (revelations) and uploads ----
        server.route("GET", "/api/revelation/catalogs", req -> {
            JsonObject answer = obj("returnCode", "0000", "returnMsg", "success");
            answer.add("returnData", obj("catalog", table("revelation_catalogs")));
            return answer;
        });
        server.route("POST", "/api/revelation/upload", req -> upload(req, 200));
        server.route("POST", "/servlet/BlUploadServlet", req -> upload(req, true));
        server.route("POST", "/api/revelation", req -> {
            String text = req.get("title", "") + req.get("content", "");
            for (JsonElement w : server.data.getAsJsonArray("sensitive_words")) {
                if (text.contains(w.getAsString())) return obj("returnCode", "0001", "returnDesc", "sensitive word: " + w.getAsString());
            }
            JsonObject r = new JsonObject();
            req.params.forEach(r::addProperty);
            r.addProperty("addTime", now());
            // a new submission waits for review: it is one of the author's unpublished items (status 1)
            r.addProperty("status", 1);
            // the uploaded files it names (resources: [{url, type 1 image / 2 video, ...}]) as its pictures and videos
            JsonArray images = new JsonArray();
            JsonArray videos = new JsonArray();
            try {
                for (JsonElement e : com.google.gson.JsonParser.parseString(req.get("resources", "[]")).getAsJsonArray()) {
                    JsonObject f = e.getAsJsonObject();
                    if ("1".equals(str(f, "type"))) images.add(str(f, "url"));
                    if ("2".equals(str(f, "type"))) {
                        JsonArray formats = new JsonArray();
                        formats.add(obj("url", str(f, "url"), "title", "标清"));
                        JsonObject v = obj("type", "ANDROID");
                        v.add("formats", formats);
                        videos.add(v.toString());
                    }
                }
            } catch (RuntimeException ignored) {
                // resources that are not a list name no files
            }
            r.add("image", images);
            r.add("video", videos);
            insert("revelations", r);
            return obj("returnCode", "0000", "returnDesc", "发布成功，审核后显示");
        });
        server.route("GET", "/api/revelation/mine", req -> {
            // status may list several states ("1,3,4,5"); type ("8" short videos) narrows to that kind
            List<String> states = java.util.Arrays.asList(req.get("status", "").split(","));
            String type = req.get("type", "");
            List<JsonObject> list = where("revelations", r -> req.get("userId", "").equals(str(r, "userId"))
                    && (req.get("status", "").isEmpty() || states.contains(str(r, "status")))
                    && (type.isEmpty() || type.equals(str(r, "type"))));
            int perPage = req.intOf("perPage", 20);
            JsonObject data = obj("page", req.intOf("page", 1), "pages", Math.max(1, (list.size() + perPage - 1) / perPage));
            data.add("revelations", NewsServer.slice(list, req.intOf("page", 1), perPage));
            JsonObject answer = obj("returnCode", "0000", "state", 200);
            answer.add("returnData", data);
            return answer;
        });

        server.route("GET", "/api/revelation/{id}", req -> {
            JsonObject r = find("revelations", "id", req.get("id"));
            if (r == null) return obj("returnCode", "0001", "returnMsg", "no such report");
            JsonObject answer = obj("returnCode", "0000", "returnMsg", "success");
            answer.add("returnData", r);
            return answer;
        });

        // ---- live channels ----
        server.route("GET", "/api/live/{vid}/programs", req -> {
            JsonObject channel = find("channels", "vid", req.get("vid"));
            if (channel == null) return fail("no such channel");
            JsonArray days = new JsonArray();
            java.util.Calendar day = java.util.Calendar.getInstance();
            day.add(java.util.Calendar.DAY_OF_MONTH, -req.intOf("offset", 0));
            int id = 1;
            for (int d = 0; d <= req.intOf("days", 6); d++) {
                String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
                JsonArray programs = new JsonArray();
                JsonArray schedule = channel.getAsJsonArray("schedule");
                for (int i = 0; i < schedule.size(); i++) {
                    JsonObject p = schedule.get(i).getAsJsonObject();
                    String end = i + 1 < schedule.size() ? str(schedule.get(i + 1).getAsJsonObject(), "time") : "23:59";
                    programs.add(obj("id", id++, "name", str(p, "name"), "starttime", date + " " + str(p, "time") + ":00", "endtime", date + " " + end + ":00"));
                }
                // oldest day first: the app turns the list round so that today is its first row
                JsonArray older = new JsonArray();
                older.add(obj("date", new SimpleDateFormat("yyyyMMdd").format(day.getTime()), "programList", programs));
                older.addAll(days);
                days = older;
                day.add(java.util.Calendar.DAY_OF_MONTH, -1);
            }
            return ok(days);
        });
        server.route("GET", "/api/live/playback", req -> {
            String url = req.get("url");
            if (url == null || url.isEmpty()) return fail("no live line");
            String shifted = url + (url.contains("?") ? "&" : "?") + "starttime=" + req.get("start", "0") + "&endtime=" + req.get("end", "0")
                    + (req.get("auth", "").isEmpty() ? "" : "&auth=" + req.get("auth"));
            return ok(obj("url", shifted));
        });

        // ---- search ----
        server.route("GET", "/api/search", req -> {
            String kw = req.get("keyword", "");
            String type = req.get("search_type");
            List<JsonObject> list = where("articles", a -> (contains(a, "title", kw) || contains(a, "summary", kw))
                    && (type == null || type.isEmpty() || ("," + type + ",").contains("," + str(a, "type") + ","))
                    && (req.get("spider_userid") == null || req.get("spider_userid").equals(str(a, "authorId"))));
            JsonObject u = user(req);
            List<JsonObject> rows = list.stream().map(a -> {
                JsonObject author = a.has("authorId") ? find("authors", "id", str(a, "authorId")) : null;
                JsonObject v = articleView(a, u != null ? str(u, "id") : null);
                v.addProperty("docId", str(a, "id")); // the result's article id, as the app reads it
                if (author == null) return v;
                v.add("spiderInfo", authorView(author, u));
                return v;
            }).collect(Collectors.toList());
            // a search is counted once, on the first page of its first result tab (新闻, types 1,2,4,8); each tab asks for its own
            if (!kw.isEmpty() && req.intOf("page", 1) == 1 && "1,2,4,8".equals(type)) insert("searches", obj("keyword", kw));
            return ok(page(rows, req.intOf("page", 1), req.intOf("perPage", 10)));
        });
        server.route("GET", "/api/search/news", req -> {
            String kw = req.get("keyword", "");
            List<JsonObject> list = where("articles", a -> contains(a, "title", kw) || contains(a, "summary", kw)).stream()
                    .map(a -> articleView(a, null)).collect(Collectors.toList());
            JsonObject answer = ok(NewsServer.slice(list, req.intOf("page", 1), req.intOf("perPage", 10)));
            answer.add("paging", NewsServer.paging(list.size(), req.intOf("page", 1), req.intOf("perPage", 10)));
            insert("searches", obj("keyword", kw));
            return answer;
        });
        server.route("GET", "/api/search/apps", req -> {
            String kw = req.get("keyword", "");
            return ok(page(where("apps", a -> contains(a, "name", kw)), req.intOf("page", 1), req.intOf("perPage", 3)));
        });
        server.route("POST", "/api/search/record", req -> {
            insert("searches", obj("keyword", req.get("keyword", "")));
            return ok(null);
        });
        server.route("GET", "/api/search/hot", req -> {
            Map<String, Long> counts = where("searches", s -> true).stream().collect(Collectors.groupingBy(s -> str(s, "keyword"), Collectors.counting()));
            JsonArray arr = new JsonArray();
            counts.entrySet().stream().sorted((x, y) -> Long.compare(y.getValue(), x.getValue())).limit(10)
                    .forEach(e -> arr.add(obj("keyword", e.getKey(), "title", e.getKey(), "count", e.getValue())));
            return ok(arr);
        });

        // ---- comments ----
        server.route("POST", "/api/comments", req -> {
            JsonObject u = user(req);
            JsonObject c = insert("comments", obj("articleId", req.get("articleId", req.get("news_id", "")),
                    "parentId", req.get("comment_id", "0"), "content", req.get("content", ""),
                    "userid", u != null ? str(u, "id") : req.get("userid", ""),
                    "nickName", u != null ? str(u, "nickname") : req.get("nickname", ""),
                    "avatar", u != null ? str(u, "avatar") : req.get("avatar", ""),
                    "imageAddress", req.get("imageurl", ""), "location", req.get("position", "")));
            // a comment with a sensitive word waits for review and is not listed until then
            boolean held = false;
            for (JsonElement w : server.data.getAsJsonArray("sensitive_words")) held |= str(c, "content").contains(w.getAsString());
            c.addProperty("review", held ? 1 : 0);
            JsonObject answer = ok(c);
            answer.addProperty("message", held ? "评论已提交，审核通过后显示" : "评论成功");
            return answer;
        });
        server.route("GET", "/api/articles/{id}/comments", req -> {
            String id = req.get("id");
            String uid = req.get("userid");
            List<JsonObject> list = where("comments", c -> id.equals(str(c, "articleId")) && "0".equals(str(c, "parentId")) && listed(c)).stream().map(c -> {
                JsonObject v = commentView(c, uid);
                v.addProperty("commentid", str(c, "id"));
                JsonArray replies = new JsonArray();
                where("comments", r -> str(c, "id").equals(str(r, "parentId")) && listed(r)).forEach(r -> {
                    JsonObject rv = commentView(r, uid);
                    rv.addProperty("parentCid", str(c, "id"));
                    rv.addProperty("reply_nickname", str(c, "nickName"));
                    replies.add(rv);
                });
                v.add("replays", replies);
                return v;
            }).collect(Collectors.toList());
            return ok(page(list, req.intOf("page", 1), req.intOf("perPage", 20)));
        });
        server.route("GET", "/api/comments/hot", req -> {
            List<JsonObject> list = where("comments", c -> listed(c)).stream().map(c -> {
                JsonObject v = c.deepCopy();
                JsonObject a = article(str(c, "articleId"));
                v.addProperty("articleTitle", a != null ? str(a, "title") : "");
                v.addProperty("type", a != null ? a.get("type").getAsInt() : 1);
                v.addProperty("articleType", a != null ? a.get("type").getAsInt() : 1);
                v.addProperty("addTime", str(c, "createTime"));
                return v;
            }).collect(Collectors.toList());
            return ok(page(list, req.intOf("page", 1), req.intOf("perPage", 10)));
        });
        server.route("POST", "/api/comments/{id}/support", req -> {
            String cid = req.get("id");
            String uid = req.get("userid", "");
            if (where("commentLikes", l -> cid.equals(str(l, "commentId")) && uid.equals(str(l, "userid"))).isEmpty()) {
                insert("commentLikes", obj("commentId", cid, "userid", uid));
            }
            return ok(obj("supportCount", where("commentLikes", l -> cid.equals(str(l, "commentId"))).size()));
        });
        server.route("POST", "/api/comments/{id}/unsupport", req -> {
            String cid = req.get("id");
            table("commentLikes").removeIf(l -> cid.equals(str(l, "commentId")) && req.get("userid", "").equals(str(l, "userid")));
            return ok(obj("supportCount", where("commentLikes", l -> cid.equals(str(l, "commentId"))).size()));
        });
        server.route("POST", "/api/comments/{id}/delete", req -> {
            String cid = req.get("id");
            boolean removed = table("comments").removeIf(c -> cid.equals(str(c, "id")) && req.get("userid", "").equals(str(c, "userid")));
            return removed ? ok(null) : fail("no such comment of this user");
        });

        // ---- likes ----
        server.route("POST", "/api/articles/{id}/like", req -> {
            String id = req.get("id");
            String uid = req.get("userid", req.get("device_flag", ""));
            if (where("likes", l -> id.equals(str(l, "articleId")) && uid.equals(str(l, "userid"))).isEmpty()) {
                insert("likes", obj("articleId", id, "userid", uid, "type", req.get("type", "1")));
            }
            return ok(obj("supportCount", where("likes", l -> id.equals(str(l, "articleId"))).size()));
        });
        server.route("POST", "/api/articles/{id}/unlike", req -> {
            String id = req.get("id");
            String uid = req.get("userid", req.get("device_flag", ""));
            table("likes").removeIf(l -> id.equals(str(l, "articleId")) && uid.equals(str(l, "userid")));
            return ok(obj("supportCount", where("likes", l -> id.equals(str(l, "articleId"))).size()));
        });
        server.route("GET", "/api/articles/{id}/like", req -> {
            JsonObject a = article(req.get("id"));
            return a == null ? fail("no such article") : ok(articleView(a, req.get("userid")));
        });

        // ---- collections ----
        server.route("GET", "/api/collections", req -> {
            String uid = req.get("user_id", "");
            List<JsonObject> list = where("collections", c -> uid.equals(str(c, "user_id")) && contains(c, "title", req.get("title")));
            return ok(page(list, req.intOf("page", 1), req.intOf("perPage", 20)));
        });
        server.route("POST", "/api/collections", req -> {
            JsonObject c = find("collections", "key", req.get("user_id") + "/" + req.get("source") + "/" + req.get("source_id"));
            if (c == null) {
                c = new JsonObject();
                for (String k : new String[]{"user_id", "logo", "source", "source_id", "summary", "title", "type", "url", "note"}) {
                    c.addProperty(k, req.get(k, ""));
                }
                c.addProperty("key", req.get("user_id") + "/" + req.get("source") + "/" + req.get("source_id"));
                insert("collections", c);
            }
            return ok(obj("meta", c));
        });
        server.route("GET", "/api/collections/status", req -> {
            JsonObject c = find("collections", "key", req.get("user_id") + "/" + req.get("source") + "/" + req.get("source_id"));
            return ok(obj("meta", c == null ? obj("is_collection", 0) : obj("is_collection", 1, "id", c.get("id"))));
        });
        server.route("DELETE", "/api/collections/{id}", req -> {
            boolean removed = table("collections").removeIf(c -> req.get("id").equals(str(c, "id")) && req.get("user_id", "").equals(str(c, "user_id")));
            return removed ? ok(null) : fail("no such collection");
        });
        server.route("DELETE", "/api/collections", req -> {
            String uid = req.get("user_id", "");
            List<String> idList = List.of(req.get("ids", "").split(","));
            table("collections").removeIf(c -> uid.equals(str(c, "user_id")) && ("1".equals(req.get("is_clear")) || idList.contains(str(c, "id"))));
            return ok(null);
        });

        // ---- history ----
        server.route("POST", "/api/history", req -> {
            JsonObject u = user(req);
            if (u == null) return fail("not logged in");
            JsonObject h = new JsonObject();
            for (String k : new String[]{"source", "source_id", "summary", "title", "type", "url", "logo", "other"}) h.addProperty(k, req.get(k, ""));
            h.addProperty("user_id", str(u, "id"));
            table("history").removeIf(x -> str(u, "id").equals(str(x, "user_id")) && req.get("source_id", "").equals(str(x, "source_id")));
            insert("history", h);
            return ok(null);
        });
        server.route("GET", "/api/history", req -> {
            JsonObject u = user(req);
            if (u == null) return fail("not logged in");
            List<JsonObject> list = where("history", h -> str(u, "id").equals(str(h, "user_id")) && contains(h, "title", req.get("title")));
            return ok(page(list, req.intOf("page", 1), req.intOf("perPage", 20)));
        });
        server.route("DELETE", "/api/history/{ids}", req -> {
            List<String> idList = List.of(req.get("ids").split(","));
            table("history").removeIf(h -> req.get("user_id", "").equals(str(h, "user_id")) && idList.contains(str(h, "id")));
            return ok(null);
        });
        server.route("DELETE", "/api/history", req -> {
            table("history").removeIf(h -> req.get("user_id", "").equals(str(h, "user_id")));
            return ok(null);
        });

        // ---- the service entry of the area nearest to the user's place (nids = "longitude,latitude") ----
        server.route("GET", "/api/area/service", req -> {
            String[] nids = req.get("nids", "").split(",");
            if (nids.length < 2) return obj("errcode", 404);
            double lng = Double.parseDouble(nids[0]), lat = Double.parseDouble(nids[1]);
            JsonObject best = null;
            double bestDistance = Double.MAX_VALUE;
            for (JsonObject s : table("area_services")) {
                double dLng = Double.parseDouble(str(s, "lng")) - lng, dLat = Double.parseDouble(str(s, "lat")) - lat;
                if (dLng * dLng + dLat * dLat < bestDistance) { bestDistance = dLng * dLng + dLat * dLat; best = s; }
            }
            return best == null ? obj("errcode", 404) : obj("errcode", 200, "data", best);
        });

        // ---- paper (morning/evening) ----
        // the day's edition (date yyyy-MM-dd); without a date the latest edition up to today; no edition: data null
        server.route("GET", "/api/paper/edition", req -> {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            String date = req.get("date", "");
            JsonObject edition = null;
            for (JsonObject p : table("papers")) {
                String d = str(p, "date");
                if (date.isEmpty() ? d.compareTo(today) <= 0 && (edition == null || d.compareTo(str(edition, "date")) > 0) : date.equals(d)) edition = p;
            }
            if (edition == null) return ok(null);
            JsonObject view = edition.deepCopy();
            view.addProperty("epaper_id", str(edition, "id"));
            return ok(view);
        });
        // one layout (page) of an edition: its headline article and its articles grouped by tag
        server.route("GET", "/api/paper/articles", req -> {
            JsonObject edition = find("papers", "id", req.get("epaper_id"));
            JsonObject layout = null;
            for (String part : new String[]{"morning", "evening"}) {
                if (edition != null && edition.has(part) && str(edition.getAsJsonObject(part), "layout_id").equals(req.get("layout_id"))) {
                    layout = edition.getAsJsonObject(part);
                }
            }
            JsonObject d = page(new ArrayList<>(), 1, 1000);
            if (layout == null) return ok(d);
            Map<String, JsonArray> byTag = new LinkedHashMap<>();
            for (JsonObject a : where("articles", a -> Objects.equals(req.get("epaper_id"), str(a, "epaperId")) && Objects.equals(req.get("layout_id"), str(a, "paperLayoutId")))) {
                byTag.computeIfAbsent(str(a, "paperTag"), t -> new JsonArray()).add(a);
            }
            List<JsonObject> groups = new ArrayList<>();
            byTag.forEach((tag, list) -> groups.add(obj("tag_name", tag, "article", list)));
            d = page(groups, 1, 1000);
            JsonObject headline = article(str(layout, "layout_article_id"));
            if (headline != null) d.add("layout_article", headline);
            return ok(d);
        });

        // ---- feedback ----
        server.route("GET", "/api/feedback/types", req -> ok(server.data.get("feedback_types")));
        server.route("POST", "/api/feedback", req -> {
            if (req.get("content", "").isEmpty()) return fail("empty feedback");
            JsonObject f = new JsonObject();
            req.params.forEach(f::addProperty);
            return ok(insert("feedback", f));
        });

        // ---- points ----
        server.route("GET", "/api/integral/sign", req -> {
            String uid = req.get("userid", "");
            boolean signed = find("signs", "key", uid + "/" + req.get("date", today())) != null;
            return ok(obj("status", signed ? 1 : 0));
        });
        server.route("POST", "/api/integral/sign", req -> {
            String uid = req.get("userid", "");
            JsonObject u = find("users", "id", uid);
            if (u == null || !Objects.equals(str(u, "token"), req.get("token"))) return fail("not logged in");
            String key = uid + "/" + today();
            int perDay = server.data.get("sign_points").getAsInt();
            JsonObject answer = ok(obj("day", where("signs", s -> uid.equals(str(s, "userid"))).size() + (find("signs", "key", key) == null ? 1 : 0)));
            if (find("signs", "key", key) != null) {
                answer.addProperty("is_sign", 0);
            } else {
                insert("signs", obj("key", key, "userid", uid));
                addPoints(uid, "sign", perDay);
                answer.addProperty("is_sign", 1);
                answer.getAsJsonObject("data").addProperty("day", where("signs", s -> uid.equals(str(s, "userid"))).size());
            }
            answer.addProperty("integral", perDay);
            answer.addProperty("to_integral", perDay);
            answer.addProperty("member_integral", points(uid));
            return answer;
        });
        server.route("POST", "/api/integral/behavior", req -> {
            JsonObject u = user(req);
            if (u == null) return fail("not logged in");
            JsonObject task = find("integral_tasks", "action", req.get("action"));
            if (task == null) return fail("no such task");
            addPoints(str(u, "id"), req.get("action"), task.get("integral").getAsInt());
            return ok(obj("member_integral", points(str(u, "id"))));
        });
        server.route("GET", "/api/integral/tasks", req -> {
            // data: the tasks, each with today's count against its daily limit; the balance at the top level
            String uid = req.get("userid", "");
            JsonArray tasks = new JsonArray();
            for (JsonObject t : table("integral_tasks")) {
                JsonObject v = t.deepCopy();
                int done = where("points", p -> uid.equals(str(p, "userid")) && Objects.equals(str(t, "action"), str(p, "action"))
                        && today().equals(str(p, "date"))).size();
                int limit = t.has("limit") ? t.get("limit").getAsInt() : 1;
                v.addProperty("done", done);
                v.addProperty("score", str(t, "integral"));
                v.addProperty("status", done >= limit ? 1 : 0);
                v.add("status_detail", obj("complete_rules", done, "limit_count", limit));
                tasks.add(v);
            }
            JsonObject answer = ok(tasks);
            answer.addProperty("integral", points(uid));
            answer.addProperty("member_integral", points(uid));
            String mall = str(server.data.getAsJsonObject("config"), "jifen_url");
            answer.addProperty("jifen_url", mall == null ? "" : mall);
            return answer;
        });

        // ---- users ----
        server.route("POST", "/api/user/sms", req -> {
            String mobile = decrypt(req.get("mobile", ""));
            if (!mobile.matches("1\\d{10}")) return fail("bad mobile");
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(mobile + "/" + req.get("type", ""), code);
            NewsServer.LOG.info("SMS code for " + mobile + " (type " + req.get("type", "") + "): " + code);
            return ok(obj("mobile", mobile));
        });
        server.route("POST", "/api/user/sms/check", req -> {
            String mobile = decrypt(req.get("mobile", ""));
            boolean good = Objects.equals(smsCodes.get(mobile + "/" + req.get("type", "")), decrypt(req.get("verify", "")));
            return good ? ok(obj("mobile", mobile)) : fail("wrong code");
        });
        server.route("POST", "/api/user/register", req -> {
            String mobile = decrypt(req.get("mobile", ""));
            if (!Objects.equals(smsCodes.remove(mobile + "/" + req.get("type", "1")), decrypt(req.get("verify", "")))) return fail("wrong code");
            if (find("users", "mobile", mobile) != null) return fail("mobile already registered");
            JsonObject u = insert("users", obj("mobile", mobile, "password", decrypt(req.get("password", "")),
                    "nickname", "user" + mobile.substring(7), "username", mobile, "avatar", "", "sex", 0, "birthday", "", "city", ""));
            return login(u);
        });
        server.route("POST", "/api/user/login", req -> {
            JsonObject u = find("users", "mobile", decrypt(req.get("mobile", "")));
            if (u == null || !Objects.equals(str(u, "password"), decrypt(req.get("password", "")))) return fail("wrong mobile or password");
            return login(u);
        });
        server.route("POST", "/api/user/password", req -> {
            String mobile = decrypt(req.get("mobile", ""));
            JsonObject u = find("users", "mobile", mobile);
            if (u == null) return fail("no such user");
            if (!Objects.equals(smsCodes.remove(mobile + "/" + req.get("type", "2")), decrypt(req.get("verify", "")))) return fail("wrong code");
            String pw = decrypt(req.get("password", ""));
            if (!pw.equals(decrypt(req.get("password_confirmation", pw)))) return fail("passwords differ");
            u.addProperty("password", pw);
            return ok(obj("id", str(u, "id")));
        });
        server.route("PUT", "/api/user/profile", req -> {
            JsonObject u = find("users", "token", req.get("token"));
            if (u == null || (req.get("userid") != null && !req.get("userid").equals(str(u, "id")))) return fail("not logged in");
            for (String k : new String[]{"nickname", "sex", "birthday", "province", "city", "area", "address", "address_name"}) {
                if (req.get(k) != null) u.addProperty(k, req.get(k));
            }
            return ok(publicUser(u));
        });
        server.route("PUT", "/api/user/mobile", req -> {
            JsonObject u = find("users", "token", req.get("token"));
            if (u == null || !req.get("userid", "").equals(str(u, "id"))) return fail("not logged in");
            String mobile = decrypt(req.get("mobile", ""));
            String key = mobile + "/" + req.get("type", "3");
            if (!Objects.equals(smsCodes.get(key), decrypt(req.get("verify", "")))) return fail("wrong code");
            if (find("users", "mobile", mobile) != null) return fail("mobile already registered");
            smsCodes.remove(key);
            u.addProperty("mobile", mobile);
            u.addProperty("username", mobile);
            return ok(publicUser(u));
        });
        server.route("GET", "/api/user/comments", req -> {
            String uid = req.get("userid", "");
            List<JsonObject> list = where("comments", c -> uid.equals(str(c, "userid"))).stream().map(c -> {
                JsonObject v = c.deepCopy();
                JsonObject a = article(str(c, "articleId"));
                v.addProperty("articleTitle", a != null ? str(a, "title") : "");
                return v;
            }).collect(Collectors.toList());
            return ok(page(list, req.intOf("page", 1), req.intOf("perPage", 20)));
        });
        server.route("GET", "/api/user/outward", req -> {
            JsonObject u = user(req);
            if (u == null) return fail("not logged in");
            return ok(obj("meta", where("outward", o -> str(u, "id").equals(str(o, "userid")))));
        });
        server.route("POST", "/api/user/outward", req -> {
            JsonObject u = user(req);
            if (u == null) return fail("not logged in");
            table("outward").removeIf(o -> str(u, "id").equals(str(o, "userid")) && req.get("platform", "").equals(str(o, "platform")));
            JsonObject o = new JsonObject();
            req.params.forEach(o::addProperty);
            o.remove("token");
            o.addProperty("userid", str(u, "id"));
            return ok(insert("outward", o));
        });
        server.route("DELETE", "/api/user/outward", req -> {
            JsonObject u = user(req);
            if (u == null) return fail("not logged in");
            boolean removed = table("outward").removeIf(o -> str(u, "id").equals(str(o, "userid")) && req.get("openid", "").equals(str(o, "openid")));
            return removed ? ok(null) : fail("not bound");
        });
        server.route("GET", "/api/user/{id}", req -> {
            JsonObject u = find("users", "id", req.get("id"));
            return u == null ? fail("no such user") : ok(publicUser(u));
        });
        server.route("POST", "/api/user/{id}/logoff", req -> {
            JsonObject u = find("users", "id", req.get("id"));
            String mobile = decrypt(req.get("mobile", ""));
            if (u == null || !mobile.equals(str(u, "mobile"))
                    || !Objects.equals(smsCodes.remove(mobile + "/9"), decrypt(req.get("verify", "")))) return fail("cannot log off");
            table("users").remove(u);
            return ok(obj("state", true));
        });
        server.route("POST", "/api/user/avatar", req -> {
            JsonObject u = user(req);
            if (u == null || !req.get("file", "").startsWith("file:")) return fail("no picture");
            u.addProperty("avatar", server.baseUrl() + "static/avatar/" + str(u, "id") + "-" + ids.incrementAndGet() + ".png");
            u.addProperty("avatar_upload", req.get("file"));
            return ok(publicUser(u));
        });
        server.route("GET", "/api/cities", req -> {
            String code = req.get("code", "100000");
            return ok(obj("meta", where("cities", c -> code.equals(str(c, "parentId")))));
        });

        // ---- self-media authors and follows ----
        server.route("GET", "/api/authors/tags", req -> ok(obj("meta", table("author_tags"))));
        server.route("GET", "/api/authors", req -> {
            JsonObject u = user(req);
            String tags = req.get("tag_ids", "");
            List<JsonObject> list = where("authors", a -> contains(a, "userName", req.get("name"))
                    && (tags.isEmpty() || java.util.Arrays.asList(tags.split(",")).contains(str(a, "tagId"))))
                    .stream().map(a -> authorView(a, u)).collect(Collectors.toList());
            return ok(page(list, req.intOf("page", 1), req.intOf("perPage", 20)));
        });
        server.route("GET", "/api/authors/{id}", req -> {
            JsonObject a = find("authors", "id", req.get("id"));
            if (a == null) return fail("no such author");
            return ok(obj("meta", authorView(a, user(req))));
        });
        server.route("POST", "/api/follows/{id}", req -> {
            JsonObject u = user(req);
            if (u == null) return fail("not logged in");
            String key = str(u, "id") + "/" + req.get("id");
            if (find("follows", "key", key) == null) insert("follows", obj("key", key, "userid", str(u, "id"), "authorId", req.get("id")));
            return ok(obj("isAttention", 1));
        });
        server.route("DELETE", "/api/follows/{id}", req -> {
            JsonObject u = user(req);
            if (u == null) return fail("not logged in");
            table("follows").removeIf(f -> (str(u, "id") + "/" + req.get("id")).equals(str(f, "key")));
            return ok(obj("isAttention", 0));
        });
        server.route("POST", "/api/authors/{id}/report", req -> {
            if (find("authors", "id", req.get("id")) == null) return fail("no such author");
            if (req.get("reason", "").isEmpty()) return fail("reason is required");
            JsonObject u = user(req);
            return ok(insert("author_reports", obj("authorId", req.get("id"), "reason", req.get("reason"),
                    "userid", u != null ? str(u, "id") : "")));
        });
        server.route("POST", "/api/spider/auth", req -> {
            JsonObject u = user(req);
            if (u == null) return fail("not logged in");
            JsonObject own = find("authors", "ownerId", str(u, "id"));
            return ok(obj("cmsAccessToken", str(u, "token"), "spider_userid", own != null ? str(own, "id") : ""));
        });
        server.route("GET", "/api/follows", req -> {
            JsonObject u = user(req);
            if (u == null) return fail("not logged in");
            List<JsonObject> list = where("follows", f -> str(u, "id").equals(str(f, "userid"))).stream()
                    .map(f -> find("authors", "id", str(f, "authorId"))).filter(Objects::nonNull)
                    .map(a -> authorView(a, u)).collect(Collectors.toList());
            return ok(page(list, req.intOf("page", 1), req.intOf("perPage", 20)));
        });

        // ---- politics (questions to officials) ----
        server.route("POST", "/api/politics", req -> {
            if (req.get("user_id") == null || find("users", "id", req.get("user_id")) == null) return fail("not logged in");
            if (req.get("title", "").isEmpty() || req.get("content", "").isEmpty()) return fail("title and content are required");
            return ok(insert("politics", obj("userId", req.get("user_id"), "title", req.get("title"), "content", req.get("content"),
                    "anonymity", req.intOf("anonymity", 0), "politicsType", req.get("politics_type", ""),
                    "catalogId", req.get("catalog_id", ""), "department", req.get("department", ""), "operationStatus", 0,
                    "topFlag", "0", "hitCount_format", "0", "commentCount_format", "0")));
        });
        server.route("GET", "/api/politics/mine", req -> {
            String uid = req.get("user_id", "");
            String type = "0".equals(req.get("politics_type")) ? null : req.get("politics_type"); // 0: every type
            List<JsonObject> list = where("politics", p -> uid.equals(str(p, "userId")) && contains(p, "politicsType", type)
                    && contains(p, "title", req.get("keyword")) && contains(p, "operationStatus", req.get("status")));
            return ok(page(list, req.intOf("page", 1), req.intOf("perPage", 20)));
        });

        // one item with its handling steps (interactionprocessList) and replies (interactionReplyDtoList)
        server.route("GET", "/api/politics/{id}", req -> {
            JsonObject p = find("politics", "id", req.get("id"));
            if (p == null) return fail("no such item");
            p.addProperty("hitCount", p.has("hitCount") ? p.get("hitCount").getAsInt() + 1 : 1);
            p.addProperty("hitCount_format", str(p, "hitCount"));
            return ok(p);
        });
        // the publisher rates the reply (score 1..5) once the item has one
        server.route("POST", "/api/politics/{id}/score", req -> {
            JsonObject p = find("politics", "id", req.get("id"));
            if (p == null) return fail("no such item");
            if (!Objects.equals(req.get("user_id"), str(p, "userId"))) return fail("only the publisher can rate");
            if (!"2".equals(str(p, "operationStatus"))) return fail("not replied yet");
            int score = req.intOf("score", 0);
            if (score < 1 || score > 5) return fail("score must be 1..5");
            p.addProperty("score", score);
            return ok(obj("score", score));
        });

        // the self-media CMS answers with state 200 for success
        server.route("POST", "/api/interactionAssist/assist", req -> {
            String key = req.get("userId", "") + "/" + req.get("interactionId", "");
            JsonObject r = new JsonObject();
            if (req.get("userId") == null || find("assists", "key", key) != null) {
                r.addProperty("state", 400);
                r.addProperty("message", req.get("userId") == null ? "not logged in" : "已经助力过了");
                return r;
            }
            insert("assists", obj("key", key, "userId", req.get("userId"), "interactionId", req.get("interactionId")));
            r.addProperty("state", 200);
            r.addProperty("message", "success");
            return r;
        });

        // ---- data collection (behaviour reports) ----
        server.route("POST", "/datacollector/collector/{kind}", req -> {
            JsonObject r = new JsonObject();
            req.params.forEach(r::addProperty);
            r.addProperty("kind", req.get("kind"));
            insert("collected", r);
            return ok(null);
        });
    }

    /** A comment as the lists show it: reply_id, uid, nickName, avatar, content, create, supports, issupport. */
    private JsonObject commentView(JsonObject c, String uid) {
        JsonObject v = c.deepCopy();
        String cid = str(c, "id");
        v.addProperty("reply_id", cid);
        v.addProperty("uid", str(c, "userid"));
        v.addProperty("create", str(c, "createTime"));
        v.addProperty("create_format", str(c, "createTime"));
        v.addProperty("supports", where("commentLikes", l -> cid.equals(str(l, "commentId"))).size());
        v.addProperty("issupport", uid != null && !where("commentLikes", l -> cid.equals(str(l, "commentId")) && uid.equals(str(l, "userid"))).isEmpty() ? 1 : 0);
        return v;
    }

    /** Keeps each uploaded file part (name and size) and answers with its address. */
    private JsonObject upload(NewsServer.Req req, Object okState) {
        JsonArray files = new JsonArray();
        req.params.forEach((k, v) -> {
            if (v.startsWith("file:")) {
                String[] f = v.split(":");
                JsonObject row = insert("uploads", obj("filename", f[1], "size", Long.parseLong(f[2])));
                files.add(obj("url", server.baseUrl() + "uploads/" + str(row, "id") + "/" + f[1], "filename", f[1], "width", 0, "height", 0));
            }
        });
        if (files.size() == 0) return obj("state", okState instanceof Boolean ? false : 400, "message", "no file");
        JsonObject answer = obj("state", okState, "message", "success");
        answer.add("data", files);
        return answer;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private void addPoints(String uid, String action, int amount) {
        insert("points", obj("userid", uid, "action", action, "amount", amount, "date", today()));
    }

    private int points(String uid) {
        return where("points", p -> uid.equals(str(p, "userid"))).stream().mapToInt(p -> p.get("amount").getAsInt()).sum();
    }

    /** An author as the app reads it, with its fan count and whether user u follows it. */
    private JsonObject authorView(JsonObject a, JsonObject u) {
        JsonObject v = a.deepCopy();
        String id = str(a, "id");
        boolean followed = u != null && find("follows", "key", str(u, "id") + "/" + id) != null;
        v.addProperty("userId", id);
        v.addProperty("fansNumber", where("follows", f -> id.equals(str(f, "authorId"))).size());
        v.addProperty("attention", followed);
        v.addProperty("hasAttention", followed);
        return v;
    }

    private JsonObject publicUser(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.addProperty("userid", str(u, "id"));
        v.addProperty("cmsAccessToken", str(u, "token"));
        return v;
    }

    private JsonObject login(JsonObject u) {
        u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        u.addProperty("user_chat_id", "im" + str(u, "id")); // the user's IM account
        return ok(publicUser(u));
    }
}
