/*
 * Shows pictures full screen, one page each, starting at the one tapped. Its callers (the
 * gallery, course plan lessons, assignment files, subjective answers) send the Serializable lists
 * "imagePathList" (picture URLs) and "imageCaptionList" (captions, which may be shorter or empty),
 * the start index "position" and the "albumId" (0 outside the gallery). The page's caption shows
 * below the picture.
 */
package com.alridex.veda.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alridex.veda.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class FullImage extends AppCompatActivity {

    private List<String> imagePathList;
    private List<String> imageCaptionList;
    private TextView imageCaptionTv;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);
        Bundle extras = getIntent().getExtras();
        imagePathList = (List<String>) extras.getSerializable("imagePathList");
        imageCaptionList = (List<String>) extras.getSerializable("imageCaptionList");
        imageCaptionTv = findViewById(R.id.imageCaptionTv);
        ViewPager viewPager = findViewById(R.id.fullImageViewPager);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCaption(position);
            }
        });
        int position = extras.getInt("position");
        viewPager.setCurrentItem(position, false);
        showCaption(position);
    }

    private void showCaption(int position) {
        imageCaptionTv.setText(position < imageCaptionList.size() ? imageCaptionList.get(position) : "");
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imagePathList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(FullImage.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(FullImage.this).load(imagePathList.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
