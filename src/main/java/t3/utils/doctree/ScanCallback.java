/*
 * Hooks a scan drives: pause and cancel flags, a blocking completion wait, schema delivery, and
 * result and finished state.
 */
package t3.utils.doctree;

import app.utils.document.Document2;

public interface ScanCallback {
  public void setPaused(boolean paused);

  public void setCancelled(boolean cancelled);

  public boolean awaitCompletion() throws InterruptedException;

  public void onSchema(Document2 d2);

  public Object getResult();

  public boolean isFinished();
}
