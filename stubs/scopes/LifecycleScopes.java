// Stand-in for androidx.lifecycle.LifecycleOwnerKt (lifecycle-runtime-ktx) under the name
// scopes.LifecycleScopes: lifecycleScope = the owner's lifecycleScope.
package scopes;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

public final class LifecycleScopes {
    private LifecycleScopes() {
    }

    public static LifecycleCoroutineScope lifecycleScope(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }
}
