/*
 * Focus request that always sends keyboard focus to the search view's tree.
 */
package t3.utils.navigator;

import t3.utils.swt.FocusRequestBase;

class FocusRequester extends FocusRequestBase {

    private final ConnectionTreeSearch view;

    FocusRequester(ConnectionTreeSearch view) {
        this.view = view;
    }

    @Override
    public void requestFocus() {
        view.tree.setFocus();
    }
}
