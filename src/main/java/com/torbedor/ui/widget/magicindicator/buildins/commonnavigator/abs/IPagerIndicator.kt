package com.torbedor.ui.widget.magicindicator.buildins.commonnavigator.abs

/** An indicator view drawn over CommonNavigator's titles. */
interface IPagerIndicator
