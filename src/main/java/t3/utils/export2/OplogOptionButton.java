/*
 * Extends the inherited server-only option check with one more condition before the oplog switch
 * counts as supported: the wizard's connection must report isUpdatePaused.
 */
package t3.utils.export2;

class OplogOptionButton extends ServerOnlyOption
{
    final ExportWizard wizard;

    OplogOptionButton(ExportWizard wizard, String switchName, String label, String description, boolean defaultEnabled)
    {
        super(wizard, switchName, label, description, defaultEnabled);
        this.wizard = wizard;
    }

    @Override
    public boolean isSupported()
    {
        return super.isSupported() && wizard.connection.isUpdatePaused();
    }
}
