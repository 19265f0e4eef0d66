package com.game.wordsdk;

import app.word.session.WordGame;

public class IGamesSDK {

    public static volatile WordGame wordSdk;

    /**
     * Creates the shared WordGame on first use; the check is repeated inside the lock so a thread
     * that waited does not create a second one, and wordSdk is volatile so the unlocked check
     * never sees a WordGame that is not fully built.
     */
    public static WordGame getWord() {
        if (wordSdk == null) {
            synchronized (IGamesSDK.class) {
                if (wordSdk == null) {
                    wordSdk = new WordGame();
                }
            }
        }
        return wordSdk;
    }
}
