package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Health education: the seed's ArticleClasses (main classes, each with its Children) and Articles
 * (each in one child class, ClassId), listed a page at a time.
 */
final class ArticlesRoutes {
    private ArticlesRoutes() {
    }

    static void register(StubServer s) {
        s.route("GET", "/api/Articles/ListArticleMainClass", true, c -> Wire.ok(names(classes(s))));
        for (JsonElement e : classes(s)) {
            JsonObject main = e.getAsJsonObject();
            s.route("GET", "/api/Articles/ListArticleChildClass/" + main.get("Id").getAsString(), true,
                    c -> Wire.ok(names(main.getAsJsonArray("Children"))));
        }
        s.route("GET", "/api/Articles/ListArticleBYMainId", true,
                c -> page(s, c, childIds(s, c.query.get("MainId"))));
        s.route("GET", "/api/Articles/ListArticleBYChildId", true, c -> {
            JsonArray ids = new JsonArray();
            ids.add(c.query.get("ChildId"));
            return page(s, c, ids);
        });
    }

    private static JsonArray classes(StubServer s) {
        return s.seed().getAsJsonArray("ArticleClasses");
    }

    private static JsonArray names(JsonArray classes) {
        JsonArray out = new JsonArray();
        for (JsonElement e : classes) {
            JsonObject o = new JsonObject();
            o.add("Id", e.getAsJsonObject().get("Id"));
            o.add("Name", e.getAsJsonObject().get("Name"));
            out.add(o);
        }
        return out;
    }

    private static JsonArray childIds(StubServer s, String mainId) {
        JsonArray ids = new JsonArray();
        for (JsonElement e : classes(s)) {
            if (e.getAsJsonObject().get("Id").getAsString().equals(mainId)) {
                for (JsonElement child : e.getAsJsonObject().getAsJsonArray("Children")) {
                    ids.add(child.getAsJsonObject().get("Id"));
                }
            }
        }
        return ids;
    }

    /** Page "page" (from 1) of at most "num" articles of the given child classes, in seed order. */
    private static JsonObject page(StubServer s, StubServer.Call c, JsonArray classIds) {
        int page;
        int num;
        try {
            page = Integer.parseInt(c.query.get("page"));
            num = Integer.parseInt(c.query.get("num"));
        } catch (RuntimeException e) {
            return Wire.fail("分页参数错误");
        }
        if (page < 1 || num < 1) return Wire.fail("分页参数错误");
        JsonArray out = new JsonArray();
        int index = 0;
        for (JsonElement e : s.seed().getAsJsonArray("Articles")) {
            JsonObject a = e.getAsJsonObject();
            if (!classIds.contains(a.get("ClassId"))) continue;
            if (index++ / num != page - 1) continue;
            JsonObject copy = a.deepCopy();
            copy.addProperty("Url", "http://127.0.0.1:" + s.port() + "/articles/" + a.get("Id").getAsString() + ".html");
            copy.addProperty("Published", true);
            out.add(copy);
        }
        return Wire.ok(out);
    }
}
