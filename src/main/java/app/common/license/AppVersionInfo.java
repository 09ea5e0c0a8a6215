package app.common.license;

import java.util.Date;

import app.utils.StudioApp;
import t3.common.lic.manifest.BuildInfo;

/**
 * The version whose licenses are stored, its release date, and the time taken as "now" when
 * licenses are checked.
 */
public class AppVersionInfo {
    /**
     * Taken once when the class loads, so every license that current() builds in one run shares
     * the same "now".
     */
    private static final Date START_TIME = new Date();

    private final AppVersion version;
    private final Date releaseDate;
    private final Date startTime;

    public AppVersionInfo(int major, int minor, int build, Date releaseDate, Date startTime) {
        this.version = new AppVersion(major, minor, build);
        this.releaseDate = releaseDate;
        this.startTime = startTime;
    }

    /**
     * The running version as the build metadata names it, checked at the time the program started.
     */
    public static AppVersionInfo current() {
        BuildInfo info = StudioApp.getLicenseMetadata();
        // A version string that does not parse falls back to 0.0.0 instead of failing.
        AppVersion v = AppVersion.parse(info.getVersion()).orElse(new AppVersion(0, 0, 0));
        return new AppVersionInfo(v.major, v.minor, v.getBuild(), info.getBuildDate(), START_TIME);
    }

    public AppVersion getVersion() {
        return version;
    }

    public Date getReleaseDate() {
        return releaseDate;
    }

    public Date getStartTime() {
        return startTime;
    }

    /**
     * Suffix of the stored keys, so each major.minor version keeps its own licenses.
     */
    String storeKey(String name) {
        // For example, name "license" gives "license-" followed by the version's text form.
        return name + "-" + version;
    }
}
