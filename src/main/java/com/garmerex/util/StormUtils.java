/*
 * Walks a tree of list items and, for each native item whose name matches one of three known
 * names, sets the matching class name on that item in place, descending into nested lists at any
 * depth. Items of other types, and native items with other names, are left unchanged.
 */
package com.garmerex.util;

import com.garmerex.storm.ui.model.list.List;
import com.garmerex.storm.ui.model.list.ListItem;
import com.garmerex.storm.ui.model.list.NativeListItem;

import java.util.Collection;

public class StormUtils {

    /** The following strings should match the notification classNames configured in Storm publisher
     * account for custom notification classes. */
    public static final String BREATHING_ANIMATION_NAME = "breathing_animation";
    /**
     * Each NAME constant pairs with the CLASSNAME constant below it, and identifyNativeListItems
     * maps one to the other.
     */
    public static final String BREATHING_ANIMATION_CLASSNAME = "_BreathingAnimation";
    public static final String STRESS_THERMOMETER_NAME = "stress_thermometer_activity";
    public static final String STRESS_THERMOMETER_CLASSNAME = "_StressThermometer";
    public static final String SERVICE_INFORMATION_NAME = "service_information";
    public static final String SERVICE_INFORMATION_CLASSNAME = "_ServiceInformation";

    public static void identifyNativeListItems(Collection<ListItem> nativeListItems){
        if(nativeListItems == null)return; //reached end of specified depth (no children)
        for (ListItem li : nativeListItems) {
            if (li == null) continue;

            //Match the classNames to those defined on import from Storm publisher
            if (li instanceof NativeListItem) {
                // Matching is exact and case-sensitive, and a null name makes this string switch
                // throw NullPointerException.
                switch (((NativeListItem) li).getName()){
                    case BREATHING_ANIMATION_NAME:
                        li.setClassName(BREATHING_ANIMATION_CLASSNAME);
                        break;
                    case STRESS_THERMOMETER_NAME:
                        li.setClassName(STRESS_THERMOMETER_CLASSNAME);
                        break;
                    case SERVICE_INFORMATION_NAME:
                        li.setClassName(SERVICE_INFORMATION_CLASSNAME);
                        break;
                }
            }else if(li instanceof List){
                // Only List items are searched for children; a native item is never descended
                // into.
                identifyNativeListItems(((List) li).getChildren());
            }
        }
    }
}
