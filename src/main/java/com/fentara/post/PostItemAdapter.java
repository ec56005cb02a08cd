/*
 * Supplies Entry records to a list view, building one row per position with the title in the
 * bundled font, an appear animation, and a tint for records that have sub items. It keeps the
 * given list for lookups by position and needs an Activity for its layout inflater.
 */
package com.fentara.post;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentara.atabat.R;
import com.fentara.db.Entry;

import java.util.List;

	public class PostItemAdapter extends ArrayAdapter<Entry> {
	    private Activity myContext;
	    private List<Entry> datas;
	
	    /**
	     * c must be an Activity, otherwise the cast throws ClassCastException.
	     */
	    public PostItemAdapter(Context c, int resId, List<Entry> items) {
	        super(c, resId, items);
	
	        myContext = (Activity) c;
	        datas = items;
	    }
	
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {

            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/font.ttf");
            // A fresh row is inflated on every call and convertView is ignored, so each row starts
            // untinted and the background only needs setting for entries with sub items.
            View rowView = myContext.getLayoutInflater().inflate(
					R.layout.postitem, null);
            Animation slideRightAni = AnimationUtils.loadAnimation(getContext(), R.anim.appear);

            RelativeLayout rl = rowView.findViewById(R.id.rl);
            rl.setAnimation(slideRightAni);

            // highlight entries that have sub items
            if (datas.get(position).getHasSub()){
                // ARGB colour: alpha 0x33, about 20% opaque, over a blue component of 0x88.
                rl.setBackgroundColor(0x33000088);
            }
            TextView postTitleView = rowView.findViewById(R.id.postTitleLabel);
            postTitleView.setTypeface(tf);
            postTitleView.setText(datas.get(position).getTitle());

	        return rowView;
	    }

	}
