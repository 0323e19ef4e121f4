// Stand-in for com.google.firebase.database.Query (firebase-database, not served in a version that
// fits): a location of the in-process tree, optionally limited to its last children.
package com.google.firebase.database;

import java.util.List;

public class Query {

    final InMemoryTree tree;
    final List<String> path;
    /** 0 = all children. */
    final int limit;

    Query(InMemoryTree tree, List<String> path, int limit) {
        this.tree = tree;
        this.path = path;
        this.limit = limit;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        tree.addValueListener(this, listener);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        tree.addChildListener(this, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        tree.addSingleValueListener(this, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        tree.removeListener(this, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        tree.removeListener(this, listener);
    }

    public Query limitToLast(int limit) {
        // A limit of 0 or less means all children here; Firebase throws on it.
        return new Query(tree, path, limit);
    }
}
