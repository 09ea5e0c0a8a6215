package app.utils;

import com.thoughtworks.xstream.XStream;

import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.eclipse.swt.widgets.Shell;
import org.pmw.tinylog.Logger;

import t3.utils.gui.preferences.Dialogs;

/**
 * Stores the settings map as XStream XML inside one ZIP entry named "3t.settings"; read and write
 * must agree on that entry name.
 */
public class SettingsStore
{
  private final static XStream xstream = XStreamFactory.createXStream();
  
  /** Persists the settings using ZIP compression to the specified file. */
  public static boolean write(Path path, Map settings)
  {
    return write(path,settings,null);
  }
  
  
  /** Persists the settings using ZIP compression to the specified file. */
  public static boolean write(Path path, Map settings, Shell shell)
  {
    try (ZipOutputStream zop = new ZipOutputStream(new BufferedOutputStream(Files.newOutputStream(path))))
    {
      // Add a new ZIP entry to the output stream.
      zop.putNextEntry(new ZipEntry("3t.settings"));
      xstream.toXML(settings, zop);
    }
    catch (Exception ex)
    {
      Logger.error("Could not write settings to file " + path);
      Logger.error(ex);
      if (shell != null)
        Dialogs.showError(shell, "Error", "Couldn't write settings file", ex);
      return false;
    }
    
    return true;
  }
  
  
  /** Reads the ZIP file containing the serialized settings Map. */
  public static Map read(Path path, Shell shell)
  {
    if (!Files.exists(path))
      return null;

    try (ZipFile zipFile = new ZipFile(path.toFile());
         InputStream resource = zipFile.getInputStream(zipFile.getEntry("3t.settings")))
    {
      return (Map)xstream.fromXML(resource);
    }
    catch (Exception ex)
    {
      Logger.error("Could not read settings from " + path);
      Logger.error(ex);
      if (shell != null)
        Dialogs.showError(shell, "Error", "Couldn't read settings file", ex);
      return null;
    }
  }

}
