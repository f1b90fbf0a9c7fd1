/*
 * Maps navigation action text to a turn icon by keyword matching.
 */
package com.sydenia.warmup.ui.activity.map;

import com.sydenia.warmup.R;

public enum TurnDirection {

    FORWARD(R.drawable.map_forward),
    LEFT_45(R.drawable.map_left_45),
    LEFT_90(R.drawable.map_left_90),
    LEFT_180(R.drawable.map_left_180),
    RIGHT_45(R.drawable.map_right_45),
    RIGHT_90(R.drawable.map_right_90),
    RIGHT_180(R.drawable.map_right_180);

    private final int iconRes;

    TurnDirection(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * The tests run in order and the first match wins. U-turn phrases are checked before plain
     * turns because "左转调头" also contains "左转" and would otherwise map to LEFT_90. Text that
     * matches no phrase falls back to FORWARD, and ins must not be null because contains is called
     * on it.
     */
    public static TurnDirection fromInstruction(String ins) {
        if (ins.contains("左调头") || ins.contains("左转调头")) return LEFT_180;
        if (ins.contains("右调头") || ins.contains("右转调头")) return RIGHT_180;
        if (ins.contains("左转")) return LEFT_90;
        if (ins.contains("右转")) return RIGHT_90;
        if (ins.contains("左前方") || ins.contains("靠左")) return LEFT_45;
        if (ins.contains("右前方") || ins.contains("靠右")) return RIGHT_45;
        if (ins.contains("往前走") || ins.contains("直行")) return FORWARD;
        return FORWARD;
    }
}
