/*
 * Passes a price choice from the price popup to the search fragment, which first closes the price
 * filter, then applies the choice and reloads.
 */
package com.sydenia.warmup.ui.activity.search;

class PriceSelectListener implements PriceSelectListener2
{
    final SearchClassesFragment fragment;

    PriceSelectListener(SearchClassesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPriceSelected(String price)
    {
        fragment.hideFilter(fragment.priceButtonLayout);
        fragment.onPriceFilter(price);
    }
}
