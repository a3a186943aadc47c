/*
 * Stand-in for Firebase Firestore (com.google.firebase.firestore; no registry serves it), written
 * from the app's calls: documents held in memory per path ("collection/document/..."), which a
 * test or the start fills with setDocument; listeners hear the current state at once and every
 * later change, on the main thread.
 */
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseFirestore {
    private static final Map<String, Map<String, Object>> documents = new HashMap<>();
    private static final Map<String, List<EventListener<DocumentSnapshot>>> listeners = new HashMap<>();
    private static final FirebaseFirestore instance = new FirebaseFirestore();

    private FirebaseFirestore() {
    }

    /**
     * The app argument is ignored, so every caller gets one shared instance, unlike Firestore,
     * which keeps one per FirebaseApp.
     */
    public static FirebaseFirestore getInstance(FirebaseApp app) {
        return instance;
    }

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Stores the document at the path (null deletes it) and tells its listeners. */
    public static void setDocument(String path, Map<String, Object> data) {
        List<EventListener<DocumentSnapshot>> current;
        synchronized (documents) {
            if (data == null) documents.remove(path); else documents.put(path, new HashMap<>(data));
            current = new ArrayList<>(listeners.getOrDefault(path, new ArrayList<>()));
        }
        for (EventListener<DocumentSnapshot> listener : current) deliver(path, listener);
    }

    ListenerRegistration listen(String path, EventListener<DocumentSnapshot> listener) {
        synchronized (documents) {
            listeners.computeIfAbsent(path, p -> new ArrayList<>()).add(listener);
        }
        deliver(path, listener);
        return () -> {
            synchronized (documents) {
                List<EventListener<DocumentSnapshot>> list = listeners.get(path);
                if (list != null) list.remove(listener);
            }
        };
    }

    private static void deliver(String path, EventListener<DocumentSnapshot> listener) {
        Map<String, Object> data;
        synchronized (documents) {
            data = documents.get(path);
        }
        DocumentSnapshot snapshot = new DocumentSnapshot(path, data);
        // The error is always null here, while real Firestore can deliver a
        // FirebaseFirestoreException, for example on permission denied.
        new Handler(Looper.getMainLooper()).post(() -> listener.onEvent(snapshot, null));
    }
}
