/*
 * Base activity that overlays a text banner at the top and bottom of every layout passed to
 * setContentView(int). It wraps the inflated layout in a FrameLayout with two copies of one banner
 * layout showing the UAT build label. It then posts a PostedJob holding all three views to run
 * after this call.
 */
package ekyc;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import base.BaseActivity;

public abstract class UatBannerActivity extends BaseActivity {

    @Override
    public final void setContentView(int layoutResID) {
        FrameLayout wrapper = new FrameLayout(this);
        // Passing wrapper as parent with attachToRoot false keeps the XML layout parameters
        // without adding the view yet.
        View contentView = getLayoutInflater().inflate(layoutResID, wrapper, false);
        
        View topBanner = getLayoutInflater().inflate(2131493005, wrapper, false);
        View bottomBanner = getLayoutInflater().inflate(2131493005, wrapper, false);

        TextView topText = topBanner.findViewById(2131296473);
        topText.setText("UAT BUILD - NOT FOR PRODUCTION");

        TextView bottomText = bottomBanner.findViewById(2131296473);
        bottomText.setText("UAT BUILD - NOT FOR PRODUCTION");

        FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        topParams.gravity = Gravity.TOP;

        FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomParams.gravity = Gravity.BOTTOM;

        // Content goes in first because FrameLayout draws later children on top, so both banners
        // appear above it.
        wrapper.addView(contentView);
        wrapper.addView(topBanner, topParams);
        wrapper.addView(bottomBanner, bottomParams);

        super.setContentView(wrapper);

        topBanner.post(new androidx.emoji2.text.PostedJob(topBanner, bottomBanner, contentView, 1));
    }
}
