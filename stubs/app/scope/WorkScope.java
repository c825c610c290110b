// Stand-in for kotlinx.coroutines.CoroutineScope under the name app.scope.WorkScope.
package app.scope;

public interface WorkScope extends kotlinx.coroutines.CoroutineScope {
}
