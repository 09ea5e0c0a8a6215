/*
 * Check-box option for one mongorestore flag, shown with the flag in its title, for example "Drop
 * collection before import (--drop)". It persists in the wizard's shared settings node.
 */
package t3.utils.export2;

import app.utils.gui.OptionButton;

public class BsonOption extends OptionButton {
    final ImportWizard wizard;

    public BsonOption(ImportWizard wizard, String flag, String title, String description, boolean defaultValue) {
        super(flag, title + " (" + flag + ")", description, defaultValue);
        this.wizard = wizard;
        // Every BSON option binds to the same "BSONOptionButton" sub-node of the wizard's
        // per-source settings.
        this.setBinding(wizard.getSettings().subNode("BSONOptionButton"));
    }

    /**
     * Hidden until mongorestore is set and reports that it supports this flag.
     */
    @Override
    public boolean isSupported() {
        return super.isSupported() && this.wizard.mongorestore != null && this.wizard.mongorestore.supportsOption(this.widgetName);
    }
}
