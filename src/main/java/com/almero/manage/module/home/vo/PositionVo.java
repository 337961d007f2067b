/*
 * Holds a position, left and right values, and an add flag; getvLength derives the length from
 * left and right.
 */
package com.almero.manage.module.home.vo;

public class PositionVo {
    public int position;
    public int vRight;
    public int vLeft;
    public int vLength;
    public boolean isAdd;

    public int getvLength() {
        // Recomputed and stored on every call: vLeft 300 and vRight 120 give 180, and a vRight
        // above vLeft gives a negative length.
        vLength = vLeft - vRight;
        return vLength;
    }
}
