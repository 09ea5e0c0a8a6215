/*
 * Names the comparison outcomes for an entry between a source and a target, some split by the side
 * that shows them, and maps them to SWT background colours. initColours must run with a Display
 * before getSyncColour returns anything but null, and IDENTICAL is never given a colour. The
 * static sets group states for membership tests, and getOtherSideType mirrors a state to the
 * opposite side.
 */
package app.utils.document;

import java.util.EnumSet;
import java.util.Set;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

public enum SyncState {
	IDENTICAL,
	
	SOURCE_ONLY,
	SOURCE_ONLY_SOURCE_SIDE,
	SOURCE_ONLY_TARGET_SIDE,
	TARGET_ONLY,
	TARGET_ONLY_SOURCE_SIDE,
	TARGET_ONLY_TARGET_SIDE,
	DIFFERING,
	DIFFERING_SOURCE_SIDE,
	DIFFERING_TARGET_SIDE
	;
	
	private Color syncColour;
	public Color getSyncColour() { return syncColour; }

	public static Color differingColour = null;
	public static Color sourceOnlyColour = null;
	public static Color targetOnlyColour = null;
	
	/**
	 * Frees only the Color objects; the static fields and per-state colours still point at them,
	 * so initColours must run again before anything is drawn with them.
	 */
	public static void dispose() {
		if(differingColour!=null) differingColour.dispose();
		if(sourceOnlyColour!=null) sourceOnlyColour.dispose();
		if(targetOnlyColour!=null) targetOnlyColour.dispose();
	}
	
	/**
	 * Holds only the side-specific one-sided states; plain SOURCE_ONLY and TARGET_ONLY are not
	 * members.
	 */
	public static final Set ONE_SIDE_ONLY = EnumSet.of(
		SOURCE_ONLY_SOURCE_SIDE,
		SOURCE_ONLY_TARGET_SIDE,
		TARGET_ONLY_SOURCE_SIDE,
		TARGET_ONLY_TARGET_SIDE
	);
	
	/**
	 * The side-specific states whose trailing side is the opposite of the side they exist only on,
	 * such as SOURCE_ONLY_TARGET_SIDE.
	 */
	public static final Set ONE_SIDE_OTHER_SIDE_ONLY = EnumSet.of(
		SOURCE_ONLY_TARGET_SIDE,
		TARGET_ONLY_SOURCE_SIDE
	);
	
	public static final Set IDENTICAL_OR_DIFFERING = EnumSet.of(
		IDENTICAL,
		DIFFERING,
		DIFFERING_SOURCE_SIDE,
		DIFFERING_TARGET_SIDE
	);
	
	public void setSyncColour(Color syncColour) { this.syncColour = syncColour; }
	
	public static void initColours(Display display) {
		differingColour = new Color(display, 255, 255, 230);
		sourceOnlyColour = new Color(display, 230, 255, 230);
		targetOnlyColour = new Color(display, 255, 230, 230);
		
		SyncState.SOURCE_ONLY.setSyncColour(sourceOnlyColour);
		SyncState.SOURCE_ONLY_SOURCE_SIDE.setSyncColour(sourceOnlyColour);
		SyncState.SOURCE_ONLY_TARGET_SIDE.setSyncColour(sourceOnlyColour);
		SyncState.TARGET_ONLY.setSyncColour(targetOnlyColour);
		SyncState.TARGET_ONLY_SOURCE_SIDE.setSyncColour(targetOnlyColour);
		SyncState.TARGET_ONLY_TARGET_SIDE.setSyncColour(targetOnlyColour);
		SyncState.DIFFERING.setSyncColour(differingColour);
		SyncState.DIFFERING_SOURCE_SIDE.setSyncColour(differingColour);
		SyncState.DIFFERING_TARGET_SIDE.setSyncColour(differingColour);
	}

	public SyncState getOtherSideType() {
		switch(this) {
			case SOURCE_ONLY_SOURCE_SIDE:
				return SOURCE_ONLY_TARGET_SIDE;
			case SOURCE_ONLY_TARGET_SIDE:
				return SOURCE_ONLY_SOURCE_SIDE;
			case TARGET_ONLY_SOURCE_SIDE:
				return TARGET_ONLY_TARGET_SIDE;
			case TARGET_ONLY_TARGET_SIDE:
				return TARGET_ONLY_SOURCE_SIDE;
			case DIFFERING_SOURCE_SIDE:
				return DIFFERING_TARGET_SIDE;
			case DIFFERING_TARGET_SIDE:
				return DIFFERING_SOURCE_SIDE;
		}
		// States without a side, such as IDENTICAL or DIFFERING, map to themselves;
		// TARGET_ONLY_SOURCE_SIDE, for example, becomes TARGET_ONLY_TARGET_SIDE.
		return this;
	}
}
