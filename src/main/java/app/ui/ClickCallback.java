/*
 * Empty interface in app.ui that declares no methods of its own.
 */
package app.ui;

public interface ClickCallback {
}
