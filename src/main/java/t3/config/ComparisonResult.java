/*
 * Collects what one comparison run produced for a given ComparisonConfig: matched rows, the sets
 * of differing and identical field names, result rows, counts, a byte total, start and end times,
 * and a cancelled flag. Every value is set from outside through setters; nothing here computes
 * them.
 */
package t3.config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

/**
 * Results of a comparison: the compared rows, field sets, counters and timing.
 */
public class ComparisonResult {
    private final ComparisonConfig config;

    private List matchedRows;
    private Set differingFields;
    private Set identicalFields;

    private Collection resultRows;

    private int differenceCount;
    private int skippedCount;

    /**
     * Both stay null until set; nothing checks that the end time follows the start time.
     */
    private DateTime startTime, endTime;
    /**
     * The counters start at zero and cancelled starts false.
     */
    private int addedCount = 0;
    private int deletedCount = 0;
    /**
     * A long, so byte totals above the int range fit.
     */
    private long bytesCompared = 0;

    private boolean cancelled;

    public ComparisonResult(ComparisonConfig config) {
        this.config = config;
    }

    public void setMatchedRows(List matchedRows) {
        // Copies the argument and wraps the copy read-only, so later changes to the caller's list
        // are not seen and the getter's result cannot be modified; a null argument throws
        // NullPointerException.
        this.matchedRows = Collections.unmodifiableList(new ArrayList(matchedRows));
    }

    public void setDifferingFields(Set differingFields) {
        // The LinkedHashSet copy keeps the caller's iteration order in the read-only snapshot.
        this.differingFields = Collections.unmodifiableSet(new LinkedHashSet(differingFields));
    }

    public void setResultRows(Collection resultRows) {
        // Unlike the other collection setters, this stores the caller's collection itself, so
        // later changes to it show through getResultRows.
        this.resultRows = resultRows;
    }

    public Collection getResultRows() {
        return resultRows;
    }

    public void setIdenticalFields(Set identicalFields) {
        this.identicalFields = Collections.unmodifiableSet(new LinkedHashSet(identicalFields));
    }

    public ComparisonConfig getConfig() {
        return config;
    }

    public List getMatchedRows() {
        return matchedRows;
    }

    public Set getDifferingFields() {
        return differingFields;
    }

    public Set getIdenticalFields() {
        return identicalFields;
    }

    public int getDifferenceCount() {
        return differenceCount;
    }

    public void setDifferenceCount(int differenceCount) {
        this.differenceCount = differenceCount;
    }

    public int getSkippedCount() {
        return skippedCount;
    }

    public void setSkippedCount(int skippedCount) {
        this.skippedCount = skippedCount;
    }

    public DateTime getStartTime() {
        return startTime;
    }

    public void setStartTime(DateTime startTime) {
        this.startTime = startTime;
    }

    public DateTime getEndTime() {
        return endTime;
    }

    public void setEndTime(DateTime endTime) {
        this.endTime = endTime;
    }

    public int getAddedCount() {
        return addedCount;
    }

    public void setAddedCount(int addedCount) {
        this.addedCount = addedCount;
    }

    public int getDeletedCount() {
        return deletedCount;
    }

    public void setDeletedCount(int deletedCount) {
        this.deletedCount = deletedCount;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public long getBytesCompared() {
        return bytesCompared;
    }

    public void setBytesCompared(long bytesCompared) {
        this.bytesCompared = bytesCompared;
    }
}
