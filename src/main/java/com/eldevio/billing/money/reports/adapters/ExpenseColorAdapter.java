/*
 * A colour picker list. Each item is a colour key whose hex value comes from
 * Globals.getColorListWithValue, and the public selected index marks one item with an image.
 * Tapping an item moves selected to that holder's current adapter position and redraws every item,
 * so only the tapped one shows the mark.
 */
package com.eldevio.billing.money.reports.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.utils.Globals;

import java.util.List;

public class ExpenseColorAdapter extends RecyclerView.Adapter<ExpenseColorAdapter.MyViewHolder> {
    private final Context context;
    List<String> list;

    /**
     * Starts at 0, so the first colour is marked before any tap; it is public so it can be read
     * from outside the adapter.
     */
    public int selected = 0;

    public ExpenseColorAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.clr_item_paybillto, parent, false);
        return new ExpenseColorAdapter.MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // The map lookup returns a plain Object, so it is cast to the String that Color.parseColor
        // needs.
        holder.root.setBackgroundColor(Color.parseColor((String) Globals.getColorListWithValue().get(list.get(position))));
        if (selected == position) {
            holder.color.setVisibility(View.VISIBLE);
        } else {
            holder.color.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(view -> {
            // Reads the holder's live position rather than the bind-time one, and skips taps while
            // the position is NO_POSITION, as during a pending removal.
            if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                selected = holder.getAdapterPosition();
                // A full refresh is needed because both the old mark and the new mark must be
                // redrawn.
                notifyDataSetChanged();
            }

        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView color;
        CardView root;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            color = itemView.findViewById(R.id.imageView);
            root = itemView.findViewById(R.id.root);

        }
    }
}
