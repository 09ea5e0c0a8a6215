/*
 * Holds an immutable license status: whether it is active, plus a title, description and hint
 * text. Instances come only from the factories, and all three strings must be non-null.
 */
package app.common.license;

import com.google.common.base.Preconditions;

public class LicenseStatus {
    private final String title;
    private final String description;
    private final String hint;
    /**
     * Stored inverted; isActive negates it.
     */
    private final boolean inactive;

    /**
     * A null text throws NullPointerException from checkNotNull.
     */
    private LicenseStatus(boolean inactive, String title, String description, String trialHint) {
        Preconditions.checkNotNull(title);
        Preconditions.checkNotNull(description);
        Preconditions.checkNotNull(trialHint);

        this.inactive = inactive;
        this.description = description;
        this.title = title;
        this.hint = trialHint;
    }

    /**
     * Description and hint are empty strings.
     */
    public static LicenseStatus ofInactive(String title) {
        return new LicenseStatus(true, title, "", "");
    }

    /**
     * For inactive licenses the last part holds the details shown below the description.
     */
    public static LicenseStatus ofInactive(String title, String description, String details) {
        return new LicenseStatus(true, title, description, details);
    }

    public static LicenseStatus ofActive(String title, String description) {
        return new LicenseStatus(false, title, description, "");
    }

    public static LicenseStatus ofActiveWithHint(String title, String description, String trialHint) {
        return new LicenseStatus(false, title, description, trialHint);
    }

    public String getTitle() {
        return title;
    }

    public boolean isActive() {
        return !inactive;
    }

    public String getTrialHint() {
        return hint;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the same field as getTrialHint. For inactive statuses that field holds the details.
     */
    public String getDetails() {
        return hint;
    }
}
