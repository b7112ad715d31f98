/*
 * Small working replacement of the job dispatcher's Google Play driver: a job runs at once, by
 * starting its JobService with ACTION_EXECUTE and the job's tag.
 */
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

public class GooglePlayDriver implements Driver {

    private final Context mContext;

    public GooglePlayDriver(Context context) {
        mContext = context;
    }

    @Override
    public int schedule(Job job) {
        mContext.startService(new Intent(JobService.ACTION_EXECUTE)
                .setClass(mContext, job.getService())
                .putExtra(JobService.EXTRA_TAG, job.getTag()));
        return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
    }
}
