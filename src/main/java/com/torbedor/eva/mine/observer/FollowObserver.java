/*
 * Holds one shared PublishSubject of follow changes: subscribers get only the events emitted after
 * they subscribe, and any code can emit through getSubject.
 */
package com.torbedor.eva.mine.observer;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app-wide bus of follow changes.
 */
public class FollowObserver {

    public static final FollowObserver instance = new FollowObserver();

    private final Subject<FollowObserverBean> subject = PublishSubject.create();

    public static FollowObserver getInstance() {
        return instance;
    }

    public Subject<FollowObserverBean> getSubject() {
        return subject;
    }
}
