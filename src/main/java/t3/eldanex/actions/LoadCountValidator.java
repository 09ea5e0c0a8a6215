/*
 * Input validator accepting whole numbers of one or more; returning null means valid, any other
 * value is the error shown.
 */
package t3.eldanex.actions;

import org.eclipse.jface.dialogs.IInputValidator;

class LoadCountValidator implements IInputValidator {
    LoadCountValidator(AppWindow window) {
        this.window = window;
    }

    public String isValid(String s) {
        try {
            // Blank, non-numeric or out-of-int-range text throws and yields Invalid input; 0 or -5
            // parse but are rejected.
            int i = Integer.parseInt(s);
            if (i <= 0)
                return "At least 1 document needs to be loaded";
        }
        catch (NumberFormatException numberformatexception) {
            return "Invalid input";
        }
        return null;
    }

    final AppWindow window;
}
