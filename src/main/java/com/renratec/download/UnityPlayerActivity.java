package com.renratec.download;

import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * The game's activity: it shows Unity's player as its content.
 */
public class UnityPlayerActivity extends VivoActivity {
    protected UnityPlayer mUnityPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }
}
