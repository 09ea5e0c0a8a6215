package app.utils;

/**
 * Resolves a context object into a ResolveResult, optionally under a field name mode.
 */
public interface ValueResolver {

  ResolveResult resolve(Object context);

  ResolveResult resolveWith(Object context, FieldNameMode fieldNameMode);

  /** The value as text of this resolver's format. */
  default ResolveResult format(Object value) {
    return resolve(value);
  }

  /** The document as text of this resolver's format. */
  default ResolveResult formatDocument(Object document) {
    return resolve(document);
  }
}
