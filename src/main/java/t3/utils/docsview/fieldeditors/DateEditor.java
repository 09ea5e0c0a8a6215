/*
 * Edits a date field as text and shows a live tooltip preview of how the input is read. Text
 * starting with ISODate goes through ShellJsonParser.parseJsonDate; anything else goes through
 * ShellJsonParser.parseDateTime. Text that fails to parse yields the last formatted date. Focus
 * gain, forwarded by ValueEditor's listeners, calls activate, which creates or reattaches the
 * tooltip. Each text change refreshes the preview, and focus loss or Escape disposes the tooltip.
 */
package t3.utils.docsview.fieldeditors;

import java.util.Date;

import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolTip;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;

import app.utils.Platform;
import app.utils.gui.ToolTipHelper;
import t3.utils.time.DateFormats;
import t3.utils.executable.AppSettings;
import t3.utils.json.JsonParseException;
import t3.utils.json.ShellJsonParser;

public class DateEditor extends ValueEditor {
    /**
     * Fallback for failed parses: starts as the construction time and is replaced each time
     * formatDate receives a non-null date.
     */
    protected Date defaultDate = new Date();
    private Text text;
    protected ToolTip tooltip;

    /**
     * Three %s slots: local time, UTC ISO time and raw milliseconds. The Windows variant aligns
     * them with tabs, the other with spaces.
     */
    protected String messageFormat;

    /**
     * The time zone from AppSettings is read once, when the editor is constructed.
     */
    protected DateTimeFormatter inputFormatter = DateFormats.inputFormatter(AppSettings.getInstance().getTimeZone());
    protected DateTimeFormatter localFormatter = DateFormats.localFormatter(AppSettings.getInstance().getTimeZone());
    protected DateTimeFormatter utcFormatter = DateFormats.utcFormatter();
    protected DateTimeFormatter displayFormatter = DateFormats.displayFormatter();
    protected DateTimeFormatter shortFormatter = DateFormats.shortFormatter();
    protected DateTimeFormatter longFormatter = DateFormats.longFormatter();
    protected DateTimeFormatter fallbackFormatter = DateFormats.fallbackFormatter(AppSettings.getInstance().getTimeZone());
    protected DateTimeFormatter fullFormatter = DateFormats.fullFormatter();

    public DateEditor() {
        if (Platform.isWindows())
            messageFormat = "Local:\t %s %n" +
                    "ISO:\t %s %n" +
                    "RAW:\t %s ";
        else
            messageFormat = "Local: %s %n" +
                    "ISO:   %s %n" +
                    "RAW:   %s ";

    }

    @Override
    public void attachTo(Text text) {
        super.attachTo(text);

        this.text = text;

        // Lets Escape close the preview tooltip while the field keeps focus.
        this.text.addTraverseListener(new EscapeKeyCloser(this));
    }

    @Override
    public void onTextChanged() {
        refreshPreview();
    }

    public Date parseDate(String text) {
        DateTime time = parseDateTime(text);

        if (null == time) {
            return defaultDate;
        }

        return time.toDate();
    }

    /**
     * Null gives an empty string and keeps the previous defaultDate.
     */
    public String formatDate(Date date) {
        if (date == null) {
            return "";
        }

        defaultDate = date;

        // Converted to the configured zone before printing, so the display follows the app
        // setting, not the JVM zone.
        DateTime display = DateFormats.toDateTime(defaultDate, AppSettings.getInstance().getTimeZone());

        return displayFormatter.print(display);
    }

    @Override
    public void activate() {
        // deactivate nulls the tooltip after disposing it. The else branch therefore runs only
        // when activate is called again without a deactivate in between.
        if (null == tooltip) {
            tooltip = ToolTipHelper.createToolTip(text,"Your input evaluates to:", "");
        } else {
            ToolTipHelper.attachToolTip(tooltip, text);
        }

        refreshPreview();
        tooltip.setVisible(true);
    }

    @Override
    public void deactivate() {
        if (null == tooltip) return;
        if (tooltip.isDisposed()) return;

        tooltip.setVisible(false);
        tooltip.dispose();
        tooltip = null;
    }

    private void refreshPreview() {
        // No preview work happens while the editor is inactive, so text changes before focus is
        // gained do nothing here.
        if (null == tooltip) return;

        DateTime local = parseDateTime(text.getText());

        // All three lines show <unknown> when the text does not parse.
        String line1 = "<unknown>", line2 = line1, line3 = line1;

        if (null != local) {
            // new DateTime(millis) uses the JVM default zone, while utcTime is pinned to UTC. For
            // 0 ms, line2 shows the UTC epoch and line3 shows "0 ms".
            DateTime localTime = new DateTime(local.getMillis());
            DateTime utcTime = new DateTime(local.getMillis(), DateTimeZone.UTC);

            line1 = localFormatter.print(localTime);
            line2 = utcFormatter.print(utcTime);
            line3 = Long.toString(local.getMillis()) + " ms";
        }

        tooltip.setMessage(String.format(messageFormat, line1, line2, line3));
        // Hiding and re-showing re-displays the tooltip with the new message.
        tooltip.setVisible(false);
        tooltip.setVisible(true);
    }

    private DateTime parseDateTime(String text) {
        if (text == null) {
            return null;
        }

        // Trimming first means leading spaces do not defeat the ISODate prefix check.
        text = text.trim();

        if (text.startsWith("ISODate")) {
            Date local = ShellJsonParser.parseJsonDate(text);
            if (local == null) return null;

            return DateFormats.toDateTime(local, AppSettings.getInstance().getTimeZone());
        }

        return ShellJsonParser.parseDateTime(text.trim());
    }

    @Override
    public String formatValue(Object value) {
        return formatDate((Date) value);
    }

    @Override
    public Object getValue (String s) throws JsonParseException {
        return parseDate(s);
    }
}
