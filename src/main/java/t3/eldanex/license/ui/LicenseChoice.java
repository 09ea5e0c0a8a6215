/*
 * License options the user can pick on LicenseChoicePage; that page stores null when nothing is
 * chosen.
 */
package t3.eldanex.license.ui;

public enum LicenseChoice {
	Trial, NonCommercial, Registered
}
