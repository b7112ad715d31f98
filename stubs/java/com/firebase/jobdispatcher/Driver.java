/*
 * Small working replacement of the job dispatcher's driver: runs a scheduled job.
 */
package com.firebase.jobdispatcher;

public interface Driver {

    int schedule(Job job);
}
