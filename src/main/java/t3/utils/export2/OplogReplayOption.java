/*
 * Option for --oplogReplay, offered only when mongorestore supports it, the current source allows
 * replay, and --restoreDbUsersAndRoles is unselected.
 */
package t3.utils.export2;

class OplogReplayOption extends BsonOption {
    final ImportWizard wizard;

    OplogReplayOption(ImportWizard wizard, String flag, String title, String description, boolean defaultValue) {
        super(wizard, flag, title, description, defaultValue);
        this.wizard = wizard;
    }

    @Override
    public boolean isSupported() {
        return super.isSupported() && this.wizard.canReplayOplog() && !this.wizard.restoreUsersOption.getSelected();
    }
}
