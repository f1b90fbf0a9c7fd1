// Stand-in for a RecyclerView divider library (com.external.divider.builder), which no registry
// serves: builds a DividerDecoration that leaves a gap of the given size between items (and, when
// asked, before the first and after the last) and fills it with the colour. In a vertical list the
// left and right margins inset each divider line.
package com.external.divider.builder;

import android.content.Context;

public class DividerDecorationBuilder {
    int size = 1;
    int leftMargin;
    int rightMargin;
    int color;
    boolean showFirst;
    boolean showLast;

    public DividerDecorationBuilder(Context context) {
    }

    public DividerDecorationBuilder setSize(int size) {
        this.size = size;
        return this;
    }

    public DividerDecorationBuilder setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
        return this;
    }

    public DividerDecorationBuilder setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
        return this;
    }

    public DividerDecorationBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public DividerDecorationBuilder showFirstDivider() {
        showFirst = true;
        return this;
    }

    public DividerDecorationBuilder showLastDivider() {
        showLast = true;
        return this;
    }

    public DividerDecoration build() {
        return new DividerDecoration(this);
    }
}
