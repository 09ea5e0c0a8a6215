package t3.utils.table;

import org.eclipse.nebula.widgets.nattable.config.DefaultNatTableStyleConfiguration;

/**
 * The cell styles shared by the application's grids: NatTable's default style.
 */
public class GridConfiguration extends DefaultNatTableStyleConfiguration {
}
