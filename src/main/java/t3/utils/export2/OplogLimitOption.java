/*
 * Value option for --oplogLimit that is offered only while the --oplogReplay option is selected,
 * on top of the mongorestore support check.
 */
package t3.utils.export2;

class OplogLimitOption extends BsonValueOption {
    final ImportWizard wizard;

    OplogLimitOption(ImportWizard wizard, String flag, String title, String description, boolean defaultValue) {
        super(wizard, flag, title, description, defaultValue);
        this.wizard = wizard;
    }

    @Override
    public boolean isSupported() {
        return super.isSupported() && this.wizard.oplogReplayOption.getSelected();
    }
}
