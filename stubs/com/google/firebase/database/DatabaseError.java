// Stand-in for com.google.firebase.database.DatabaseError (firebase-database, not served in a
// version that fits). The in-process database does not fail, so none is ever handed out.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
