/*
 * Input validator with the same rules and messages as LoadCountValidator: it returns null for
 * integers of one or more and an error message otherwise, so 0 and non-numeric text are both
 * refused.
 */
package t3.eldanex.actions;

import org.eclipse.jface.dialogs.IInputValidator;

class PositiveIntegerValidator implements IInputValidator {
    PositiveIntegerValidator(AppWindow window) {
        this.window = window;
    }

    public String isValid(String s) {
        try {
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
