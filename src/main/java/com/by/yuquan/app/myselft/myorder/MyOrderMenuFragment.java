/*
 * Shows a menu of order categories built from a list of maps, and opens the matching order screen
 * when a category row is tapped. Each map's "type" picks one of three rows ("amoy", "bbc" or
 * "oto"). That row is made visible, its "url" is stored as the row's view tag, and its "text"
 * becomes the label. The list comes in through the one-argument constructor and is stored in the
 * fragment arguments. initView reads it back after the view is bound, and the click handler later
 * reads the tags back as the page url.
 */
package com.by.yuquan.app.myselft.myorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.webview.AutoWebViewActivity1;
import com.by.yuquan.base.ClickUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MyOrderMenuFragment extends BaseFragment {
	@BindView(R.id.taoke_layout)
    public RelativeLayout taoke_layout;
	@BindView(R.id.shangcheng_layout)
	public RelativeLayout shangcheng_layout;
	@BindView(R.id.oto_layout)
	public RelativeLayout oto_layout;
	@BindView(R.id.xingyongka_layout)
	public RelativeLayout xingyongka_layout;
	
	@BindView(R.id.otoName)
	public TextView otoName;
	@BindView(R.id.shangchengName)
	public TextView shangchengName;
	@BindView(R.id.taokeName)
	public TextView taokeName;

	/**
	 * Raw list of maps, each expected to hold "type", "url" and "text". initView replaces it with
	 * the arguments copy whenever arguments exist; it is empty when the fragment is built through
	 * the no-argument constructor without arguments.
	 */
	private ArrayList menuList = new ArrayList();

	public MyOrderMenuFragment() {
		super();
	}

	@SuppressLint("ValidFragment")
	public MyOrderMenuFragment(ArrayList menuList) {
		// The list also goes into the arguments, which the system hands back when it recreates the
		// fragment through the no-argument constructor.
		this.menuList = menuList;
		Bundle arguments = new Bundle();
		arguments.putSerializable("menuList", menuList);
		setArguments(arguments);
	}
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.myordermenufragment_layout, null);
		unbinder = ButterKnife.bind(this, mView);
		return mView;
	}
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
	}

	private void initView(){
		setTitleName("订单类型");
		// Arguments win over the field, so a list restored by the system is used. With neither,
		// the loop below runs zero times and the rows keep their layout state.
		if (getArguments() != null) {
			menuList = (ArrayList) getArguments().getSerializable("menuList");
		}
		for (int i = 0;i<menuList.size();i++){
			// String.valueOf turns a missing key into the text "null", so an entry without "type"
			// matches no branch and is skipped. Example: {type=bbc, url=U, text=T} shows
			// shangcheng_layout, tags it with U and sets shangchengName to T; a later entry of the
			// same type overwrites both.
			String type =  String.valueOf(((HashMap)menuList.get(i)).get("type"));
			String url =  String.valueOf(((HashMap)menuList.get(i)).get("url"));
			String text =  String.valueOf(((HashMap)menuList.get(i)).get("text"));
			if ("amoy".equals(type)){
				taoke_layout.setVisibility(View.VISIBLE);
				taoke_layout.setTag(url);
				taokeName.setText(text);
			}else if("bbc".equals(type)){
				shangcheng_layout.setVisibility(View.VISIBLE);
				shangcheng_layout.setTag(url);
				shangchengName.setText(text);
			}else if("oto".equals(type)){
				oto_layout.setVisibility(View.VISIBLE);
				oto_layout.setTag(url);
				otoName.setText(text);
			}
		}
	}
	@OnClick({R.id.taoke_layout,R.id.shangcheng_layout,R.id.xingyongka_layout,R.id.oto_layout})
	public void onItemClickLister(View v){
		// One intent serves all cases; only the branch for the tapped row sets its target and
		// extras.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.taoke_layout://跳转到淘宝订单
				if (ClickUtils.isFastClick()) {
					// This row opens the native order screen instead of a web page, so its url tag
					// is not read here.
					intent.setClass(getActivity(), MyOrderMainActivity.class);
					intent.putExtra("notmenu",true);
				}
				break;
			case R.id.shangcheng_layout://跳转到商城订单
				if (ClickUtils.isFastClick()) {
					intent.setClass(getActivity(), AutoWebViewActivity1.class);
					intent.putExtra("url", String.valueOf(shangcheng_layout.getTag()));
				}
				break;
			case R.id.xingyongka_layout://跳转到信用卡订单
				if (ClickUtils.isFastClick()) {
					intent.setClass(getActivity(), AutoWebViewActivity1.class);
					// initView never tags this row, so the url sent is whatever tag the layout
					// already gives it, or the text "null" when it has none.
					intent.putExtra("url",String.valueOf(xingyongka_layout.getTag()));
				}
				break;
			case R.id.oto_layout://跳转到线下
				if (ClickUtils.isFastClick()) {
					intent.setClass(getActivity(), AutoWebViewActivity1.class);
					intent.putExtra("url",String.valueOf(oto_layout.getTag()));
				}
				break;
			default:
				break;
		}
		// When ClickUtils.isFastClick() returns false the intent is left with no target set; any
		// exception from starting it is caught and dropped.
		try {
			getContext().startActivity(intent);
		} catch (Exception e) {

		}
	}
}
