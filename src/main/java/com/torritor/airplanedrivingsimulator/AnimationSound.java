package com.torritor.airplanedrivingsimulator;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The sound that plays with a frame animation.
 */
public class AnimationSound {

    MediaPlayer player;

    public AnimationSound(Context context, int resId) {
        player = MediaPlayer.create(context, resId);
    }

    public void startsound() {
        player.start();
    }

    // A stopped player may be stopped again, by the back arrow and then the back key.
    public void stopsound() {
        player.stop();
    }
}
