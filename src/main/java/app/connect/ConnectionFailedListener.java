/*
 * Declares an empty interface that only extends h6.h_2 and adds no members.
 */
package app.connect;

import h6.h_2;

public interface ConnectionFailedListener extends h_2 {
}
