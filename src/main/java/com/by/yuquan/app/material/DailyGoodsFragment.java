/*
 * Builds a tabbed pager of DailyGoodsContentFragment pages for one category id, with an "all" page
 * first and one page per child tab entry. Callers pass the id and tab list through a constructor,
 * then onActivityCreated calls initViewPager. It fills fragmentList and list_Title together and
 * hands both to a ViewPagerAdapter tied to the TabLayout. The two lists live as long as the
 * fragment object, so a rebuilt view reuses the existing pages. parentSendEventMessage passes
 * messages with what 0 and 1 on to the page now shown.
 */
package com.by.yuquan.app.material;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.Map;

@SuppressLint("ValidFragment")
public class DailyGoodsFragment  extends BaseFragment {

    private String TAG = "DailyGoodsFragment";

    @BindView(R.id.dailygoods_tablayout)
    public TabLayout dailygoods_tablayout;
    @BindView(R.id.dailygoods_viewpager)
    public ViewPager dailygoods_viewpager;
    private ViewPagerAdapter adapter;

    /**
     * Pages and their tab titles; index i in both lists refers to the same page, since
     * initViewPager appends to them together.
     */
    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private ArrayList<String> list_Title = new ArrayList<>();


    /**
     * Category id given to the pages as pid; stays empty when the no-argument constructor is used.
     */
    private String fragmentid = "";

    /**
     * Raw list of child tab entries, each read as a Map with title, id and pid keys; null or empty
     * means a single page with the tab bar hidden.
     */
    private ArrayList tabs;

    public DailyGoodsFragment() {


    }

    public DailyGoodsFragment(ViewPager myviewPager, int fragmentid) {
    }

    public DailyGoodsFragment(ViewPager myviewPager, String fragmentid, ArrayList tabs) {
        this.tabs = tabs;
        this.fragmentid = fragmentid;
    }

    public DailyGoodsFragment(String fragmentid, ArrayList tabs) {
        this.tabs = tabs;
        this.fragmentid = fragmentid;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the @BindView fields before super.onCreateView runs, keeping the view and unbinder
        // in fields inherited from BaseFragment.
        mView = inflater.inflate(R.layout.dailygoodsfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        list_Title.clear();
        fragmentList.clear();
        adapter = null;
        Log.i(TAG, "----onDestroy-----");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so the bound pager and tab bar exist when initViewPager uses
        // them.
        initViewPager();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViewPager() {


        // Asks the pager's parent not to intercept touch events, so horizontal swipes reach the
        // pager.
        dailygoods_viewpager.getParent().requestDisallowInterceptTouchEvent(true);


        // Empty only on first setup, because only onDestroy clears the lists; a view rebuilt while
        // the fragment lives takes the else branch and keeps its pages.
        if (fragmentList.size() == 0) {

            // Example: two tab entries give three pages titled 全部 and then each entry's title; the
            // first page gets cid all and pid fragmentid, the others take their entry's id and
            // pid.
            if (tabs != null && tabs.size() > 0) {
                list_Title.add("全部");
                DailyGoodsContentFragment fragment_all = new DailyGoodsContentFragment(dailygoods_viewpager, fragmentid);
                fragment_all.setCid("all");
                fragment_all.setPid(fragmentid);
                fragmentList.add(fragment_all);

                for (int i = 0; i < tabs.size(); i++) {
                    // Every tab entry must be a Map (Gson gives LinkedTreeMap). A missing key turns
                    // into the string "null" through String.valueOf.
                    Map obj = (Map) tabs.get(i);
                    String title = String.valueOf(obj.get("title"));
                    DailyGoodsContentFragment fragment = new DailyGoodsContentFragment(dailygoods_viewpager, fragmentid);
                    fragment.setCid(String.valueOf(obj.get("id")));
                    fragment.setPid(String.valueOf(obj.get("pid")));
                    fragmentList.add(fragment);
                    list_Title.add(title);
                }
            } else {

                list_Title.add("全部");
                // With one page there is nothing to switch to, so the tab bar is hidden.
                dailygoods_tablayout.setVisibility(View.GONE);

                DailyGoodsContentFragment fragment_no = new DailyGoodsContentFragment(dailygoods_viewpager, fragmentid);
                fragment_no.setCid("all");
                fragment_no.setPid(fragmentid);
                fragmentList.add(fragment_no);

            }

            adapter = new ViewPagerAdapter(getChildFragmentManager(), getActivity(), fragmentList, list_Title);
            dailygoods_viewpager.setAdapter(adapter);
            dailygoods_tablayout.setupWithViewPager(dailygoods_viewpager);

        } else {
            // A newly inflated tab bar does not carry over the earlier hiding, so a single-page
            // fragment hides it again here.
            if (list_Title.size() == 1) {
                dailygoods_tablayout.setVisibility(View.GONE);
            }

            if (adapter == null) {
                adapter = new ViewPagerAdapter(getChildFragmentManager(), getActivity(),
                        fragmentList, list_Title);
            }

            // The adapter is set on the pager each time, because the pager object changes whenever
            // the view is inflated again.
            dailygoods_viewpager.setAdapter(adapter);
            dailygoods_tablayout.setupWithViewPager(dailygoods_viewpager);

        }

    }


    @Override
    public void parentSendEventMessage(Message message) {
        super.parentSendEventMessage(message);
        // Only what 0 and 1 are forwarded, and only to the visible page; other pages never see the
        // message.
        switch (message.what) {
            case 0:
            case 1:


                // The catch covers an index outside fragmentList, such as after onDestroy has
                // emptied it, and logs instead of throwing.
                try {
                    fragmentList.get(dailygoods_viewpager.getCurrentItem()).parentSendEventMessage(message);

                } catch (Exception e) {
                    Log.e(TAG, "----error---------parentSendEventMessage-------");
                }

                break;
        }
    }
}
