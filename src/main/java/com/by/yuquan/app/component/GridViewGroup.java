/*
 * A titled, non-scrolling grid of entries. updateView sets the title from the "title" value of
 * params, builds one GridMode for each entry under "items", and shows them through
 * GridViewGroupAdapter. Tapping an entry passes its link to ActivityManager to start an activity.
 * The click handler for the view itself does nothing.
 */
package com.by.yuquan.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.GridViewGroupAdapter;
import com.by.yuquan.app.base.NoSrollGridView;
import com.by.yuquan.app.component.model.GridViewModel;
import com.by.yuquan.app.component.model.Linked;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint("AppCompatCustomView")
public class GridViewGroup extends LinearLayout implements View.OnClickListener {
    private ArrayList<GridViewModel.GridMode> listDatas;

    public GridViewGroup(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.gridviewgroup_layout, this);
    }

    public GridViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.gridviewgroup_layout, this);
    }

    public GridViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.gridviewgroup_layout, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GridViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.gridviewgroup_layout, this);
    }

    public void updateView(LinkedTreeMap params) {
        TextView title = findViewById(R.id.title);
        NoSrollGridView myselft_tools_gridview = findViewById(R.id.myselft_tools_gridview);

        // Double quotes are removed, so a value such as "\"Tools\"" shows as Tools. A missing
        // title shows as the text "null".
        title.setText(String.valueOf(params.get("title")).replace("\"", ""));

        // The map must contain "items", or the iteration below throws.
        LinkedTreeMap data = (LinkedTreeMap) params.get("items");
        listDatas = new ArrayList<>();
        Iterator iterator = data.keySet().iterator();
        Object key = null;
        while (iterator.hasNext()) {
            key = iterator.next();

            LinkedTreeMap itemData = (LinkedTreeMap) data.get(key);
            GridViewModel.GridMode bean = new GridViewModel.GridMode();

            String subtitle = "";
            try {
                subtitle = String.valueOf(itemData.get("subtitle"));
            }catch (Exception e){

            }
            // String.valueOf of a missing subtitle gives the text "null", which is treated as no
            // subtitle.
            if(!TextUtils.isEmpty(subtitle) && !"null".equals(subtitle)){
                bean.setSubtitle(subtitle);
            }

            // An entry without "link" keeps no Linked, and whatever getLink then returns is passed
            // as it is to startActivity on tap. Unlike GridView, only url and type are copied
            // here, not label.
            LinkedTreeMap l = (LinkedTreeMap)itemData.get("link");
            if(l != null){
                Linked linked = new Linked();
                linked.setUrl(String.valueOf(l.get("url")));
                linked.setType(String.valueOf(l.get("type")));
                bean.setLink(linked);
            }

            bean.setName(String.valueOf(itemData.get("text")));
            bean.setImage(String.valueOf(itemData.get("img")));
            bean.setColor(String.valueOf(itemData.get("color")));
            // Entries are added in the map's iteration order, which is also their order in the
            // grid.
            listDatas.add(bean);
        }

        GridViewGroupAdapter gridViewAdapter = new GridViewGroupAdapter(getContext(), listDatas);
        gridViewAdapter.setW_h(30);
        myselft_tools_gridview.setAdapter(gridViewAdapter);

        myselft_tools_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tap position indexes listDatas because the adapter was built from that list.
                // The field is read at tap time, so after a later updateView the tap uses the
                // newest list.
                GridViewModel.GridMode gridMode = listDatas.get(i);
                ActivityManager.getInstance().startActivity(getContext(),gridMode.getLink());
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

}
