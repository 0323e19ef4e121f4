/*
 * Fragment base that adds Firebase email/password auth, Google sign-in through a GoogleApiClient,
 * and writes to the Realtime Database root. Auth and database calls are thin wrappers that pass
 * results to listeners the caller supplies, and nothing is stored here. The Google methods read
 * mGoogleApiClient, which stays null until initGoogleSignIn has run, so that call must come first.
 * pushDatabase makes one push id and writes the same model map under several paths in a single
 * updateChildren call, so those paths change together.
 */
package com.module.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.module.model.FirebaseModel;

import java.util.HashMap;
import java.util.Map;

public class LFIREFragment extends LFragment {
    /**
     * Request code passed by signInGoogleID. A subclass's onActivityResult must match it to pick
     * up the sign-in result.
     */
    public static final int RC_SIGN_IN = 9001;
    private GoogleApiClient mGoogleApiClient;
    private FirebaseAuth mAuth = FirebaseAuth.getInstance();
    /**
     * Root reference, so every key or subKey passed below is a path from the database root and may
     * contain slashes.
     */
    private DatabaseReference mDatabaseRef = FirebaseDatabase.getInstance().getReference();

    @Override
    protected void initFragment() {
    }

    @Override
    protected void eventBus(Bundle bundle) {

    }

    /**
     * The listener learns success or failure; this class keeps no auth result.
     */
    protected void createUser(String email, String password, OnCompleteListener<AuthResult> onCompleteListener) {
        mAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(onCompleteListener);
    }

    protected void signIn(String email, String password, OnCompleteListener<AuthResult> onCompleteListener) {
        mAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(onCompleteListener);
    }

    protected void signOut() {
        mAuth.signOut();
    }

    protected void forgotPW(String email, OnCompleteListener<Void> onCompleteListener) {
        mAuth.sendPasswordResetEmail(email)
                .addOnCompleteListener(onCompleteListener);
    }

