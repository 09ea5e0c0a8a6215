/*
 * Empty class in this package with no fields or methods.
 */
package app.utils.docsview;

class Placeholder {

}
