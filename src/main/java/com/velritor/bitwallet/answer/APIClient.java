/*
 * Holds the base URL to which the app's API endpoint paths are appended.
 */
package com.velritor.bitwallet.answer;

public class APIClient {
    public static final String mBaseUrl = "http://www.api.example/MPP/";
}
