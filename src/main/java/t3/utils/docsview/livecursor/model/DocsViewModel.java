package t3.utils.docsview.livecursor.model;

import t3.utils.docsview.livecursor.renderer.DefaultDocsRenderer;

/**
 * The editor model that a window hands to its result views and to their controller; it makes the
 * value editors with the default document format.
 */
public class DocsViewModel extends DefaultDocsRenderer {
}
