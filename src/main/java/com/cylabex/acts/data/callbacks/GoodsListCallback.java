/*
 * Delivers a list of goods items; no error outcome is defined.
 */
package com.cylabex.acts.data.callbacks;

import com.cylabex.acts.data.GoodsItem;

import java.util.ArrayList;

public interface GoodsListCallback {
    void onSuccess(ArrayList<GoodsItem> goodsItemList);
}
