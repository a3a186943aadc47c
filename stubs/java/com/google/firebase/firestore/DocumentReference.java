/*
 * Stand-in for Firebase Firestore's DocumentReference (see FirebaseFirestore): a document path
 * whose changes a listener can follow.
 */
package com.google.firebase.firestore;

public final class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(path, listener);
    }
}
