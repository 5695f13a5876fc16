/*
 * Shows guide images in a ViewPager, inflating one page per resource id in the array given to the
 * constructor. instantiateItem adds each page to the container and returns the view itself. That
 * is why isViewFromObject compares by identity and destroyItem casts the object back to a View.
 * The page at position 2 also shows a start button that opens login and finishes the hosting
 * screen.
 */
package com.dalvivik.client.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dalvivik.client.business.R;
import com.dalvivik.client.business.ui.activity.LoginActivity_;

public class GuidePagerAdapter extends PagerAdapter {
    private LayoutInflater mInflater;
    private int[] pics;
    private Context mContext;

    @Override
    public int getCount() {
        // A null array gives an empty pager instead of failing.
        return pics == null? 0: pics.length;
    }

    public GuidePagerAdapter(Context context, int[] bitmapList) {
        mContext = context;
        pics = bitmapList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = mInflater.inflate(R.layout.item_guide_layout, null);
        ImageView imageView = (ImageView) v.findViewById(R.id.item_guide_content_img);
        Button beginImageView = (Button) v.findViewById(R.id.btn_begin);
        imageView.setImageResource(pics[position]);
        // The start button is tied to position 2, not to the last index, so it appears only when
        // the array has at least three entries.
        if (position == 2) {
            beginEvent(beginImageView);
            beginImageView.setVisibility(View.VISIBLE);
        } else {
            beginImageView.setVisibility(View.GONE);
        }
        ((ViewPager) container).addView(v, 0);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void beginEvent(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext must be an Activity, or the cast on the next line fails after login has
                // already started.
                LoginActivity_.intent(mContext).start();
                ((Activity)mContext).finish();
            }
        });
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