    /**
     * The client is auto-managed by the host activity, which connects and disconnects it with the
     * activity lifecycle, so getActivity() must be a FragmentActivity.
     */
    protected void initGoogleSignIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(com.module.activity.R.string.default_web_client_id))
                .requestEmail()
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .enableAutoManage(getActivity() /* FragmentActivity */, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        // Connection failures are only printed; no caller listener is told.
                        System.out.println("onConnectionFailed: " + connectionResult);
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    /**
     * The callback is invoked once on either path: at once when a cached sign-in result is ready,
     * or later when the pending result completes.
     */
    protected void silentSignInGoogleID(final ResultCallback<GoogleSignInResult> resultCallback) {
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        if (opr.isDone()) {
            GoogleSignInResult result = opr.get();
            resultCallback.onResult(result);
        } else {
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult googleSignInResult) {
                    resultCallback.onResult(googleSignInResult);
                }
            });

        }
    }

    /**
     * The result comes back through the host's onActivityResult with RC_SIGN_IN; this class does
     * not handle it.
     */
    protected void signInGoogleID() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    protected void signOutGoogleID(ResultCallback<Status> resultCallback) {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(resultCallback);
    }

    protected void revokeAccess(ResultCallback<Status> resultCallback) {
        Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(resultCallback);
    }

    protected void removeListener(ValueEventListener valueEventListener) {
        mDatabaseRef.removeEventListener(valueEventListener);
    }

    protected void setValue(String key, int value) {
        mDatabaseRef.child(key).setValue(value);
    }

    protected void setValue(String key, boolean value) {
        mDatabaseRef.child(key).setValue(value);
    }

    /**
     * ServerValue.TIMESTAMP is a placeholder that the server replaces with its own time in
     * milliseconds when the write is applied.
     */
    protected void setTimeStampValue(String key) {
        mDatabaseRef.child(key).setValue(ServerValue.TIMESTAMP);
    }

    protected void removeValue(String key) {
        mDatabaseRef.child(key).removeValue();
    }

    /**
     * Same removal as removeValue, but the listener is told when the delete finishes or fails.
     */
    protected void removeValueListener(String key, DatabaseReference.CompletionListener completionListener) {
        mDatabaseRef.child(key).removeValue(completionListener);
    }

    /**
     * setValue replaces the whole node at Db/id. Fields of an existing object at that node that
     * are not in the new object are dropped.
     */
    protected void saveDatabase(String Db, String id, Object object) {
        mDatabaseRef.child(Db).child(id).setValue(object);
    }

    protected void saveDatabase(String Db, String id, Object object, OnCompleteListener onCompleteListener) {
        mDatabaseRef.child(Db).child(id).setValue(object).addOnCompleteListener(onCompleteListener);
    }

    /**
     * push() only generates a unique id here, and nothing is written at subKey itself. The id is
     * appended straight to each prefix, so each prefix needs its own trailing slash. For example,
     * keys {"posts/", "user-posts/u1/"} with id K write the same map at "posts/K" and
     * "user-posts/u1/K" in one update.
     */
    protected void pushDatabase(String subKey, String[] keys, FirebaseModel firebaseModel) {
        String key = mDatabaseRef.child(subKey).push().getKey();
        Map<String, Object> value = firebaseModel.toMap();
        Map<String, Object> postValue = new HashMap<>();
        for (int i = 0; i < keys.length; i++) {
            postValue.put(keys[i] + key, value);
        }
        // No listener, so a failed write goes unreported.
        mDatabaseRef.updateChildren(postValue);
    }

    protected void pushDatabase(String subKey, String[] keys, FirebaseModel firebaseModel, DatabaseReference.CompletionListener completionListener) {
        String key = mDatabaseRef.child(subKey).push().getKey();
        Map<String, Object> value = firebaseModel.toMap();
        Map<String, Object> postValue = new HashMap<>();
        for (int i = 0; i < keys.length; i++) {
            postValue.put(keys[i] + key, value);
        }
        mDatabaseRef.updateChildren(postValue, completionListener);
    }

    /**
     * Single-path form. For example, subKey "chats" with id K writes at "chats/K", with the slash
     * added here.
     */
    protected void pushDatabase(String subKey, FirebaseModel firebaseModel, DatabaseReference.CompletionListener completionListener) {
        String key = mDatabaseRef.child(subKey).push().getKey();
        Map<String, Object> value = firebaseModel.toMap();
        Map<String, Object> postValue = new HashMap<>();
        postValue.put(subKey + "/" + key, value);
        mDatabaseRef.updateChildren(postValue, completionListener);
    }

    /**
     * In updateChildren, a path key replaces the node at that path as a whole, while its siblings
     * are left untouched. For example, "users/u1" swaps the entire u1 node for the model's map.
     */
    protected void updateDatabase(String subKey, FirebaseModel firebaseModel) {
        Map<String, Object> value = firebaseModel.toMap();
        Map<String, Object> postValue = new HashMap<>();
        postValue.put(subKey, value);
        mDatabaseRef.updateChildren(postValue);
    }

    protected void updateDatabase(String subKey, Map<String, Object> value) {
        Map<String, Object> postValue = new HashMap<>();
        postValue.put(subKey, value);
        mDatabaseRef.updateChildren(postValue);
    }

    protected void updateDatabase(String subKey, FirebaseModel firebaseModel, OnCompleteListener onCompleteListener) {
        Map<String, Object> value = firebaseModel.toMap();
        Map<String, Object> postValue = new HashMap<>();
        postValue.put(subKey, value);
        mDatabaseRef.updateChildren(postValue).addOnCompleteListener(onCompleteListener);
    }

    protected void updateDatabase(String subKey, Map<String, Object> value, OnCompleteListener onCompleteListener) {
        Map<String, Object> postValue = new HashMap<>();
        postValue.put(subKey, value);
        mDatabaseRef.updateChildren(postValue).addOnCompleteListener(onCompleteListener);
    }

    /**
     * Exposes the root for queries and listener registration that these wrappers do not cover.
     */
    protected DatabaseReference getDatabaseRef() {
        return mDatabaseRef;
    }
}
