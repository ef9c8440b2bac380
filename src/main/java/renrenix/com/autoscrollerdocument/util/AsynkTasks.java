/*
 * Groups static helpers: XML escaping and unescaping of the five predefined entities, a
 * ProgressDialog whose message uses the app font, and a timed loading task. CreateLoadingTask
 * shows its dialog as soon as it is built, and the background thread adds a dot to the message
 * about once a second. When the task ends it stores "appOpened" as true in the default shared
 * preferences and dismisses the dialog. setTask_desc must be called before execute, because the
 * background loop reads the wait time when it starts.
 */
package renrenix.com.autoscrollerdocument.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.TextView;

import renrenix.com.autoscrollerdocument.MainActivity;
import renrenix.com.autoscrollerdocument.R;

public class AsynkTasks {

    public static final String tag = MainActivity.tag;

    public static final String adUnitBanner = "ca-app-pub-0000000000000000/0000000000";


    /**
     * Each entry of chStrings is replaced by the entity at the same index, in array order, so both
     * arrays must stay the same length and aligned. "&" comes first, so the entities made after
     * it are not escaped again.
     */
    public static String charactersToXml(String strContent) {

        String[] xmlStrings = { "&amp;", "&gt;", "&lt;", "&quot;", "&apos;" };
        String[] chStrings = { "&", ">", "<", "\"", "'" };
        for (int i = 0; i < xmlStrings.length; i++) {
            // For example, "a<b & c" becomes "a&lt;b &amp; c".
            strContent  =strContent.replace(chStrings[i], xmlStrings[i]);
        }

        return strContent;
    }

    /**
     * Turns every "&quot;" into a single quote "'".
     */
    public static String replaceQuotes(String strContent){
        String[] xmlStrings = { "&quot;" };
        String[] chStrings = { "'" };
        for (int i = 0; i < xmlStrings.length; i++) {
            // With one pair the loop runs once, so "say &quot;hi&quot;" becomes "say 'hi'".
            strContent  =strContent.replace(xmlStrings[i], chStrings[i]);
        }

        return strContent;
    }

    /**
     * Decodes with the same pairs, "&amp;" last, so "&amp;gt;" and "&amp;apos;" decode only to
     * "&gt;" and "&apos;".
     */
    public static String charactersBackXml(String strContent) {

        String[] xmlStrings = { "&gt;", "&lt;", "&quot;", "&apos;", "&amp;" };
        String[] chStrings = { ">", "<", "\"", "'", "&" };
        for (int i = 0; i < xmlStrings.length; i++) {
            // For example, "&lt;b&gt;" decodes to "<b>".
            strContent  =strContent.replace(xmlStrings[i], chStrings[i]);
        }

        return strContent;
    }

    /**
     * A ProgressDialog that shows its message in the font named by MainActivity.TYPEFACE at 25sp.
     */
    public static class ProgressDialogEx extends ProgressDialog {
        Context context;
        Typeface typeface=null;

        public ProgressDialogEx(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {

            // The font is loaded from assets on each onCreate. The message view is looked up only
            // after super.onCreate has built the dialog's layout, and if that view is missing the
            // null check skips the styling.
            typeface = Typeface.createFromAsset(context.getAssets(), MainActivity.TYPEFACE);
            super.onCreate(savedInstanceState);

            TextView tv = (TextView) this.findViewById(android.R.id.message);
            if (tv != null) {
                tv.setTypeface(typeface);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);

            }

        }
    }

    /**
     * Runs a short timed wait behind a loading dialog; nothing is read from the params.
     */
    public static class CreateLoadingTask extends AsyncTask<String, Integer, Integer> {
        Activity activity;
        ProgressDialogEx pd;
        String message="";
        String task_desc="launch";
        /**
         * The wait in milliseconds: 1000 by default and 3000 after any call to setTask_desc.
         */
        int time_to_wait=1000;

        public CreateLoadingTask(Activity activity){
            this.activity = activity;
            // The dialog is built and shown here, so the task must be created on the UI thread
            // with an activity that can host a dialog. setCancelable(false) stops the user closing
            // it before onPostExecute.
            pd = new ProgressDialogEx(activity);
            pd.setIndeterminate(true);
            pd.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.progress_icon_drawable));
            pd.setCancelable(false);
            message = activity.getResources().getString(R.string.loading_features);
            pd.setMessage(message);
            pd.show();
        }

        public void setTask_desc(String task){
            task_desc = task;
            // Only a description containing "exchange" swaps the message. The message field is
            // updated as well, so later dots extend the new text.
            if(this.task_desc.contains("exchange")){
                message = activity.getResources().getString(R.string.exchange_msg);
                pd.setMessage(message);
            }
            time_to_wait = 3000;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

            // Each tick adds one dot, so after three ticks the text ends in "...". The dialog is
            // updated only while it is still showing.
            message += ".";

            if(pd!=null && pd.isShowing()){
                pd.setMessage(message);
            }

            super.onProgressUpdate(values);
        }

        @Override
        protected Integer doInBackground(String... params) {

            long endTime = System.currentTimeMillis() + time_to_wait;
            int i=0;
            // Each pass sleeps one second, then publishes one tick. The counter breaks out after
            // the third pass, so there are at most three ticks. With 1000 ms the deadline has
            // passed after one tick; with 3000 ms the loop ends after three. An interrupted sleep
            // is ignored and the loop goes on.
            while (System.currentTimeMillis() < endTime) {
                try {
                    Thread.sleep(1000);
                    publishProgress();
                } catch (Exception e) {
                }
                if(i>1){
                    break;
                }
                i++;
            }

            return 0;
        }

        @Override
        protected void onPostExecute(Integer val) {


            if(activity!=null) {

                // commit writes the flag synchronously before the dialog is dismissed.
                PreferenceManager.getDefaultSharedPreferences(activity)
                        .edit().putBoolean("appOpened", true).commit();

                // Any failure while dismissing, such as the activity's window being gone, is
                // swallowed.
                try {
                    if(pd!=null) {
                        pd.setCancelable(true);
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                }catch (Exception e){}

            }

        }

    }

}
