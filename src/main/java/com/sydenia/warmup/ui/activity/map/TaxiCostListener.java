/*
 * Receives the taxi cost, with its fractional part dropped, after a bus search in BusRouteFragment
 * succeeds.
 */
package com.sydenia.warmup.ui.activity.map;

public interface TaxiCostListener {
    void onTaxiCost(int taxiCost);
}
