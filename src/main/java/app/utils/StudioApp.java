/*
 * Static helpers shared across the application: paths under the user's home ".quill" folder, the
 * current license state, feature checks and shutdown hooks. Directory getters create their folders
 * on demand and return null when that fails, and the file getters pass that null on. setLicenses
 * stores the active and trial licenses and notifies licenseObservable; getFeatureStatus reads both
 * to decide whether a feature is available and whether it is available only through an upgradable
 * trial. The feature checks turn that status into an exception, a return value or SWT dialogs, and
 * build metadata is read from the jar manifest once, when the class initializes.
 */
package app.utils;

import com.google.common.base.Preconditions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Shell;
import org.pmw.tinylog.Logger;

import t3.common.lic.storage.EditionPreferences;
import t3.common.lic.manifest.BuildInfo;
import t3.common.lic.manifest.JarFiles;
import app.common.license.AppVersion;
import app.common.license.AppVersionInfo;
import app.common.license.EditionLicenseManager;
import app.common.license.License;
import app.common.license.LicenseManager;
import app.platform.ServiceLocator;
import t3.utils.executable.AppSettings;
import t3.eldanex.license.page.ObservableWrapper;
import t3.eldanex.license.ui.TrialRenewalWizard;
import t3.utils.gui.preferences.Dialogs;

public class StudioApp {
	public static final String VERSION_STRING = "100.0.0";

	private static License activeLicense = License.NONE;
	private static License trialLicense = License.NONE;
	private static final ObservableWrapper licenseObservable = new ObservableWrapper();
	/**
	 * This field is filled during class initialization by calling getLicenseMetadata while the
	 * field is still null, so the first call does the real work and every later call returns the
	 * cached value.
	 */
	private static final BuildInfo licenseInfo = getLicenseMetadata();
	/**
	 * Used as a set: the keys are the hooks and the values are placeholder objects. The map is
	 * created on the first addShutdownHook call and stays null until then.
	 */
	private static ConcurrentHashMap shutdownHooks;

	public static BuildInfo getLicenseMetadata() {
		if (licenseInfo != null) {
			return licenseInfo;
		}
		// Finds the code location that holds EditionLicenseManager, so the manifest of that jar is
		// the one that gets read.
		final URL location = EditionLicenseManager.class.getProtectionDomain()
				.getCodeSource().getLocation();
		if (JarFiles.isJarFile(location)) {
			try {
				final BuildInfo buildInfo = new BuildInfo();

				try {
					buildInfo.readFrom(JarFiles.openJarFile(location)
							.getManifest().getMainAttributes());
					return buildInfo;
				} catch (SecurityException | IOException cause) {
					IOException exception = new IOException(
							"Failed to read the metadata.");
					exception.initCause(cause);
					throw exception;
				}
			}
			catch (IOException ex) {
				// Any failure to read the manifest ends here. Because this method runs from a
				// static field initializer, the exception aborts initialization of the class.
				throw new SecurityException("Could not access JAR.");
			}
		}
		// Not running from a jar, for example from class folders: build metadata is made up from
		// the current time and the version string.
		Logger.warn(
				"Skipped reading jar manifest.mf, generating debug values for testing only.");
		BuildInfo manifest = new BuildInfo();
		manifest.setBuildDate(new Date());
		manifest.setVersion("100.0.0");
		Logger.warn(manifest.toString());
		return manifest;
	}

	public static Path getAppDirectory() {
		final String dir = "quillbase";
		if (dir == null) {
			Logger.error("No app directory configured.");
			return null;
		}

		// Resolves to <home>/.quill/quillbase. createDirectories returns the path when it
		// succeeds, and on failure the error is logged and null is returned.
		final Path ret = Paths.get(ServiceLocator.getSystemInfo()
				.getHomeDirectory().getPath(), new String[] { ".quill", dir });
		try {
			return ServiceLocator.getFileSystem().createDirectories(ret);
		} catch (IOException ex) {
			Logger.error(ex, "Unable to create app directory for .", new Object[0]);
			return null;
		}
	}

	/**
	 * Only computes the path and does not create it. ENTERPRISE and PRO each map to their own
	 * folder, and any other edition, CORE included, falls through to the default folder.
	 */
	public static Path getLegacyAppDirectory(final Edition edition) {
		final String dir;
		switch (edition) {
			case ENTERPRISE:
				dir = "mongochef-enterprise";
				break;
			case PRO:
				dir = "mongochef-pro";
				break;
			default:
				dir = "data-man-mongodb";
		}

		if (dir == null) {
			Logger.error("No legacy app directory configured for '" + edition + "'.");
			return null;
		} else {
			return Paths.get(ServiceLocator.getSystemInfo()
					.getHomeDirectory().getPath(), new String[] { ".quill", dir });
		}
	}

