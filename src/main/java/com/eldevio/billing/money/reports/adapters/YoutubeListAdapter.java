/*
 * Lists help videos, giving each Video an icon and a section label chosen by its name. A tap opens
 * a dialog that plays the video in an embedded YouTube player. Each tap builds a fresh Dialog and
 * YouTubePlayerView and registers the player as an observer of the activity lifecycle. It also
 * raises the music stream while the dialog is open and restores the saved level on dismiss. The
 * mute and title fields are shared by all rows, so each open resets mute and overwrites title
 * before showing it.
 */
package com.eldevio.billing.money.reports.adapters;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.eldevio.billing.money.reports.R;
import com.eldevio.billing.money.reports.activities.AppHelpActivity;
import com.eldevio.billing.money.reports.models.Video;

import java.util.List;

public class YoutubeListAdapter extends RecyclerView.Adapter<YoutubeListAdapter.MyViewHolder> {

    /**
     * Mute state of the dialog now open; reset to false on each open and flipped by the mute
     * button.
     */
    boolean mute = false;
    /**
     * Set by the click handler just before it is shown; a name matching no case keeps the title
     * from the last open.
     */
    String title = "";
    AppHelpActivity activity;
    List<Video> list;
    private final Context context;

    public YoutubeListAdapter(Context context, List<Video> list, AppHelpActivity activity) {
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_help_video_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final Video video = list.get(position);

        // Names match exactly and case-sensitively; a name outside these five leaves the holder's
        // icon and label as they were.
        switch (video.getName()) {
            case "Calculator":
                holder.ivIcon.setBackgroundResource(R.drawable.ic_help_calculator);
                holder.tvName.setText(R.string.how_to_onboard_section_4);
                break;
            case "Sales":
                holder.ivIcon.setBackgroundResource(R.drawable.ic_help_sales);
                holder.tvName.setText(R.string.how_to_onboard_section_1);
                break;
            case "Inventory":
                holder.ivIcon.setBackgroundResource(R.drawable.ic_help_inventory);
                holder.tvName.setText(R.string.how_to_onboard_section_2);
                break;
            case "Expense/Income":
                holder.ivIcon.setBackgroundResource(R.drawable.ic_help_expense);
                holder.tvName.setText(R.string.how_to_onboard_section_3);
                break;
            case "Reports":
                holder.ivIcon.setBackgroundResource(R.drawable.ic_help_reports);
                holder.tvName.setText(R.string.how_to_onboard_section_5);
                break;
        }

        // The lambda captures this video object, not a position, so it plays the item bound at
        // this bind.
        holder.root.setOnClickListener(view -> {

            switch (video.getName()) {
                case "Calculator":
                    title = "How To Use Calculator";
                    break;
                case "Expense/Income":
                    title = "How To Use Expense/Income";
                    break;
                case "Sales":
                    title = "How To Use Sales Counter";
                    break;
                case "Inventory":
                    title = "How To Manage Inventory";
                    break;
                case "Reports":
                    title = "How To Use Reports";
                    break;
            }

            final Dialog dialog = new Dialog(activity, 2132082690);
            dialog.setContentView(R.layout.dialog_help_video_player);
            dialog.setCancelable(true);

            ImageView iv_dismiss = dialog.findViewById(R.id.iv_close_card);
            ImageView ib_mute = dialog.findViewById(R.id.ib_mute);
            TextView tv_title = dialog.findViewById(R.id.tv_title);
            CardView ib_close = dialog.findViewById(R.id.ic_close);
            YouTubePlayerView youtube_player = dialog.findViewById(R.id.youtube_player);

            tv_title.setText(title);

            // As an observer, the player follows the activity's lifecycle; the dismiss listener
            // removes it again, so closed players are not kept by the activity.
            activity.getLifecycle().addObserver(youtube_player);
            // The video is loaded only once the iframe player reports ready, starting at 0
            // seconds, and the view is made visible at that point. The options hide player
            // controls and set the related-video, annotation and caption policies.
            youtube_player.initialize(new AbstractYouTubePlayerListener() {
                @Override
                public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                    youTubePlayer.loadVideo(video.getId(), 0.0f);
                    youtube_player.setVisibility(View.VISIBLE);
                }
            }, new IFramePlayerOptions.Builder()
                    .controls(0)
                    .rel(0)
                    .ivLoadPolicy(1)
                    .ccLoadPolicy(1)
                    .build());

            mute = false;

            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // This changes the device-wide music stream, not only the player. Flag 0 shows no
            // system volume UI, and the old level is restored when the dialog is dismissed.
            final int previousVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);

            // Each press flips mute and sets the stream to 0 or back to 100, so unmuting does not
            // return to previousVolume.
            ib_mute.setOnClickListener(view12 -> {
                if (mute) {
                    mute = false;
                    ib_mute.setBackgroundResource(R.drawable.speaker_mute_icon);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0);
                } else {
                    mute = true;
                    ib_mute.setBackgroundResource(R.drawable.speaker_icon);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                }
            });

            // Every dismissal, whether from a close control or a cancel, removes the lifecycle
            // observer and restores the saved volume. Cancels, from back press or an outside tap
            // since the dialog is cancelable, also release the player through the cancel listener.
            dialog.setOnDismissListener(d -> {
                activity.getLifecycle().removeObserver(youtube_player);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, previousVolume, 0);
            });
            dialog.setOnCancelListener(d -> youtube_player.release());

            // Both close controls dismiss and then release the player, matching what the cancel
            // path does.
            ib_close.setOnClickListener(v -> {
                dialog.dismiss();
                youtube_player.release();
            });

            iv_dismiss.setOnClickListener(v -> {
                dialog.dismiss();
                youtube_player.release();
            });

            dialog.show();
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView root;
        TextView tvName;
        ImageView ivIcon;

        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            ivIcon = view.findViewById(R.id.iv_icon);
            root = view.findViewById(R.id.yt_list);
        }
    }
}
