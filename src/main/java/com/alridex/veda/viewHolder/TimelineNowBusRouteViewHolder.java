/*
 * Caches a map view, an icon and the main container of a bus route card in the timeline. Each is
 * found by id once in the constructor and exposed through getters and setters.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.alridex.veda.R;

public class TimelineNowBusRouteViewHolder extends RecyclerView.ViewHolder {
    /**
     * A MapView draws nothing on its own: its lifecycle calls such as onCreate and onResume must
     * be forwarded to it and a map requested with getMapAsync. None of that happens in this
     * holder.
     */
    private MapView mapViewNow;

    private ImageView notificationIcon;

    private RelativeLayout mainContainerLayout;

    public MapView getMapViewNow() {
        return mapViewNow;
    }

    public void setMapViewNow(MapView mapViewNow) {
        this.mapViewNow = mapViewNow;
    }

    public ImageView getNotificationIcon() {
        return notificationIcon;
    }

    public void setNotificationIcon(ImageView notificationIcon) {
        this.notificationIcon = notificationIcon;
    }

    public RelativeLayout getMainContainerLayout() {
        return mainContainerLayout;
    }

    public void setMainContainerLayout(RelativeLayout mainContainerLayout) {
        this.mainContainerLayout = mainContainerLayout;
    }

    public TimelineNowBusRouteViewHolder(View itemView) {
        super(itemView);
        mapViewNow = itemView.findViewById(R.id.maps_view_now);
        notificationIcon = itemView.findViewById(R.id.notificationIcon);
        mainContainerLayout = itemView.findViewById(R.id.main_container);

    }
}
