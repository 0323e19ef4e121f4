// Stand-in for com.google.firebase.database.DatabaseReference (firebase-database, not served in a
// version that fits): reads and writes one location of the in-process tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(InMemoryTree tree, List<String> path) {
        super(tree, path, 0);
    }

    /** pathString may hold several levels separated by "/". */
    public DatabaseReference child(String pathString) {
        // Takes any string; Firebase throws on characters such as . # $ [ ].
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(InMemoryTree.split(pathString));
        return new DatabaseReference(tree, childPath);
    }

    /** A new child with a unique key that sorts after the keys pushed before it. Nothing is written yet. */
    public DatabaseReference push() {
        return child(tree.nextPushKey());
    }

    /** null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** A null value removes the location. */
    public Task<Void> setValue(Object value) {
        // Done at once; Firebase completes the task when the server confirms.
        tree.set(path, value);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void removeValue(CompletionListener listener) {
        tree.set(path, null);
        tree.complete(listener, this);
    }

    /** Keys may be paths below this location; each one is replaced by its value. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        tree.update(path, update);
        return Tasks.forResult(null);
    }

    public void updateChildren(Map<String, Object> update, CompletionListener listener) {
        tree.update(path, update);
        tree.complete(listener, this);
    }
}
