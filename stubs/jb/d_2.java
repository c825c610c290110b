// Stand-in for kotlinx.coroutines.flow.Flow under its shrunk name jb.d_2.
package jb;

import kotlinx.coroutines.flow.Flow;

public interface d_2 extends Flow<Object> {
}
