// Stands in for javax.inject.Provider on the indexed (per-binding) providers of the generated component.
package factory;

public interface IndexedFactory {
}
