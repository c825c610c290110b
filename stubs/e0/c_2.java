// Stand-in for androidx.core's Pools.Pool under a shrunk name: g acquires an instance (null when
// the pool is empty), b releases one back (false when the pool is full).
package e0;

public interface c_2 {
    Object g();

    boolean b(Object instance);
}
