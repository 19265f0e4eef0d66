/*
 * Three event priorities, ordered from low through mid to high.
 */
package com.zaltavik.analysis.serialize;

public enum EventLevel {
    ALYEventLevel_Low_Prority,
    ALYEventLevel_Mid_Prority,
    ALYEventLevel_High_Prority
}
