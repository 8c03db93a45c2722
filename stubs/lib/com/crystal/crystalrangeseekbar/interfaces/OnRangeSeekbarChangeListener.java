/*
 * Stand-in for the range seek bar library's listener (not served by the registries): reports the
 * two thumb values of a CrystalRangeSeekbar whenever they change.
 */
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
