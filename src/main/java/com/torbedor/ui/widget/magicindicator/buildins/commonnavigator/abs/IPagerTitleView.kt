package com.torbedor.ui.widget.magicindicator.buildins.commonnavigator.abs

/** A tab title view laid out by CommonNavigator. */
interface IPagerTitleView
