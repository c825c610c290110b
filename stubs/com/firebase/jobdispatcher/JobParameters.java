// Stand-in for Firebase JobDispatcher's com.firebase.jobdispatcher.JobParameters (the library is
// served by no registry here): what a started job is told about itself.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {
    /** The job's tag. */
    String getTag();

    /** The name of the JobService class that runs the job. */
    String getService();

    /** The extras the job was started with, or null. */
    Bundle getExtras();
}
