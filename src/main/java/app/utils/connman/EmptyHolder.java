package app.utils.connman;

/**
 * Has no members.
 */
class EmptyHolder {
}
