package com.lafonapps.common;

import android.content.Context;

/**
 * Stand-in for the maker's ad and rating library: the real one starts its ad networks here. This
 * one shows no ads, so there is nothing to start.
 */
public class Common {

    public static void initialize(Context context) {
    }
}
