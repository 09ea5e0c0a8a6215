/*
 * One timestamped log message with a severity; the message is never null. Equality and hashing use
 * only the message and the severity and ignore the creation time. As a result, a LinkedHashSet of
 * entries keeps only the first of several identical messages.
 */
package t3.utils.progress;

import com.google.common.base.Strings;

import java.time.Instant;
import java.util.Date;

import app.utils.docsview.LogLevel;

class LogEntry {
    final Instant createdAt = Instant.now();
    final String message;
    final LogLevel severity;

    public LogEntry(String message, LogLevel severity) {
        this.message = Strings.nullToEmpty(message);
        this.severity = severity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LogEntry entry = (LogEntry) o;

        if (!message.equals(entry.message)) return false;
        return severity == entry.severity;
    }

    @Override
    public int hashCode() {
        int result = message.hashCode();
        result = 31 * result + severity.hashCode();
        return result;
    }

    public boolean isWarning() {
        return severity == LogLevel.WARNING;
    }

    public String formatLine() {
        // Date.from gives the default Date text in the local time zone, followed by the message.
        return String.format("%s:  %s", Date.from(createdAt), message);
    }
}
