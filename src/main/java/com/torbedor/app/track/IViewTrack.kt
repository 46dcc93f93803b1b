package com.torbedor.app.track

/**
 * The tracker a page keeps for its view; events sent through it carry the page's fields.
 */
interface IViewTrack : ITrackable
