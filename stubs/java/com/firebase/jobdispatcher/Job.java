/*
 * Small working replacement of the job dispatcher's job: the JobService to run and a tag.
 */
package com.firebase.jobdispatcher;

public class Job {

    private final Class<? extends JobService> mService;
    private final String mTag;

    private Job(Class<? extends JobService> service, String tag) {
        mService = service;
        mTag = tag;
    }

    public Class<? extends JobService> getService() {
        return mService;
    }

    public String getTag() {
        return mTag;
    }

    public static class Builder {

        private Class<? extends JobService> mService;
        private String mTag;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            mService = service;
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Job build() {
            return new Job(mService, mTag);
        }
    }
}
