// Stands in for javax.inject.Provider under the name the generated component code uses.
package inject;

public interface ValueProvider extends javax.inject.Provider<Object> {
}
