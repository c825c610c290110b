package app.engine;

import app.executors.TaskExecutor;
import app.pools.Pool;

/**
 * What new load jobs are built from: the four executors, the job and resource listeners and the
 * pool the jobs come from.
 */
public final class ActivatedInjector {
    public final TaskExecutor diskCacheExecutor;
    public final TaskExecutor sourceExecutor;
    public final TaskExecutor sourceUnlimitedExecutor;
    public final TaskExecutor animationExecutor;
    public final JobListener jobListener;
    public final ResourceListener resourceListener;
    public final Pool pool;

    public ActivatedInjector(TaskExecutor diskCacheExecutor, TaskExecutor sourceExecutor,
            TaskExecutor sourceUnlimitedExecutor, TaskExecutor animationExecutor,
            JobListener jobListener, ResourceListener resourceListener, Pool pool) {
        this.diskCacheExecutor = diskCacheExecutor;
        this.sourceExecutor = sourceExecutor;
        this.sourceUnlimitedExecutor = sourceUnlimitedExecutor;
        this.animationExecutor = animationExecutor;
        this.jobListener = jobListener;
        this.resourceListener = resourceListener;
        this.pool = pool;
    }
}
