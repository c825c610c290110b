// Stands in for androidx.hilt.work.HiltWorkerFactory: builds workers from the providers that the
// application component keys by worker class name. A class with no provider, or whose binding
// is not itself a worker factory, returns null, so WorkManager falls back to its default
// (reflective) factory.
package workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.Map;

public final class InjectingWorkerFactory extends WorkerFactory {
    private final Map<String, ? extends javax.inject.Provider<?>> workerFactories;

    @SuppressWarnings("unchecked")
    public InjectingWorkerFactory(Map<?, ?> workerFactories) {
        this.workerFactories = (Map<String, ? extends javax.inject.Provider<?>>) workerFactories;
    }

    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        javax.inject.Provider<?> provider = workerFactories.get(workerClassName);
        if (provider == null) {
            return null;
        }
        Object factory = provider.get();
        if (factory instanceof WorkerFactory) {
            return ((WorkerFactory) factory).createWorker(appContext, workerClassName, workerParameters);
        }
        if (factory instanceof ListenableWorker) {
            return (ListenableWorker) factory;
        }
        // Any other binding builds no worker itself: WorkManager's default factory then
        // constructs the worker class by its (Context, WorkerParameters) constructor.
        return null;
    }
}
