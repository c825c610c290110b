// Stand-in for Firebase JobDispatcher's com.firebase.jobdispatcher.JobService (the library is
// served by no registry here). It is a plain started service: each start command runs the job at
// once on the main thread, with no scheduler and no constraints.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public abstract class JobService extends Service {

    /** Jobs that onStartJob left running, by tag, with the start id that stops the service. */
    private final Map<String, Integer> running = new HashMap<>();
    private final Map<String, JobParameters> runningParams = new HashMap<>();

    /**
     * Runs the job. True means work goes on in the background until jobFinished is called; false
     * means the job is done.
     */
    public abstract boolean onStartJob(JobParameters job);

    /** The job is being stopped before it finished. True asks for it to be run again. */
    public abstract boolean onStopJob(JobParameters job);

    /** Called by the job when its background work is done. */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        Integer startId = running.remove(job.getTag());
        runningParams.remove(job.getTag());
        if (startId != null) {
            stopSelf(startId);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String tag = intent != null && intent.getAction() != null ? intent.getAction() : getClass().getName();
        final Bundle extras = intent != null ? intent.getExtras() : null;
        final String service = getClass().getName();
        JobParameters params = new JobParameters() {
            @Override
            public String getTag() {
                return tag;
            }

            @Override
            public String getService() {
                return service;
            }

            @Override
            public Bundle getExtras() {
                return extras;
            }
        };
        if (running.containsKey(tag)) {
            // The same job is still running: it is not started twice.
            running.put(tag, startId);
            return START_NOT_STICKY;
        }
        if (onStartJob(params)) {
            running.put(tag, startId);
            runningParams.put(tag, params);
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        for (JobParameters params : runningParams.values()) {
            onStopJob(params);
        }
        running.clear();
        runningParams.clear();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
