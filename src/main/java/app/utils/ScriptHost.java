package app.utils;

import java.util.concurrent.Callable;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;

/** Protocol for script editors */
public interface ScriptHost
{
  String getScriptPath();
  
  void setScriptPath(String path);
  
  boolean hasScriptPath();
  
  void setSaved(boolean b);
  
  boolean isPromptEnabled();
  
  void setDirty(boolean b);
  
  String getDefaultScriptPath();
  
  String getNewScriptPath();
  
  Boolean getPromptAnswer();
  
  void reportError(String desc, Exception ex);
  
  boolean hasScript();
  
  String readScript(String path) throws Exception;
  
  boolean validateScript(String path, String text) throws Exception;
  
  String serializeScript() throws Exception;
  
  boolean writeScript(String path, String text) throws Exception;

  /**
   * Open saved file and load into editor.
   */
  default void openScript()
  {
      // Stops when the user cancels or a save of the current script fails.
      if (!confirmDiscard())
          return;
      
      final String path = getDefaultScriptPath();
      if (path == null)
          return;
      
      // Reading and validating run off the calling thread; errors are only reported, and the
      // saved, dirty and path state changes only when validation passes.
      Thread t = new NamedThread(() -> {
          try {
            String text = readScript(path);
            if (text == null) return;
            if (validateScript(path,text))
            {
              setSaved(true);
              setDirty(false);
              setScriptPath(path);
            }
          }
          catch (Exception e) {
              reportError("Failed to open script", e);
          }
      }, "3T::openScript");
      t.start();
  }
  
  /**
   * Save the text in the script editor to the active file. A save-as operation
   * occurs if no active pathname exists.
   */
  default void saveScript() { saveTo(getScriptPath(), true); }

  /**
   * Save the text in the script editor to a specified file.
   */
  default void saveScriptAs() { saveTo(null, true); }
  
  /** Copy the contents of the script text to the OS clipboard. */
  default void copyScript()
  {
    // Clipboard is created on Display.getCurrent, so this must run on the SWT UI thread.
    if (!hasScript()) return;
    
    String text;
    try {
        text = serializeScript();
    }
    catch (Exception e) {
        reportError("Failed to copy script", e);
        return;
    }
    final Clipboard cb = new Clipboard(Display.getCurrent());
    final TextTransfer tt = TextTransfer.getInstance();
    cb.setContents(new Object[] { text }, new Transfer[] { tt });
  }
  
  /** Replace the contents of the script text with the clipboard contents. */
  default void pasteScript()
  {
    // A pasted script gets no path and is marked unsaved, so the next save prompts for a new path.
    if (!confirmDiscard()) return;
    
    final Clipboard cb = new Clipboard(Display.getCurrent());
    final TextTransfer tt = TextTransfer.getInstance();
    Object obj = cb.getContents(tt);
    if (!(obj instanceof String)) return;
        
    try {
        if (validateScript(null,(String)obj))
        {
            setSaved(false);
            setDirty(false);
            setScriptPath(null);
        }
    }
    catch (Exception e) {
        reportError("Failed to paste script", e);
    }
  }
  
  /** Asks whether to save if dirty and answer true if it's save to destroy the edit panel. */
  default boolean confirmDiscard()
  {
    if (!isPromptEnabled()) return true;
    
    final Boolean doSave = getPromptAnswer();
    
    if (doSave == null)
    {
      // cancel or no answer so don't reset controls
      return false;
    }
    else if (doSave.booleanValue())
    {
      // yes: save the script - saveTo() only returns true if it's saved
      return saveTo(getScriptPath(), false);
    }
    
    // no: do not save and reset controls
    return true;
  }
  
  /**
   * Writes the contents of the script editor to the specified file and answers true if successful.
   * Writes to the file specified when both path and script path parameters exist and asks for a
   * new path otherwise. 
   * 
   * @param path Optional pathname for writing the contents of the editor
   * 
   * @return boolean true if saved to the file
   */
  default boolean saveTo(String path, boolean async)
  {
    if (!hasScript()) return false;
    
    final String target;
    if (path != null && hasScriptPath()) {
        target = path; // use specified path
    }
    else {
        target = getNewScriptPath();
        if (target == null) return false;
    }
    
    String script;
    try {
        script = serializeScript();
    }
    catch (Exception e) {
        reportError("Failed to serialize script", e);
        return false;
    }
    
    Callable worker = () -> {
        if (script == null) return false;
        if (writeScript(target, script))
        {
            setSaved(true);
            setDirty(false);
            setScriptPath(target);
            return true;
        }
        return false;
    };
    
    if (async) {
        Thread t = new NamedThread(() -> {
            try {
                worker.call();
            }
            catch (Exception e) {
                reportError("Failed to save script", e);
            }
        }, "3T::saveScript");
        t.start();
        return true;
    }
    else {
        try {
            return (Boolean)worker.call();
        }
        catch (Exception e) {
            reportError("Failed to save script", e);
        }
        return false;
    }
  }

}
