// A plain stand-in for the Firebase Realtime Database client's DatabaseError. The in-memory
// replacement never fails, so nothing in it makes one.
package com.google.firebase.database;

import android.support.annotation.NonNull;

public class DatabaseError {

    private final String mMessage;

    private DatabaseError(String message) {
        mMessage = message;
    }

    public static DatabaseError fromException(@NonNull Throwable e) {
        return new DatabaseError(e.getMessage());
    }

    public String getMessage() {
        return mMessage;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + mMessage);
    }
}
