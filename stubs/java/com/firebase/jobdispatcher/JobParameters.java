/*
 * Small working replacement of the job dispatcher's job parameters, handed to the JobService.
 */
package com.firebase.jobdispatcher;

public class JobParameters {

    JobParameters() {
    }
}
