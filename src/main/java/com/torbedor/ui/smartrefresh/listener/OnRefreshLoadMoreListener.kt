/*
 * Joins both callbacks so one object can handle refresh and load more.
 */
package com.torbedor.ui.smartrefresh.listener

interface OnRefreshLoadMoreListener : OnRefreshListener, OnLoadMoreListener
