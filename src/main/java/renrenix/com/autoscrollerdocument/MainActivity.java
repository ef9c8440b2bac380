package renrenix.com.autoscrollerdocument;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import renrenix.com.autoscrollerdocument.util.AdapterDocuments;
import renrenix.com.autoscrollerdocument.util.AdapterList;
import renrenix.com.autoscrollerdocument.util.AsynkTasks;
import renrenix.com.autoscrollerdocument.util.FolderCustom;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * Lists the files of a folder picked from the shared storage and opens the PDFs among them.
 */
public class MainActivity extends Activity {

    public static final String tag = "AutoScrollerDocument";
    public static final String TYPEFACE = "fonts/DejaVuSans.ttf";

    AlertDialog dialog2;
    ListView lv_documents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        lv_documents = (ListView) findViewById(R.id.lv_documents);
        findViewById(R.id.bt_folders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolders();
            }
        });
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }
        new AsynkTasks.CreateLoadingTask(this).execute();
    }

    public static Typeface getDefaultTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), TYPEFACE);
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The folder dialog: one row for each folder of the shared storage. */
    void showFolders() {
        ArrayList<FolderCustom> folders = new ArrayList<FolderCustom>();
        File[] files = Environment.getExternalStorageDirectory().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    folders.add(new FolderCustom(file.getAbsolutePath(), file.getName()));
                }
            }
        }
        dialog2 = new AlertDialog.Builder(this)
                .setTitle(R.string.choose_folder)
                .setAdapter(new AdapterList(this, folders), null)
                .show();
    }

    public void dismissDialog2() {
        if (dialog2 != null) {
            dialog2.dismiss();
        }
    }

    /** Keeps each file's path under the md5 of its name and lists the names. */
    public void pick_file(File folder) {
        ArrayList<String> names = new ArrayList<String>();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    editor.putString(md5(file.getName()), file.getAbsolutePath());
                    names.add(file.getName());
                }
            }
        }
        editor.commit();
        lv_documents.setAdapter(new AdapterDocuments(this, names.toArray(new String[0])));
    }

    public void showPDF2(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/pdf");
        startActivity(intent);
    }
}
