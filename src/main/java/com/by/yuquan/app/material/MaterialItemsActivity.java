/*
 * Opens a category screen from a JSON string passed in the obj extra. It sets the title from the
 * title key and, when an id is present, shows a DailyGoodsFragment built from that id and the
 * sonList entries.
 */
package com.by.yuquan.app.material;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class MaterialItemsActivity extends BaseActivity {


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.materialitemsactivity);
        initView();
    }

    private void initView() {
        String obj = getIntent().getStringExtra("obj");
        // Gson fills a raw HashMap, so JSON numbers arrive as Double; an id of 12 becomes the
        // string 12.0.
        HashMap<String, Object> hashMap = new Gson().fromJson(obj, HashMap.class);

        String titleName = String.valueOf(hashMap.get("title"));

        setTitleName(titleName);

        ArrayList childTab = new ArrayList();
        try {
            // A missing sonList makes addAll throw on null and a non-list makes the cast fail;
            // both are caught, leaving childTab empty so the fragment shows a single page.
            ArrayList sonList = (ArrayList) hashMap.get("sonList");
            childTab.addAll(sonList);
        } catch (Exception e) {

        }
        String fragmentid = "";
        try {
            fragmentid = String.valueOf(hashMap.get("id"));
        } catch (Exception e) {

        }

        // String.valueOf turns a missing id into the text null, so that case also stops here with
        // only a short toast.
        if (TextUtils.isEmpty(fragmentid) || "null".equals(fragmentid)) {
            Toast.makeText(this, "暂未开放", Toast.LENGTH_SHORT).show();
            return;
        }

        DailyGoodsFragment dailyGoodsFragment = new DailyGoodsFragment(fragmentid, childTab);
        switchFragment(R.id.materia_content, dailyGoodsFragment).commitAllowingStateLoss();

    }

    @Override
    public void onClick(View v) {

    }
}
