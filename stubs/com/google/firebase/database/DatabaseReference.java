// Stand-in for Firebase Realtime Database's DatabaseReference: a path into a JSON tree read from
// the file named by the system property "firebase.data" (default stubs/firebase-data.json,
// relative to the working directory). The file is read again for every listener, and the result
// is posted to the main thread, as Firebase delivers it.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    public static final String DATA_PROPERTY = "firebase.data";
    static final String DEFAULT_DATA_FILE = "stubs/firebase-data.json";

    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                childPath.add(segment);
            }
        }
        return new DatabaseReference(childPath);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        String file = System.getProperty(DATA_PROPERTY, DEFAULT_DATA_FILE);
        Object node;
        try {
            node = new JSONObject(Files.readString(Paths.get(file)));
        } catch (IOException | JSONException e) {
            DatabaseError error = new DatabaseError("Cannot read " + file + ": " + e.getMessage());
            mainThread.post(() -> listener.onCancelled(error));
            return;
        }
        for (String key : path) {
            node = DataSnapshot.childValue(node, key);
        }
        String key = path.isEmpty() ? null : path.get(path.size() - 1);
        DataSnapshot snapshot = new DataSnapshot(key, node);
        mainThread.post(() -> listener.onDataChange(snapshot));
    }
}
