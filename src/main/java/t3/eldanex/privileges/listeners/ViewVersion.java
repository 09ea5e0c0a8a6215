package t3.eldanex.privileges.listeners;

/**
 * The form of the privileges view, after the server version: before 2.6 and on 2.6 the
 * privileges are only shown; later servers let them be edited.
 */
enum ViewVersion {
  VIEW_2_4, VIEW_2_6, VIEW_3_0;

  /**
   * Null or missing parts count as 0, so null gives VIEW_2_4, "2.6.3" gives VIEW_2_6, and "3.0" or
   * "4.2" give VIEW_3_0.
   */
  static ViewVersion of(final String serverVersion) {
    final String[] parts = serverVersion == null ? new String[0] : serverVersion.split("\\.");
    final int major = parts.length > 0 ? parseOrZero(parts[0]) : 0;
    final int minor = parts.length > 1 ? parseOrZero(parts[1]) : 0;
    if (major < 2 || (major == 2 && minor < 6)) {
      return VIEW_2_4;
    }
    return major == 2 ? VIEW_2_6 : VIEW_3_0;
  }

  private static int parseOrZero(final String s) {
    try {
      // A part that is not a plain number reads as 0, so "2.6-rc1" is taken as 2.0 and yields
      // VIEW_2_4.
      return Integer.parseInt(s.trim());
    } catch (final NumberFormatException e) {
      return 0;
    }
  }
}
