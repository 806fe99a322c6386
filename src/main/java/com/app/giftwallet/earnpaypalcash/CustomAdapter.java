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
 * Binds reward rows from six parallel lists indexed by row position. Every list except myList must
 * hold at least as many entries as myList.
 */
public class CustomAdapter extends BaseAdapter{
    Context context;
    ArrayList<String> myList,myList1,myList2,myList3,myList4,myList5;
    private LayoutInflater inflater=null;

public CustomAdapter(Activity mainActivity, ArrayList<String> myList, ArrayList<String> myList1, ArrayList<String> myList2, ArrayList<String> myList3, ArrayList<String> myList4, ArrayList<String> myList5){
        context=mainActivity;
        this.myList=myList;
        this.myList1=myList1;
        this.myList2=myList2;
        this.myList3=myList3;
        this.myList4=myList4;
        this.myList5=myList5;

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

public int getCount()
        {
        // The row count follows myList alone, so any shorter list throws IndexOutOfBoundsException
        // in getView.
        return myList.size();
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
    holder.amountt.setText(" "+myList.get(position)+" USD");
    holder.pointts.setText(myList1.get(position)+" PTS");
    holder.email.setText(myList5.get(position));
    holder.cmp.setText(myList3.get(position));
    // myList4 entries must match the pattern below (day name, day, month name, year, 24-hour time,
    // numeric zone). On ParseException the date view keeps its layout text.
    String date_s=myList4.get(position).toString();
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
    if(myList2.get(position).equals("review")){
        holder.status.setText("waiting for review");
        holder.status.setTextColor(Color.RED);
    }else if(myList2.get(position).equals("transfer")){
        holder.status.setText("Successfully Transfer.");
        holder.status.setTextColor(Color.GREEN);
    }
    // These are case-sensitive prefix checks. Other names leave the icon unset.
    if(myList3.get(position).startsWith("Amazon")){
        holder.type.setImageResource(R.drawable.amazon);
    }else if(myList3.get(position).startsWith("Paypal")){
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
