/*
 * Builds a registered license from verified key content and judges it against its manager's
 * AppVersionInfo. parse2 fills every field except licenseId, which is set only through
 * setLicenseId. getStatus compares the program start time with the start and end dates, and the
 * version's release date with the end of updates.
 */
package app.common.license;

import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.Properties;

import org.pmw.tinylog.Logger;

import app.utils.Edition;

/**
 * A license bought by a customer, read from the content of a verified license key. The content is
 * a list of "name=value" lines: customer, company, seats (0 for a site license), editions,
 * start, end, updatesEnd (yyyy-MM-dd), timeLimited, note and timestamp.
 */
public class RegisteredLicense implements License {
    /**
     * Supplies both the "now" and the release date that getStatus checks against.
     */
    private final AppVersionInfo store;
    private String licenseId;
    private String customerName;
    private String customerCompany;
    private int seatCount;
    /**
     * Starts empty, so content without editions gives an empty set rather than null.
     */
    private EnumSet<Edition> editions = EnumSet.noneOf(Edition.class);
    private Date startDate;
    private Date endDate;
    private Date updatesEndDate;
    private boolean timeLimited;
    private String note;
    private String timestamp;

    private RegisteredLicense(AppVersionInfo store) {
        this.store = store;
    }

    /**
     * Returns null when the content cannot be read.
     */
    public static RegisteredLicense parse2(LicenseManager2 licenseManager, String content) {
        try {
            Properties p = new Properties();
            // Properties.load reads "name=value" lines and also accepts ':' as a separator and '#'
            // comment lines.
            p.load(new StringReader(content));
            RegisteredLicense license = new RegisteredLicense(licenseManager.getStore());
            license.customerName = p.getProperty("customer", "");
            license.customerCompany = p.getProperty("company", "");
            // When seats is missing it defaults to 1; a value that is not a number throws and
            // rejects the whole content.
            license.seatCount = Integer.parseInt(p.getProperty("seats", "1").trim());
            for (String e : p.getProperty("editions", "").split(",")) {
                if (!e.trim().isEmpty()) {
                    // Each name must match an Edition constant exactly once trimmed, or valueOf
                    // throws and the license is rejected. Empty pieces, as in a trailing comma,
                    // are skipped.
                    license.editions.add(Edition.valueOf(e.trim()));
                }
            }
            // A missing start or end makes parse fail with an exception, which is caught below.
            license.startDate = getDateFormatter().parse(p.getProperty("start"));
            license.endDate = getDateFormatter().parse(p.getProperty("end"));
            // When updatesEnd is absent, the end date is used in its place.
            license.updatesEndDate = getDateFormatter().parse(p.getProperty("updatesEnd", p.getProperty("end")));
            license.timeLimited = Boolean.parseBoolean(p.getProperty("timeLimited", "false"));
            license.note = p.getProperty("note", "");
            license.timestamp = p.getProperty("timestamp", "");
            return license;
        } catch (IOException | ParseException | RuntimeException e) {
            Logger.error(e, "Unable to read the license content.");
            return null;
        }
    }

    public static DateFormat getDateFormatter() {
        // Each call returns a new formatter. Dates are read and printed in the default time zone,
        // as midnight of the given day.
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public String getName() {
        return "Registered License";
    }

    @Override
    public boolean isRegistered() {
        return true;
    }

    @Override
    public boolean isCommercial() {
        return true;
    }

    @Override
    public <T> T accept(LicenseVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public EnumSet<Edition> getEditions() {
        return editions;
    }

    /**
     * A time-limited license ends at its end date; otherwise it covers every version released
     * before its updates end.
     */
    @Override
    public LicenseStatus getStatus() {
        // The program start time serves as now, so a license that ends during a session stays
        // active until the next start.
        Date now = store.getStartTime();
        if (now.before(startDate)) {
            return LicenseStatus.ofInactive("Your license is not valid yet.",
                    "This license is valid from " + getDateFormatter().format(startDate) + ".", "");
        }
        // The end date is exclusive: from midnight of the end day onward, now is not before it, so
        // the license counts as expired on that day itself.
        if (timeLimited && !now.before(endDate)) {
            return LicenseStatus.ofInactive("Your license has expired.",
                    "This license expired on " + getDateFormatter().format(endDate) + ".", "");
        }
        // For a license without a time limit only the release date matters. A version released on
        // the very day updates end still passes, because after() is strict.
        if (!timeLimited && store.getReleaseDate().after(updatesEndDate)) {
            return LicenseStatus.ofInactive("Your registered license cannot be used with this version.",
                    "Your update period ended on " + getDateFormatter().format(updatesEndDate)
                            + ", before this version was released.", "");
        }
        return LicenseStatus.ofActive("Registered License", "Licensed to " + getDisplayName() + ".");
    }

    public String getDisplayName() {
        // Gives "name (company)" when a company is set, or the name alone otherwise.
        return customerCompany.isEmpty() ? customerName : customerName + " (" + customerCompany + ")";
    }

    public String getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerCompany() {
        return customerCompany;
    }

    public boolean isSiteLicense() {
        return seatCount == 0;
    }

    public int getSeatCount() {
        return seatCount;
    }

    public boolean isTimeLimited() {
        return timeLimited;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Date getUpdatesEndDate() {
        return updatesEndDate;
    }

    public String getNote() {
        return note;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
