/*
 * Text-value counterpart of BsonValueOption's sibling BsonOption, using the same title format and
 * shared settings node. It is offered only when the wizard's mongorestore reports support for the
 * flag.
 */
package t3.utils.export2;

import app.utils.gui.TextOptionButton;

public class BsonValueOption extends TextOptionButton {
    final ImportWizard wizard;
    public BsonValueOption(ImportWizard wizard, String flag, String title, String description, boolean defaultValue) {
        super(flag, title + " (" + flag + ")", description, defaultValue);
        this.wizard = wizard;
        this.setBinding(wizard.getSettings().subNode("BSONOptionButton"));
    }

    @Override
    public boolean isSupported() {
        // Unsupported while the wizard has no mongorestore artifact, so the flag is hidden until
        // one is set.
        return super.isSupported() && this.wizard.mongorestore != null && this.wizard.mongorestore.supportsOption(this.widgetName);
    }

}
