package app.utils;

/**
 * Resolves a context object into a ResolveResult, optionally under a field name mode.
 */
public interface ValueResolver {

  ResolveResult resolve(Object context);

  ResolveResult resolveWith(Object context, FieldNameMode fieldNameMode);
}
