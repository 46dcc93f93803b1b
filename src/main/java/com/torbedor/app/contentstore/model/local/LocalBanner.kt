package com.torbedor.app.contentstore.model.local

/** A banner of a section. */
class LocalBanner
