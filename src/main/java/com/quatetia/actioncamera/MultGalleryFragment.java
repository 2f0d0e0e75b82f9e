/*
 * Shows a three-column grid of numbered squares grouped under category headers, backed by a
 * MultiTypeAdapter with one binder per item type. The span lookup makes each DateCategory header
 * fill a whole row while squares take one cell, so it must read the same items list the adapter
 * renders. The square binder gets a TreeSet shared with this fragment, and a floating button opens
 * MultiSelectableActivity. Data is filled synchronously from fixed counts.
 */
package com.quatetia.actioncamera;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.obtafen.actioncamera.ui.cameraAlbum.DateCategory;
import com.obtafen.actioncamera.ui.cameraAlbum.DebugDateCategoryItemViewBinder;
import com.talbelia.fastdev.widget.rv.BaseRecyclereView;

import java.util.List;
import java.util.TreeSet;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class MultGalleryFragment extends Fragment {
    int SPAN_COUNT = 3;
    TreeSet selectedSet;
    BaseRecyclereView recyclerView;
    View rootView;
    /**
     * Shared by the span lookup and the adapter; both index into it by adapter position.
     */
    List items = new Items();
    MultiTypeAdapter adapter = new MultiTypeAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.debug_fragment_gallery, container, false);
        recyclerView = rootView.findViewById(R.id.rv);
        // Created before the binder is registered, since GalleryViewBinder receives this same set
        // instance.
        selectedSet = new TreeSet();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Example: position 0 is the first header and spans 3; positions 1 to 56 are
                // squares of span 1; position 57 is the next header.
                if (items.get(i) instanceof DateCategory) {
                    return SPAN_COUNT;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        // Both types must be registered before loadData hands over items, or the adapter has no
        // binder for them.
        adapter.register(DateCategory.class, new DebugDateCategoryItemViewBinder());
        adapter.register(Square.class, new GalleryViewBinder(selectedSet));
        loadData();
        recyclerView.setAdapter(adapter);

        //测试 preview
        View fab = rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {//启动预览
            @Override
            public void onClick(View view) {

                MultGalleryFragment.this.startActivity(new Intent(getActivity(),
                        MultiSelectableActivity.class));
            }

        });
        return rootView;
    }


    private void loadData() {


        DateCategory category = new DateCategory("特别篇");
        this.items.add(category);
        // Each section restarts numbering at 1; in all 5 headers and 262 squares are added, 267
        // items.
        for (int i = 0; i < 56; i++) {
            this.items.add(new Square(i + 1));

        }

        DateCategory category2 = new DateCategory("本篇");
        this.items.add(category2);
        for (int i = 0; i < 49; i++) {
            this.items.add(new Square(i + 1));

        }

        DateCategory category3 = new DateCategory("本篇1");
        this.items.add(category3);
        for (int i = 0; i < 79; i++) {
            this.items.add(new Square(i + 1));

        }

        DateCategory category4 = new DateCategory("本篇2");
        this.items.add(category4);
        for (int i = 0; i < 39; i++) {
            this.items.add(new Square(i + 1));

        }

        DateCategory category5 = new DateCategory("本篇3");
        this.items.add(category5);
        for (int i = 0; i < 39; i++) {
            this.items.add(new Square(i + 1));
        }

        // setItems passes the same list the span lookup reads, so spans and rendered items stay in
        // step.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

}
