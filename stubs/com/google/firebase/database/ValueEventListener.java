// Stand-in for com.google.firebase.database.ValueEventListener (firebase-database, not served in a
// version that fits).
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
