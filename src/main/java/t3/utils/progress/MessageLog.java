/*
 * Keeps one task's log entries as a set in insertion order. Each accepted entry is also forwarded
 * up the task tree, prefixed with the task title. The log summarises its highest severity as a
 * dialog icon.
 */
package t3.utils.progress;

import com.google.common.base.Strings;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.stream.Stream;

import app.utils.docsview.LogLevel;
import t3.utils.gui.preferences.DialogIcon;

class MessageLog {
    final LinkedHashSet<LogEntry> entries;
    final ProgressTask owner;

    MessageLog(ProgressTask owner) {
        this.owner = owner;
        this.entries = new LinkedHashSet<>();
    }

    public void addEntry(LogEntry entry) {
        // Empty messages below warning level are dropped, and dropping them also stops them from
        // reaching any ancestor.
        if (Strings.isNullOrEmpty(entry.message) && entry.severity.severity < LogLevel.WARNING.severity) {
            return;
        }
        this.entries.add(entry);

        // Recursively update ancestors
        if(owner.parent != null) {
            // Each level prepends its own title. For example, entry 'x' logged by task B under A
            // under a root reaches A as 'B - x' and the root as 'A - B - x'.
            owner.parent.log.addEntry(new LogEntry(String.format("%s - %s", owner.title, entry.message), entry.severity));
        }
    }

    public boolean isEmpty() {
        return this.entries.isEmpty();
    }

    public Stream<LogEntry> stream() {
        return entries.stream();
    }

    public LogLevel getMaxSeverity() {
        // With no entries the maximum defaults to NORMAL, so the icon becomes INFORMATION.
        return stream()
                .map(e -> e.severity)
                .distinct()
                .max(Comparator.comparingInt(level -> level.severity))
                .orElse(LogLevel.NORMAL);
    }

    public DialogIcon getSeverityIcon() {
        switch(getMaxSeverity()) {
            case ERROR:
                return DialogIcon.ERROR;
            case WARNING:
                return DialogIcon.WARNING;
            default:
                return DialogIcon.INFORMATION;
        }
    }

}
