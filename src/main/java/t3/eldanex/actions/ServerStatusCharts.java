/*
 * Polls the serverStatus command once a second on a daemon timer thread and draws the recent
 * samples as two line charts on a double-buffered canvas. readStatus runs on the timer thread and
 * builds one sample array: the six opcounters, then the current connections. It hands that array
 * to the UI thread with asyncExec, and only there is it appended to the sample list, which is then
 * trimmed to SAMPLES entries and redrawn. The paint listener splits the client area into two
 * halves and calls drawChart for each one, and each chart picks its columns of the sample by an
 * offset. Disposing the canvas cancels the timer.
 */
package t3.eldanex.actions;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.pmw.tinylog.Logger;

import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import app.utils.connman.Connection3;

/**
 * The Server Status Charts tab: reads serverStatus every second while the tab is open and draws the
 * operation counters and the connection count over time as line charts.
 */
class ServerStatusCharts extends Canvas {

    /**
     * Fields read from the opcounters subdocument. Their order fixes the column order of every
     * sample and, by index, the line color of each name.
     */
    private static final String[] COUNTERS = {"insert", "query", "update", "delete", "getmore", "command"};
    /**
     * One color per line, indexed like the names passed to drawChart, so it needs at least as many
     * entries as any chart has names.
     */
    private static final int[] COLORS = {SWT.COLOR_BLUE, SWT.COLOR_DARK_GREEN, SWT.COLOR_RED, SWT.COLOR_MAGENTA,
            SWT.COLOR_DARK_YELLOW, SWT.COLOR_DARK_CYAN};
    /** Two minutes of samples are shown. */
    private static final int SAMPLES = 120;

    private final Connection3 connection;
    private final Display display;
    /**
     * The timer thread is a daemon, so it does not keep the JVM alive; the dispose listener
     * cancels it.
     */
    private final Timer timer = new Timer("Server Status Charts", true);
    /** Oldest first: the counters in the order of COUNTERS, then the current connections. */
    private final LinkedList<long[]> samples = new LinkedList<>();

    ServerStatusCharts(Composite parent, Connection3 connection) {
        super(parent, SWT.DOUBLE_BUFFERED);
        this.connection = connection;
        this.display = parent.getDisplay();
        setBackground(display.getSystemColor(SWT.COLOR_WHITE));
        addPaintListener(e -> {
            Rectangle area = getClientArea();
            // An odd height leaves the last pixel row unused: a height of 401 gives two halves of
            // 200.
            int half = area.height / 2;
            drawChart(e.gc, new Rectangle(area.x, area.y, area.width, half), "Operation counters", 0, COUNTERS);
            drawChart(e.gc, new Rectangle(area.x, area.y + half, area.width, half), "Connections", COUNTERS.length,
                    new String[] {"current"});
        });
        addDisposeListener(e -> timer.cancel());
        // The first read runs at once, then one runs every 1000 ms on the timer thread, never on
        // the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                readStatus();
            }
        }, 0, 1000);
    }

    /**
     * Returns 0 when the document is not a DBObject, when the field is absent or when it is not
     * numeric. So an absent value draws as zero instead of failing.
     */
    private static long number(Object document, String name) {
        Object value = document instanceof DBObject ? ((DBObject) document).get(name) : null;
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    private void readStatus() {
        long[] sample = new long[COUNTERS.length + 1];
        try {
            // This blocking server call stays off the UI thread. A failure is logged and that
            // second's sample is dropped.
            DBObject status = ((MongoClient) connection.getClient()).getDB("admin").command("serverStatus");
            for (int i = 0; i < COUNTERS.length; i++) {
                sample[i] = number(status.get("opcounters"), COUNTERS[i]);
            }
            sample[COUNTERS.length] = number(status.get("connections"), "current");
        } catch (RuntimeException e) {
            Logger.error(e, "Server Status Charts: serverStatus failed.");
            return;
        }
        // The sample list is changed only on the UI thread, so it needs no lock. The disposed
        // check covers a tick that finishes after the tab was closed.
        display.asyncExec(() -> {
            if (!isDisposed()) {
                samples.add(sample);
                if (samples.size() > SAMPLES) {
                    samples.removeFirst();
                }
                redraw();
            }
        });
    }

    /** Draws the named values of the samples, from the index first on, as lines scaled from 0 to their maximum. */
    private void drawChart(GC gc, Rectangle area, String title, int first, String[] names) {
        int left = area.x + 70;
        int top = area.y + 30;
        int right = area.x + area.width - 170;
        int bottom = area.y + area.height - 20;
        // Starting at 1 avoids a division by zero below when every value is 0.
        long max = 1;
        for (long[] sample : samples) {
            for (int i = 0; i < names.length; i++) {
                max = Math.max(max, sample[first + i]);
            }
        }
        gc.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
        gc.drawText(title + " (last " + SAMPLES + " seconds)", left, area.y + 8, true);
        gc.drawRectangle(left, top, right - left, bottom - top);
        gc.drawText(String.valueOf(max), area.x + 8, top, true);
        gc.drawText("0", area.x + 8, bottom - gc.getFontMetrics().getHeight(), true);
        gc.setLineWidth(2);
        for (int i = 0; i < names.length; i++) {
            gc.setForeground(display.getSystemColor(COLORS[i]));
            int[] points = new int[samples.size() * 2];
            int n = 0;
            for (long[] sample : samples) {
                // n / 2 is the sample index, and SAMPLES points span the width, so a list that is
                // not yet full fills only the left part. With a width of 500, sample 60 lands at
                // left + 500 * 60 / 119 = left + 252.
                points[n] = left + (right - left) * (n / 2) / (SAMPLES - 1);
                // The value is scaled against max: 50 with a max of 200 in a chart 100 pixels high
                // sits 25 pixels above the bottom.
                points[n + 1] = bottom - (int) ((bottom - top) * sample[first + i] / max);
                n += 2;
            }
            gc.drawPolyline(points);
            // The legend shows the newest value, or nothing before the first sample arrives.
            gc.drawText(names[i] + ": " + (samples.isEmpty() ? "" : samples.getLast()[first + i]), right + 12,
                    top + i * 20, true);
        }
        gc.setLineWidth(1);
    }
}
