// Stand-in for Firebase Realtime Database's FirebaseDatabase: hands out a reference to the root
// of the local JSON tree read by DatabaseReference.
package com.google.firebase.database;

import java.util.Collections;

public final class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.emptyList());
    }
}
