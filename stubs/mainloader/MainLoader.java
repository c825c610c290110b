// Stands in for kotlinx.coroutines.Dispatchers.Main under the name mainloader.MainLoader
// (dispatcher): the real main-thread dispatcher, in the handler.HandlerDispatcher form the DI code
// casts it to.
package mainloader;

import handler.HandlerDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class MainLoader {
    public static final HandlerDispatcher dispatcher = new HandlerDispatcher(Dispatchers.getMain());

    private MainLoader() {
    }
}
