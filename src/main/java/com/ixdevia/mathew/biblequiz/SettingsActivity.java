/*
 * Settings screen whose handlers open the app's social pages, draft a support email, wipe saved
 * quiz scores, check a remote Firebase record for newer quiz data, or return to MainActivity.
 * Scores and local version numbers share one private preferences file named myPrefsKey, reached
 * through getPrefs or by name in update(). An update check runs in two steps: update(View)
 * requires a connected network, then update() swaps the two layout weights to show the progress
 * panel and reads one Firebase value. The listener either hands off to UpdateActivity and closes
 * this screen, or calls endupdate to swap the panels back.
 */
package com.ixdevia.mathew.biblequiz;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdevia.mathew.biblequiz.Database.BookName;
import com.ixdevia.mathew.biblequiz.DatabaseNew.DBHandler;
import com.ixdevia.mathew.biblequiz.Update.Keys;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends AppCompatActivity {
    TextView txt_content,txt_head,txt_cancel,txt_ok,txt_update,txt_reset,txt_report,txt_follow,txt_info;
    /**
     * The defaults of 1 are replaced in update() by DBVERSION from preferences, which also
     * defaults to 1, so a device that never stored a version compares the remote version against
     * 1.
     */
    int localdb_version=1;
    RelativeLayout settings_layout,update_layout;
    ProgressBar round_bar;
    /** Firebase **/
    private DatabaseReference mDatabase;
    private DBHandler dbHandler;
    /**
     * Read from ERRORVERSION in update(), defaulting to 1 the same way.
     */
    int local_error_version=1;
    /**
     * Holds this activity so the anonymous Firebase listener can build intents and toasts with it.
     */
    Context mctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature is requested before setContentView, since Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_settings);
        txt_update = (TextView)findViewById(R.id.update);
        txt_reset = (TextView)findViewById(R.id.reset);
        txt_report = (TextView)findViewById(R.id.report);
        txt_follow = (TextView)findViewById(R.id.follow);
        settings_layout = (RelativeLayout)findViewById(R.id.settings_layout);
        update_layout = (RelativeLayout)findViewById(R.id.update_layout);
        round_bar = (ProgressBar)findViewById(R.id.progress_round);
        txt_head = (TextView)findViewById(R.id.txt_head);
        txt_content = (TextView)findViewById(R.id.txt_content);
        mctx=this;
        // The font is loaded here for the four option labels; reset() loads it again for its
        // dialogs.
        Typeface typec = Typeface.createFromAsset(getAssets(),  "fonts/unusans.otf");
        txt_reset.setTypeface(typec);
        txt_report.setTypeface(typec);
        txt_follow.setTypeface(typec);
        txt_update.setTypeface(typec);
    }

    /**
     * Picks one of three targets: an installed Facebook app with a version code at or above the
     * threshold gets a facewebmodal link wrapping the page's web address, an older installed app
     * gets a page-id link, and if getPackageInfo throws because the app is absent the plain web
     * address opens in any handler. For example, version code 3002849 takes the page-id branch.
     */
    public void facebook(View v)
    {
        try {
            int versionCode = getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                Uri uri = Uri.parse("fb://facewebmodal/f?href=" + "https://www.facebook.com/examplepage");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else { //older versions of fb app
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/1000000000000000")));
            }
        } catch (PackageManager.NameNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.facebook.com/examplepage"))); //normal web url
        }
    }

    /**
     * setPackage pins the intent to the Instagram app; when that app is missing startActivity
     * throws ActivityNotFoundException and the same address is reopened without a package so a
     * browser can take it.
     */
    public void insta(View v)
    {
        Uri uri = Uri.parse("https://www.instagram.com/example_page/");
        Intent instaIntent = new Intent(Intent.ACTION_VIEW, uri);
        instaIntent.setPackage("com.instagram.android");
        try {
            startActivity(instaIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.instagram.com/example_page/")));
        }
    }
    /**
     * ACTION_SENDTO with bare mailto: data limits handlers to email apps, while recipient and
     * subject travel as extras. When resolveActivity returns null no email app exists, and then
     * nothing starts and the user sees no message.
     */
    public void report(View v)
    {
        Intent emailIntent;
        try {
            emailIntent = new Intent(
                    android.content.Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[] { "support@quizapp.example" });
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Bible Quiz ");
            emailIntent.putExtra(Intent.EXTRA_TEXT,  " ");
            if (emailIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(emailIntent);
            }
        } catch (android.content.ActivityNotFoundException ex) {
        }

    }

    /**
     * Asks for confirmation in a full-screen dialog that reuses the pause-menu layout with
     * relabelled buttons: resume only closes it, while exitmenu zeroes every score and then shows
     * a second dialog confirming the reset.
     */
    public void reset(View v)
    {
        Dialog dialog = new Dialog(this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.pausemenu);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // A stray tap outside no longer dismisses the dialog, though the back key still cancels
        // it.
        dialog.setCanceledOnTouchOutside(false);
        Button resume = (Button)dialog.findViewById(R.id.resume);
        Button exitmenu = (Button)dialog.findViewById(R.id.exitmenu);
        Typeface type = Typeface.createFromAsset(getAssets(),  "fonts/unusans.otf");
        TextView text = (TextView)dialog.findViewById(R.id.textViewExit);
        TextView textp = (TextView)dialog.findViewById(R.id.headingtextp);
        text.setTypeface(type);
        textp.setTypeface(type);
        resume.setTypeface(type);
        exitmenu.setTypeface(type);
        textp.setText("Reset Scores");
        text.setText("Resetting will erase all your progress Are you sure you want to reset ?");
        resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        exitmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes go to the same myPrefsKey file that update() reads version numbers from.
                SharedPreferences.Editor editor1 = getPrefs(v.getContext()).edit();
                editor1.apply();
                BookName bookName = new BookName();
                // For each of the first 96 entries of allbook, the bare id and the id suffixed 1
                // to 4 each get three keys: the id and correct plus id set to 0, wrong plus id set
                // to 99. For an id B that is B, correctB, wrongB, then B1, correctB1, wrongB1 up
                // to B4: 15 keys per book, 1440 in all. allbook must hold at least 96 entries or
                // the loop throws.
                for(int i = 0;i<96;i++) {
                    String bookid = bookName.allbook[i];
                    String bookkey = bookid;
                    editor1.putInt(bookkey,0);
                    editor1.putInt("correct"+bookkey,0);
                    editor1.putInt("wrong"+bookkey,99);
                    for(int k = 1;k<5;k++) {
                        bookkey =bookid+k;
                        Log.v("key",bookkey);
                        editor1.putInt(bookkey, 0);
                        editor1.putInt("correct" + bookkey, 0);
                        editor1.putInt("wrong" + bookkey, 99);
                        // One editor batches every pending change, so this apply also commits the
                        // book-level keys put before the inner loop.
                        editor1.apply();
                    }
                }

                final Dialog okdialog=new Dialog(v.getContext(),android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                okdialog.setContentView(R.layout.reset_dialog);
                okdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Typeface typef = Typeface.createFromAsset(getAssets(),  "fonts/unusans.otf");
                Typeface type2 = Typeface.createFromAsset(getAssets(),  "fonts/Raleway.ttf");
                okdialog.show();
                dialog.dismiss();
                TextView headingtext=(TextView)okdialog.findViewById(R.id.headingtext);
                headingtext.setTypeface(typef);
                headingtext.setText("Rest Scores ");
                TextView textd=(TextView)okdialog.findViewById(R.id.textd1);
                TextView ok=(TextView)okdialog.findViewById(R.id.ok);
                textd.setTypeface(type2);
                ok.setTypeface(typef);
                textd.setText("Scores resetted Sucessfully");
                textd.setGravity(Gravity.CENTER);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        okdialog.dismiss();
                    }
                });

            }
        });

    }
    /**
     * getActiveNetworkInfo returns null when no network is active, and an active network may still
     * be connecting; both cases show the same toast, and only a connected network starts the
     * check.
     */
    public void update(View v)
    {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.isConnected()) {
            update();
            } else {
                Toast.makeText(this,"No internet, Pls check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this,"No internet, Pls check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
    public void update()
    {
        // Height 0 with weight 0 collapses settings_layout while update_layout takes weight 0.65,
        // so the progress panel replaces the options; endupdate and onCancelled reverse this.
        LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.0f);
        LinearLayout.LayoutParams param2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.65f);
        update_layout.setLayoutParams(param2);
        settings_layout.setLayoutParams(param);
        dbHandler = new DBHandler(SettingsActivity.this);
        SharedPreferences pref = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        localdb_version=pref.getInt("DBVERSION",1);
        local_error_version=pref.getInt("ERRORVERSION",1);
        Log.v("VERSION ",""+localdb_version);
        mDatabase = FirebaseDatabase.getInstance().getReference();
        final DatabaseReference keysReference = mDatabase.child("keys");
        final List<Keys> key_data = new ArrayList<Keys>();
        // A single-value listener reads the keys node once and then detaches, so later remote
        // edits do not start another check.
        keysReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                   // The snapshot is mapped onto Keys and becomes the list's only entry, so each
                   // get(0) below reads this one object.
                   Keys keys = snapshot.getValue(Keys.class);
                    key_data.add(keys);
                // A database update wins over an error update: with dbflag 1, remote dbversion 3
                // and local 2 the first branch runs whatever the error fields hold. A flag other
                // than 1, or a remote version not above the local one, falls through to the error
                // check, and if that fails too the check ends as up to date.
                if (key_data.get(0).getDbflag()==1 && key_data.get(0).getDbversion() > localdb_version) {
                            Intent intent = new Intent(mctx, UpdateActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            intent.putExtra("dbversion",localdb_version);
                            intent.putExtra("latestdb",key_data.get(0).getDbversion());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            // finish() takes settings off the back stack once the update screen is
                            // launched.
                            finish();

                } else if (key_data.get(0).getErrorflag()==1 && key_data.get(0).getErrorversion() > local_error_version) {
                            // This branch builds the same intent as the database branch, carrying
                            // the database versions as its extras.
                            Intent intent = new Intent(mctx, UpdateActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            intent.putExtra("dbversion",localdb_version);
                            intent.putExtra("latestdb",key_data.get(0).getDbversion());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();

                } else {
                    endupdate();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // The settings come back, with the error in place of the up-to-date message.
                LinearLayout.LayoutParams shown = (LinearLayout.LayoutParams) update_layout.getLayoutParams();
                // update() left update_layout at weight 0.65 and settings_layout at 0, so swapping
                // their params gives settings 0.65 again and collapses the panel.
                update_layout.setLayoutParams(settings_layout.getLayoutParams());
                settings_layout.setLayoutParams(shown);
                Toast.makeText(mctx, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Restores the layout weights that update() changed and reports success; reached only when
     * neither remote flag asks for a newer version.
     */
    public void endupdate()
    {
        LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.0f);
        LinearLayout.LayoutParams param2=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.65f);
        update_layout.setLayoutParams(param);
        settings_layout.setLayoutParams(param2);
        Toast.makeText(this,"Database Upto date", Toast.LENGTH_SHORT).show();

    }
    /**
     * Static so the reset listener can pass any Context, here the clicked view's; MODE_PRIVATE
     * keeps the file to this app.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
    }
    @Override
    public void onBackPressed() {
        back();

    }
    /**
     * Rather than popping the back stack, starts a new MainActivity and finishes this screen, so
     * the system back key and the back(View) handler end in the same place.
     */
    public void back()
    {
        Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();

    }

    public void back(View v)
    {
        back();
    }
}
