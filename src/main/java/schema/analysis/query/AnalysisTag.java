/*
 * Declares an empty package-private class with no fields or methods.
 */
package schema.analysis.query;

class AnalysisTag {

}
