package com.torbedor.app.track

/**
 * Something that can send analytics events: a page, or the tracker of a page.
 */
interface ITrackable
