/*
 * Shows the redeem screen: six reward tiles each open RewardActivity with a "name" extra naming
 * the chosen tile, and the amazon tile group appears only when the user's Country is exactly
 * "United States". The same visibility check runs in onCreateView and again in every onResume.
 */
package com.app.giftwallet.earnpaypalcash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.parse.ParseUser;

public class Fragment2 extends Fragment {

    private ParseUser user;
    private LinearLayout amazon;
    /**
     * Tiles bound in onCreateView, and each one sends its own view id as the reward name.
     */
    LinearLayout amz_two, amz_five, amz_ten, pay_two, pay_five, pay_ten;
    Intent in;

    public Fragment2() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Rechecked on resume so that a Country saved while this screen was hidden takes effect.
        // It relies on user and amazon, which onCreateView sets first.
        if(user.get("Country") != null){
            if(user.get("Country").toString().equals("United States")){
                amazon.setVisibility(View.VISIBLE);
            }else{
                amazon.setVisibility(View.GONE);
            }
        }else{
            amazon.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fragment2, container, false);

        user = ParseUser.getCurrentUser();
        amazon = rootView.findViewById(R.id.amazoncard);
        // A missing Country or any other value, including a different spelling or letter case,
        // hides the group.
        if(user.get("Country") != null){
            if(user.get("Country").toString().equals("United States")){
                amazon.setVisibility(View.VISIBLE);
            }else{
                amazon.setVisibility(View.GONE);
            }
        }else{
            amazon.setVisibility(View.GONE);
        }


       amz_two = rootView.findViewById(R.id.amz_two);
       amz_five = rootView.findViewById(R.id.amz_five);
       amz_ten = rootView.findViewById(R.id.amz_ten);
       pay_two = rootView.findViewById(R.id.pay_two);
       pay_five = rootView.findViewById(R.id.pay_five);
       pay_ten = rootView.findViewById(R.id.pay_ten);

        // One Intent is shared by all tiles. Each tap overwrites the "name" extra before starting
        // the activity, so only the tapped tile's key is sent.
        in=new Intent(getActivity(),RewardActivity.class);

        amz_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                in.putExtra("name","amz_two");
                startActivity(in);
            }
        });

        amz_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                in.putExtra("name","amz_five");
                startActivity(in);
            }
        });

        amz_ten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                in.putExtra("name","amz_ten");
                startActivity(in);
            }
        });


        pay_ten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                in.putExtra("name","pay_ten");
                startActivity(in);
            }
        });

        pay_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                in.putExtra("name","pay_five");
                startActivity(in);
            }
        });

        pay_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                in.putExtra("name","pay_two");
                startActivity(in);
            }
        });
        return rootView;
    }
}
