// A plain stand-in for the Firebase Realtime Database client's DatabaseError. The in-memory
// replacement never fails, so nothing in it makes one.
package com.google.firebase.database;

public class DatabaseError {

    private final String mMessage;

    private DatabaseError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + mMessage);
    }
}
