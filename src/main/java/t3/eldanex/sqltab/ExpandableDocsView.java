/*
 * A document list view owned by a query tab that applies the app window's bucket menu to its shell
 * on activation, and answers configure requests by refreshing the workspace.
 */
package t3.eldanex.sqltab;

import org.eclipse.swt.widgets.Composite;

import app.utils.docsview.DocumentListView;
import app.utils.query.ActionHost;
import t3.utils.executable.ViewType;
import t3.utils.export2.ExportScope;

	class ExpandableDocsView extends DocumentListView {
		final QueryTab owner;
		ExpandableDocsView( QueryTab owner, Composite parent, ActionHost actionHost, ViewType executable, boolean isSelectMacros ){
			super( parent, actionHost, executable, isSelectMacros );
			this.owner = owner;
		}

		@Override
		public void onActivate() {
			super.onActivate();
			// Runs after the base activation so the menu is applied on top of whatever the base
			// view set up.
			owner.appWindow.applyBucketMenu( getShell() );
		}

		@Override
		public void configure( ExportScope scope ) {
			// The export scope is ignored; any configure request refreshes the whole workspace.
			owner.appWindow.refreshWorkspace();
		}
	}
