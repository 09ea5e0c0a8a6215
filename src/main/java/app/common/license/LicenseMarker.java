/*
 * Declares an empty package-private class with no members.
 */
package app.common.license;

class LicenseMarker {
}
