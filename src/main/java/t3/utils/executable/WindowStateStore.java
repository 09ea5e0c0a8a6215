/*
 * Keeps per-window UI state (maximized and collapsed flags, size, location and sash weights) in a
 * map keyed by window id plus a suffix, and writes the whole map to the settings file after each
 * change once reload has set the file path. Until reload runs, setters only fill the in-memory
 * map. Transient size and location live in a separate map that is never written. Points are stored
 * as "x,y" strings, and getters fall back to the caller's default when a value is missing or
 * cannot be parsed.
 */
package t3.utils.executable;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;
import org.pmw.tinylog.Logger;

import app.utils.SettingsStore;
import app.utils.StudioApp;

/**
 * Stores maximized state, size and location of windows. Writing occurs directly.
 */
public class WindowStateStore {

  /**
   * Persisted state; it is null until reload or the first setter, and getters return their
   * defaults while it is null.
   */
  private Map map = null;
  /**
   * Session-only values that are never passed to SettingsStore.
   */
  private Map transientValues = new HashMap<>();
  private Path settingsPath = null;

  private static String sizeSuffix = "_size";
  private static String LOCATION_KEY = "_location";
  private static String sashWeightsSuffix = "_sash_weights";
  private static String maximizedSuffix = "_maximized";
  private static String collapsedSuffix = "_collapsed";

  WindowStateStore() {
  }

  public synchronized void setMaximized(String id, boolean val) {
    if (map == null) {
      map = new HashMap();
    }
    map.put(id + maximizedSuffix, val ? "true" : "false");
    // Without a path from reload, the change stays in memory only.
    if (settingsPath == null) return;
    SettingsStore.write(settingsPath, map, null);
  }

  public synchronized boolean isMaximized(String id, boolean d) {
    if (map == null) {
      return d;
    }
    Object x = map.get(id + maximizedSuffix);
    try {
      if (x == null) return d;
      // Any string other than "true", ignoring case, reads as false.
      return Boolean.parseBoolean(x.toString());
    } catch (Exception e) {
      Logger.error("Maximized state of " + id + " not found: " + e + " saved object: " + x);
    }
    return d;
  }

  public synchronized Point getSize(String id, Point d) {
    if (map == null) {
      return d;
    }
    Object x = map.get(id + sizeSuffix);
    try {
      // A missing or non-string value returns the default.
      if (!(x instanceof String)) return d;
      // Sizes below 100 in either dimension are raised, so a stored "50,300" restores as (100,
      // 300).
      return clampToMinimum(stringToPoint((String) x), 100, 100);
    } catch (Exception e) {
      Logger.error(e, "size for id: {0} not found. Value was {1}", id, x);
    }
    return d;
  }

  public synchronized void setSize(String id, Point p) {
    if (map == null) {
      map = new HashMap();
    }
    map.put(id + sizeSuffix, pointToString(p));
    if (settingsPath == null) return;
    SettingsStore.write(settingsPath, map, null);
  }

  /**
   * putSize and saveSize are aliases of setSize, and restoreSize of getSize; the location methods
   * below mirror them.
   */
  public void putSize(String id, Point p) {
    setSize(id, p);
  }

  public void saveSize(String id, Point p) {
    setSize(id, p);
  }

  public Point restoreSize(String id, Point d) {
    return getSize(id, d);
  }

  public void putLocation(String id, Point p) {
    setLocation(id, p);
  }

  public void saveLocation(String id, Point p) {
    setLocation(id, p);
  }

  public Point restoreLocation(String id, Point d) {
    return getLocation(id, d);
  }

  /**
   * Reads from the transient map only, so it ignores saved sizes and works before reload.
   */
  public synchronized Point getTransientSize(String id, Point d) {
    Object x = transientValues.get(id + sizeSuffix);
    try {
      if (!(x instanceof String)) return d;
      return clampToMinimum(stringToPoint((String) x), 100, 100);
    } catch (Exception e) {
      Logger.error(e, "size for id: {0} not found. Value was {1}", id, x);
    }
    return d;
  }

  public synchronized void setTransientSize(String id, Point p) {
    transientValues.put(id + sizeSuffix, pointToString(p));
  }

  public synchronized Point getLocation(String id, Point d) {
    if (map == null) {
      return d;
    }
    Object x = map.get(id + LOCATION_KEY);
    try {
      if (!(x instanceof String)) return d;
      // Unlike sizes, locations are returned without clamping.
      return stringToPoint((String) x);
    } catch (Exception e) {
      Logger.error("location of " + id + " not found: " + e + " saved object: " + x);
    }
    return d;
  }

