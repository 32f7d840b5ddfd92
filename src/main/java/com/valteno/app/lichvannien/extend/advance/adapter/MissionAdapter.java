/*
 * Binds Mission entries into rows with an icon, a title, a point reward and a status line. The
 * icon source is chosen from imageUrl, and the status text and colour from the mission type and
 * completion flag. A tap first records user interaction on the owning MissionListActivity, then
 * hands the mission to the registered MissionClickListener.
 */
package com.valteno.app.lichvannien.extend.advance.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtils;

import com.valteno.app.lichvannien.GlideHelper;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.extend.advance.MissionListActivity;
import com.valteno.app.lichvannien.extend.advance.banner.Mission;

import java.util.ArrayList;

public class MissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<Mission> missions;
    private final MissionListActivity activity;

    /**
     * Resolved once in the constructor, so the activity's resources must be usable when the
     * adapter is built. Yellow marks login and completed missions, white the rest.
     */
    @ColorInt
    private final int highlightColor, defaultColor;

    public MissionAdapter(MissionListActivity activity, ArrayList<Mission> missions) {
        this.missions = missions;
        this.activity = activity;

        this.highlightColor = this.activity.getResources().getColor(R.color.yellow_500);
        this.defaultColor = this.activity.getResources().getColor(R.color.white);
    }

    @Override
    public int getItemCount() {
        return missions == null ? 0 : missions.size();
    }

    private MissionClickListener clickListener;

    public void setOnMissionClickListener(MissionClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Mission mission = missions.get(position);

        MissionViewHolder h = (MissionViewHolder) holder;
        h.title.setText(mission.title);

        // Cancels any Glide load still pending for this recycled ImageView, so a slow earlier
        // request cannot overwrite the icon set below.
        GlideHelper.getRequests(activity).clear(h.icon);
        if (StringUtils.isEmpty(mission.imageUrl)) {
            h.icon.setImageResource(R.drawable.ic_lichvannien_noyear);
        } else if (mission.imageUrl.startsWith("resource_")) {
            int resId = MyApplication.getInstance().getDrawableId(mission.imageUrl.substring("resource_".length()));
            if (resId != 0) {
                Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), resId);
                Bitmap circularBmp = MyApplication.toCircleBitmap(bmp);
                h.icon.setImageBitmap(circularBmp);
                bmp.recycle(); // Clean up original bitmap
            } else {
                // Fallback if resource is not found
                h.icon.setImageResource(R.drawable.stub);
            }
        } else {
            // Any other non-empty value is loaded as a URL by Glide and cropped to a circle,
            // showing the stub while loading and on failure.
            GlideHelper.getRequests(activity).load(mission.imageUrl)
                    .circleCrop()
                    .placeholder(R.drawable.stub)
                    .error(R.drawable.stub)
                    .into(h.icon);
        }

        // The plus sign is fixed in the format, so 30 points shows as "+30".
        h.points.setText(String.format("+%d", mission.points));

        // Each branch sets arrow, text and colour together, because holders are reused and
        // anything left untouched would keep the previous row's value. Login missions hide the
        // arrow but keep its space, and always show their own statusText highlighted, even when
        // completed; other completed missions show a fixed label instead.
        if ("login".equals(mission.type)) {
            h.arrow.setVisibility(View.INVISIBLE);
            h.status.setText(mission.statusText);
            h.status.setTextColor(highlightColor);
        } else if (mission.completed) {
            h.arrow.setVisibility(View.VISIBLE);
            h.status.setText("Hoàn thành");
            h.status.setTextColor(highlightColor);
        } else {
            h.status.setText(mission.statusText);
            h.arrow.setVisibility(View.VISIBLE);
            h.status.setTextColor(defaultColor);
        }

        // recordUserInteraction runs only when a listener is set, and always before the callback.
        h.itemView.setOnClickListener(view -> {
            if (clickListener != null) {

                activity.recordUserInteraction();

                clickListener.onMissionClicked(mission);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View v = inflater.inflate(R.layout.item_mission, null);
        return new MissionViewHolder(v);
    }

    public class MissionViewHolder extends RecyclerView.ViewHolder {
        ImageView icon, arrow;
        TextView title, status, points;

        public MissionViewHolder(View v) {
            super(v);

            icon = (ImageView) v.findViewById(R.id.item_mission_im_icon);
            arrow = (ImageView) v.findViewById(R.id.item_mission_im_arrow);

            status = v.findViewById(R.id.item_mission_tv_status);
            points = v.findViewById(R.id.item_mission_tv_zepoint);
            title = v.findViewById(R.id.item_mission_tv_title);
        }
    }

    public interface MissionClickListener {
        void onMissionClicked(Mission m);
    }
}
