/*
 * Stand-in for Firebase Firestore's FirebaseFirestoreException (see FirebaseFirestore).
 */
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    /**
     * There is no Code here, unlike Firestore's exception, which takes one and exposes it through
     * getCode.
     */
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
