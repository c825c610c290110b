package app.decor;

/**
 * The companion of {@link ListItemType}. Its lookup of a type by id is written out at the
 * callers, so it holds nothing.
 */
public final class ListItemTypeCompanion {
}
