/*
 * Keeps bookmarks and query history as two static lists, each read lazily from a JSON file in the
 * application directory and written back with Gson. Instances carry the query parts; addToHistory,
 * save and remove change the shared lists, and getAll joins them. Bookmark writes happen at once
 * unless calls sit between beginUpdate and endUpdate. History changes stay in memory until
 * saveHistory or clearAll writes the file.
 */
package app.utils.query;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.pmw.tinylog.Logger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.utils.StudioApp;
import app.utils.TextUtils;

/**
 * One query of a collection tab (query, projection, sort, skip and limit). Named ones are
 * bookmarks; unnamed ones make up the query history. Both lists are kept in JSON files in the
 * application directory.
 */
public class QueryBookmark {

    /**
     * Cap on history entries; addToHistory drops the oldest beyond it.
     */
    private static final int MAX_HISTORY = 100;
    private static final String HISTORY_FILE = "query-history.json";
    private static final String BOOKMARKS_FILE = "query-bookmarks.json";
    /**
     * Gson needs this token to rebuild a List of QueryBookmark, since the element type is erased
     * at runtime.
     */
    private static final Type LIST_TYPE = new TypeToken<List<QueryBookmark>>() {}.getType();

    /**
     * Null means not yet read; the load methods fill these on first use and reload resets them.
     */
    private static List<QueryBookmark> history = null;
    private static List<QueryBookmark> bookmarks = null;
    /**
     * Nesting depth of beginUpdate calls; bookmark writes wait while it is above zero.
     */
    private static int updateDepth = 0;

    public String name = "";
    public String database = "";
    public String collection = "";
    public String query = "{}";
    public String projection = "{}";
    public String sort = "{}";
    public int skip = 0;
    public int limit = 0;

    public String getQuery() {
        return query;
    }

    /**
     * The text the history search matches against.
     */
    public String getKey() {
        return TextUtils.nullToEmpty(query);
    }

    public boolean isBlank() {
        return TextUtils.isBlank(query);
    }

    @Override
    public String toString() {
        // A bookmark shows its name; an unnamed history entry shows its query text.
        return TextUtils.isBlank(name) ? query : name;
    }

    /**
     * Puts this query at the top of the history; an earlier entry with the same query parts is
     * removed, and the oldest entries drop out past the maximum.
     */
    public synchronized void addToHistory() {
        loadHistory();
        // A repeated query moves to the top instead of appearing twice, so rerunning an older
        // query leaves the size unchanged.
        history.removeIf(this::sameQuery);
        history.add(0, this);
        // With 100 entries, adding a new query makes 101, and the last one is removed.
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
    }

    /**
     * Stores this bookmark, replacing one with the same name. Written at once unless inside
     * beginUpdate / endUpdate.
     */
    public void save() {
        loadBookmarks();
        // Names compare with null as empty; the replacement is appended, so a resaved bookmark
        // moves to the end.
        bookmarks.removeIf(b -> TextUtils.nullToEmpty(b.name).equals(TextUtils.nullToEmpty(name)));
        bookmarks.add(this);
        if (updateDepth == 0) {
            write(BOOKMARKS_FILE, bookmarks);
        }
    }

    private boolean sameQuery(QueryBookmark other) {
        // The name is ignored, and null text equals empty text, so a bookmark and a history entry
        // can match.
        return TextUtils.nullToEmpty(database).equals(TextUtils.nullToEmpty(other.database))
                && TextUtils.nullToEmpty(collection).equals(TextUtils.nullToEmpty(other.collection))
                && TextUtils.nullToEmpty(query).equals(TextUtils.nullToEmpty(other.query))
                && TextUtils.nullToEmpty(projection).equals(TextUtils.nullToEmpty(other.projection))
                && TextUtils.nullToEmpty(sort).equals(TextUtils.nullToEmpty(other.sort))
                && skip == other.skip && limit == other.limit;
    }

    // store

    /**
     * Bookmarks first, then the history, newest entry first.
     */
    public static synchronized List<QueryBookmark> getAll() {
        loadBookmarks();
        loadHistory();
        // A new list, so changing it leaves the stored lists as they are; the entries themselves
        // are shared.
        List<QueryBookmark> all = new ArrayList<>(bookmarks);
        all.addAll(history);
        return all;
    }

    public static synchronized void loadHistory() {
        if (history == null) {
            history = read(HISTORY_FILE);
        }
    }

    public static synchronized void loadBookmarks() {
        if (bookmarks == null) {
            bookmarks = read(BOOKMARKS_FILE);
        }
    }

    public static synchronized void reload() {
        history = null;
        bookmarks = null;
        loadHistory();
        loadBookmarks();
    }

    public static synchronized void saveHistory() {
        loadHistory();
        write(HISTORY_FILE, history);
    }

    /**
     * Empties the query history; bookmarks stay.
     */
    public static synchronized void clearAll() {
        history = new ArrayList<>();
        write(HISTORY_FILE, history);
    }

    public static synchronized void beginUpdate() {
        updateDepth++;
    }

    public static synchronized void endUpdate() {
        // An extra endUpdate cannot push the depth below zero; begin, begin, save, end leaves
        // depth 1 and no write, and the second end writes.
        updateDepth = Math.max(0, updateDepth - 1);
        if (updateDepth == 0 && bookmarks != null) {
            write(BOOKMARKS_FILE, bookmarks);
        }
    }

    static synchronized void remove(QueryBookmark bookmark) {
        loadBookmarks();
        // No equals override here, so only the same instance taken from the list is removed.
        bookmarks.remove(bookmark);
        write(BOOKMARKS_FILE, bookmarks);
    }

    private static Path fileOf(String fileName) {
        Path dir = StudioApp.getAppDirectory();
        // Without an application directory, read yields an empty list and write does nothing.
        return dir == null ? null : dir.resolve(fileName);
    }

    private static List<QueryBookmark> read(String fileName) {
        Path file = fileOf(fileName);
        if (file != null && Files.isRegularFile(file)) {
            try {
                // Gson yields null for an empty file; the copy gives a mutable list either way.
                List<QueryBookmark> list = new Gson().fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), LIST_TYPE);
                if (list != null) {
                    return new ArrayList<>(list);
                }
            } catch (Exception e) {
                // Any failure falls back to an empty list, which the next write stores over the
                // file.
                Logger.warn(e, "Could not read " + file);
            }
        }
        return new ArrayList<>();
    }

    private static void write(String fileName, List<QueryBookmark> list) {
        Path file = fileOf(fileName);
        if (file == null) {
            return;
        }
        try {
            Files.write(file, new Gson().toJson(list, LIST_TYPE).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger.warn(e, "Could not write " + file);
        }
    }
}
