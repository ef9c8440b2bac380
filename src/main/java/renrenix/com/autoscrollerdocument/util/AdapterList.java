/*
 * Lists folders as rows that show each FolderCustom's name in the app's default typeface. Tapping
 * a row closes the activity's dialog and passes the folder's path, as a File, to
 * MainActivity.pick_file, so the context must be a MainActivity.
 */
package renrenix.com.autoscrollerdocument.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import renrenix.com.autoscrollerdocument.MainActivity;
import renrenix.com.autoscrollerdocument.R;

import java.io.File;
import java.util.ArrayList;

public class AdapterList extends ArrayAdapter<FolderCustom> {

    ArrayList<FolderCustom> items = new ArrayList<FolderCustom>();

    AdapterList adapter = this;
    private final Activity context;
    Typeface custom_font;


    public SharedPreferences sp;


    public AdapterList(Activity context, ArrayList<FolderCustom> items) {
        super(context, R.layout.list_letras , items);
        this.context = context;
        this.custom_font = MainActivity.getDefaultTypeface(context);
        this.items = items;
        sp = PreferenceManager.getDefaultSharedPreferences(context);

    }

    public View getView(final int position, View view, ViewGroup parent) {
        View rowView=null;
        LayoutInflater inflater = context.getLayoutInflater();
        // Rows come from list_paths, not from the list_letras layout given to the superclass, and
        // each call inflates a new row.
        rowView= inflater.inflate(R.layout.list_paths, null, true);
        ((TextView) rowView.findViewById(R.id.tv_title)).setText(items.get(position).name);
        TextView txt_title = (TextView) rowView.findViewById(R.id.tv_title);
        txt_title.setTypeface(custom_font);

        // The dialog is closed before pick_file runs. Position is final, so each listener keeps
        // the index of its own row.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)context).dismissDialog2();
                ((MainActivity)context).pick_file(new File(items.get(position).path));
            }
        });

        return rowView;
    }

}
