/*
 * An entry shown by ItemListComposite, with display text, a field type for its icon, and an
 * optional action passed on click.
 */
package app.utils.gui;

import t3.utils.docsview.tableview.DocumentContext;
import app.utils.document.FieldType;

public abstract class DocItem {
  public abstract String getText();
  public abstract FieldType getType();

  /**
   * Gives, for example, {TYPE: 'text'}, built from getType and getText.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("{");
    sb.append(getType());
    sb.append(": '");
    sb.append(getText());
    sb.append("'}");
    return sb.toString();
  }

  public abstract DocumentContext getAction();
}
