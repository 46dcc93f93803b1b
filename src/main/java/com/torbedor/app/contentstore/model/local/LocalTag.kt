/*
 * One content tag of a short play; its text may be null.
 */
package com.torbedor.app.contentstore.model.local

class LocalTag(val tag: String?)
