/*
 * A frame layout that inflates carousel_base_panel into itself as soon as it is constructed.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.carouselView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.R;

class BasePanel extends FrameLayout {

    ViewGroup mPanelContainer;

    BasePanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPanelContainer();
    }

    private void initPanelContainer(){
        // With attachToRoot true, inflate returns this panel itself, so mPanelContainer is the
        // panel that holds the inflated views.
        mPanelContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.carousel_base_panel, this, true);
    }
}
