/*
 * Stand-in for the seek bar library's listener (not served by the registries): reports the value
 * of a CrystalSeekbar whenever it changes.
 */
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnSeekbarChangeListener {
    void valueChanged(Number value);
}
