/*
 * Small working replacement of the job dispatcher's job parameters: the job's tag.
 */
package com.firebase.jobdispatcher;

public class JobParameters {

    private final String mTag;

    JobParameters(String tag) {
        mTag = tag;
    }

    public String getTag() {
        return mTag;
    }
}
