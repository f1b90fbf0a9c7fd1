/*
 * Abstracts the Context and the id-based view lookup that ViewInjector injects from.
 */
package com.sydenia.lib.inject;

import android.content.Context;
import android.view.View;

interface InjectionSource {
    Context getContext();
    View findViewById(int id);
}
