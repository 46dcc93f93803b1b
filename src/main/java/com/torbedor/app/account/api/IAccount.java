package com.torbedor.app.account.api;

/**
 * The current sign-in state: a logged-in user, or a visitor.
 */
public interface IAccount {

    /** The user name; empty for a visitor that has none yet. */
    String getName();

    String getUid();

    boolean isLogin();
}
