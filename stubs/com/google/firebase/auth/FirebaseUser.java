// Stand-in for Firebase Authentication (see FirebaseAuth): the one local user.
package com.google.firebase.auth;

public class FirebaseUser {

    public String getUid() {
        return "local";
    }
}
