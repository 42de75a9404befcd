/*
 * Reads quiz questions for one numbered database from Firebase Realtime Database at
 * quizdb/<db>/questions and maps each child to a QuizUpdate. getquestions attaches a one-shot
 * listener and returns its list before the listener has run, so callers must not expect contents
 * at return time.
 */
package com.ixdevia.mathew.biblequiz.Update;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class UpdateFromFirebase {
    private static DatabaseReference mDatabase;
    public static List<QuizUpdate> getquestions(int db, final int tq) {
        // The shared static reference is reset to the database root on each call.
        mDatabase = FirebaseDatabase.getInstance().getReference();

        DatabaseReference db1  = mDatabase.child("quizdb").child(String.valueOf(db)).child("questions");
        final List<QuizUpdate> list = new ArrayList<QuizUpdate>();
        // The list is filled asynchronously once the data arrives
        db1.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Firebase maps each child snapshot to QuizUpdate by property name, which requires
                // that class to have a no-argument constructor.
                for (DataSnapshot ds : dataSnapshot.getChildren())
                {
                    QuizUpdate quest = ds.getValue(QuizUpdate.class);
                    list.add(quest);
                    // This logs the first element's reference on every pass, not the element just
                    // added.
                    Log.v("Count ",""+list.get(0).getReference());

                }


            }

            // On a failed or denied read nothing is added, so the returned list stays empty.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        return list;
    }
}
