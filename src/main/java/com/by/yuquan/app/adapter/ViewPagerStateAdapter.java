package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.by.yuquan.app.base.BaseFragment;

import java.util.ArrayList;

/**
 * Fragment pages with their tab titles, paired by index. Pages away from the current one are
 * destroyed and only their saved state is kept.
 */
public class ViewPagerStateAdapter extends FragmentStatePagerAdapter {
    private ArrayList<BaseFragment> fragmentList;
    private ArrayList<String> titles;

    public ViewPagerStateAdapter(FragmentManager fm, Context context, ArrayList<BaseFragment> fragmentList, ArrayList<String> titles) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
