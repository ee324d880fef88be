/*
 * Lists staff members from StaffPermission objects, showing name, email and an icon chosen by role
 * type. Tapping a row opens ManageStaffActivity through the caller's ActivityResultLauncher, with
 * "isNew" false and the tapped permission object. The result therefore goes back to whoever
 * registered the launcher. The list starts empty and is replaced as a whole by updateList.
 */
package com.eldevio.billing.money.reports.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.activities.ManageStaffActivity;
import com.eldevio.pos.core.models.StaffPermission;

import java.util.ArrayList;
import java.util.List;

public class StaffListAdapter extends RecyclerView.Adapter<StaffListAdapter.MyViewHolder> {
    private final Context context;
    ActivityResultLauncher<Intent> activityResultLauncher;
    private List<StaffPermission> userBusinessAccesses = new ArrayList<>();

    public StaffListAdapter(Context context, ActivityResultLauncher<Intent> activityResultLauncher) {
        this.context = context;
        this.activityResultLauncher = activityResultLauncher;
    }

    /**
     * Keeps the given list by reference rather than copying it, and redraws every row.
     */
    public void updateList(List<StaffPermission> staffPermissions) {
        userBusinessAccesses = staffPermissions;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.staff_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final StaffPermission userBusinessAccess = userBusinessAccesses.get(position);
        holder.tvStaffName.setText(userBusinessAccess.getName());
        holder.tvStaffEmail.setText(userBusinessAccess.getEmail());
        // Types other than the four listed leave the icon's background as it was.
        switch (userBusinessAccess.getType()) {
            case "manager":
                holder.ivIcon.setBackgroundResource(R.drawable.manager_drawable);
                break;
            case "helper":
                holder.ivIcon.setBackgroundResource(R.drawable.helper_drawable);
                break;
            case "custom":
                holder.ivIcon.setBackgroundResource(R.drawable.custom_drawable);
                break;
            case "partner":
                holder.ivIcon.setBackgroundResource(R.drawable.staff_roundbackground);
                break;
            default:
                break;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ManageStaffActivity.class);
                intent.putExtra("isNew", false);
                // StaffPermission must be Serializable or Parcelable for this putExtra call; the
                // activity receives the object captured when the row was bound.
                intent.putExtra("permissionObject", userBusinessAccess);
                activityResultLauncher.launch(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return userBusinessAccesses.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvStaffName, tvStaffEmail;
        ImageView ivIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvStaffName = itemView.findViewById(R.id.tvStaffName);
            tvStaffEmail = itemView.findViewById(R.id.tvStaffEmail);
            ivIcon = itemView.findViewById(R.id.icon);
        }
    }
}
