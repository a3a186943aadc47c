/*
 * Stand-in for Firebase Firestore's DocumentSnapshot (see FirebaseFirestore): a document's data
 * at one moment, mapped onto a class through Gson.
 */
package com.google.firebase.firestore;

import com.google.gson.Gson;

import java.util.Map;

public final class DocumentSnapshot {
    private static final Gson gson = new Gson();
    private final String path;
    private final Map<String, Object> data;

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public <T> T toObject(Class<T> valueType) {
        // Gson maps fields directly and ignores Firestore annotations such as @PropertyName,
        // unlike Firestore's own bean-based mapper.
        return data == null ? null : gson.fromJson(gson.toJsonTree(data), valueType);
    }
}
