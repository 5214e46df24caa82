/*
 * Binds each Feed_tips_data in the activity's shared list to a Home_viewholder row. The name
 * becomes the heading, and Glide loads the image from a fixed base URL followed by the row's image
 * file name. A click stores the tip id in MainActivity.tipsid, then opens BodyTipsList with the
 * name as the tipsname extra.
 */
package com.galrezo.skincarehindi.Activity.HomeActivity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.galrezo.skincarehindi.Activity.BodyTipsList.BodyTipsList;
import com.galrezo.skincarehindi.MainActivity;
import com.galrezo.skincarehindi.R;

import java.util.List;

public class Home_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    private List<Object> tipsList;
    /**
     * Base address for images; each row's image_name is appended to it as is, with no encoding.
     */
    String url = "http://tips-images.example/api/bodytips_images/";

    public Home_Adapter(List<Object> tipsList, Context context) {
        this.tipsList = tipsList;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout parameters declared in the row XML
        // are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_home_viewholder, null);
        return new Home_viewholder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        configureViewHolder((Home_viewholder) holder, position);
    }

    private void configureViewHolder(final Home_viewholder vh, final int position) {
        try {

            // Every list element is cast to Feed_tips_data; any other type throws
            // ClassCastException, which the catch logs, leaving the row unbound.
            final Feed_tips_data feed_tips_data = (Feed_tips_data) tipsList.get(position);
            if (feed_tips_data != null) {

                vh.body_tips_heading.setText(feed_tips_data.getTips_name());
                String image_name = feed_tips_data.getImage_name();
                Glide.with(mContext)
                        .load(url + image_name)
                        .centerCrop()
                        .into(vh.profile_image);

                vh.relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id travels through a static field rather than the intent; only the
                        // name is passed as an extra.
                        MainActivity.tipsid = feed_tips_data.getTips_id();
                        Intent intent = new Intent(mContext, BodyTipsList.class);
                        // NEW_TASK is required because mContext is the application context passed
                        // in by HomeActivity, not an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("tipsname",feed_tips_data.getTips_name());
                        mContext.startActivity(intent);
                    }
                });
            }
        } catch (Exception e) {
            Log.e("HomeAdapter", "" + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return tipsList == null ? 0 : tipsList.size();
    }

}
