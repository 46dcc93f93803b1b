/*
 * Default tracking identity for plugin fragments: page name and type are null, and the click and
 * show event names are empty, unless a subclass overrides them.
 */
package com.torbedor.base;

import androidx.fragment.app.Fragment;

import com.torbedor.app.track.ITrackPage;
import com.torbedor.app.track.ITrackable;

/**
 * 插件页面的基类：页面在埋点中的名称与类型
 */
public class EvaFragment extends Fragment implements ITrackable, ITrackPage {

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public String getPageType() {
        return null;
    }

    /** 页面内容点击事件名 */
    public String getClickEventName() {
        return "";
    }

    /** 页面内容曝光事件名 */
    public String getShowEventName() {
        return "";
    }
}
