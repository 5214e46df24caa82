/*
 * Holds the heading text view and the clickable container of one inflated row, looked up once so
 * that rebinding the row needs no further view searches.
 */
package com.galrezo.skincarehindi.Activity.BodyTipsList;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrezo.skincarehindi.R;

public class Body_Tips_List_Viewholder extends RecyclerView.ViewHolder {
    public TextView body_tips_list;
    RelativeLayout relativeLayout;

    public Body_Tips_List_Viewholder(View view) {
        super(view);
        body_tips_list = (TextView) view.findViewById(R.id.body_tips_list);
        relativeLayout = (RelativeLayout) view.findViewById( R.id.relativelayout);
    }
}
