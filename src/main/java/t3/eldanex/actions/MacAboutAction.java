package t3.eldanex.actions;

/**
 * The About item of the macOS application menu.
 */
class MacAboutAction implements Runnable {
    final MainMenu mainMenu;

    MacAboutAction(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void run() {
        // Owned by the main shell, so the dialog opens over the main window.
        mainMenu.window.showAboutDialog(mainMenu.window.getShell());
    }
}
