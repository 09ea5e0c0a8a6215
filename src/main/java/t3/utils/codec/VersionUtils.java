package t3.utils.codec;

import com.google.common.base.Splitter;

import java.util.List;
import java.util.regex.Pattern;

public class VersionUtils {
    /**
     * Needs numeric major and minor parts, then a dot and at least one more character: "3.6.1"
     * matches, "3.6" does not.
     */
    public static final Pattern VERSION_PATTERN = Pattern.compile("\\d+\\.\\d+\\..+");

    public static boolean isVersionString(String text) {
        if (text == null) {
            return false;
        }
        return VERSION_PATTERN.matcher(text).matches();
    }

    /**
     * Does this string represent a version string that is the desired version or potentially newer?
     * @param version String representation of (Mongo) version, always in the form major.minor.patch
     * @param major Minimum major version number desired
     * @param minor Minimum minor version number desired (necessary if 'major' equals major version
     *        found)
     * @return true if the string represents the desired version or a newer version
     */
    public static boolean isAtLeast(String version, int major, int minor) {
        // Only major and minor are compared; isAtLeast("3.6.0", 3, 4) is true. Fewer than two
        // parts or a part that is not numeric throws.
        if (version == null) {
            return false;
        }
        List<String> parts = Splitter.on('.').trimResults().splitToList(version);
        int iMajor = Integer.parseInt(parts.get(0));
        int iMinor = Integer.parseInt(parts.get(1));
        return ((iMajor > major) || ((iMajor == major) && (iMinor >= minor)));
    }
}
