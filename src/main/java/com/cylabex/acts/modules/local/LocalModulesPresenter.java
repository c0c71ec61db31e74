/*
 * Links the repository to the view. The load methods pass their parameter map to fetchGoods or
 * fetchCodes and forward each successful list to the LocalDataCallback. The dispatch methods hand
 * a tapped item straight to the given ItemHandler. Both callbacks override only onSuccess, so no
 * failure ever reaches the view through here.
 */
package com.cylabex.acts.modules.local;

import com.cylabex.acts.data.CodeItem;
import com.cylabex.acts.data.GoodsItem;
import com.cylabex.acts.data.Section;
import com.cylabex.acts.data.callbacks.GoodsListCallback;
import com.cylabex.acts.data.callbacks.CodeListCallback;
import com.cylabex.acts.data.callbacks.SectionsRepository;

import java.util.ArrayList;
import java.util.HashMap;

public class LocalModulesPresenter {
    private SectionsRepository dataSource;
    private LocalDataCallback listener;

    public LocalModulesPresenter(SectionsRepository dataSource, LocalDataCallback listener) {
        this.dataSource = dataSource;
        this.listener = listener;
    }

    /**
     * params must carry the "input_stream" entry the fragment builds. It goes to fetchGoods
     * unchanged.
     */
    public void loadActItems(HashMap params) {
        dataSource.fetchGoods(params, new GoodsListCallback() {
            @Override
            public void onSuccess(ArrayList<GoodsItem> groupDetails) {
                listener.showActItems(groupDetails);
            }
        });
    }

    public void loadServiceItems(HashMap params) {
        dataSource.fetchCodes(params, new CodeListCallback() {
            @Override
            public void onSuccess(ArrayList<CodeItem> itemDetails) {
                // The listener is called on whatever thread the repository uses, so
                // showServiceItems posts its own work to the UI thread.
                listener.showServiceItems(itemDetails);
            }
        });
    }

    public void dispatchItem(GoodsItem item, LocalModulesFragment.ItemHandler handler) {
        handler.handleItem(item);
    }

    public void dispatchDetail(Section section, LocalModulesFragment.ItemHandler handler) {
        handler.handleItem(section);
    }
}
