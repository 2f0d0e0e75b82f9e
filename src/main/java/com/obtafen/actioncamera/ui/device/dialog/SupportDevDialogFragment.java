/*
 * Shows a bottom sheet listing the camera models supported for the current brand, and opens the
 * pairing guide when one is picked. initView builds the RecyclerView and fills it from
 * getSupportSolutionProviderDevList, which also chooses the grid's column count. It then registers
 * this fragment as the adapter's selection callback. A touch listener on the list swaps the
 * pull-down flag icon while the user drags, and choosing any device starts
 * MatchDevGuideCoreActivity and dismisses the sheet.
 */
package com.obtafen.actioncamera.ui.device.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.actioncamera.R;
import com.obtafen.actioncamera.ui.camera.adapter.SupportDevAdapter;
import com.obtafen.actioncamera.ui.device.activity.MatchDevGuideCoreActivity;
import com.obtafen.coreManager.ThemeBuilder;
import com.obtafen.coreManager.base.BaseCoreBottomSheetDialogFragment;
import com.obtafen.coreManager.connectManager.DevConnectManager;
import com.obtafen.coreManager.connectManager.IDevConnectManager;
import com.obtafen.coreManager.dataModel.SupportDevData;
import com.obtafen.coreManager.devicemanager.DevManager;
import com.obtafen.coreManager.devicemanager.IDevManager;
import com.talbelia.fastdev.utils.BarModeColorUtils;

import java.util.ArrayList;
import java.util.List;

public class SupportDevDialogFragment extends BaseCoreBottomSheetDialogFragment implements SupportDevAdapter.SelectDevCallback {

    private static String TAG = SupportDevDialogFragment.class.getSimpleName();
    private ImageView iv_pullclose;
    private RecyclerView rvDevs;
    private SupportDevAdapter supportDevAdapter;
    private List<SupportDevData> surportDevList = new ArrayList<>();
    private IDevManager devManager = DevManager.getInstance();
    protected IDevConnectManager devConnectManager = DevConnectManager.Companion.getInstance();

    /**
     * Creates the fragment with an empty argument bundle and shows it tagged with the class's
     * simple name. The instance being shown is returned to the caller.
     */
    public static SupportDevDialogFragment show(FragmentManager supportFragmentManager) {
        SupportDevDialogFragment supportDevDialogFragment = new SupportDevDialogFragment();
        Bundle bundle = new Bundle();
        supportDevDialogFragment.setArguments(bundle);
        supportDevDialogFragment.show(supportFragmentManager, TAG);
        return supportDevDialogFragment;
    }

    @Override
    public int getLayoutId(Dialog dialog) {
        return R.layout.dialog_surport_device;
    }

    @Override
    public Object initPresenter() {
        return null;
    }

    @Override
    public void initView(View viewRoot, Dialog dialog) {
        iv_pullclose = viewRoot.findViewById(R.id.iv_pullclose);
        rvDevs = viewRoot.findViewById(R.id.rv_devs);
        // Tells RecyclerView that adapter changes do not alter the list view's own size, so
        // updates skip a full relayout.
        rvDevs.setHasFixedSize(true);
        supportDevAdapter = new SupportDevAdapter();
        rvDevs.setAdapter(supportDevAdapter);
        // The layout manager is set inside getSupportSolutionProviderDevList. If the brand matches
        // neither name, no layout manager is set and the list stays empty.
        surportDevList.addAll(getSupportSolutionProviderDevList());
        supportDevAdapter.updateDevList(surportDevList);
        supportDevAdapter.setSelectDevCallback(this);
        // Pull flag points down while the list is pressed or dragged
        rvDevs.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    iv_pullclose.setImageResource(R.drawable.corner_pulldown_flag_down);
                    break;
                default:
                    iv_pullclose.setImageResource(R.drawable.corner_pulldown_flag);
                    break;
            }
            // Returning false leaves the event unconsumed, so the list still scrolls and its items
            // still receive clicks.
            return false;
        });
    }

    /**
     * Builds the device list from the brand name; for Obtafen it is six cards in two columns, for
     * Victure Colorlife three models in one column.
     */
    private List<SupportDevData> getSupportSolutionProviderDevList() {
        List<SupportDevData> devDataList = new ArrayList<>();
        // Brand names are compared exactly with equals. Any difference in case or spacing matches
        // neither branch and yields an empty list.
        if (ThemeBuilder.Companion.getInstance().getBrandName().equals("Obtafen")) {
            devDataList.add(new SupportDevData("Obtafen Camera", R.drawable.support_obtafen_a100));
            devDataList.add(new SupportDevData("Obtafen Camera", R.drawable.support_obtafen_a100));
            devDataList.add(new SupportDevData("Obtafen Camera", R.drawable.support_obtafen_a100));
            devDataList.add(new SupportDevData("Obtafen Camera", R.drawable.support_obtafen_a100));
            devDataList.add(new SupportDevData("Obtafen Camera", R.drawable.support_obtafen_a100));
            devDataList.add(new SupportDevData("Obtafen Camera", R.drawable.support_obtafen_a100));
            // Two columns lay the six cards out as three rows of two.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            rvDevs.setLayoutManager(gridLayoutManager);
        }


        if (ThemeBuilder.Companion.getInstance().getBrandName().equals("Victure Colorlife")) {
            // These entries take their image from the theme's resource id rather than a fixed
            // drawable, so the picture follows the active theme.
            devDataList.add(new SupportDevData("AC700", ThemeBuilder.Companion.getInstance().getObtafenA100ResId()));
            devDataList.add(new SupportDevData("AC800", ThemeBuilder.Companion.getInstance().getObtafenA100ResId()));
            devDataList.add(new SupportDevData("AC820", ThemeBuilder.Companion.getInstance().getObtafenA100ResId()));
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
            rvDevs.setLayoutManager(gridLayoutManager);
        }


        return devDataList;
    }


    @Override
    public void netDisConnected() {

    }

    @Override
    public void netReConnected(int code, String requestName) {

    }

    @Override
    public void render() {

    }

    @Override
    public void recvRxEvents(Object event) {

    }

    @Override
    protected void renderTheme() {
        // The status bar text colour follows the theme's dark-status flag.
        BarModeColorUtils.setStatusTextColor(themeFactory.getStatuBarUseDart(), activity);
    }

    @Override
    public void selectDevice(SupportDevData supportDevData) {
        // The chosen device is not passed on; every selection opens the same guide.
        // dismissAllowingStateLoss lets the sheet close even after the host's state has been
        // saved.
        MatchDevGuideCoreActivity.startMatchDevGuideActivity(context);
        dismissAllowingStateLoss();
    }
}
