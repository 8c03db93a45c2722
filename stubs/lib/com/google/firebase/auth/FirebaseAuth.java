/*
 * Stand-in for the sign-in service's client (not rebuilt here): the app only signs out through
 * it, and with no sign-in service there is no session to end.
 */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public void signOut() {
    }
}
