package renrenix.com.autoscrollerdocument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import renrenix.com.autoscrollerdocument.util.FolderCustom;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsLoadingDialogUntilTheAppIsOpened() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        ArrayList<View> message = new ArrayList<View>();
        loading.getWindow().getDecorView().findViewsWithText(message,
                activity.getString(R.string.loading_features), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, message.size());

        for (int i = 0; i < 50 && loading.isShowing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(loading.isShowing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("appOpened", false));
    }

    @Test
    public void pickedFolderListsItsFilesAndOpensThePdfs() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Docs");
        folder.mkdirs();
        String longName = "a-very-long-document-name-over-35-chars.pdf";
        for (String name : new String[]{"a.pdf", "B.PDF", "notes.txt", longName}) {
            new File(folder, name).createNewFile();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        activity.findViewById(R.id.bt_folders).performClick();
        AlertDialog folders = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView folderList = folders.getListView();
        ListAdapter folderAdapter = folderList.getAdapter();
        int row = -1;
        for (int i = 0; i < folderAdapter.getCount(); i++) {
            if (((FolderCustom) folderAdapter.getItem(i)).name.equals("Docs")) row = i;
        }
        folderAdapter.getView(row, null, folderList).performClick();
        assertFalse(folders.isShowing());

        ListView documents = activity.findViewById(R.id.lv_documents);
        ListAdapter adapter = documents.getAdapter();
        assertEquals(4, adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            String name = (String) adapter.getItem(i);
            TextView title = (TextView) adapter.getView(i, null, documents);
            String shown = name.equals(longName) ? longName.substring(0, 33) + "..." : name;
            assertEquals(shown, title.getText().toString());
            title.performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (name.equals("notes.txt")) {
                assertNull(started);
            } else {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals("application/pdf", started.getType());
                assertEquals(Uri.fromFile(new File(folder, name)), started.getData());
            }
        }
    }
}
