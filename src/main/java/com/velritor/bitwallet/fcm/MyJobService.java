/*
 * Job target that the messaging service schedules whenever a data message arrives; starting it
 * only writes a debug log line, and returning false reports the work as already finished.
 */
package com.velritor.bitwallet.fcm;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {

    private String hashTag = MyJobService.class.getSimpleName();

    @Override
    public boolean onStartJob(JobParameters jobParameters) {

        Log.d(hashTag, "Performing long running task in scheduled job");

        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
