// Stand-in for the Unity engine's UnityPlayer, which Unity brings: it logs what the game would be sent.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) {
		// Unity would call that method on the named GameObject; nothing is delivered here.
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
