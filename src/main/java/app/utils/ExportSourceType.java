package app.utils;

/**
 * Where the exported documents come from
 */
enum ExportSourceType
{
    UNDEFINED,
    COLLECTION,
    LIST,
    LIVE
}
