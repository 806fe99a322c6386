/*
 * Shows a full-screen, title-less dialog over the given activity with a caller-supplied title and
 * description. It offers to open this app's store listing or to end the host activity.
 */
package com.app.giftwallet.earnpaypalcash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomDialog extends Dialog {

    public Activity c;
    public Dialog d;
    public TextView dtitle,ddes ;
    public LinearLayout confirm,cancle;
    TextView updatenow;
    TextView updatelater;
    TextView okbtn;
    String tt;
    String dd;
    String type;

    public CustomDialog(Activity ac,String tt,String dd,String type) {
        super(ac);
        this.c=ac;
        this.tt=tt;
        this.dd=dd;
        this.type=type;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Stretches the dialog window to the full screen width and height instead of its default
        // wrapped size.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.customdialog);
        dtitle=findViewById(R.id.dtitle);
        ddes=findViewById(R.id.ddes);

        updatenow=findViewById(R.id.updatenow);
        updatenow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host activity's package name selects which store listing is opened.
                String appPackageName = c.getPackageName();
                try {
                    c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        updatelater=findViewById(R.id.updatelater);
        updatelater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the host activity instead of only dismissing this dialog.
                c.finish();
            }
        });
        // The texts given to the constructor are applied only here, after the views are found, so
        // they appear when the dialog is first created.
        dtitle.setText(tt);
        ddes.setText(dd);

    }
}
