/*
 * Option for --restoreDbUsersAndRoles, offered only when mongorestore supports it, whole databases
 * are restored, and --oplogReplay is unselected.
 */
package t3.utils.export2;

class RestoreUsersOption extends BsonOption {
    final ImportWizard wizard;

    RestoreUsersOption(ImportWizard wizard, String flag, String title, String description, boolean defaultValue) {
        super(wizard, flag, title, description, defaultValue);
        this.wizard = wizard;
    }

    @Override
    public boolean isSupported() {
        return super.isSupported() && this.wizard.isArchiveCollectionMissing() && !this.wizard.oplogReplayOption.getSelected();
    }
}
