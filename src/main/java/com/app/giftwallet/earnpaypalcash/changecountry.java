/*
 * Lets the user pick a country from a fixed list and saves it on the current Parse user. The array
 * items feeds an ArrayAdapter bound to the list view. A tap uses its position to index that same
 * array, so the saved value always matches the row shown. A progress overlay covers the screen
 * while the background save runs, and the activity closes when the save reports back.
 */
package com.app.giftwallet.earnpaypalcash;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

public class changecountry extends AppCompatActivity {

    private ImageView btnback;
    /**
     * These names are shown as list rows and also stored verbatim in the user's Country field.
     */
    String items[] =
            {"Australia",
                    "Bangladesh",
                    "Bhutan",
                    "Brazil",
                    "Canada",
                    "Denmark",
                    "Finland",
                    "France",
                    "Germany",
                    "Hungary",
                    "Italy",
                    "Japan",
                    "Malaysia",
                    "Mexico",
                    "Nepal",
                    "Netherland",
                    "New Zealand",
                    "Norway",
                    "Philppine",
                    "Poland",
                    "Russia",
                    "Singapore",
                    "South Africa",
                    "Sweden",
                    "Switzerland",
                    "spain",
                    "Thailand",
                    "Turkey",
                    "Ukraine",
                    "United Kingdom",
                    "United States"};
    LinearLayout progesswindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changecountry);

        ParseUser.getCurrentUser();

        btnback = findViewById(R.id.backbtn);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        } );

        // Hidden at start and shown only while a save is in progress.
        progesswindow = findViewById(R.id.progresswindow);
        progesswindow.setVisibility(View.GONE);


        ListView listView = findViewById(R.id.list_view1);

        // Attach the adapter to a ListView
        ArrayAdapter<String> itemsAdapter =
                new ArrayAdapter<String>(this, R.layout.listitem, items);
        listView.setAdapter(itemsAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id)
            {
                progesswindow.setVisibility(View.VISIBLE);

                final ParseUser user= ParseUser.getCurrentUser();
                // Every pick also sets status to active, the value the spin screen's claim button
                // requires before it calls addspin.
                user.put("Country",items[position]);
                user.put("status","active");
                user.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(ParseException e) {

                        // On success the overlay hides and the new country is confirmed; on
                        // failure only an error toast appears. Either way the activity finishes,
                        // so a failed pick is not retried here.
                        if(e==null){
                            progesswindow.setVisibility(View.GONE);
                            toast("Country change to "+items[position]);
                        }
                        else{
                            toast("Something went wrong. Server Error: Connection Timeout");
                        }
                        finish();

                    }
                });
            }
        });

    }


    /**
     * Same custom bottom toast as the spin screen: the custom_toast layout with s as its text,
     * shown long and stretched across the width.
     */
    public void toast(String s){
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.custom_toast, findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.text);

        text.setText(s);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 60, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
