// Stands in for dagger's typed Provider<T> (javax.inject.Provider) as the generated code names it.
package inject;

public interface InstanceProvider<T> extends javax.inject.Provider<T> {
}
