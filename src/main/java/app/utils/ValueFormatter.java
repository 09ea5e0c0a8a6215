/*
 * Describes one data format's conversion and rendering of document values; implementations supply
 * format(Object, boolean) and the conversions, while the default methods route to them.
 */
package app.utils;

import java.time.Instant;
import java.time.format.DateTimeFormatter;

import org.bson.types.ObjectId;

import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import t3.utils.export2.DataFormat;

public interface ValueFormatter {

  public Object convertToValue (FieldType targetFieldType);

  FieldType typeOf(Object value);

  public boolean isCompatible (String s, FieldType targetFieldType);

  FieldType[] getFieldTypes ();

  String getFormatName();

  ValueResolver getResolver();

  ValueResolver resolverFor(DataFormat targetFormatName);

  Object convert (FieldType sourceType, Object value, FieldType targetType);

  Object getRawValue(DocumentField docField);

  String getStringValue(DocumentField docField);

  String getFormattedValue(DocumentField field);

  // format value to match this format rules
  String format(Object value, boolean forTextArea);

  /**
   * Quoted text uses the text-area variant of format.
   */
  default String formatQuoted(Object value) {
    return format(value, true);
  }

  default String formatElement(DocumentField field) {
    // Element text uses the non-text-area variant on the field's value.
    return format(field.getValue(), false);
  }

  /** The text of a field's value in a table cell. */
  default String format(DocumentField field) {
    // Table cells use getStringValue rather than format(Object, boolean).
    return getStringValue(field);
  }

  default String formatEmpty(Object value) {
    return "";
  }

  boolean isEmptyValue (DocumentField value);

  /** The tooltip of an ObjectId: the time it was created, in UTC. */
  default String getObjectIdTooltip(Object value) {
    if (!(value instanceof ObjectId)) {
      // Any non-ObjectId, including null, gives null, meaning no tooltip.
      return null;
    }
    // getTimestamp is in whole seconds, so ISO_INSTANT prints no fractional part, e.g. ending in
    // :05Z.
    return "Created " + DateTimeFormatter.ISO_INSTANT.format(Instant.ofEpochSecond(((ObjectId) value).getTimestamp()));
  }
}
