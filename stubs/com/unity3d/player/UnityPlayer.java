/*
 * Stand-in for the Unity player that hosts this library in the game. The host activity holds one,
 * sets currentActivity as Unity does, and UnitySendMessage prints what would reach the game.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;

public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * Empty here; Unity's constructor creates the player view.
     */
    public UnityPlayer(Context context) {
    }

    public static void UnitySendMessage(String gameObject, String function, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + function + ": " + message);
    }
}
