package t3.utils.update;

import com.google.common.base.Preconditions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.pmw.tinylog.Logger;

import t3.common.lic.manifest.BuildInfo;
import app.common.license.AppVersion;
import app.common.license.License;
import t3.eldanex.notification.NotificationBuilder;
import t3.eldanex.notification.NotificationKind;
import t3.eldanex.notification.Notifier;
import t3.eldanex.notification.Severity;
import app.utils.NamedThread;
import app.utils.Platform;
import app.utils.StudioApp;
import t3.utils.executable.AppSettings;

/**
 * Background task checking for application updates.
 */
public class UpdateChecker {
	/**
	 * Sink for notifications
	 */
	private final Notifier sink;
	
	/**
	 * Build information of this application
	 */
	private BuildInfo license;
	
	/**
	 * The task that will check for updates and stuff
	 */
	protected final Runnable task;
	
	/**
	 * Our thread that will run this function.  It will start the
	 * thread automatically.
	 */
	protected final Thread thread;
	
	/**
	 * Starts a background thread at once, so construction returns only after the checker is
	 * already running; the sink must be non-null.
	 */
	public UpdateChecker(final Notifier sink) {
		Preconditions.checkNotNull(sink);
		this.sink = sink;
		license = StudioApp.getLicenseMetadata();
		
		task = () -> {
			// Do nothing without build information
			if (null == license) return;
			
			// Counts the short startup waits: six 30-second waits come before the loop switches to
			// hourly sleeps.
			int startups=0; /* Number of short waits so far */
			while (true) {
				// Sleep a particular time
				try {
					// After six short waits the counter resets and one hour passes before the next
					// check, so a fresh start checks within about 30 seconds.
					if (startups < 6) {
						++startups; Thread.sleep( 30*1000 );
					} else {
						startups = 0; Thread.sleep( 60*60*1000 );
					}
				} catch (InterruptedException ie) {
					// An interrupt during any sleep ends the task for good; there is no restart.
					break;
				}
				
				// System information:
				String devname = null;
				try {
					// The property read after this overrides a non-empty environment value; an
					// empty value from either source counts as absent.
					devname = System.getenv("T3Machine");
					String property = System.getProperty("T3Machine");
					if (devname != null && devname.isEmpty()) devname=null;
					// A non-empty system property takes precedence
					if (property != null && !property.isEmpty()) devname=property;
				} catch (SecurityException e)  {} 
				  catch (NullPointerException e) {}
				
				// License information:
				final License license = StudioApp.getEffectiveLicense();
				// The formatter returns a dot-prefixed suffix such as ".30_days_left", which is
				// appended straight onto the license name.
				String ndesc = license.getName() + (String)license.accept(new ExpiryTextFormatter(this));
				// Commercial users may opt out of update checks
				if (license.isCommercial() && !AppSettings.getInstance().isUpdateCheckEnabled()) {
				    // Returning here ends the whole task, so update checks stay off until the next
				    // construction.
				    Logger.debug("User asked us not to check for updates. Stopping the UdpateManager.");
				    return;
				}
				// Dots are mapped per platform, so "Pro.30_days_left" becomes "Pro-30_days_left"
				// on Linux and "Pro:30_days_left" on Windows.
				if (Platform.isMac()) {
					ndesc = ndesc.replace(".", ".");
				} else if (Platform.isLinux()) {
					ndesc = ndesc.replace(".", "-");
				} else if (Platform.isWindows()) {
					ndesc = ndesc.replace(".", ":");
				} else {
					ndesc = ndesc.replace(".", "/");
				}
				
				// Setup information:
				String analyt = AppSettings.getInstance().getSetupInfo();
				// The dashes keep the setup parameter non-empty when no setup info is stored.
				if (null == analyt) analyt = "---";
				
				// Get the update info
				URL url;
				try { 
					// The multi-argument URI constructor quotes illegal characters in the query,
					// such as spaces in the license text.
					url = new URI("http", "updates.vendor.example", "/check.php", String.format(
						"softwareId=%d&softwareVersion=%s&licenseInfo=%s&setup=%s&notify=%s%s",
						license.getEdition().getSoftwareId(), this.license.getVersion(), ndesc, analyt,
						AppSettings.getInstance().isUpdateNotificationEnabled(), (null != devname ? "&3TMachine="+devname : "")
					), "").toURL();
				} catch (URISyntaxException | MalformedURLException e) {
					Logger.error(
						"UpdateManager: Failed to generate query string for updates {0}. UpdateManager aborts.", e
					);
					// A bad query will fail the same way on every pass, so the task stops instead
					// of retrying.
					return;
				}
				String line;
				BufferedReader reader;
				try {
					// Only the first line of the response is used; an empty body decodes to "".
					reader = new BufferedReader(new InputStreamReader(url.openStream()));
					line = reader.readLine();
					reader.close();
					if (null == line) line = "";
					line = URLDecoder.decode(line, "UTF-8");
				} catch (IOException e) {
					Logger.error(e, "UpdateManager: failed to read update info.");
					// A read failure skips the hourly sleep below, so the next try follows the
					// short or long wait at the loop head.
					continue;
				}
				
				// Decide whether update notifications should be shown:
				boolean determined = false;
				if (license.isCommercial()) {
					determined = AppSettings.getInstance().isUpdateCheckEnabled();
				} else {
					determined = AppSettings.getInstance().isUpdateNotificationEnabled();
				}
				// Show the update info
				if (determined) {
					final NotificationBuilder builder = toNotification(line);
					if (builder == null) {continue;}
					sink.publish(builder);
				}
				// After a full check the loop head's short waits start over, so the next check
				// comes after this hour plus 30 seconds.
				startups = 0;
				try {
					// Sleep one hour:
					Thread.sleep(60*60*1000);
				} catch (InterruptedException e) {
					break;
				}
			}
		};
		
		// The thread name records the notification setting as it stood at construction; later
		// changes do not rename it.
		thread = new NamedThread(task, "Updates ("+ AppSettings.getInstance().isUpdateNotificationEnabled() +")");
		thread.start();
	}

	/**
	 * The "update available" notification of an answer line; null when the line holds no
	 * message. The reply is expected as "prefix,message"; everything after the first comma
	 * becomes the notification text.
	 */
	static NotificationBuilder toNotification(String line) {
		if (!line.contains(",")) {return null;}
		line = line.substring(line.indexOf(',') + 1);
		if (line.length() == 0) {return null;}
		final NotificationBuilder builder = new NotificationBuilder(NotificationKind.UPDATE_AVAILABLE, line);
		builder.withSeverity(Severity.WARNING).makeDismissible();
		try {
			// Captures major.minor from text like "version 4.2.1 is out", giving "4.2"
			// for the license attached to the notification.
			Pattern pattern = Pattern.compile("version (\\d+\\.\\d+)\\.\\d+ is out");
			Matcher matcher = pattern.matcher(line);
			if (matcher.find()) {
				AppVersion.parse(matcher.group(1)).ifPresent((version) -> {
					builder.withLicense(version);
				});
			}
		} catch (Exception e) { 
			Logger.error(e, "Unable to parse version string in update message.");
		}
		return builder;
	}
}
