/*
 * Answers system questions from commons-lang3 SystemUtils constants and the system clock.
 */
package app.platform;

import java.io.File;
import java.time.Instant;
import java.util.Date;

import org.apache.commons.lang3.SystemUtils;

public class DefaultSystemInfo implements SystemInfo {
    @Override
    public String getUserName() {
        return SystemUtils.USER_NAME;
    }

    @Override
    public File getTempDirectory() {
        // Made absolute so that relative settings resolve against the working directory.
        return new File(SystemUtils.JAVA_IO_TMPDIR).getAbsoluteFile();
    }

    @Override
    public File getHomeDirectory() {
        return new File(SystemUtils.USER_HOME).getAbsoluteFile();
    }

    @Override
    public boolean isWindows() {
        return SystemUtils.IS_OS_WINDOWS;
    }

    @Override
    public boolean isMac() {
        return SystemUtils.IS_OS_MAC_OSX;
    }

    @Override
    public boolean isLinux() {
        return SystemUtils.IS_OS_LINUX;
    }

    @Override
    public OperatingSystem getOperatingSystem() {
        // Mac is checked first, then Windows, then Linux. Anything else is Unknown.
        if (isMac()) {
            return OperatingSystem.Mac;
        } else if (isWindows()) {
            return OperatingSystem.Windows;
        } else if (isLinux()) {
            return OperatingSystem.Linux;
        }
        return OperatingSystem.Unknown;
    }

    @Override
    public Date getCurrentTime() {
        return Date.from(Instant.now());
    }
}
