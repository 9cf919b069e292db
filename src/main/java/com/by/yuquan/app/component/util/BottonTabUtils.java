package com.by.yuquan.app.component.util;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.component.model.Linked;

import java.util.Map;

/**
 * 原生组件判断: tells whether the app design has a single bottom tab, in which case that tab's page
 * is opened directly instead of the main tabs.
 */
public class BottonTabUtils {

    /**
     * Reads the "items" of AppApplication.FOOTERDATA. With exactly one item, returns a Linked for
     * its "link" (url, label, type); with none, several, or no design loaded, returns null.
     */
    public static Linked isOneTab() {
        try {
            Map items = (Map) AppApplication.FOOTERDATA.get("items");
            if (items == null || items.size() != 1) {
                return null;
            }
            Map item = (Map) items.values().iterator().next();
            Map link = (Map) item.get("link");
            Linked linked = new Linked();
            linked.setUrl(String.valueOf(link.get("url")));
            linked.setLabel(String.valueOf(link.get("label")));
            linked.setType(String.valueOf(link.get("type")));
            return linked;
        } catch (Exception e) {
            return null;
        }
    }
}
