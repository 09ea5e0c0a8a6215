/*
 * Presents a list of work units as one import source, joining each unit's own list and
 * description. The element list is built by the subclass through buildDelegate on first access.
 * The source, restore and collection argument lists are taken from the wizard in the constructor.
 * The selected-only flag is also set there, and only when the wizard has a stop-on-error option
 * that is selected.
 */
package t3.utils.export2;

import com.google.common.collect.ForwardingList;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public abstract class AbstractWorkUnitList extends ForwardingList implements ImportSource {

    protected final List sourceList;
    protected final List targetList;
    protected final List extraList;
    protected final boolean selectedOnly;
    private List cachedDelegate;
    final ImportWizard wizard;

    public AbstractWorkUnitList(ImportWizard wizard) {
        super();
        this.wizard = wizard;
        this.sourceList = wizard.getSelectedArgs();
        this.targetList = wizard.getSelectedRestoreArgs();
        this.extraList = wizard.getSelectedCollectionArgs();
        this.selectedOnly = wizard.stopOnErrorOption != null && wizard.stopOnErrorOption.getSelected();
    }

    @Override
    protected List delegate() {
        // Built on first access and then reused, so buildDelegate runs once per instance unless it
        // returns null, in which case it runs again on the next call.
        if (cachedDelegate == null) {
            cachedDelegate = buildDelegate();
        }
        return cachedDelegate;
    }

    protected abstract List buildDelegate();

    public boolean isSelectedOnly() {
        return selectedOnly;
    }

    @Override
    public List asList() {
        // Every element is cast to WorkUnit, and each unit's asList result is appended in list
        // order into one new list.
        return (List) ((Stream<WorkUnit>) stream()).map(WorkUnit::asList)
                .flatMap(Collection::stream)
                .collect(Collectors.toList());
    }

    @Override
    public void appendTo(StringBuilder sb) {
        forEach(w -> ((WorkUnit) w).appendTo(sb));
    }
}
