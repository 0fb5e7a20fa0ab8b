/*
 * Caches the views of one event card for a RecyclerView adapter and keeps the event image square.
 * The constructor looks up every child view by id once, then registers a global layout listener on
 * the image layout. Each time the tree is laid out, that listener sets the image height to the
 * image's current width and crops the picture to fill it. Adapters reach the cached views through
 * the getters.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;

public class EventViewHolder extends RecyclerView.ViewHolder {

    private TextView eventTitle, eventDesc, eventDate;
    private ImageView eventImage, eventIcon;
    private CardView eventCardView;
    private LinearLayout eventImageLayout;

    public LinearLayout getEventImageLayout() {
        return eventImageLayout;
    }

    public TextView getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(TextView eventTitle) {
        this.eventTitle = eventTitle;
    }

    public TextView getEventDate() {
        return eventDate;
    }

    public void setEventDate(TextView eventDate) {
        this.eventDate = eventDate;
    }

    public ImageView getEventIcon() {
        return eventIcon;
    }

    public void setEventIcon(ImageView eventIcon) {
        this.eventIcon = eventIcon;
    }

    public TextView getEventDesc() {
        return eventDesc;
    }

    public void setEventDesc(TextView eventDesc) {
        this.eventDesc = eventDesc;
    }

    public ImageView getEventImage() {
        return eventImage;
    }

    public void setEventImage(ImageView eventImage) {
        this.eventImage = eventImage;
    }

    public CardView getEventCardView() {
        return eventCardView;
    }

    public void setEventCardView(CardView eventCardView) {
        this.eventCardView = eventCardView;
    }

    public EventViewHolder(View itemView) {
        super(itemView);
        eventTitle = itemView.findViewById(R.id.eventTitle);
        eventDate = itemView.findViewById(R.id.eventDateTv);
        eventDesc = itemView.findViewById(R.id.eventDescriptionTv);
        eventImage = itemView.findViewById(R.id.eventIV);
        eventIcon = itemView.findViewById(R.id.eventIcon);
        eventCardView = itemView.findViewById(R.id.eventCardView);
        eventImageLayout = itemView.findViewById(R.id.eventImageLayout);


        // Sizing has to wait for layout because the width is zero before measuring. No reference
        // to this listener is kept, so it stays registered and runs on every later layout pass for
        // as long as the holder's view exists.
        eventImageLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override

            public void onGlobalLayout() {
                // make the ImageView square by matching its height to its width
                eventImage.getLayoutParams().height = eventImage.getWidth();
                // CENTER_CROP fills the square without distortion: a 400x300 picture in a 200x200
                // view is scaled to about 267x200 and the left and right edges are cut off.
                eventImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A new layout only while the image is not square yet: asking on every pass would
                // start the next pass from this one, without end.
                if (eventImage.getHeight() != eventImage.getWidth()) {
                    eventImage.requestLayout();
                }
            }
        });


    }
}