  public synchronized void setLocation(String id, Point p) {
    if (map == null) {
      map = new HashMap();
    }
    map.put(id + LOCATION_KEY, pointToString(p));
    if (settingsPath == null) return;
    SettingsStore.write(settingsPath, map, null);
  }

  public synchronized Point getTransientLocation(String id, Point d) {
    Object x = transientValues.get(id + LOCATION_KEY);
    try {
      if (!(x instanceof String)) return d;
      return stringToPoint((String) x);
    } catch (Exception e) {
      Logger.error("location of " + id + " not found: " + e + " saved object: " + x);
    }
    return d;
  }

  public synchronized void setTransientLocation(String id, Point p) {
    transientValues.put(id + LOCATION_KEY, pointToString(p));
  }


  public synchronized int[] getSashWeights(String id, int[] d) {
    if (map == null) {
      return d;
    }
    Object x = map.get(id + sashWeightsSuffix);
    try {
      // A missing entry makes toString throw, and the catch logs it and returns the default.
      String s = x.toString();
      // Parses the List.toString form written by setSashWeights: "[30, 70]" loses its brackets, is
      // split on commas and trimmed to {30, 70}.
      String[] strings = s.substring(1, s.length() - 1).split(",");
      int[] val = new int[strings.length];
      for (int i = 0; i < strings.length; i++) {
        val[i] = Integer.parseInt(strings[i].trim());
      }
      return val;
    } catch (Exception e) {
      Logger.error("weights of " + id + " not found: " + e + " saved object: " + x);
    }
    return d;
  }

  public synchronized void setSashWeights(String id, int[] xs) {
    if (map == null) {
      map = new HashMap();
    }
    List<Integer> val = Arrays.stream(xs).boxed().collect(Collectors.toList());
    Logger.debug(val);
    map.put(id + sashWeightsSuffix, val.toString());
    if (settingsPath == null) return;
    SettingsStore.write(settingsPath, map, null);
  }

  public synchronized boolean isCollapsed(String id, boolean d) {
    if (map == null) {
      return d;
    }
    Object x = map.get(id + collapsedSuffix);
    try {
      if (x == null) return d;
      return Boolean.parseBoolean(x.toString());
    } catch (Exception e) {
      Logger.error("Collapsed state of " + id + " not found: " + e + " saved object: " + x);
    }
    return d;
  }

  public synchronized void setCollapsed(String id, boolean val) {
    if (map == null) {
      map = new HashMap();
    }
    // Stored as a Boolean rather than a string; isCollapsed reads it through toString, so either
    // form works.
    map.put(id + collapsedSuffix, val);
    if (settingsPath == null) return;
    SettingsStore.write(settingsPath, map, null);
  }

  public synchronized void remove(String id) {
    if (map == null) {
      return;
    }
    // Only size, location and sash weights are removed; the maximized and collapsed entries stay.
    map.remove(id + sizeSuffix);
    map.remove(id + LOCATION_KEY);
    map.remove(id + sashWeightsSuffix);
    SettingsStore.write(this.settingsPath, map, (Shell) null);
  }

  public synchronized void reload() {
    // Sets the file path, after which every setter writes through to disk.
    this.settingsPath = StudioApp.getAppFile("shell-size-position.settings");
    // Replaces the map, so values set before reload are discarded in favour of the file's content.
    map = SettingsStore.read(this.settingsPath, (Shell) null);
    Logger.debug(this);
  }

  protected static String pointToString(Point p) {
    return p.x + "," + p.y;
  }

  protected static Point stringToPoint(String s) {
    String[] xy = s.split(",");
    // Expects exactly "x,y"; a malformed string throws, which the getters catch to fall back to
    // their default.
    return new Point(Integer.valueOf(xy[0]), Integer.valueOf(xy[1]));
  }

  protected Point clampToMinimum(Point startPoint, int minWidth, int minHeight) {
    return new Point(Math.max(startPoint.x, minWidth), Math.max(startPoint.y, minHeight));
  }

  @Override
  public String toString() {
    if (map == null) {
      return this.getClass() + " no config loaded";
    }
    StringBuilder b = new StringBuilder(this.getClass().toString());
    // Keys are cast to String, matching the id-plus-suffix keys the setters put.
    map.forEach((k, v) -> b.append("\n\t" + ((String) k) + ": " + v));
    return b.toString();
  }
}