	public static Path getAppFile(String filename) {
		final Path dir = getAppDirectory();
		return dir == null ? null : Paths.get(dir.toString(), new String[] { filename });
	}

	/**
	 * Unlike getRoamingDirectory, this uses a "roaming" folder inside the app directory
	 * (<home>/.quill/quillbase/roaming) and creates it on every call.
	 */
	public static Path getRoamingFile(String filename) {
		final Path dir = getAppDirectory();
		if (dir == null) {
			return null;
		}
		final Path roaming = Paths.get(dir.toString(), new String[] { "roaming" });

		try {
			ServiceLocator.getFileSystem().createDirectories(roaming);
		} catch (IOException ex) {
			Logger.error(ex, "Failed to create a dir: {0}",
					new Object[] { roaming });
			return null;
		}

		return Paths.get(roaming.toString(), new String[] { filename });
	}

	public static Path getHomeAppDirectory() {
		Path home = Paths.get(ServiceLocator.getSystemInfo()
				.getHomeDirectory().getAbsolutePath(),
				new String[] { ".quill" });

		try {
			return ServiceLocator.getFileSystem().createDirectories(home);
		} catch (IOException ex) {
			Logger.error(ex, "Failed to create a dir: {0}", new Object[] { home });
			return null;
		}
	}

	public static Path getHomeAppFile(String filename) {
		Path dir = getHomeAppDirectory();

		if (dir == null) {
			return null;
		}
		return Paths.get(dir.toString(), new String[] { filename });
	}

	/**
	 * This is the shared <home>/.quill/roaming folder, not the roaming folder inside the app
	 * directory that getRoamingFile uses.
	 */
	public static Path getRoamingDirectory() {
		Path roaming = Paths.get(ServiceLocator.getSystemInfo()
				.getHomeDirectory().getAbsolutePath(),
				new String[] { ".quill", "roaming" });
		try {
			return ServiceLocator.getFileSystem().createDirectories(roaming);
		} catch (IOException ex) {
			Logger.error(ex, "Failed to create a dir: {0}", new Object[] { roaming });
			return null;
		}
	}

	public static Path getRoamingAppFile(String filename) {
		final Path roaming = getRoamingDirectory();
		return roaming == null ? null
				: Paths.get(roaming.toString(), new String[] { filename });
	}

	public static String getName() {
		return "Quillbase";
	}

	/**
	 * The home-level file is applied first and the app-directory file second, so when both set the
	 * same key, the app-directory value replaces the home value in the system properties.
	 */
	public static void loadExtraProperties() {
		for (File it : new File[] {
				new File(getHomeAppDirectory().toFile(), "extra.properties"),
				new File(getAppDirectory().toFile(), "extra.properties")}) {
			if (it.exists()) {
				try {
					Properties properties = new Properties();
					InputStream stream = new FileInputStream(it);
					// Hand-written close handling: if load fails and close then also fails, the
					// close failure is attached to the load failure as suppressed; otherwise close
					// runs normally and its IOException reaches the catch below.
					Throwable primary = null;
					try {
						properties.load(stream);
					} catch (Throwable thrown) {
						primary = thrown;
						throw thrown;
					} finally {
						if (stream != null) {
							if (primary != null) {
								try {
									stream.close();
								} catch (Throwable closeFailure) {
									primary.addSuppressed(closeFailure);
								}
							} else {
								stream.close();
							}
						}
					}
					properties.forEach((key, value) -> {
						System.setProperty((String) key, (String) value);
						Logger.info("Applying extra property \'" + key + "\' from file \'" + it + "\' with value \'" + value + "\'.");
					});
				} catch (IOException ex) {
					Logger.error(ex, "Unable to read extra properties from \'" + it + "\'.", new Object[0]);
				}
			}
		}

	}

	public static void runShutdownHooks() {
		if (shutdownHooks == null) {
			return;
		}

		// The keys are copied and the map cleared before any hook runs, so each registration runs
		// once. A hook added while the hooks are running goes into the emptied map and waits for a
		// later call. The run order follows the map's iteration order, not the order of
		// registration.
		final ArrayList hooks = new ArrayList(shutdownHooks.keySet());
		shutdownHooks.clear();
		Iterator iterator = hooks.iterator();

		while (iterator.hasNext()) {
			Runnable r = (Runnable) iterator.next();

			try {
				r.run();
			} catch (Throwable ex) {
				Logger.error(ex, "Unexpected shutdown hook failure.",
						new Object[0]);
			}
		}
	}

	public static void addShutdownHook(Runnable r) {
		Preconditions.checkNotNull(r);
		if (shutdownHooks == null) {
			shutdownHooks = new ConcurrentHashMap();
		}
		// Registering the same Runnable twice keeps a single entry, so it runs only once.
		shutdownHooks.put(r, new Object());
	}

