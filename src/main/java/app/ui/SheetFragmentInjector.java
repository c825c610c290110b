package app.ui;

/**
 * Marker interface with no members: the fragment component injects the more sheet.
 */
public interface SheetFragmentInjector extends MoreFragmentInjector {
}
