/*
 * Hosts a three-page ViewPager. Page 0 shows trending, page 1 popular, and page 2 the downloads
 * list. The page count and the page titles both come from TITLES, so adding or removing a page
 * means changing TITLES and the branches in getItem together.
 */
package com.cyvonex.romentic.dailywin.dailywatch.Best_UI;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.cyvonex.romentic.dailywin.dailywatch.Best_Fragment.Best_MyDownloadFrag;
import com.cyvonex.romentic.dailywin.dailywatch.Best_Fragment.Best_PopularFrag;
import com.cyvonex.romentic.dailywin.dailywatch.Best_Fragment.Best_TrendingFrag;
import com.cyvonex.romentic.dailywin.dailywatch.R;

public class Best_WatchVideoActivity extends AppCompatActivity {

    private static final String[] TITLES = {"Trending", "Popular", "My Downloads"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_watchvideo);
        ViewPager viewPager = findViewById(R.id.best_viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 or 1 falls through to the downloads fragment.
                // FragmentPagerAdapter calls getItem only when a page has no fragment yet, so each
                // fragment is created once and then reused.
                if (position == 0) {
                    return new Best_TrendingFrag();
                } else if (position == 1) {
                    return new Best_PopularFrag();
                }
                return new Best_MyDownloadFrag();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Always in range, because getCount returns TITLES.length.
                return TITLES[position];
            }
        });
    }
}
