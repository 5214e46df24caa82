/*
 * Looks up the txt_process TextView of one inflated tip row once, so the adapter can set a step's
 * text on each bind without searching again.
 */
package com.galrezo.skincarehindi.Activity.TipsDetails;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galrezo.skincarehindi.R;

public class Tips_Details_Viewholder extends RecyclerView.ViewHolder{

    TextView txt_process;

    public Tips_Details_Viewholder(View itemView) {
        super(itemView);

        txt_process=(TextView)itemView.findViewById(R.id.txt_process);

    }
}
