package t3.eldanex.actions;

/**
 * The Preferences item of the macOS application menu.
 */
class MacPreferencesAction implements Runnable {
    final MainMenu mainMenu;

    MacPreferencesAction(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void run() {
        // Same call as Edit menu Preferences, so both entries behave identically.
        mainMenu.window.showPreferences();
    }
}
