/*
 * Checks that a page size and a user-chosen mongodump path survive a restart. The system info is
 * replaced by one whose home directory is a JUnit temp directory. The values are set and saved,
 * and AppSettings.init is then called again to reload them from that directory, after which a new
 * ToolPathTab must show the saved choice.
 */
package t3.utils.gui.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.platform.DefaultSystemInfo;
import app.platform.ServiceLocator;
import app.platform.SystemInfo;
import t3.utils.executable.AppSettings;
import t3.utils.executable.ExecutableSource;

/**
 * Preferences: a page size and a mongodump path chosen in the dialog are saved in the app
 * directory and read back when the program starts again.
 */
class ToolPathTabTest {

	@Test
	void pageSizeAndToolPathSurviveARestart(@TempDir Path home) {
		SystemInfo original = ServiceLocator.getSystemInfo();
		// Only the home directory is overridden, so the settings files land in the temp directory.
		ServiceLocator.setSystemInfo(new DefaultSystemInfo() {
			@Override
			public File getHomeDirectory() {
				return home.toFile();
			}
		});
		try {
			// init has to run before getInstance is used; the second init below plays the restart.
			AppSettings.init();
			AppSettings.getInstance().setInitialPageSize(120);
			ToolPathTab tab = new ToolPathTab("mongodump", "");
			tab.selectedSource = ExecutableSource.USER_SPECIFIED;
			tab.path = "/opt/mongo/bin/mongodump";
			// applySelection moves the tab's chosen source and path into the settings, and the
			// save that follows writes them out.
			tab.applySelection();
			AppSettings.getInstance().save();

			AppSettings.init();

			assertEquals(120, AppSettings.getInstance().getPageSize());
			ToolPathTab reopened = new ToolPathTab("mongodump", "");
			assertEquals(ExecutableSource.USER_SPECIFIED, reopened.selectedSource);
			assertEquals("/opt/mongo/bin/mongodump", reopened.path);
		} finally {
			// Restoring the original system info keeps the temp home from leaking into other
			// tests.
			ServiceLocator.setSystemInfo(original);
		}
	}
}
