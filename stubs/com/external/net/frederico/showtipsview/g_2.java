// Stand-in for the ShowTipsView library (obfuscated names), which no registry serves: called once
// the tip shown by ShowTipsView is dismissed.
package com.external.net.frederico.showtipsview;

public interface g_2 {
    void a();
}
