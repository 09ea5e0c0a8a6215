/*
 * Lists the selectable executable versions, each with a label shown to users, a version string and
 * a string stored in properties; both lookups fall back to AUTO for empty or unmatched input.
 */
package t3.utils.executable;

import com.google.common.base.Strings;

public enum ExecutableVersion {
	AUTO("Autodetect version", null, "AUTO"),
	V34("3.4.x or later", "version 3.4"),
	V32("3.2.x", "version 3.2"),
	V30("3.0.x", "version 3.0"),
	V26("2.6.x", "version 2.6");

	private final String userString;

  private final String versionString;

  private final String propertyString;

	ExecutableVersion(String userString, String versionString) {
		// The property string defaults to the version string; only AUTO uses a distinct one.
		this(userString, versionString, versionString);
	}

	ExecutableVersion(String userString, String versionString, String propertyString) {
		this.userString = userString;
		this.versionString = versionString;
		this.propertyString = propertyString;
	}

	public String getUserString() {
		return userString;
	}

	public String getVersionString() {
		return versionString;
	}

	String getPropertyString() {
		return propertyString;
	}

	public static ExecutableVersion fromPropertyString(String propertyString) {
    if (Strings.isNullOrEmpty(propertyString)) {
      return AUTO;
    }
    for (var v : values()) {
      if (v == AUTO) {
        continue;
      }
      // Prefix match, so a stored value such as "version 3.4.1" maps to V34; AUTO is skipped here
      // and is the fallback for anything unmatched, including "AUTO" itself.
      if (propertyString.startsWith(v.getPropertyString())) {
        return v;
      }
    }
    return AUTO;
  }

	public static ExecutableVersion fromUserString(String userString) {
    if (Strings.isNullOrEmpty(userString)) {
      return AUTO;
    }
    for (var v : values()) {
      if (v.getUserString().equals(userString)) {
        return v;
      }
    }
    return AUTO;
  }
}
