/*
 * Opens the SQL tutorial web link in the platform's default program when the attached control is
 * selected, without involving the owner.
 */
package t3.eldanex.sqltab;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.program.Program;

import app.utils.WebLink;

	class SqlTutorialListener extends SelectionAdapter {
		final QueryTab owner;
		SqlTutorialListener( QueryTab owner ){
			this.owner = owner;
		}

		@Override
		public void widgetSelected( SelectionEvent e ) {
			// Program.launch hands the URL string to the operating system.
			Program.launch( WebLink.SQL_TUTORIAL.getUrl() );
		}
	}
