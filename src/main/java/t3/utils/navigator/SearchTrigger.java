/*
 * Trigger that, once fired, calls the search panel's onFilterTriggered.
 */
package t3.utils.navigator;

import t3.utils.swt.Trigger;

class SearchTrigger extends Trigger {
  final ConnectionTreeSearch connectionTree;

  SearchTrigger(ConnectionTreeSearch connectionTree) {
    this.connectionTree=connectionTree;
  }

  @Override
  public void onTrigger() {
    connectionTree.onFilterTriggered();
  }
}
