// Stand-in for UniBill's billing (an outside billing service): it answers unpaid. It owns no product
// unless a test's own call adds one, and it pays nothing for a billing result.
package com.outlinegames.unibill;

import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UniBill {
    private static UniBill instance;
    private final List<String> purchases = new ArrayList<String>();
    public final List<String> ownedProducts = new ArrayList<String>();
    public final List<Integer> resultsTaken = new ArrayList<Integer>();

    public static UniBill instance() {
        if (instance == null)
            instance = new UniBill();
        return instance;
    }

    /** Only a test calls this. */
    public void addPurchaseForTest(String productId) {
        purchases.add(productId);
    }

    public void refreshOwnedProducts() {
        ownedProducts.clear();
        ownedProducts.addAll(purchases);
    }

    public boolean forwardHandleActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("UniBill", "billing result " + requestCode + "," + resultCode + ": nothing paid");
        resultsTaken.add(requestCode);
        return true;
    }
}
