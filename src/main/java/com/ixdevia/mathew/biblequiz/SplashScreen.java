/*
 * Splash screen that fills the app's quiz database before opening MainActivity. onCreate reads
 * every quiz row through DatabaseAccess and the rows DBHandler already holds; if DBHandler has
 * fewer than 1451 rows, InitTask copies the missing rows in the background and drives the progress
 * bar, otherwise a two-second CountDownTimer fills the bar. Either path ends by starting
 * MainActivity and finishing. onStop cancels whichever is running and onRestart resumes it,
 * telling the two apart by whether mCountDownTimer was ever created.
 */
package com.ixdevia.mathew.biblequiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ProgressBar;

import com.ixdevia.mathew.biblequiz.Database.DatabaseAccess;
import com.ixdevia.mathew.biblequiz.DatabaseNew.DBHandler;
import com.ixdevia.mathew.biblequiz.DatabaseNew.QuizModel;

import java.util.ArrayList;

public class SplashScreen extends Activity
{
    /**
     * Stays null on the copy path; onRestart relies on that to choose between restarting the timer
     * and restarting the copy.
     */
    CountDownTimer mCountDownTimer;
    ProgressBar pbar;
    private DBHandler dbHandler;
    private static int SPLASH_TIME_OUT = 1500;
    protected InitTask _initTask;
    ArrayList<QuizModel> quizdata;
    ArrayList<QuizModel> newquizdata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        pbar=(ProgressBar)findViewById(R.id.progressBar);
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(this);
        databaseAccess.open();
        quizdata = databaseAccess.readquizdata();
        databaseAccess.close();
        dbHandler = new DBHandler(SplashScreen.this);
        newquizdata = dbHandler.readquizdata();
        // The first argument, the row count already in DBHandler, is the index the copy starts
        // from, and quizdata supplies the source rows: with 1000 rows present, rows 1000 to the
        // end of quizdata are copied.
        _initTask = new InitTask(newquizdata.size(),quizdata);
        Log.v("newquizdata",""+newquizdata.size());
        if(newquizdata.size()<1451) {
            _initTask.execute(SplashScreen.this);
        }
        else{
                // timer starts at 1 and each 20 ms tick adds 1, while 2000/20 is 100, so
                // timer*100/100 is just timer: after 50 ticks the bar shows 51, and onFinish
                // forces 100.
                pbar.setProgress(timer);
                mCountDownTimer=new CountDownTimer(2000,20) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        timer++;
                        pbar.setProgress(timer*100/(2000/20));
                    }

                    @Override
                    public void onFinish() {
                        timer++;
                        pbar.setProgress(100);
                        Intent splashIntent = new Intent(SplashScreen.this, MainActivity.class);
                        startActivity(splashIntent);
                        finish();
                    }

                };
                mCountDownTimer.start();
        }

    }
/**
 * Field initialisers run before onCreate, so timer is already 1 there; it is never reset, so a
 * restarted timer keeps counting from where it stopped.
 */
int timer=1;

    /**
     * Copies rows off the main thread; progress updates and onPostExecute run back on the main
     * thread.
     */
    protected class InitTask extends AsyncTask<Context, Integer, String> {
        int dbsize;

        /**
         * Only the loop bound comes from newquiz; rows are read from the outer quizdata, which
         * each construction in this class passes as newquiz.
         */
        ArrayList<QuizModel> newquiz;
        public InitTask(int size, ArrayList<QuizModel> newquizdata) {
            this.dbsize=size;
            this.newquiz=newquizdata;
        }

        @Override
        protected String doInBackground(Context... arg0) {
            int count=dbsize;
            // Cancellation is checked before each row, so onStop stops the copy between rows. The
            // task checks its own flag, as onRestart may already have put a new one in _initTask.
            while (count< newquiz.size() && !isCancelled()) {
                // Progress is count*100/1245, so row 623 shows 50.
                publishProgress(count*100/1245);
                dbHandler.updatefrommain(quizdata.get(count).getId(),quizdata.get(count).getMod(),quizdata.get(count).getBook(),quizdata.get(count).getSetno(),quizdata.get(count).getQno(),quizdata.get(count).getQuestion(),quizdata.get(count).getOpta(),quizdata.get(count).getOptb(),quizdata.get(count).getOptc(),quizdata.get(count).getOptd(),quizdata.get(count).getAnswer(),quizdata.get(count).getRef(),quizdata.get(count).getRefdata());
                count++;
            }
            // A cancelled task still returns here, but AsyncTask then calls onCancelled instead of
            // onPostExecute, so MainActivity is not launched.
            return "COMPLETE!";
        }

        @Override
        protected void onPreExecute() {
            Log.i("makemachine", "onPreExecute()");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            pbar.setProgress(values[0]);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Log.i("makemachine", "onCancelled()");
        }

        /**
         * Runs only after the loop finishes without being cancelled.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Intent intent1 = new Intent(SplashScreen.this,MainActivity.class);
            startActivity(intent1);
            finish();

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

    /**
     * Cancelling both the task and the timer keeps a backgrounded splash from launching
     * MainActivity later; onRestart starts them again when the splash is back.
     */
    @Override
    public void onStop() {
        if(_initTask!=null)
        {
            if(!_initTask.isCancelled()) {
                _initTask.cancel(true);
            }
        }
        if(mCountDownTimer!=null) {
            mCountDownTimer.cancel();
        }
        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if(mCountDownTimer!=null) {
            // start() on a cancelled CountDownTimer runs the full two seconds again, not the time
            // that was left.
            mCountDownTimer.start();
        }
        else {
            // The copy goes on from the rows already written.
            _initTask = new InitTask(dbHandler.readquizdata().size(),quizdata);
            _initTask.execute(SplashScreen.this);
        }
    }

    @Override
    public void onDestroy() {
        if(_initTask!=null)
        {
            // onStop has normally cancelled the task already; isCancelled is then true and nothing
            // more is done here.
            if(!_initTask.isCancelled()) {
                _initTask.cancel(true);
            }
        }
        if(mCountDownTimer!=null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

}
