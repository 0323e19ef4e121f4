// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth, not served in a version that
// fits). The sign-in service can't be reached: there is no account, so every request fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return Tasks.forException(new FirebaseException("No sign-in service"));
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return Tasks.forException(new FirebaseException("No sign-in service"));
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        return Tasks.forException(new FirebaseException("No sign-in service"));
    }

    /**
     * Empty, since no user is ever signed in here.
     */
    public void signOut() {
    }
}
