/*
 * Feeds a two-page fragment pager: each page's title comes from a string resource through the
 * stored context, and its fragment from a companion factory.
 */
package com.pritatra.newslibrary.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentPagerAdapter;

import com.pritatra.newslibrary.R;
import com.pritatra.newslibrary.hubfeed.LatestNewsFragment;
import com.pritatra.newslibrary.hubfeed.SourceFragment;

public final class NewsTabsAdapter extends FragmentPagerAdapter {

    private final Context context;

    public NewsTabsAdapter(androidx.fragment.app.FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Java tries case 1 first despite the order, so position 1 is the latest news tab and
        // every other position, including 0, falls to the newspaper tab; getItem follows the same
        // split.
        switch (position) {
            default:
                return context.getString(R.string.tab_layout_newspaper);
            case 1:
                return context.getString(R.string.tab_layout_latest_news);
        }
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        switch (position) {
            default:
                return SourceFragment.Companion.newInstance();
            case 1:
                return LatestNewsFragment.Companion.create();
        }
    }
}
