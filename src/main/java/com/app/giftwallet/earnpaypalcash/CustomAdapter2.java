/*
 * Supplies earnings rows to a list view. getView inflates a fresh coinlistitem row on every call,
 * ignoring convertView, and fills it from the entries at the same position in amounts, offerNames
 * and dates. getItem and getItemId both return the position itself, so callers get the row index
 * rather than a stored object.
 */
package com.app.giftwallet.earnpaypalcash;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Binds earning rows from three parallel lists: amount, offer name and date string.
 */
public class CustomAdapter2 extends BaseAdapter{
    Context context;
    ArrayList<String> amounts,offerNames,dates;
    private LayoutInflater inflater=null;

public CustomAdapter2(Activity activity, ArrayList<String> amounts, ArrayList<String> offerNames, ArrayList<String> dates){
        context=activity;
        this.amounts=amounts;
        this.offerNames=offerNames;
        this.dates=dates;


        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

public int getCount()
        {
        // offerNames and dates must be at least as long as amounts.
        return amounts.size();
        }

public Object getItem(int position)
        {
        return position;
        }

public long getItemId(int position)
        {
        return position;
        }


public View getView(int position, View convertView, ViewGroup parent){

    // Holder is built anew for each row and then dropped, so it only groups the looked-up views
    // and caches nothing on the row.
    Holder holder=new Holder();
    View rowView;
    // Passing null as the root means layout parameters on the row's top-level element are not
    // applied against the list.
    rowView = inflater.inflate(R.layout.coinlistitem, null);


    holder.amountt=rowView.findViewById(R.id.amountt);
   holder.offername=rowView.findViewById(R.id.offername);
    holder.date=rowView.findViewById(R.id.rewarddate);
    // An amount of "25" is shown as "+25".
    holder.amountt.setText("+"+amounts.get(position));
    holder.offername.setText(offerNames.get(position));
    String date_s=dates.get(position);
    // A new formatter is made per row, and parsing needs English day and month names plus a
    // numeric zone offset, whatever the device locale.
    SimpleDateFormat format=new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
    try {
        java.util.Date newDate=format.parse(date_s);
        // Date.toString renders in the device's default time zone, so the time shown can differ
        // from the offset in the stored string.
        holder.date.setText(newDate.toString());
    } catch (ParseException e) {
        e.printStackTrace();
    }

    return rowView;
}

public class Holder
{
    TextView amountt,email,cmp,date,status;
    TextView offername;
    ImageView type;

}

}
