package app.platform;

import java.io.File;
import java.util.Date;

/**
 * Class for retrieving information about the system this application is currently running on (user settings,
 * operating system info, etc.)
 */
public interface SystemInfo {

    /**
     * @return The current user name.
     */
    String getUserName();

    /**
     * @return The directory all temporary files should be written to.
     */
    File getTempDirectory();

    /**
     * @return The current user's home directory.
     */
    File getHomeDirectory();

    /**
     * @return True if the system runs under windows.
     */
    boolean isWindows();

    /**
     * @return True if the system runs under MacOS.
     */
    boolean isMac();

    /**
     * @return True if the system runs under a Linux distribution.
     */
    boolean isLinux();

    /**
     * @return The current OperatingSystem.
     */
    OperatingSystem getOperatingSystem();

    /**
     * @return The current time.
     */
    Date getCurrentTime();
}
