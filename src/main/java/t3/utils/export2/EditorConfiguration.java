/*
 * Registers NatTable editing rules for the mapping table. Cells are editable by default. Cells
 * labeled COLUMN_TWO_LABEL get a combo-box editor listing every ColumnDataType display name. Cells
 * labeled COLUMN_THREE_LABEL get a centered check box with a boolean display converter.
 * configureRegistry first registers a rule with no mode or label, then delegates to the three
 * register methods in turn.
 */
package t3.utils.export2;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.nebula.widgets.nattable.config.AbstractRegistryConfiguration;
import org.eclipse.nebula.widgets.nattable.config.CellConfigAttributes;
import org.eclipse.nebula.widgets.nattable.config.IConfigRegistry;
import org.eclipse.nebula.widgets.nattable.config.IEditableRule;
import org.eclipse.nebula.widgets.nattable.data.convert.DefaultBooleanDisplayConverter;
import org.eclipse.nebula.widgets.nattable.edit.EditConfigAttributes;
import org.eclipse.nebula.widgets.nattable.edit.editor.CheckBoxCellEditor;
import org.eclipse.nebula.widgets.nattable.edit.editor.ComboBoxCellEditor;
import org.eclipse.nebula.widgets.nattable.painter.cell.CheckBoxPainter;
import org.eclipse.nebula.widgets.nattable.painter.cell.ComboBoxPainter;
import org.eclipse.nebula.widgets.nattable.style.CellStyleAttributes;
import org.eclipse.nebula.widgets.nattable.style.DisplayMode;
import org.eclipse.nebula.widgets.nattable.style.HorizontalAlignmentEnum;
import org.eclipse.nebula.widgets.nattable.style.Style;

class EditorConfiguration extends AbstractRegistryConfiguration {

		final CsvImportPage2 page;

		EditorConfiguration(CsvImportPage2 page) {
			super();
			this.page = page;
		}
		
		public void configureRegistry(IConfigRegistry configRegistry) {		
			 // With no display mode or label, this rule is the fallback for every cell;
			 // label-specific rules, such as the never-editable one for NOT_EDITABLE_LABEL cells,
			 // take precedence over it.
			 configRegistry.registerConfigAttribute(EditConfigAttributes.CELL_EDITABLE_RULE, IEditableRule.ALWAYS_EDITABLE);
			 registerAll(configRegistry);
		}
		
		private void registerAll(IConfigRegistry configRegistry) {
			registerAlwaysEditable(configRegistry);
			registerCheckBoxEditors(configRegistry);
			registerComboBoxEditors(configRegistry);
		}
		
		private void registerAlwaysEditable(IConfigRegistry configRegistry) {
			// Adds a label-specific always-editable entry for COLUMN_ONE_LABEL cells in NORMAL
			// mode.
			configRegistry.registerConfigAttribute(EditConfigAttributes.CELL_EDITABLE_RULE, IEditableRule.ALWAYS_EDITABLE, DisplayMode.NORMAL, CsvImportPage2.COLUMN_ONE_LABEL);
		}
		
		private void registerCheckBoxEditors(IConfigRegistry configRegistry) {
			// The editor is registered for EDIT mode, while the painter, converter and style use
			// NORMAL mode. The check box is therefore drawn while idle and toggled through the
			// editor during editing.
			configRegistry.registerConfigAttribute(EditConfigAttributes.CELL_EDITOR, new CheckBoxCellEditor(), DisplayMode.EDIT, CsvImportPage2.COLUMN_THREE_LABEL);
			configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_PAINTER, new CheckBoxPainter(), DisplayMode.NORMAL, CsvImportPage2.COLUMN_THREE_LABEL);
			// Converts between the Boolean cell value and its display form, which the check box
			// painter and editor depend on.
			configRegistry.registerConfigAttribute(CellConfigAttributes.DISPLAY_CONVERTER, new DefaultBooleanDisplayConverter(), DisplayMode.NORMAL, CsvImportPage2.COLUMN_THREE_LABEL);
			// Centers the check box horizontally in its cell.
			Style style4 = new Style();
			style4.setAttributeValue(CellStyleAttributes.HORIZONTAL_ALIGNMENT, HorizontalAlignmentEnum.CENTER);
			configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_STYLE, style4, DisplayMode.NORMAL, CsvImportPage2.COLUMN_THREE_LABEL);
		}
		
		private void registerComboBoxEditors(IConfigRegistry configRegistry) {
			// Entries follow the enum's declaration order, from String to Boolean. The chosen
			// entry is stored as the display name, and the data provider maps it back to a
			// constant by upper-casing it.
			final List list = new ArrayList();
			for(ColumnDataType dataType : ColumnDataType.values()) {
				list.add(dataType.name);
			}
			// Each label shares this one editor instance, so every type cell offers the same
			// option list.
			ComboBoxCellEditor editor = new ComboBoxCellEditor(list);
			configRegistry.registerConfigAttribute(EditConfigAttributes.CELL_EDITOR, editor, DisplayMode.EDIT, CsvImportPage2.COLUMN_TWO_LABEL);
			configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_PAINTER, new ComboBoxPainter(), DisplayMode.NORMAL, CsvImportPage2.COLUMN_TWO_LABEL);
		}
}
