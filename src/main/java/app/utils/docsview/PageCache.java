package app.utils.docsview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The documents of a query result that have been read so far, kept as one contiguous range of
 * result indexes, so that paging within that range needs no new query. Ranges are given as the
 * index of their first document and a document count.
 */
public class PageCache {

    /** The page sizes offered in the page size lists. */
    public static final int[] PAGE_SIZES = {10, 20, 50, 100, 200, 500, 1000};

    private final List<Object> documents = new ArrayList<>();
    /**
     * Result index of the first cached document.
     */
    private int firstIndex = 0;

    public void clear() {
        documents.clear();
        firstIndex = 0;
    }

    /**
     * Adds documents of which the first is at the result index startIndex. Documents that
     * continue the cached range extend it; any others replace it.
     */
    public void load(List documents, int startIndex) {
        // Negative start indexes are treated as 0.
        int start = Math.max(0, startIndex);
        // Only a batch starting right after the last cached document extends the cache: with
        // 20..39 cached, a batch at 40 gives 20..59, while a batch at 50 replaces it.
        if (this.documents.isEmpty() || start != firstIndex + this.documents.size()) {
            this.documents.clear();
            firstIndex = start;
        }
        this.documents.addAll(documents);
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    /**
     * The index of the last cached document, or firstIndex - 1 when nothing is cached.
     */
    public int getLastIndex() {
        // firstIndex 20 with 40 documents gives 59.
        return firstIndex + documents.size() - 1;
    }

    /**
     * Whether every document of the range is cached.
     */
    public boolean covers(int from, int count) {
        // With 20..59 cached, covers(40, 20) is true and covers(50, 20) is false.
        return !documents.isEmpty() && from >= firstIndex && from + count - 1 <= getLastIndex();
    }

    /**
     * The first index of the range that is not cached yet, where reading on through the cursor
     * has to start.
     */
    public int getOverlap(int from, int count) {
        // With 20..59 cached, getOverlap(50, 20) is 60; a range starting past the cache keeps its
        // own start.
        return Math.max(from, getLastIndex() + 1);
    }

    /**
     * How many documents of the range lie past the end of the cache, to be read on through a
     * cursor.
     */
    public int getMissingCount(int from, int count) {
        // With 20..59 cached, getMissingCount(50, 20) is 10; the result is never negative and
        // never more than count.
        return Math.min(count, Math.max(0, from + count - (getLastIndex() + 1)));
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public List getAllDocuments() {
        // A copy, so callers can change it without touching the cache.
        return new ArrayList<>(documents);
    }

    /**
     * The cached documents of the range; those outside the cache are left out.
     */
    public List getPage(int from, int count) {
        // Clipped to the cached range: with 20..59 cached, getPage(50, 20) returns the 10
        // documents 50..59.
        int start = Math.max(from, firstIndex) - firstIndex;
        int end = Math.min(from + count, firstIndex + documents.size()) - firstIndex;
        if (start >= end) {
            return Collections.emptyList();
        }
        return new ArrayList<>(documents.subList(start, end));
    }

    public void replaceDocument(Object oldDocument, Object newDocument) {
        // Matched by equals, first occurrence only; an unknown document leaves the cache
        // unchanged.
        int index = documents.indexOf(oldDocument);
        if (index >= 0) {
            documents.set(index, newDocument);
        }
    }

    public void removeDocument(Object document) {
        // Later documents move up one place, so their cached indexes shift down by one.
        documents.remove(document);
    }
}
