package com.zaltavik.analysis.strings;

// Holder of hidden strings whose values are not in this source; its keys are HiddenStrings'.
class StringTable3 extends HiddenStrings {
}
