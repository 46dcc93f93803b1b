package com.torbedor.app.track;

/**
 * A page that names itself in every event it sends ({@code page}, {@code page_type}).
 */
public interface ITrackPage {

    String getPageName();

    String getPageType();
}
