package remote;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The client helper the sign-in view model is given (the m2.c_2 it takes): the reminder repository
 * and the dispatcher its calls run on.
 */
public final class ClientHelper extends m2.c_2 {
    public ClientHelper(Object repository, CoroutineDispatcher dispatcher) {
        super(repository, dispatcher);
    }
}
