package com.lafonapps.common.base;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the maker's ad library base screen: the real one puts a banner ad into the
 * container that each screen hands over. This one shows no ads.
 */
public class BaseActivity extends Activity {

    protected ViewGroup getBannerViewContainer() {
        return null;
    }
}
