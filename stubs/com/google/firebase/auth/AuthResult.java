// Stand-in for com.google.firebase.auth.AuthResult (firebase-auth, not served in a version that
// fits): the result type of the sign-in tasks, which never succeed here.
package com.google.firebase.auth;

public interface AuthResult {
}
