package com.zaltavik.analysis.strings;

// Holder of hidden strings whose values are not in this source: every key is empty.
class StringPoolA {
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
