// Stand-in for the Unity engine's player activity, which Unity brings; not rebuilt here.
package com.unity3d.player;

/**
 * Empty, unlike Unity's activity, which hosts the game's player view.
 */
public class UnityPlayerActivity extends android.app.Activity {
}
