/*
 * The concrete report type that RootConverter creates when reading, aliased as AR.
 */
package fieldstats.model;

public class ReportRoot extends ReportBase {
}
