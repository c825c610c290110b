/*
 * Declares an empty interface that only extends h6.d_2 and adds no members.
 */
package app.connect;

public interface ConnectionCallbacks extends h6.d_2 {
}
