/*
 * Shows each Feed_tips_list_data in the activity's list as a row with its heading. Tapping a row
 * stores the item's detail id in the static MainActivity.tips_det_id and opens TipsDetails with
 * the heading passed as "tipsname".
 */
package com.galrezo.skincarehindi.Activity.BodyTipsList;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrezo.skincarehindi.Activity.TipsDetails.TipsDetails;
import com.galrezo.skincarehindi.MainActivity;
import com.galrezo.skincarehindi.R;

import java.util.List;

public class Body_Tips_List_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    private List<Object> tipsList;
    public Body_Tips_List_Adapter(List<Object> tipsList,Context mContext) {
        this.tipsList = tipsList;
        this.mContext = mContext;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new Body_Tips_List_Viewholder( LayoutInflater.from( parent.getContext() ).inflate( R.layout.body_tips_list_viewholder,null ) );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row uses the same view holder type, so this cast holds for every holder this
        // adapter creates.
        configureViewHolder((Body_Tips_List_Viewholder) holder, position);


    }
    private void configureViewHolder(Body_Tips_List_Viewholder viewholder, int position) {
        try{
            // A list entry of another type throws here; the exception is logged and the row is
            // left with its previous content and click listener.
            final  Feed_tips_list_data feed_tips_list_data = (Feed_tips_list_data) tipsList.get(position);
        if(feed_tips_list_data!=null) {
            viewholder.body_tips_list.setText( feed_tips_list_data.getTips_heading() );

            viewholder.relativeLayout.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail id is passed through this static field, not the intent; only the
                    // heading goes into the extras.
                    MainActivity.tips_det_id =  feed_tips_list_data.getTips_det_id();
                    Intent i = new Intent(mContext, TipsDetails.class);
                    // The adapter is given the application context, and starting an activity from
                    // a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    i.putExtra("tipsname", feed_tips_list_data.getTips_heading());
                    mContext.startActivity(i);
                }
            } );
        }
        }catch (Exception e){
            Log.e("BodyTipsAdapter",""+e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return (tipsList == null) ? 0 : tipsList.size();
    }
}
