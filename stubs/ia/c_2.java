// Stand-in for javax.inject.Provider under a shrunk name: the real interface (get).
package ia;

public interface c_2 extends javax.inject.Provider<Object> {
}
