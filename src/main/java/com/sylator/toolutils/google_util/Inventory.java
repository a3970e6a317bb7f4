package com.sylator.toolutils.google_util;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchases the user owns and has not consumed, as an inventory query found them.
 */
public class Inventory {
    private final List<Purchase> mPurchases = new ArrayList<Purchase>();

    void addPurchase(Purchase purchase) { mPurchases.add(purchase); }

    /**
     * Returns a copy, so changing the list does not change the inventory.
     */
    public List<Purchase> getAllPurchases() { return new ArrayList<Purchase>(mPurchases); }
}
