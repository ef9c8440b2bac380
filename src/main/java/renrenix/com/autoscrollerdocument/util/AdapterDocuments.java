/*
 * Shows an array of document names as list rows in the app's default typeface and opens a tapped
 * PDF. A tap turns the row's name into an MD5 key, reads the stored file path under that key from
 * the default shared preferences, and passes the path to MainActivity.showPDF2. The activity given
 * must therefore be a MainActivity, and the path must already be saved under that key.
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

public class AdapterDocuments extends ArrayAdapter<String> {

    AdapterDocuments adapter = this;
    private final Activity context;
    Typeface custom_font;


    String[] items;
    public SharedPreferences sp;


    public AdapterDocuments(Activity context, String[] items) {
        super(context, R.layout.list_letras , items);
        this.context = context;
        this.custom_font = MainActivity.getDefaultTypeface(context);
        this.items = items;
        sp = PreferenceManager.getDefaultSharedPreferences(context);

    }

    public View getView(final int position, View view, ViewGroup parent) {
        View rowView=null;
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call and the recycled view argument is ignored, so each
        // row shown costs one inflation.
        rowView= inflater.inflate(R.layout.list_letras, null, true);
        TextView txt_title = (TextView) rowView.findViewById(R.id.tv_title);
        txt_title.setTypeface(custom_font);

        String itemShow = items[position];
        // Names longer than 35 characters keep their first 33 characters and gain "...", so a
        // 40-character name shows as 36 characters.
        if(itemShow.length()>35){
            itemShow = itemShow.substring(0, 33) + "...";
        }
        ((TextView) rowView.findViewById(R.id.tv_title)).setText(itemShow);

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String actual_name = MainActivity.md5(items[position]);
                // A name with no saved path yields "" as the path.
                String real_path = sp.getString(actual_name,"");
                // The check ignores case and looks only at the name's last three letters, so
                // "Report.PDF" opens; a tap on any other name does nothing.
                if(items[position].toLowerCase().endsWith("pdf")){
                    ((MainActivity)context).showPDF2(real_path);
                }

            }
        });

        // An empty name hides its row and leaves no gap in the list.
        if(items[position].length()==0){
            rowView.setVisibility(View.GONE);
        }

        rowView.setAlpha(0.95f);

        return rowView;
    }

}
