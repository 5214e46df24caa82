/*
 * Holds the views of one list row, looked up once by id when the row is created, so Home_Adapter
 * can set the heading, image and click handler without repeated lookups.
 */
package com.galrezo.skincarehindi.Activity.HomeActivity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrezo.skincarehindi.R;

public class Home_viewholder extends RecyclerView.ViewHolder {

    public TextView body_tips_heading;
    public ImageView profile_image,next;
    /**
     * Package-private container that Home_Adapter attaches the row's click listener to; next is
     * looked up but not used by the adapter.
     */
    RelativeLayout relativeLayout;

    public Home_viewholder(View itemView) {
        super(itemView);

        body_tips_heading = (TextView)itemView.findViewById(R.id.body_tips_heading);
        profile_image = (ImageView) itemView.findViewById(R.id.profile_image);
        next = (ImageView)itemView.findViewById(R.id.next);
        relativeLayout = (RelativeLayout)itemView.findViewById(R.id.relativelayout);
    }
}
