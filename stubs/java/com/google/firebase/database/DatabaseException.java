// A plain stand-in for the Firebase Realtime Database client's DatabaseException.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
