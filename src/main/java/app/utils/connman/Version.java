/*
 * Holds a three-part version number and orders versions by major, then minor, then patch; equality
 * and hashing use the same three fields.
 */
package app.utils.connman;

import java.util.Comparator;

/**
 * Simple implementation to represent any three-tier versioning system like e.g. semantic versioning.
 */
public class Version implements Comparable {
    /**
     * Compares fields numerically in order, so 1.10.0 sorts after 1.9.5 because 10 > 9, and patch
     * only matters when major and minor match.
     */
    public static final Comparator COMPARATOR = Comparator
        .comparingInt((Version v) -> v.major)
        .thenComparingInt(v -> v.minor)
        .thenComparingInt(v -> v.patch);

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public Version(int major, int minor) {
        this(major, minor, 0);
    }

    public Version(int major) {
        // Missing parts default to zero, so Version(2) equals Version(2, 0, 0).
        this(major, 0, 0);
    }

    /**
     * Needs at least three elements; a shorter array throws ArrayIndexOutOfBoundsException, and
     * extra elements are ignored.
     */
    Version(int[] versionData) {
        this.major = versionData[0];
        this.minor = versionData[1];
        this.patch = versionData[2];
    }

    public int compareVersion(Version other) {
        return COMPARATOR.compare(this, other);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // The exact-class check means an instance of a subclass never equals a Version.
        if (o == null || getClass() != o.getClass())
            return false;

        Version version = (Version)o;

        if (major != version.major)
            return false;
        if (minor != version.minor)
            return false;
        return patch == version.patch;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the factor 31, so equal versions always hash the same.
        int result = major;
        result = 31 * result + minor;
        result = 31 * result + patch;
        return result;
    }

    @Override
    public String toString() {
        // Renders, for example, Version{1.2.3}.
        return "Version{" +
            major + "." + minor + "." + patch +
            '}';
    }

    // Comparable implementation

    @Override
    public int compareTo(final Object o) {
        // Any argument that is not a Version throws ClassCastException.
        return compareVersion((Version)o);
    }

    // Data members

    private final int major;
    private final int minor;
    private final int patch;
}
