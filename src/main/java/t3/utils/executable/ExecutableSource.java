package t3.utils.executable;

import com.google.common.base.Strings;

import java.util.Objects;

/**
 * Describes different sources of executables to run.
 */
public enum ExecutableSource {

        /**
         * Distributed with the studio application.
         */
        BUNDLED("bundled"),
        /**
         * Looks for a file named as a predefined name on the PATH.
         */
        ON_PATH("on_path"),
        /**
         * Path is given manually by the user.
         */
        USER_SPECIFIED("user_specified");

        private final String propertiesKey;

        ExecutableSource(String propertiesKey) {
                this.propertiesKey = Objects.requireNonNull(propertiesKey);
        }

        public String getPropertiesKey() {
                return propertiesKey;
        }

        /**
         * Returns null for null, empty or unknown keys, unlike ExecutableVersion, which falls back
         * to AUTO.
         */
        public static ExecutableSource fromPropertiesKey(String propertiesKey) {
                if (!Strings.isNullOrEmpty(propertiesKey)) {
                        for (ExecutableSource executableSource : values()) {
                                // Match is exact and case-sensitive.
                                if (executableSource.propertiesKey.equals(propertiesKey)) {
                                        return executableSource;
                                }
                        }
                }
                return null;
        }
}
