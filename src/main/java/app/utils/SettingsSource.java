package app.utils;

import java.util.Map;

//Protocol for objects that implement an application user settings map.
public interface SettingsSource
{
  Map getSettings();

}
