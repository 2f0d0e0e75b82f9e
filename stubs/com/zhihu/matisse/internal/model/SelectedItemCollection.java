// Stand-in for Matisse (com.zhihu.matisse, not served from Maven Central): the items picked in the
// album, kept across activity re-creation through the saved-state Bundle.
package com.zhihu.matisse.internal.model;

import android.content.Context;
import android.os.Bundle;

import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SelectedItemCollection {
    private static final String STATE_SELECTION = "state_selection";

    private final Context context;
    private Set<Item> items = new LinkedHashSet<>();

    public SelectedItemCollection(Context context) {
        this.context = context;
    }

    /**
     * Only the items are restored. Matisse also restores the collection type.
     */
    public void onCreate(Bundle bundle) {
        items = new LinkedHashSet<>();
        if (bundle != null) {
            List<Item> saved = bundle.getParcelableArrayList(STATE_SELECTION);
            if (saved != null) {
                items.addAll(saved);
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList(STATE_SELECTION, new ArrayList<>(items));
    }
}
