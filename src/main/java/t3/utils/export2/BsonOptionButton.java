/*
 * Defines a wizard toggle for a mongodump switch whose state is stored under the wizard's
 * settings, and which counts as supported only when the wizard has a mongodump artifact that
 * accepts the switch.
 */
package t3.utils.export2;

import app.utils.gui.OptionButton;

public class BsonOptionButton extends OptionButton
{
    final ExportWizard wizard;

    public BsonOptionButton(ExportWizard wizard, String switchName, String text, String description, boolean initState)
    {
        super(switchName, text, description, initState);
        this.wizard = wizard;

        setBinding(wizard.getSettings().subNode("BSONOptionButton"));
    }

    @Override
    public boolean isSupported()
    {
        return super.isSupported() && wizard.mongodump!=null && wizard.mongodump.supportsOption(widgetName);
    }
}
