// Stand-in for javax.inject.Provider under a shrunk package: the real interface (get).
package ja;

public interface Provider<T> extends javax.inject.Provider<T> {
}
