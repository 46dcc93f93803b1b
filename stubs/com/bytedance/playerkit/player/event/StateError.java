// Stand-in for the player kit's error event (code 2009).
package com.bytedance.playerkit.player.event;

import com.bytedance.playerkit.player.PlayerException;
import com.bytedance.playerkit.utils.event.Event;

public class StateError extends Event {

    public final PlayerException e;

    public StateError(Object owner, PlayerException e) {
        super(2009, owner);
        this.e = e;
    }
}
