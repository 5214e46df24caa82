/*
 * Shows a list of apps in a RecyclerView, one card each with a name in a bundled font and a logo
 * loaded by Glide. Tapping a logo opens that app's store page. Every entry must be a Feed_Data,
 * because the list is typed as Object and is cast on each bind.
 */
package com.galrezo.skincarehindi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

public class Apps_Adapter extends RecyclerView.Adapter {

    Context context;
    private List<Object> appList;
    String url = "http://tipsweb.example/images/logo/";

    public Apps_Adapter(Context context,List<Object> appList ) {

        this.context = context;
        this.appList = appList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_ attributes on the row's root view are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_apps, null);
        return new Apps_ViewHolder(view);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The adapter has only one view type, so every holder here came from onCreateViewHolder
        // and the cast holds.
        configureViewHolder((Apps_ViewHolder) holder,position);

    }

    private void configureViewHolder(Apps_ViewHolder vh, final int position) {
        Log.e("Apps_ViewHolder", ""+ appList.get(position));
        // A non-Feed_Data entry throws ClassCastException. A null entry skips binding, so a
        // recycled holder keeps the previous row's text and image.
        final Feed_Data feed_data = (Feed_Data) appList.get(position);
        if (feed_data != null) {
            vh.apps_name.setText(feed_data.getName());
            String img = feed_data.getImg();
            // The image field is only a file name, so it is joined to the logo base URL before
            // Glide fetches it.
            Glide.with(context).load(url + img)
                    .centerCrop()
                    .into(vh.apps_image);


            // The listener is set again on every bind so that a recycled holder opens the store
            // page for its current row.
            vh.apps_image.setOnClickListener(
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse("https://play.google.com/store/apps/details?id="+feed_data.getStore_link()));
                            // NEW_TASK is needed when context is not an Activity, because starting
                            // an activity from such a context fails without it.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }
                    }
            );
        }

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of throwing.
        return (null == appList ? 0 : appList.size());
    }

    public class Apps_ViewHolder extends RecyclerView.ViewHolder {
        TextView apps_name;
        ImageView apps_image;
        Typeface typeface;

        public Apps_ViewHolder(View view) {
            super(view);
            this.apps_name = (TextView) view.findViewById(R.id.apps_text);
            this.apps_image = (ImageView) view.findViewById(R.id.apps_img);
            // The font file is read from assets each time a holder is created.
            typeface = Typeface.createFromAsset(context.getAssets(), "raleway_semibold.ttf");
            apps_name.setTypeface(typeface);
        }
    }
}
