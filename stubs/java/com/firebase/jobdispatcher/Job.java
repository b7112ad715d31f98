/*
 * Small working replacement of the job dispatcher's job: the JobService to run.
 */
package com.firebase.jobdispatcher;

public class Job {

    private final Class<? extends JobService> mService;

    private Job(Class<? extends JobService> service) {
        mService = service;
    }

    public Class<? extends JobService> getService() {
        return mService;
    }

    public static class Builder {

        private Class<? extends JobService> mService;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            mService = service;
            return this;
        }

        /**
         * The tag names the job to the dispatcher; nothing here reads it.
         */
        public Builder setTag(String tag) {
            return this;
        }

        public Job build() {
            return new Job(mService);
        }
    }
}
