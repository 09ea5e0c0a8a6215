/*
 * Receives the merged schema when a scan ends, with a flag for partial scans.
 */
package t3.utils.doctree;

import app.utils.document.Document2;

public interface ScanListener {

  public void schemaScanDone(Document2 documents, boolean partialScan);

}
