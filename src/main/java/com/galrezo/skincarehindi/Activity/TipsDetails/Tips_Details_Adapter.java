/*
 * Shows a list of tip steps in a RecyclerView, one row per entry. Each row is inflated from
 * tips_details_viewholder and wrapped in a Tips_Details_Viewholder, and binding puts the entry's
 * text in its txt_process view. Binding casts both the holder and the list entry, so every entry
 * must be a String.
 */
package com.galrezo.skincarehindi.Activity.TipsDetails;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galrezo.skincarehindi.R;

import java.util.List;

public class Tips_Details_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Object> tipsList;
    Context mContext;
    public Tips_Details_Adapter(List<Object> tipslist, Context context) {
        this.tipsList = tipslist;

        mContext = context;

    }

    String details,temp;

    boolean flag=false;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // With a null parent, the layout params of the row's root view are not taken from the
        // RecyclerView.
        return new Tips_Details_Viewholder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tips_details_viewholder, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        configureViewHolder((Tips_Details_Viewholder) holder, position);

    }


    private void configureViewHolder(Tips_Details_Viewholder holder, int position) {
        // A non-String entry throws ClassCastException here.
        String step = (String) tipsList.get(position);

        holder.txt_process.setText(step);

    }



    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return tipsList == null ? 0 : tipsList.size();
    }

}
