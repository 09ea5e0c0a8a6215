package app.utils;

/** An editor that asks before it drops unsaved changes. */
public interface ClosePrompt {
	/** True when the editor may close, after the user agreed to drop unsaved changes. */
	boolean confirmClose();
}