	public static void setLicense(License active) {
		setLicenses(active, active);
	}

	/**
	 * Both fields are set before observers are notified, so a listener always sees the new pair.
	 */
	public static void setLicenses(License active, License trial) {
		Preconditions.checkNotNull(active);
		Preconditions.checkNotNull(trial);
		activeLicense = active;
		trialLicense = trial;
		licenseObservable.notifyObservers();
	}

	public static License getActiveLicense() {
		return activeLicense;
	}

	/**
	 * The trial slot wins when it is set. For example, with trial NONE and active PRO this returns
	 * PRO; with a PRO license in the trial slot, it returns that license.
	 */
	public static License getEffectiveLicense() {
		final License trial = getTrialLicense();
		return !trial.isNone() ? trial : getActiveLicense();
	}

	public static License getTrialLicense() {
		return trialLicense;
	}

	public static ObservableWrapper getLicenseObservable() {
		return licenseObservable;
	}

	/**
	 * True only when the active license is a trial, the trial slot holds a real license that is
	 * not itself a trial, and that license's edition is not ENTERPRISE.
	 */
	public static boolean isTrialUpgradable() {
		final License active = getActiveLicense();
		final License trial = getTrialLicense();
		return active.isTrial() && !trial.isNone() && !trial.isTrial()
				? trial.getEdition() != Edition.ENTERPRISE : false;
	}

	/**
	 * An unavailable feature throws the exception built from the "only available in" message. An
	 * available feature returns normally, after first showing the upgrade prompt when it is
	 * reachable only through the trial.
	 */
	public static void enforceFeature(Shell shell, Feature feature, Function exceptionSupplier)
			throws Exception {
		final ConnectionSpec featureStatus = getFeatureStatus(feature);
		if (!featureStatus.readOnly) {
			throw (Exception) exceptionSupplier.apply(featureStatus.sourceName);
		} else {
			if (featureStatus.secure) {
				showUpgradePrompt(shell, feature, featureStatus.sourceUri,
						featureStatus.targetUri);
			}

		}
	}

	public static void showUpgradePrompt(Shell shell, Feature feature, String actionText,
			String clickText) {
		// SWT treats a single "&" as a mnemonic marker, so each one is doubled to show a literal
		// ampersand.
		final String desc = clickText.replace("&", "&&");
		final int result = Dialogs.showDialog(shell, actionText, desc, 2,
				feature.getFeature(), "Find out more...", "Continue", false, -1);
		// A result of 0 opens the compare-products link with the system's associated program; any
		// other result simply closes the prompt.
		if (result == 0) {
			Program.launch(WebLink.COMPARE_PRODUCTS.getUrl());
		}

	}

	public static boolean hasFeature(Feature feature) {
		return getFeatureStatus(feature).readOnly;
	}

	public static boolean checkFeature(Shell shell, Feature feature) {
		return checkFeatureWithPrompt(shell, feature, false);
	}

	/**
	 * With determineOnly set, an unavailable feature returns false without showing any dialog.
	 * Otherwise the dialog shown depends on whether the license can be renewed.
	 */
	public static boolean checkFeatureWithPrompt(Shell shell, Feature feature, boolean determineOnly) {
		final ConnectionSpec featureStatus = getFeatureStatus(feature);
		if (!featureStatus.readOnly) {
			if (determineOnly) {
				return false;
			}
			final String expectedPath = featureStatus.sourceName.replace("&", "&&");
			if ((new LicenseManager()).isRenewable()) {
				final int dbVersionAdapter = Dialogs.showDialog(shell,
						featureStatus.targetName,
						expectedPath
								+ "\n\n" + "You may also try our enterprise license for another 14-days to get instant access to this feature by clicking on \"Renew Trial\"!",
						1, "Renew Trial...", "Find out more...", "Close",
						false);
				switch (dbVersionAdapter) {
					case 0:
						// After a renewal is finished, the licenses are reloaded and the feature
						// is checked again, so the result reflects the renewed license. A
						// cancelled wizard falls through to return false.
						if ((new TrialRenewalWizard(feature)).open()) {
							refreshLicenses();
							return getFeatureStatus(feature).readOnly;
						}
						break;
					case 1:
						Program.launch(WebLink.PRODUCTS.getUrl());
				}
			} else if (Dialogs.showDialog(shell, featureStatus.targetName,
					expectedPath, 1, "Find out more...", "Close",
					false) == 0) {
				Program.launch(WebLink.PRODUCTS.getUrl());
			}
			return false;
		}
		if (featureStatus.secure) {
			showUpgradePrompt(shell, feature, featureStatus.sourceUri,
					featureStatus.targetUri);
		}

		return true;
	}

