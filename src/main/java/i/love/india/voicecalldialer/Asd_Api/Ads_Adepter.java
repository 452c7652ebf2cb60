/*
 * Adapts a caller-owned list of grid ad entries for a RecyclerView. The list is held as given, so
 * after the caller changes it the adapter must be notified before the rows reflect the change.
 */
package i.love.india.voicecalldialer.Asd_Api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import i.love.india.voicecalldialer.R;

import java.util.List;

/**
 * One item per grid ad entry, showing its image and name; a tap opens its AppUrl.
 */
public class Ads_Adepter extends RecyclerView.Adapter<Ads_Adepter.AdHolder> {

    private final Context context;
    private final List<Grid_AdModel.CategoryData> ads;

    public Ads_Adepter(Context context, List<Grid_AdModel.CategoryData> ads) {
        this.context = context;
        this.ads = ads;
    }

    @Override
    public AdHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, since
        // RecyclerView adds it itself.
        return new AdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AdHolder holder, int position) {
        Grid_AdModel.CategoryData ad = ads.get(position);
        holder.name.setText(ad.getName());
        // Loading into the view replaces any request made for its earlier entry, so a recycled row
        // does not show a stale image.
        Glide.with(context).load(ad.getImage()).placeholder(R.drawable.ic_avatar).into(holder.image);
        // The listener is set anew on each bind, so a recycled row opens the URL of the entry it
        // now holds.
        holder.itemView.setOnClickListener(view -> {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getAppUrl())));
            } catch (ActivityNotFoundException ignored) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    static class AdHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        AdHolder(View view) {
            super(view);
            image = view.findViewById(R.id.ad_image);
            name = view.findViewById(R.id.ad_name);
        }
    }
}
