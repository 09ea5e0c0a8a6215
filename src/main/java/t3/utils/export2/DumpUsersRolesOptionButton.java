/*
 * Narrows the mongodump option toggle for users and roles so that it counts as supported only
 * while the wizard's current source is whole databases, on top of the inherited checks.
 */
package t3.utils.export2;

public class DumpUsersRolesOptionButton extends BsonOptionButton
{
    final ExportWizard wizard;

    public DumpUsersRolesOptionButton(ExportWizard wizard, String switchName, String text, String description, boolean initState)
    {
        super(wizard, switchName, text, description, initState);
        this.wizard = wizard;
    }

    @Override
    public boolean isSupported()
    {
        return super.isSupported() && wizard.getSource().equals(ExportScope.DATABASES);
    }
}
