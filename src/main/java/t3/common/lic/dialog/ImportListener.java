/*
 * Callbacks from the license dialog to its controller: import pasted key text, or reload the
 * licenses.
 */
package t3.common.lic.dialog;

interface ImportListener {
    void importKey(String encodedKey);

    void reload();
}
