// Stand-in for the ShowTipsView library (obfuscated names), which no registry serves: the builder of
// a tip: a(View) the view to point at, a(String) the text, b(int) the overlay colour, c(int) the
// colour of the ring around the view, a(int) the delay before showing in ms, a(g_2) the callback
// after dismissal; a() builds the ShowTipsView, shown with .a(activity). The no-argument switches
// c(), b() and d() that the callers always turn on have no effect the callers show; the stand-in
// records them only.
package com.external.net.frederico.showtipsview;

import android.content.Context;
import android.view.View;

public class a_2 {
    final Context context;
    View target;
    String text;
    int backgroundColor = 0xB3000000;
    int circleColor;
    int delay;
    g_2 callback;
    boolean switchB;
    boolean switchC;
    boolean switchD;

    public a_2(Context context) {
        this.context = context;
    }

    public a_2 a(View target) {
        this.target = target;
        return this;
    }

    public a_2 a(String text) {
        this.text = text;
        return this;
    }

    public a_2 b(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public a_2 c(int circleColor) {
        this.circleColor = circleColor;
        return this;
    }

    public a_2 a(int delay) {
        this.delay = delay;
        return this;
    }

    public a_2 a(g_2 callback) {
        this.callback = callback;
        return this;
    }

    public a_2 b() {
        switchB = true;
        return this;
    }

    public a_2 c() {
        switchC = true;
        return this;
    }

    public a_2 d() {
        switchD = true;
        return this;
    }

    public ShowTipsView a() {
        return new ShowTipsView(this);
    }
}
