/*
 * Small working replacement of the job dispatcher's Google Play driver: a job runs at once, by
 * starting its JobService with ACTION_EXECUTE.
 */
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

public class GooglePlayDriver {

    private final Context mContext;

    public GooglePlayDriver(Context context) {
        mContext = context;
    }

    void schedule(Job job) {
        mContext.startService(new Intent(JobService.ACTION_EXECUTE).setClass(mContext, job.getService()));
    }
}
