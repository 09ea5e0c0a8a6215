package t3.utils.export2;

/**
 * An export option that is supported only when the whole server is exported.
 */
public class ServerOnlyOption
    extends
    BsonOptionButton
{
    final ExportWizard wizard;

    public ServerOnlyOption(ExportWizard wizard, String text, String option, String capability, boolean isPrefix)
    {
        super(wizard, text, option, capability, isPrefix);
        this.wizard = wizard;
    }

    /**
     * Supported only if the base class supports it and the export source is the server.
     */
    @Override public boolean isSupported()
    {
        // Also requires the scope to be SERVER; database and collection exports never offer this
        // option.
        return super.isSupported()
            && wizard.getSource().equals(ExportScope.SERVER);
    }
}
