package t3.common.lic.manifest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.jar.Attributes;

/**
 * Version and build date of the running program, read from the jar manifest
 * (Implementation-Version, Build-Date as yyyy-MM-dd).
 */
public class BuildInfo {
    private String version;
    private Date buildDate;

    public void readFrom(Attributes attributes) {
        // Null when the manifest has no Implementation-Version.
        version = attributes.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
        String date = attributes.getValue("Build-Date");
        try {
            // A missing or unparsable Build-Date falls back to the current time, so buildDate is
            // never null after readFrom.
            buildDate = date == null ? new Date() : new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            buildDate = new Date();
        }
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Date getBuildDate() {
        return buildDate;
    }

    public void setBuildDate(Date buildDate) {
        this.buildDate = buildDate;
    }

    /**
     * Identifies this build in the settings, e.g. which build may use the legacy key store.
     */
    public String getKey() {
        // A null version gives "build-null".
        return "build-" + version;
    }

    @Override
    public String toString() {
        return "BuildInfo[version=" + version + ", buildDate=" + buildDate + "]";
    }
}
