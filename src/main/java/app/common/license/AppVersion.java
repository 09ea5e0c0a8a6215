/*
 * Holds a major.minor.build version number, parses it from text, and compares versions by major
 * and minor only. The name methods do not read this instance; they build a string from the
 * application's global license settings.
 */
package app.common.license;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.utils.StudioApp;

public final class AppVersion {

    private static final Pattern VERSION_PATTERN = Pattern.compile("^(\\d+)\\.(\\d+)(\\.(\\d+))?$");
    public final int major, minor;
    private int build;

    public AppVersion(int major, int minor, int build) {
        this.major = major;
        this.minor = minor;
        this.build = build;
    }

    /**
     * Returns empty for any input that does not match the pattern. Also returns empty for null
     * input, since the matcher throws, and for digit groups too large for an int, since parseInt
     * throws.
     */
    public static Optional<AppVersion> parse(String version) {
        try {
            Matcher m = VERSION_PATTERN.matcher(version);
            if (!m.matches()) {
                return Optional.empty();
            }
            // A missing third group yields build 0, so "3.1" parses to 3, 1, 0.
            return Optional.of(new AppVersion(
                    Integer.parseInt(m.group(1)),
                    Integer.parseInt(m.group(2)),
                    Integer.parseInt(Optional.ofNullable(m.group(4)).orElse("0"))
            ));
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    @Override
    public String toString() {
        return major + "." + minor;
    }

    /**
     * Build is ignored, so 3.1.0 equals 3.1.7.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppVersion that = (AppVersion) o;

        if (major != that.major) return false;
        return minor == that.minor;
    }

    @Override
    public int hashCode() {
        // Combines only major and minor, which keeps it consistent with equals.
        int result = major;
        result = 31 * result + minor;
        return result;
    }

    public int getBuild() {
        return build;
    }

    /**
     * Names the running version, e.g. for the folders of unpacked tools.
     */
    public String getName() {
        return getVersionString();
    }

    /**
     * Reads the global license settings, not this object, and appends their build after their
     * major.minor text.
     */
    public String getVersionString(){
        return StudioApp.getLicenseSettings().toString() + "." + StudioApp.getLicenseSettings().getBuild();
    }
}
