/*
 * Feeds a ViewPager2 with onboarding slides, each showing a title, a subtitle and an image loaded
 * through Globals.loadImage. The constructor appends four fixed slides to the list it receives.
 * Any pages already in that list therefore come first, and getItemCount counts both.
 */
package com.eldevio.billing.money.reports.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.daimajia.androidanimations.library.R;
import com.eldevio.billing.money.reports.models.LandingPage;
import com.eldevio.billing.money.reports.utils.Globals;

import java.util.List;

public class LandingPagerViewPager extends RecyclerView.Adapter<LandingPagerViewPager.ViewHolder> {

    private final List<LandingPage> mData;
    private final LayoutInflater mInflater;
    private final ViewPager2 viewPager2;

    // data is passed into the constructor
    public LandingPagerViewPager(Context context, List<LandingPage> data, ViewPager2 viewPager2) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.viewPager2 = viewPager2;
        // Appends to the caller's list, which must be mutable. Building a second adapter on the
        // same list adds the four slides again.
        mData.add(new LandingPage(Globals.landingPageScreen1, "Calculator", "Calculator build for your any business Type"));
        mData.add(new LandingPage(Globals.landingPageScreen4, "Daily Reports", "Get your sales, profits, top stocks &  cash reports"));
        mData.add(new LandingPage(Globals.landingPageScreen2, "Sales Counter", "Quick way for doing bills with inventory"));
        mData.add(new LandingPage(Globals.landingPageScreen3, "Add Expense", "Add & manage all your expense in a single app!"));

    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(com.eldevio.billing.money.reports.R.layout.layout_slide, parent, false);
        return new ViewHolder(view);
    }


    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(mData.get(position).getTitle());
        holder.subTitle.setText(mData.get(position).getSubtitle());
        Globals.loadImage(holder.itemView.getContext(), mData.get(position).getUrl(), holder.image);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, subTitle;
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            // The title id resolves through the imported R of the animations library, while
            // subtitle and image use the app's own R.
            title = itemView.findViewById(R.id.title);
            subTitle = itemView.findViewById(com.eldevio.billing.money.reports.R.id.subtitle);
            image = itemView.findViewById(com.eldevio.billing.money.reports.R.id.image);
        }
    }
}
