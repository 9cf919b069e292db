/*
 * Checks that the main tab activity builds one bottom-bar cell per item of the footer design held
 * in the static AppApplication.FOOTERDATA, and that bottom_tab.setItems rebuilds the bar for a new
 * design. FOOTERDATA and USER_CONFIG are set before the activity is built, so its setup sees them.
 */
package com.by.yuquan.app;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainTabAcitivityTest {

    /**
     * Gson parses lenient JSON (unquoted keys, single quotes) into a HashMap whose nested objects
     * come back as Gson's own maps, the shape a footer design takes in FOOTERDATA.
     */
    private static HashMap<String, Object> footer(String json) {
        return new Gson().fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
    }

    @Test
    public void showsOneTabCellPerDesignItem() {
        Gson gson = new Gson();
        AppApplication.FOOTERDATA = footer("{num:'3',bgColor:'#ffffff',items:{"
                + "'0':{text:'搜索',color:'#ff666666',activeColor:'#ffff0000',link:{url:'/superSearch',label:'搜索',type:'1'}},"
                + "'1':{text:'关于',color:'#ff666666',activeColor:'#ffff0000',link:{url:'/about',label:'关于',type:'1'}},"
                + "'2':{text:'客服',color:'#ff666666',activeColor:'#ffff0000',link:{url:'/customerService',label:'客服',type:'1'}}}}");
        AppApplication.USER_CONFIG = gson.fromJson("{IS_JUMP_MALL:'0'}", LinkedTreeMap.class);

        MainTabAcitivity activity = Robolectric.buildActivity(MainTabAcitivity.class).setup().get();

        LinearLayout cells = activity.findViewById(R.id.buttom_bar_group);
        assertEquals(3, cells.getChildCount());
        // Each cell is a LinearLayout whose second child is the label TextView, so cell 1 shows
        // the text of item '1', "关于".
        assertEquals("关于", ((TextView) ((LinearLayout) cells.getChildAt(1)).getChildAt(1)).getText().toString());

        // Same activity again: setItems with a two-item design must replace the three cells, not
        // append to them, so the count drops from 3 to 2 and cell 0 shows the new first item.
        activity.bottom_tab.setItems(footer("{num:'2',bgColor:'#ffffff',items:{"
                + "'0':{text:'我的',color:'#ff666666',activeColor:'#ffff0000',link:{url:'/my',label:'我的',type:'1'}},"
                + "'1':{text:'客服',color:'#ff666666',activeColor:'#ffff0000',link:{url:'/customerService',label:'客服',type:'1'}}}}"));
        cells = activity.findViewById(R.id.buttom_bar_group);
        assertEquals(2, cells.getChildCount());
        assertEquals("我的", ((TextView) ((LinearLayout) cells.getChildAt(0)).getChildAt(1)).getText().toString());
    }
}
