/*
 * Downloads the next quiz database version from Firebase Realtime Database and applies it to the
 * local database. On start it reads the info node for version local+1 and shows its size and
 * content. Once connectivity is confirmed, the update button fetches the questions node, checks
 * the row count against the info total, and hands the list to a background task. That task writes
 * each row through the shared DBHandler and reports progress to the bar, then stores the new
 * version in shared preferences and shows a completion dialog. Stopping or destroying the activity
 * cancels the task.
 */
package com.ixdevia.mathew.biblequiz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.ixdevia.mathew.biblequiz.DatabaseNew.DBHandler;
import com.ixdevia.mathew.biblequiz.DatabaseNew.QuizModel;
import com.ixdevia.mathew.biblequiz.Update.Info;
import com.ixdevia.mathew.biblequiz.Update.QuizUpdate;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class UpdateActivity extends Activity
{
	CardView crd_update,card_cancel;
	Button btn_update,btn_cancel;
	/**
	 * Both default to 1 when the launching intent lacks the extra. The update always targets
	 * localdb_version + 1.
	 */
	int localdb_version,latestdb_version;
	ProgressBar pbar;
	private DatabaseReference mDatabase;
	ScrollView scr_view;
	/**
	 * Filled by the info listener; only element 0 is read afterward.
	 */
	final List<Info> info_data= new ArrayList<>();
	ArrayList<QuizModel> quizdata;
	TextView txt_progress,txt_info,txt_cancel,txt_ok,txt_size,txt_head,txt_content;
	List<QuizUpdate> listdata = new ArrayList<>();
	/**
	 * Kept so lifecycle callbacks can cancel the task and so doInBackground can poll its cancelled
	 * flag.
	 */
	protected InitTask _initTask;
	/**
	 * Created in updatedb just before the task starts; the task's background loop writes through
	 * it.
	 */
	private DBHandler dbHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_update);

		Intent i_getvalues = getIntent();
		// With no extra, localdb_version is 1 and the info path below becomes quizdb/2/info.
		localdb_version = i_getvalues.getIntExtra("dbversion",1);
		latestdb_version = i_getvalues.getIntExtra("latestdb",1);

		pbar=(ProgressBar)findViewById(R.id.progressupdate);
		scr_view=(ScrollView)findViewById(R.id.scr_view);

		crd_update=(CardView) findViewById(R.id.card_update);
		card_cancel=(CardView) findViewById(R.id.card_cancel);
		txt_head=(TextView) findViewById(R.id.txt_head);
		txt_content=(TextView) findViewById(R.id.txt_content);
		txt_size=(TextView) findViewById(R.id.txt_size);
		txt_progress=(TextView) findViewById(R.id.txt_progress);
		btn_update=(Button)findViewById(R.id.btn_update);
		btn_cancel=(Button)findViewById(R.id.btn_cancel);

		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/unusans.otf");
		Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/RalewaySemiBold.ttf");
		btn_update.setTypeface(font);
		btn_cancel.setTypeface(font);
		txt_head.setTypeface(font);
		txt_progress.setTypeface(font1);
		mDatabase = FirebaseDatabase.getInstance().getReference();
		// One-shot read. The update card stays hidden until this returns, so the buttons only get
		// listeners once info has arrived.
		mDatabase.child("quizdb").child(String.valueOf(localdb_version+1)).child("info").addListenerForSingleValueEvent(
				new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						Info info = dataSnapshot.getValue(Info.class);
						info_data.add(info);
						txt_head.setVisibility(View.VISIBLE);
						txt_content.setVisibility(View.VISIBLE);
						txt_size.setVisibility(View.VISIBLE);
						txt_size.setText(info_data.get(0).getSize());
						txt_content.setText(""+info_data.get(0).getContent());
						crd_update.setVisibility(View.VISIBLE);
						btn_update.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
								NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
								// A null active network and a disconnected one both show the same
								// toast and leave the button clickable.
								if (activeNetwork != null) {
									if(activeNetwork.isConnected())
									{
										// Getters and parameters are paired crosswise:
										// getUpdatecount lands in e_count and getError in
										// update_count. InitTask's constructor swaps them back, so
										// its update_count field ends up holding getUpdatecount.
										// Locked until the download fails, so one tap starts one download.
										btn_update.setClickable(false);
										updatedb(localdb_version+1,info_data.get(0).getTotalq(),info_data.get(0).getUpdatecount(),info_data.get(0).getError());
									}
									else
									{
										Toast.makeText(view.getContext(),"No internet, Pls check Internet Connection",Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(view.getContext(),"No internet, Pls check Internet Connection",Toast.LENGTH_SHORT).show();
								}
							}
						});
						btn_cancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
							back();
							}
						});
					}
					@Override
					public void onCancelled(DatabaseError databaseError) {
					}
				});
	}
		/**
		 * Reads every child of quizdb/<dbversion>/questions and starts the write task only when
		 * the child count equals tq, the total taken from the info node. A count mismatch or a
		 * cancelled read re-enables the update button so the user can retry.
		 */
		public void updatedb(int dbversion,int tq,int e_count,int update_count)
		{
			dbHandler = new DBHandler(this);
			mDatabase = FirebaseDatabase.getInstance().getReference();
			DatabaseReference databaseReference = mDatabase.child("quizdb").child(String.valueOf(dbversion)).child("questions");
			final List<QuizUpdate> list = new ArrayList<>();
			databaseReference.addListenerForSingleValueEvent(
					new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot dataSnapshot) {
							for(DataSnapshot userSnapshot: dataSnapshot.getChildren()) {
								QuizUpdate quiz = userSnapshot.getValue(QuizUpdate.class);
								list.add(quiz);
							}
							// For example, tq of 200 with 198 children received shows the error
							// toast and writes nothing.
							if(list.size()==tq)
							{
								txt_size.setVisibility(View.INVISIBLE);
								txt_content.setVisibility(View.INVISIBLE);
								txt_head.setVisibility(View.INVISIBLE);
								crd_update.setVisibility(View.INVISIBLE);
								card_cancel.setVisibility(View.INVISIBLE);
								txt_progress.setVisibility(View.VISIBLE);
								pbar.setVisibility(View.VISIBLE);
								_initTask = new InitTask( tq, list,dbversion,e_count,update_count);
								_initTask.execute(UpdateActivity.this.getApplicationContext());
								scr_view.setVisibility(View.INVISIBLE);
								txt_progress.setText("updating...");
							}
							else
							{
								Toast.makeText(getApplicationContext(), "Error in Updating Questions Pls try again later...", Toast.LENGTH_SHORT).show();
								btn_update.setClickable(true);
							}
						}
						@Override
						public void onCancelled(DatabaseError databaseError) {
							btn_update.setClickable(true);
						}
					});
		}
		/**
		 * Shown only from onPostExecute; its OK text dismisses the dialog and returns to settings.
		 */
		public void showdialog()
		{
			final Dialog dialog = new Dialog(UpdateActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			dialog.setContentView(R.layout.reset_dialog);

			Typeface font = Typeface.createFromAsset(getAssets(), "fonts/unusans.otf");
			Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/Raleway.ttf");
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			final TextView heading = (TextView) dialog.findViewById(R.id.headingtext);
			heading.setTypeface(font);
			heading.setText("Update Completed");
			TextView text1 = (TextView) dialog.findViewById(R.id.textd1);
			TextView text2 = (TextView) dialog.findViewById(R.id.ok);
			text1.setTypeface(font1);
			text2.setTypeface(font);
			text1.setText("Database Updated Sucessfully");
			text2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					back();
				}
			});
			dialog.show();
		}
	/**
	 * Same preferences file that receives DBVERSION in onPostExecute.
	 */
	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
	}
	@Override
	public void onBackPressed() {
			back();

	}

	/**
	 * Starts SettingsActivity in a new task without animation and finishes this activity. The back
	 * key, the cancel button and the completion dialog all leave through here, and the View
	 * overload delegates to it.
	 */
	public void back(){
		Intent i;
		i = new Intent(UpdateActivity.this,SettingsActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		finish();
	}
	public void back(View view) {
		back();
	}
	/**
	 * Applies the downloaded rows off the main thread. Progress reaches the bar through
	 * onProgressUpdate, and completion stores the version and shows the dialog.
	 */
	protected class InitTask extends AsyncTask<Context, Integer, String> {
		int totalq=0;
		List<QuizUpdate> quizdata=new ArrayList<>();
		int dbversion=0;
		int update_count=0;
		int e_count=0;
		public InitTask(int tq,List<QuizUpdate> data,int dbv,int u_count,int er_count)
		{
			totalq=tq;
			quizdata=data;
			dbversion=dbv;
			update_count=u_count;
			e_count=er_count;
		}
		@Override
		protected String doInBackground(Context... contexts) {
//Note: Do not touch UI here.
			Log.v("total q = ",""+totalq);
			// When totalq is 0 the loop never runs, so the percent division below never divides by
			// zero, and onPostExecute still saves the version.
			for (int i = 0; i < totalq; i++) {
				// Bail out quickly when cancelled
				if (_initTask.isCancelled()) break;
				// Integer math plus one. With totalq 50, i 0 sends (1*100/50)+1 = 3 and i 49 sends
				// (50*100/50)+1 = 101, so the final value is one past 100.
				publishProgress(((i + 1) * 100 / totalq) + 1);
				// The first update_count rows go through updatefrommain and the rest through
				// updatedatabase. With update_count 10 and totalq 50, rows 0 to 9 take the first
				// path and rows 10 to 49 the second, in the order Firebase returned the children.
				if(i<update_count)
				{
					Log.v("data to update = ",quizdata.get(i).getAnswer());
				dbHandler.updatefrommain(quizdata.get(i).getId(), quizdata.get(i).getMod(), quizdata.get(i).getBook(), quizdata.get(i).getSetno(), quizdata.get(i).getQno(), quizdata.get(i).getQuestion(), quizdata.get(i).getOptiona(), quizdata.get(i).getOptionb(), quizdata.get(i).getOptionc(), quizdata.get(i).getOptiond(), quizdata.get(i).getAnswer(), quizdata.get(i).getReference(), quizdata.get(i).getRefdata());}
				else {
					dbHandler.updatedatabase(quizdata.get(i).getId(), quizdata.get(i).getMod(), quizdata.get(i).getBook(), quizdata.get(i).getSetno(), quizdata.get(i).getQno(), quizdata.get(i).getQuestion(), quizdata.get(i).getOptiona(), quizdata.get(i).getOptionb(), quizdata.get(i).getOptionc(), quizdata.get(i).getOptiond(), quizdata.get(i).getAnswer(), quizdata.get(i).getReference(), quizdata.get(i).getRefdata());
					Log.v("data to replace= ", quizdata.get(i).getAnswer());
				}
			}
			return "COMPLETE!";
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			Log.i("updating", "onProgressUpdate(): " + String.valueOf(values[0]));
			// Runs on the main thread, so touching the bar here is allowed, unlike in
			// doInBackground.
			pbar.setProgress(values[0]);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			scr_view.setVisibility(View.VISIBLE);
			txt_head.setVisibility(View.INVISIBLE);
			txt_content.setVisibility(View.INVISIBLE);
			txt_content.setGravity(Gravity.CENTER);
			txt_progress.setVisibility(View.INVISIBLE);
			pbar.setVisibility(View.INVISIBLE);
			SharedPreferences.Editor editor= getPrefs(getApplicationContext()).edit();
			editor.putInt("DBVERSION",dbversion);
			// apply() writes asynchronously; the dialog is shown without waiting for the write to
			// finish.
			editor.apply();
			showdialog();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onStop() {
		// cancel(true) may interrupt the background thread, and the loop also checks the flag
		// before each row. Leaving the screen mid-update stops writing partway and leaves
		// DBVERSION unchanged.
		if(_initTask !=null) {
			if (!_initTask.isCancelled()) {
				_initTask.cancel(true);
			}
		}
		super.onStop();
	}
	@Override
	public void onRestart(){
		super.onRestart();
	}
	@Override
	public void onDestroy()
	{
		// Repeats onStop's cancellation; the isCancelled check avoids cancelling a second time.
		if(_initTask !=null) {
			if (!_initTask.isCancelled()) {
				_initTask.cancel(true);
			}
		}
		super.onDestroy();
	}
}
