/*
 * Shows purchase items as coloured cards, each with a name and a price looked up by item id. A
 * card's colour comes from Globals.stringToColour applied to the item name, and its text colour
 * from Globals.getContrastColor of that colour. Tapping a card starts PurchaseItemActivity with
 * the item id and name as extras.
 */
package com.eldevio.billing.money.reports.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.activities.PurchaseItemActivity;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.pos.core.models.PurchaseItem;
import com.eldevio.pos.core.services.BusinessContext;
import com.eldevio.pos.core.utils.LocaleUtil;

import org.jetbrains.annotations.NotNull;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class PurchaseGridViewAdapter extends RecyclerView.Adapter<PurchaseGridViewAdapter.MyViewHolder> {
    private final Context context;
    List<PurchaseItem> list;
    /**
     * Prices keyed by purchaseItemId and held as thousandths of a unit, as the bind reads them;
     * the map is kept by reference, so entries the caller changes show on the next bind.
     */
    HashMap<String,Long> priceMap;
    BusinessContext businessContext;
    ActivityResultLauncher<Intent> activityResultLauncher;

    private final LocaleUtil localeUtil;

    public PurchaseGridViewAdapter(Context context, List<PurchaseItem> list, HashMap<String,Long> priceMap, BusinessContext businessContext, ActivityResultLauncher<Intent> activityResultLauncher, LocaleUtil localeUtil) {
        this.context = context;
        this.list = list;
        this.businessContext =businessContext;
        this.activityResultLauncher = activityResultLauncher;
        this.localeUtil = localeUtil;
        this.priceMap = priceMap;
    }

    @NotNull
    @Override
    public PurchaseGridViewAdapter.MyViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_card, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @RequiresApi
    @Override
    public void onBindViewHolder(@NotNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        PurchaseItem item = list.get(position);
        holder.item_name.setText(item.getName());

        // priceMap must hold an entry for every listed item's purchaseItemId. The Long (millis) is
        // shown as a plain number with no currency formatting, so 1500 appears as "1.5".
        holder.item_cost.setText(BigDecimal.valueOf(priceMap.get(item.getPurchaseItemId()), 3).stripTrailingZeros().toPlainString());
        // The card colour and both text colours are all derived from the item name, so the name
        // and the cost get the contrast colour of the card they sit on.
        holder.root.setCardBackgroundColor(Color.parseColor(Globals.stringToColour(item.getName())));
        holder.item_name.setTextColor(Globals.getContrastColor(Color.parseColor(Globals.stringToColour(item.getName()))));
        holder.item_cost.setTextColor(Globals.getContrastColor(Color.parseColor(Globals.stringToColour(item.getName()))));

        // The listener captures the bound item rather than the position, so it opens the item that
        // was displayed in this row.
        holder.root.setOnClickListener(v -> {
            Intent intent = new Intent(context, PurchaseItemActivity.class);
            intent.putExtra("itemId", item.getPurchaseItemId());
            intent.putExtra("itemName",item.getName());
            context.startActivity(intent);
        });
    }

    /**
     * Finds the card, name and cost views once per inflated grid cell for reuse across binds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView root;
        TextView item_name, item_cost;
        RelativeLayout rlBackground;
        public MyViewHolder(@NonNull View view) {
            super(view);
            root = view.findViewById(R.id.card);
            item_name = view.findViewById(R.id.item_name);
            item_cost = view.findViewById(R.id.item_cost);
            rlBackground = view.findViewById(R.id.rl_background);
        }
    }
}
