/*
 * Part of the stand-in for the app's own backend (see backend.BackendServer): the wallpaper module's endpoints, which
 * its preview screen asks (WallpaperViewModel). Tests put the records here; the answers are pages computed from them.
 */
package backend.endpoints;

import backend.BackendError;
import backend.BackendModule;
import backend.BackendServer;
import backend.BackendState;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class WallpaperEndpoints implements BackendModule {

    /** All wallpapers: JSON array of {id, type, title, categoryId, categoryName, sourceUrl}. */
    public static final String RECORDS = "wallpaper.records";
    /** Prefix of a shared preview: the key's records (JSON array) are under PREVIEW + key. */
    public static final String PREVIEW = "wallpaper.preview.";

    @Override
    public void install(BackendServer server) {
        BackendState state = server.state();
        // One page of the records (of a category when categoryId >= 0): page from 0, size records each.
        server.route("/api/wallpaper/list", request -> {
            int page = number(request.query("page"), 0);
            int size = number(request.query("size"), 20);
            int categoryId = number(request.query("categoryId"), -1);
            if (page < 0 || size <= 0) {
                throw new BackendError("1", "bad page " + page + " or size " + size);
            }
            JSONArray matching = new JSONArray();
            for (Object item : state.get(RECORDS, new JSONArray())) {
                JSONObject record = (JSONObject) item;
                if (categoryId < 0 || record.getIntValue("categoryId") == categoryId) {
                    matching.add(record);
                }
            }
            int from = (int) Math.min((long) page * size, matching.size());
            int to = Math.min(from + size, matching.size());
            return new JSONObject(true).fluentPut("records", new JSONArray(matching.subList(from, to)))
                    .fluentPut("current", page).fluentPut("total", matching.size());
        });
        server.route("/api/wallpaper/preview", request -> {
            String key = request.query("key");
            JSONArray records = key == null || key.isEmpty() ? null : state.get(PREVIEW + key, null);
            if (records == null) {
                throw new BackendError("1", "no preview " + key);
            }
            return new JSONObject(true).fluentPut("records", records);
        });
    }

    private static int number(String text, int fallback) throws BackendError {
        try {
            return text == null ? fallback : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new BackendError("1", "not a number: " + text);
        }
    }
}
