/*
 * Shows products as inventory cards, each built from the product's first variant: name, price or a
 * dynamic-price icon, SKU, expiry label, barcode tag and a SKU strip coloured by category. Callers
 * supply data through updateProducts and updateCategories, and each of them redraws the whole
 * list. Tapping a card opens ManageProductActivity with the product's fields as extras. The
 * exception is a non-premium account on a row past the item limit: that card is dimmed and opens
 * an upgrade dialog instead.
 */
package com.eldevio.billing.money.reports.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.activities.ManageProductActivity;
import com.eldevio.billing.money.reports.utils.Globals;
import com.eldevio.billing.money.reports.utils.Subscribe;
import com.eldevio.pos.core.models.Category;
import com.eldevio.pos.core.models.Product;
import com.eldevio.pos.core.models.ProductVariant;
import com.eldevio.pos.core.utils.LocaleUtil;
import com.eldevio.pos.core.utils.MoneyFormatOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InventoryListAdapter extends RecyclerView.Adapter<InventoryListAdapter.MyViewHolder> {

    private final String ITEMS = "items";
    private final Context context;
    /**
     * Starts null. updateCategories must run before the first bind, because onBindViewHolder calls
     * containsKey on it.
     */
    Map<String, Category> categoryMap;
    List<Product> list;
    MoneyFormatOptions options;
    private final LocaleUtil localeUtil;
    /**
     * Public so callers can fill it. It is sent with every edit intent under "barcodeList".
     */
    public HashMap<String, String> barcodeList = new HashMap<>();

    /**
     * Formats the expiry label as day, short month name and four-digit year, using the default
     * locale.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");

    public InventoryListAdapter(Context context, List<Product> list, LocaleUtil localeUtil) {
        this.context = context;
        this.list = list;
        this.localeUtil = localeUtil;
        this.options = new MoneyFormatOptions(true, true);
    }

    public void updateCategories(Map<String, Category> map) {
        this.categoryMap = map;
        notifyDataSetChanged();
    }

    public void updateProducts(List<Product> products) {
        this.list = products;
        notifyDataSetChanged();
    }

    @Override
    public InventoryListAdapter.MyViewHolder onCreateViewHolder(ViewGroup p, int vT) {
        View itemView = LayoutInflater.from(p.getContext()).inflate(R.layout.layout_inv_item, p, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int pos) {
        // Every row reads its variant fields from index 0, so each product needs at least one
        // variant or get(0) throws.
        Product product = list.get(holder.getAdapterPosition());
        holder.item_name.setText(product.getName());
        List<ProductVariant> productVariants = product.getProductVariants();
        String barcode = productVariants.get(0).getBarcode();
        holder.item_price.setText(localeUtil.formatMoney(productVariants.get(0).getPrice(), options));

        long expiryDate = productVariants.get(0).getExpiryDate();
        // An expiry of 0 means no date is set and hides the label. Any other value is read as
        // epoch milliseconds.
        if (expiryDate == 0) {
            holder.tvExpiryDate.setVisibility(View.GONE);
        } else {
            holder.tvExpiryDate.setVisibility(View.VISIBLE);
            holder.tvExpiryDate.setText(context.getString(R.string.expiry_start_text) + " " + simpleDateFormat.format(new Date(expiryDate)));
        }

        // The SKU background is only set for a known category. Otherwise the row shows the
        // layout's default background.
        holder.llItemSku.setBackground(holder.defaultSkuBackground == null ? null : holder.defaultSkuBackground.newDrawable());
        if (categoryMap.containsKey(product.getCatId())) {
            String item_sku_color_str = Globals.getColorFromMap(Globals.getColorFromCategory(categoryMap.get(product.getCatId())));

            if (item_sku_color_str != null && !item_sku_color_str.isEmpty()) {
                // A colour string that Color.parseColor rejects is ignored, and the strip keeps
                // the default background.
                try {
                    holder.llItemSku.setBackgroundColor(Color.parseColor(item_sku_color_str));

                } catch (Exception e) {
                }

                Globals.getContrastColor(Color.parseColor(item_sku_color_str));
            }
        }

        if (productVariants.get(0).getSku() == null)
            holder.item_sku.setText("-");
        else
            holder.item_sku.setText(String.valueOf(productVariants.get(0).getSku()));

        // For a dynamic-priced variant the fixed price is hidden and the icon shown in its place.
        if (productVariants.get(0).isDynamicPrice()) {
            holder.dynamic_icon.setVisibility(View.VISIBLE);
            holder.item_price.setVisibility(View.GONE);
        } else {
            holder.dynamic_icon.setVisibility(View.GONE);
            holder.item_price.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(barcode))
            holder.imBarcodeTag.setVisibility(View.VISIBLE);
        else
            holder.imBarcodeTag.setVisibility(View.GONE);

        // Premium accounts can edit every row; otherwise the limit applies by position. With a
        // limit of 10, pos 9 gives 10 > 10, which is false, so the row stays editable. Pos 10
        // gives 11 > 10, so that row is dimmed to half opacity and opens the upgrade dialog.
        if (Subscribe.isPremium(context)) {
            holder.root.setAlpha(1.0f);
            // The handler reads list.get(pos) when tapped, while the variant, barcode and expiry
            // values were captured at bind time.
            holder.root.setOnClickListener(v -> {
                Intent i = new Intent(context, ManageProductActivity.class);
                i.putExtra("new", false);
                i.putExtra("oId", list.get(pos).getOId());
                i.putExtra("code", productVariants.get(0).getSku());
                i.putExtra("name", list.get(pos).getName());
                // The price is sent as a string, made by concatenating it with an empty string.
                i.putExtra("price", "" + productVariants.get(0).getPrice());
                i.putExtra("dynamic_price", productVariants.get(0).isDynamicPrice());
                i.putExtra("catid", list.get(pos).getCatId());
                i.putExtra("position", pos);
                i.putExtra("barcode", barcode);
                i.putExtra("expiryDateMillis", expiryDate);
                i.putExtra("expiryAlertDays", productVariants.get(0).getExpiryAlertDays());
                // NEW_TASK lets startActivity succeed when context is not an Activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("barcodeList", barcodeList);
                context.startActivity(i);

            });
        } else if (pos + 1 > Subscribe.getLimits(context, ITEMS)) {
            holder.root.setAlpha(0.5f);
            holder.root.setOnClickListener(v -> {
                Subscribe.callUpgradeDialog(ITEMS, context);
            });
        } else {
            holder.root.setAlpha(1.0f);
            holder.root.setOnClickListener(v -> {
                Intent i = new Intent(context, ManageProductActivity.class);
                i.putExtra("new", false);
                i.putExtra("oId", list.get(pos).getOId());
                i.putExtra("code", productVariants.get(0).getSku());
                i.putExtra("name", list.get(pos).getName());
                i.putExtra("price", "" + productVariants.get(0).getPrice());
                i.putExtra("dynamic_price", productVariants.get(0).isDynamicPrice());
                i.putExtra("catid", list.get(pos).getCatId());
                i.putExtra("position", pos);
                i.putExtra("barcode", barcode);

                i.putExtra("expiryDateMillis", expiryDate);
                i.putExtra("expiryAlertDays", productVariants.get(0).getExpiryAlertDays());

                i.putExtra("barcodeList", barcodeList);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        CardView root;
        TextView item_name, item_price, item_sku, dynamic_icon, tvExpiryDate;
        ImageView imBarcodeTag;
        LinearLayout llItemSku;
        /**
         * Captured once at creation, before any bind recolours the strip, so it keeps the layout's
         * original background for later resets.
         */
        Drawable.ConstantState defaultSkuBackground;

        public MyViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.item_root);
            item_sku = itemView.findViewById(R.id.item_sku);
            item_name = itemView.findViewById(R.id.item_name);
            item_price = itemView.findViewById(R.id.item_price);
            dynamic_icon = itemView.findViewById(R.id.dynamic_icon);
            imBarcodeTag = itemView.findViewById(R.id.iv_barcode_tag);
            tvExpiryDate = itemView.findViewById(R.id.tv_expiry_date);
            llItemSku=itemView.findViewById(R.id.ll_item_sku);
            defaultSkuBackground = llItemSku.getBackground() == null ? null : llItemSku.getBackground().getConstantState();

        }
    }
}
