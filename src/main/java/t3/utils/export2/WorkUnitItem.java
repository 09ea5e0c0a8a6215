/*
 * Presents one collection node of a WorkUnit as a separate import item. It takes its names and
 * location from that node, and reuses the WorkUnit line format when writing its summary.
 */
package t3.utils.export2;

class WorkUnitItem implements ImportSource2 {
    final CollectionNode unit;
    final WorkUnit workUnit;

    WorkUnitItem(WorkUnit workUnit, CollectionNode unit) {
        this.workUnit = workUnit;
        this.unit = unit;
    }

    @Override
    public String getDatabaseName() {
        return unit.getDatabaseName();
    }

    @Override
    public String getCollectionName() {
        return unit.getCollectionName();
    }

    @Override
    public DataSource getLocation() {
        return unit.getFirstSource();
    }

    @Override
    public void appendTo(StringBuilder sb) {
        WorkUnit.appendUnit(unit, sb);
    }
}
