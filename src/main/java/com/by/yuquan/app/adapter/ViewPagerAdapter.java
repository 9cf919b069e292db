package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.by.yuquan.app.base.BaseFragment;

import java.util.ArrayList;

/**
 * Fragment pages with their tab titles; fragments and titles are paired by index. The pages stay
 * in the fragment manager once built.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseFragment> fragmentList;
    private ArrayList<String> titles;

    public ViewPagerAdapter(FragmentManager fm, Context context, ArrayList<BaseFragment> fragmentList, ArrayList<String> titles) {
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
