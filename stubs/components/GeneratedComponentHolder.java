// Stands in for dagger.hilt.internal.GeneratedComponentManager: an object that hands out its generated component.
package components;

public interface GeneratedComponentHolder extends dagger.hilt.internal.GeneratedComponentManager<Object> {
}