	/**
	 * Adds one image for each of seven icon sizes, taken from the mac or windows folder. The
	 * created SWT images hold OS resources, and whoever owns the list must dispose them.
	 */
	public static void addAppIcons(List list) {
		String os = "windows";
		if (Platform.isMac()) {
			os = "mac";
		}

		for (String it : new String[] {"16.png", "24.png", "32.png", "40.png", "48.png",
				"128.png",
				"256.png"}) {
			list.add(ImageDescriptor
					.createFromFile(StudioApp.class,
							String.format("/t3/eldanex/icons/%s/%s",
									new Object[] {os, it}))
					.createImage());
		}

	}

	public static ConnectionSpec getFeatureStatus(Feature feature) {
		// The same edition list is built twice, joined with "and" for the statement and with "or"
		// for the choice of what to buy.
		String enablingEdition = feature.getEnablingEditionsAsString("and");
		String list = feature.getEnablingEditionsAsString("or");
		String sourceName = feature.getFeature()
				+ " is only available in "
				+ enablingEdition
				+ ".\n\nIf you wish to continue using this feature, click below on \"Find out more\" to go to our licensing portal and select "
				+ list + " for your upgrade.";
		final String sourceUri = feature.getFeature();

		// The local is reused here to hold the message for the trial case, which is passed as the
		// last constructor argument and later shown by showUpgradePrompt.
		enablingEdition = feature.getFeature()
				+ " is part of "
				+ enablingEdition
				+ ".\n\nIf you wish to continue to use this feature after your free trial has ended, please select "
				+ list
				+ " when you buy your licence.\n\nFor full details of Quillbase editions and licensing options, click below on \"Find out more\".";
		// The local is reused again, now holding the feature name that serves as the dialog title
		// in checkFeatureWithPrompt.
		list = feature.getFeature();
		boolean readOnly;
		boolean secure;
		// Availability depends only on the active license's edition. The trial license matters
		// only for the secure flag, which marks a feature that is available now but would be lost
		// after an upgrade to the trial license's edition.
		if (getActiveLicense().getEdition().hasFeature(feature)) {
			readOnly = true;
			// available now, but only through the trial and not through the underlying license
			secure = isTrialUpgradable() && !getTrialLicense()
					.getEdition().hasFeature(feature);
		} else {
			readOnly = false;
			secure = false;
		}

		return new ConnectionSpec(readOnly, secure, sourceUri, sourceName, list,
				enablingEdition);
	}

	public static Date getBuildDate() {
		return licenseInfo.getBuildDate();
	}

	public static AppVersion getLicenseSettings() {
		return AppVersionInfo.current().getVersion();
	}

	/**
	 * If the effective license is not active, nothing changes and false is returned. Otherwise the
	 * trial slot gets the registered license, or the core non-commercial license when the
	 * registered one is inactive and the core one is active, and observers are notified.
	 */
	public static boolean refreshLicenses() {
		LicenseManager lm = new LicenseManager();
		License active = lm.getEffectiveLicense();
		if (!active.getStatus().isActive()) {
			return false;
		} else {
			License trial = lm.getRegisteredLicense();
			if (!trial.getStatus().isActive()) {
				License core = lm.getCoreNonCommercialLicense();
				if (core.getStatus().isActive()) {
					trial = core;
				}
			}

			setLicenses(active, trial);
			return true;
		}
	}

	/**
	 * The value is stored per version string in the ENTERPRISE preferences. A missing or
	 * unparsable value, or any other failure, gives the current time instead.
	 */
	public static Instant getInstallationDate() {
		try {
			// stored in epoch seconds
			long seconds = Long.parseLong((new EditionPreferences(Edition.ENTERPRISE))
					.getValue("installation-date-" + getLicenseSettings()
							.getVersionString()));
			return Instant.ofEpochSecond(
					Long.valueOf(seconds).longValue());
		}
		catch (Exception ex) {
			return Instant.now();
		}
	}

	/**
	 * If no date has been stored yet, getInstallationDate returns now, so the first call records
	 * the current time and later calls write back the same seconds value.
	 */
	public static void storeInstallationDate() {
		try {
			(new EditionPreferences(Edition.ENTERPRISE)).setValue(
					"installation-date-" + getLicenseSettings()
							.getVersionString(),
					Long.toString(getInstallationDate().toEpochMilli() / 1000L));
		} catch (IOException e) {
			Logger.error(e, "Could not set installation date.",
					new Object[0]);
		}
	}

	/**
	 * Only sets the reset-pending flag and saves the settings; no license state is reset by this
	 * method itself.
	 */
	public static void resetLicenseState() {
		(AppSettings.getInstance()).setResetPending(true);
		(AppSettings.getInstance()).save();
	}
}
