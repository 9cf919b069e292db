/*
 * Shows team orders as four swipeable pages under a sliding tab bar, each page an
 * OrderListFragment filtered by a status key. A drop-down list lets the user switch the order
 * source. initViewPager builds the pages and titles once the activity exists, and a page listener
 * records the selected index in currutPage. Picking a source in the drop-down stores its id in
 * order_type and in the static MyOrderMainActivity.ORDER_TYPE_INTO, then reloads every page with
 * it. searchFromTime forwards a time filter to whichever page is showing.
 */
package com.by.yuquan.app.myselft.myorder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerStateAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;

public class MyTeamOrderFragment extends BaseFragment {
    @BindView(R.id.myteamorder_tablayout)
    public SlidingTabLayout myteamorder_tablayout;
    @BindView(R.id.myteamorder_viewpager)
    public ViewPager myteamorder_viewpager;
    @BindView(R.id.shaixuan_layout)
    public LinearLayout shaixuan_layout;

    private ArrayList<BaseFragment> fragmentList = new ArrayList<>();
    private ArrayList<String> list_Title = new ArrayList<>();
    /**
     * Starts at 1; after a pick in the drop-down it takes the id passed from the tapped row.
     */
    public int order_type = 1;//1为天猫，2为京东，3为拼多多
    private PopupWindow popupWindow;
    /**
     * Popup content, inflated and wired the first time the drop-down opens and reused after that;
     * its data list and adapter are fixed by that first call.
     */
    private View shopTypeView;
    private OrderTypeAdapter adapter;
    /**
     * Index of the selected page. The page listener keeps it up to date, and showShoppingType uses
     * it to pick the page fragment.
     */
    private int currutPage = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.myteamorderfragment_layout,null);
        unbinder=ButterKnife.bind(this, mView);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewPager();
    }

    private void initViewPager(){
        // Fresh lists each time, so the order below fixes which tab index maps to which status
        // key: 0 all ("all"), 1 settled ("1"), 2 paid ("0"), 3 expired ("2").
        fragmentList = new ArrayList();
        list_Title = new ArrayList<>();
        fragmentList.add(0,new OrderListFragment(2,"all"));
        fragmentList.add(1,new OrderListFragment(2,"1"));
        fragmentList.add(2,new OrderListFragment(2,"0"));
        fragmentList.add(3,new OrderListFragment(2,"2"));
        list_Title.add(0,"全部");
        list_Title.add(1,"已结算");
        list_Title.add(2,"已付款");
        list_Title.add(3,"已失效");

        // The pages are nested inside this fragment, so the adapter gets the child fragment
        // manager.
        myteamorder_viewpager.setAdapter(new ViewPagerStateAdapter(getChildFragmentManager(),getContext(),fragmentList,list_Title));
        myteamorder_tablayout.setViewPager(myteamorder_viewpager);
        myteamorder_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currutPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void searchFromTime(String time){
        // Uses the pager's current item, not currutPage. Any exception, such as an index error
        // before the pages exist, is caught and ignored.
        try {
            ((OrderListFragment)fragmentList.get(myteamorder_viewpager.getCurrentItem())).searchFromTime(time);
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.shaixuan_layout)
    public void shaixuanClickLister(View v){
        if (ClickUtils.isFastClick()) {
            showShoppingType();
        }
    }

    private ArrayList<HashMap> getOrderTypsData(){
        ArrayList<HashMap> li = new ArrayList<>();
        // When the shared ORDER_TYPES list is non-empty, that same list is returned, not a copy.
        // The ischecked flags set on selection are therefore written into the shared list.
        if (MyOrderMainActivity.ORDER_TYPES!=null&&MyOrderMainActivity.ORDER_TYPES.size()>0){
            li = MyOrderMainActivity.ORDER_TYPES;
        }else{
            // Otherwise a built-in list of three sources with ids 1 to 3 is used.
            HashMap hashMap1 = new HashMap();
            hashMap1.put("id",1);
            hashMap1.put("name","天猫");

            HashMap hashMap2 = new HashMap();
            hashMap2.put("id",2);
            hashMap2.put("name","京东");

            HashMap hashMap3 = new HashMap();
            hashMap3.put("id",3);
            hashMap3.put("name","拼多多");

            li.add(hashMap1);
            li.add(hashMap2);
            li.add(hashMap3);
        }
        return li;
    }
    private void showShoppingType() {
        final OrderListFragment fragment = (OrderListFragment) fragmentList.get(currutPage);
        // The content view is built only once, so getOrderTypsData is read on the first opening
        // alone.
        if (shopTypeView == null) {
            shopTypeView = View.inflate(getContext(), R.layout.popupwindow_shop_type_layout,null);
            LinearLayout order_layout = shopTypeView.findViewById(R.id.order_layout);
            RecyclerView oredtype_listview = shopTypeView.findViewById(R.id.oredtype_listview);
            oredtype_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
            final ArrayList<HashMap> data = getOrderTypsData();
            oredtype_listview.setAdapter(adapter=new OrderTypeAdapter(getContext(),data));

            // Sizes are in dp, converted to pixels: 120 wide and 60 per row tall, so three sources
            // give a 120 by 180 dp box.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenTools.instance(getContext()).dip2px(120),ScreenTools.instance(getContext()).dip2px(data.size()*60));
            order_layout.setLayoutParams(layoutParams);

            adapter.setOnorderTypeItemCliclLister(new OrderTypeAdapter.OnorderTypeItemCliclLister() {
                @Override
                public void onItemsClick(int position, int type, TextView v) {
                    // Exactly one entry ends up with ischecked 1, the one at the tapped position,
                    // and all others get 0; notifyDataSetChanged below redraws the list with these
                    // flags.
                    for (int i = 0;i<data.size();i++){
                        if (i == position){
                            data.get(i).put("ischecked",1);
                        }else{
                            data.get(i).put("ischecked",0);
                        }
                    }
                    v.setTextColor(ColorUtil.formtColor("#FFFF5847"));
                    // popupWindow refers to the window made on the latest opening, which is the
                    // one showing this list.
                    popupWindow.dismiss();
                    order_type = type;
                    MyOrderMainActivity.ORDER_TYPE_INTO = String.valueOf(type);
                    // Every page is reloaded, not just the visible one, with the arguments 1, an
                    // empty string, the new source id and true.
                    for (int i = 0;i<fragmentList.size();i++){
                        ((OrderListFragment) fragmentList.get(i)).initData(1,"",order_type,true);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
        // measure(0, 0) passes an unspecified spec for both sides, so the content reports its
        // natural size, and that size sets the window's width and height. A new PopupWindow is
        // made on every opening.
        shopTypeView.measure(0, 0);
        popupWindow = new PopupWindow(shopTypeView);
        popupWindow.setWidth(popupWindow.getContentView().getMeasuredWidth());
        popupWindow.setHeight(popupWindow.getContentView().getMeasuredHeight());
        popupWindow.setFocusable(true);
        // Being focusable and outside-touchable lets a tap outside the drop-down or the back key
        // dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(shaixuan_layout);
    }

}
