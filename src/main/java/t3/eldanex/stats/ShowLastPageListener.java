/*
 * Calls the paged statistics view's showLastPage when the last-page tool button is selected.
 */
package t3.eldanex.stats;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

	class ShowLastPageListener extends SelectionAdapter {
		final CollectionStatsPagedView owner;
		ShowLastPageListener( CollectionStatsPagedView owner ){
			this.owner = owner;
		}
		
		@Override
		public void widgetSelected( SelectionEvent e ){
			owner.showLastPage();
		}
	}
