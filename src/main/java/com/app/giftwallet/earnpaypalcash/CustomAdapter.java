package com.app.giftwallet.earnpaypalcash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
 * Binds reward rows from six parallel lists indexed by row position. Every list except amounts must
 * hold at least as many entries as amounts.
 */
public class CustomAdapter extends BaseAdapter{
    Context context;
    ArrayList<String> amounts,prices,statuses,companies,dates,emails;
    private LayoutInflater inflater=null;

public CustomAdapter(Activity activity, ArrayList<String> amounts, ArrayList<String> prices, ArrayList<String> statuses, ArrayList<String> companies, ArrayList<String> dates, ArrayList<String> emails){
        context=activity;
        this.amounts=amounts;
        this.prices=prices;
        this.statuses=statuses;
        this.companies=companies;
        this.dates=dates;
        this.emails=emails;

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

public int getCount()
        {
        // The row count follows amounts alone, so any shorter list throws IndexOutOfBoundsException
        // in getView.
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

    Holder holder=new Holder();
    View rowView;
    // Each call inflates a new row, so no text or colour carries over from an earlier position.
    rowView = inflater.inflate(R.layout.listitemreward, null);


    holder.amountt=rowView.findViewById(R.id.amountt);
    holder.pointts=rowView.findViewById(R.id.pointts);
    holder.email=rowView.findViewById(R.id.emaill);
    holder.cmp=rowView.findViewById(R.id.cmp);
    holder.date=rowView.findViewById(R.id.rewarddate);
    holder.status=rowView.findViewById(R.id.status);
    holder.type=rowView.findViewById(R.id.type);
    holder.amountt.setText(" "+amounts.get(position)+" USD");
    holder.pointts.setText(prices.get(position)+" PTS");
    holder.email.setText(emails.get(position));
    holder.cmp.setText(companies.get(position));
    // Each dates entry must match the pattern below (day name, day, month name, year, 24-hour time,
    // numeric zone). On ParseException the date view keeps its layout text.
    String date_s=dates.get(position);
    // Day and month names are read in English, whatever the device's language.
    SimpleDateFormat format=new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
    try {
        java.util.Date newDate=format.parse(date_s);
        holder.date.setText(newDate.toString());
    } catch (ParseException e) {
        e.printStackTrace();
    }
    // Any status other than "review" or "transfer" leaves the status view as the layout defines
    // it.
    if(statuses.get(position).equals("review")){
        holder.status.setText("waiting for review");
        holder.status.setTextColor(Color.RED);
    }else if(statuses.get(position).equals("transfer")){
        holder.status.setText("Successfully Transfer.");
        holder.status.setTextColor(Color.GREEN);
    }
    // These are case-sensitive prefix checks. Other names leave the icon unset.
    if(companies.get(position).startsWith("Amazon")){
        holder.type.setImageResource(R.drawable.amazon);
    }else if(companies.get(position).startsWith("Paypal")){
        holder.type.setImageResource(R.drawable.paypal);
    }
    return rowView;
}

public class Holder
{
    TextView amountt,pointts,email,cmp,date,status;
    ImageView type;

}

}
