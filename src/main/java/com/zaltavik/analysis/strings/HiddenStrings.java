/*
 * Supplies ten package-private static key methods that every string holder in this package
 * inherits unchanged. No subclass overrides them, so each holder returns the same constants as
 * this base.
 */
package com.zaltavik.analysis.strings;

/**
 * Base of the hidden-string holders (StringTable*, StringPool*, StringConstants*). Their values are
 * not in this source, so every key reads "" and EventKeys.checkAllValues() reports false.
 */
class HiddenStrings {
    static String keyOne() {
        return "";
    }

    static String keyTwo() {
        return "";
    }

    static String keyThree() {
        return "";
    }

    static String keyFour() {
        return "";
    }

    static String keyFive() {
        return "";
    }

    static String keySix() {
        return "";
    }

    static String keySeven() {
        return "";
    }

    static String keyEight() {
        return "";
    }

    static String keyNine() {
        return "";
    }

    static String keyTen() {
        return "";
    }
}
