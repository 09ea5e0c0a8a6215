/*
 * A documents view owned by a query tab that applies the app window's bucket menu to its shell
 * when activated, and refreshes the workspace on any configure request.
 */
package t3.eldanex.sqltab;

import org.eclipse.swt.widgets.Composite;

import app.utils.docsview.DocumentsView;
import app.utils.query.ActionHost;
import t3.utils.executable.ViewType;
import t3.utils.export2.ExportScope;

	class SqlDocsView extends DocumentsView {
		final QueryTab owner;
		SqlDocsView( QueryTab owner, Composite parent, ActionHost actionHost, ViewType executable ){
			super( parent, actionHost, executable );
			this.owner = owner;
		}

		@Override
		public void onActivate() {
			super.onActivate();
			owner.appWindow.applyBucketMenu( getShell() );
		}

		@Override
		public void configure( ExportScope scope ) {
			// The scope argument is not used.
			owner.appWindow.refreshWorkspace();
		}
	}
