/*
 * Small working replacement for a Firebase Realtime Database error; the in-process tree raises
 * none.
 */
package com.google.firebase.database;

public class DatabaseError {
    private String message;

    public String getMessage() {
        return message;
    }
}
