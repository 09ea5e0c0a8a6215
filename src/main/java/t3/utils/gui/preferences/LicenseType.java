package t3.utils.gui.preferences;

/**
 * Enum that represent possible types of a Studio 3T license user
 */
public enum LicenseType {
	/**
	 * Declaration order fixes the ordinals; reordering changes the values() order.
	 */
	CommercialLicenseUser,
	NonCommercialLicenseUser
}
