/*
 * Holds two boolean settings, enabled (default true) and autoSave (default false). The plain
 * setters always save the app settings through AppSettings, while the AndPersist variants let a
 * caller change a flag without saving.
 */
package t3.utils.executable;

public class ConfigFlags {

  private boolean enabled = true;
  private boolean autoSave = false;

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    setEnabledAndPersist(enabled, true);
  }

  /**
   * Sets the flag and saves the app settings if {@code persist} is set.
   */
  public void setEnabledAndPersist(boolean enabled, boolean persist) {
    this.enabled = enabled;
    if (persist) {
      AppSettings.getInstance().save();
    }
  }

  public boolean isAutoSave() {
    return autoSave;
  }

  public void setAutoSave(boolean autoSave) {
    setAutoSaveAndPersist(autoSave, true);
  }

  public void setAutoSaveAndPersist(boolean autoSave, boolean persist) {
    this.autoSave = autoSave;
    if (persist) {
      AppSettings.getInstance().save();
    }
  }

}
