/*
 * Shows a camera adjustment dialog with a header row and four snapping slider pickers for exposure
 * compensation, ISO, white balance and scene, and sends each picked value to the camera. show()
 * builds the dialog, and its view callback runs in a fixed order: findViewMenu binds views,
 * findViewAdjustPanelConfigHeight sizes them, initMenuRvAdapters builds the adapters and layout
 * managers, then showAdjustMenuData scrolls each slider to a stored or looked-up position and
 * applies the auto or manual mode. A selected slider position goes through setParam, which asks
 * Hi3559NewCGIManager to set the parameter and, on success, marks the item selected and lets the
 * caller record the new value in Hi3559DevWorkingManager and the position in
 * OptiicsSelectPositionManager. Auto mode (1) locks the ISO, AWB and scene sliders and resets them
 * to index 0, while manual mode (2) unlocks them and scrolls them back to their stored positions.
 */
package com.obtafen.actioncamera.dialogFactory;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.obtafen.actioncamera.R;
import com.obtafen.coreManager.ThemeBuilder;
import com.obtafen.coreManager.callback.SetParamsCallback;
import com.obtafen.coreManager.dataModel.KeyValueObject;
import com.obtafen.coreManager.dataModel.MenuHeaderData;
import com.obtafen.coreManager.devicemanager.DevManager;
import com.obtafen.coreManager.devicemanager.IDevManager;
import com.obtafen.coreManager.hisi.CameraControlManager;
import com.obtafen.coreManager.hisi.Hi3559DevWorkingManager;
import com.obtafen.coreManager.hisi.Hi3559NewCGIManager;
import com.obtafen.coreManager.hisi.Hi3559ParamsManager;
import com.obtafen.coreManager.hisi.OptiicsSelectPositionManager;
import com.talbelia.apemancore.net.callback.HttpRequestCallback;
import com.talbelia.apemancore.rv.SuperAdapter;
import com.talbelia.apemancore.sliderPicker.SliderLayoutManager;
import com.talbelia.apemancore.sliderPicker.SliderPickerRecyclerView;
import com.talbelia.apemancore.utils.ImageViewTools;
import com.talbelia.fastdev.helper.DisplayHelper;
import com.talbelia.rxhttp.exception.ApiException;
import com.ly.genjidialog.GenjiDialog;
import com.ly.genjidialog.extensions.DialogExtensionKt;
import com.ly.genjidialog.listener.DialogShowOrDismissListener;
import com.ly.genjidialog.other.DialogGravity;
import com.ly.genjidialog.other.ViewHolder;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class HisiOpticsSettingsDialog {
    /**
     * Created anew on each show() call and shown through the builder's fragment manager.
     */
    protected GenjiDialog adjustCommDialog;
    /**
     * Must be assigned before show() is called; show() reads the context, orientation, panel size,
     * fragment manager and show/dismiss listener from it.
     */
    protected CameraCommMenuBuilder builder;
    /**
     * Copied from builder at the start of show(); it picks bottom-centre versus centre placement,
     * the mode button backgrounds and a panel width 10dp narrower in portrait.
     */
    boolean isPort;
    Context context;
    private String TAG = "HisiOpticsSettingsDialog";
    /**
     * Holds the header list and the last position each slider applied, the effective positions; a
     * negative position means none is known yet and makes the init*KeyValueData steps look the
     * position up from the device's current value.
     */
    private OptiicsSelectPositionManager adjustParamsGlobalManager = OptiicsSelectPositionManager.getInstance();
    /**
     * Number of rows a slider shows at once; findViewAdjustPanelConfigHeight derives the half-row
     * padding from it.
     */
    protected final static int showCount = 3;

    protected LinearLayout menus_root;
    protected SuperAdapter evMenuAdapter;
    protected SliderLayoutManager evMenuLayoutManager;
    protected SuperAdapter menuISOAdapter;
    protected SliderLayoutManager menuISOLayoutManager;
    protected SuperAdapter menuAWBAdapter;
    protected SliderLayoutManager menuAWBLayoutManager;
    protected SuperAdapter sceneAdapter;
    protected SliderLayoutManager sceneLayoutManager;
    protected SuperAdapter menusHeaderAdapter;
    protected LinearLayoutManager menusHeaderlLayoutManager;

    protected FrameLayout  fl_auto;
    protected ImageView iv_auto;

    protected FrameLayout fl_profession;
    protected ImageView iv_profession;

    protected RecyclerView menus_header_rv;

    protected SliderPickerRecyclerView ev_rv;
    protected SliderPickerRecyclerView iso_rv;
    protected SliderPickerRecyclerView scene_rv;
    protected SliderPickerRecyclerView awb_rv;

    /**
     * Source of the mode, 1 for auto and 2 for manual; the ISO, AWB and scene selection callbacks
     * return without sending anything while it reports 1.
     */
    private CameraControlManager cameraControlManager = CameraControlManager.getInstance();
    /**
     * Holds the device's current EV, ISO, white balance, scene and work mode strings; setParam
     * compares against them to skip unchanged values, and each success callback writes the new
     * value back.
     */
    protected Hi3559DevWorkingManager hi3559DevWorkingManager = Hi3559DevWorkingManager.Companion.getInstance();
    protected Hi3559ParamsManager hi3559ParamsManager = Hi3559ParamsManager.Companion.getInstance();
    private IDevManager devManager = DevManager.getInstance();

    /**
     * The layout is inflated and wired only inside the convert callback, so none of the view,
     * adapter or layout manager fields can be used before the dialog has created its view.
     */
    public void show() {
        this.context = this.builder.getContext();
        this.isPort = builder.getIsPort();
        adjustCommDialog = DialogExtensionKt.newGenjiDialog((options, optionsDialog) -> {
            //common dialog options
            options.setLayoutId(R.layout.menu_adjust);
            options.setWidth(builder.getAdjustMenuFrameWidth());
            options.setHeight(builder.getAdjustMenuFrameHeigt());
            options.setUnLeak(true);
            options.setCanClick(false);
            DialogExtensionKt.convertListenerFun(options, (holder, holderDialog) -> {
                // Views must be bound first, because the sizing, adapter setup and data steps
                // below dereference them.
                findViewMenu(holder);
                // 设置高度动态
                findViewAdjustPanelConfigHeight(builder.getAdjustMenuFrameHeigt(),
                        isPort ? builder.getAdjustMenuFrameWidth()
                                - DisplayHelper.dp2px(builder.getContext(), 10) : builder.getAdjustMenuFrameWidth());
                // Adapters and layout managers must exist before showAdjustMenuData, which
                // notifies them, scrolls the sliders and toggles their touch state.
                initMenuRvAdapters();
                showAdjustMenuData();
                return null;
            });

            // Forwards the dialog's show and dismiss events to the listener supplied by the
            // builder, registered under TAG.
            DialogExtensionKt.addShowDismissListener(options, TAG, new Function1<DialogShowOrDismissListener, Unit>() {
                @Override
                public Unit invoke(DialogShowOrDismissListener dialogShowOrDismissListener) {
                    dialogShowOrDismissListener.onAddDialogShow(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            Log.i(TAG, "onAddDialogShow");
                            builder.getDialogShowDismissListener().onDialogShow();
                            return null;
                        }
                    });

                    dialogShowOrDismissListener.onAddDialogDismiss(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            Log.i(TAG, "onAddDialogDismiss");
                            builder.getDialogShowDismissListener().onDialogDismiss();
                            return null;
                        }
                    });
                    return null;
                }
            });
            return null;
        });
        if (isPort) {
            adjustCommDialog.showOnWindow(builder.getFragmentManager(),
                    DialogGravity.CENTER_BOTTOM, R.style.AlphaEnterExitAnimation);
        } else {
            adjustCommDialog.showOnWindow(builder.getFragmentManager(),
                    DialogGravity.CENTER_CENTER, R.style.AlphaEnterExitAnimation);
        }


    }

    /**
     * Maps the menu1 to menu4 value lists to EV, ISO, AWB and scene in that order. Each slider
     * gets its own LinearSnapHelper, so a scroll or fling settles with one item centred. The two
     * mode buttons pass 2 for manual and 1 for auto without checking the current mode, so tapping
     * auto again repeats the reset to index 0.
     */
    protected void findViewMenu(ViewHolder holder) {

        fl_auto = holder.getView(R.id.fl_auto);
        iv_auto = holder.getView(R.id.iv_auto);

        fl_profession = holder.getView(R.id.fl_profession);
        iv_profession = holder.getView(R.id.iv_profession);
        menus_header_rv = holder.getView(R.id.menus_header_rv);
        menus_root = holder.getView(R.id.menus_root);


        ev_rv = holder.getView(R.id.menu1_values_rv);
        iso_rv = holder.getView(R.id.menu2_values_rv);
        awb_rv = holder.getView(R.id.menu3_values_rv);
        scene_rv = holder.getView(R.id.menu4_values_rv);

        SnapHelper snapHelperEV = new LinearSnapHelper();
        snapHelperEV.attachToRecyclerView(ev_rv);

        SnapHelper snapHelperISO = new LinearSnapHelper();
        snapHelperISO.attachToRecyclerView(iso_rv);


        SnapHelper snapHelperAWB = new LinearSnapHelper();
        snapHelperAWB.attachToRecyclerView(awb_rv);

        SnapHelper snapHelperScene = new LinearSnapHelper();
        snapHelperScene.attachToRecyclerView(scene_rv);

        fl_profession.setOnClickListener(view -> {
            asynAutoOrProfessionType(2, false);
        });
        fl_auto.setOnClickListener(view -> {
            asynAutoOrProfessionType(1, false);
        });

    }

    /**
     * Header first, then EV, ISO, AWB and scene; commSettingCanTouch later dereferences
     * menusHeaderAdapter, menuISOAdapter, menuAWBAdapter and sceneAdapter, so all of them must be
     * created before a mode is applied.
     */
    protected void initMenuRvAdapters() {
        initMenuHeader();
        initEVMenu();
        initISOMenu();
        initAWBMenu();
        initSceneMenu();
    }

    /**
     * Lays the header items out in one horizontal row; each shows its icon with focus styling from
     * canFocus, which commSettingCanTouch toggles for every item except the first. A tap on a
     * header item is only logged.
     */
    private void initMenuHeader() {
        List<MenuHeaderData> menusHeaderList = adjustParamsGlobalManager.getMenusHeaderList();
        Log.i(TAG, "menusHeaderList.size == :" + menusHeaderList.size());
        menusHeaderlLayoutManager = new LinearLayoutManager(builder.getContext(),
                RecyclerView.HORIZONTAL, false);
        menusHeaderAdapter = SuperAdapter.Companion.create(menusHeaderList,
                4, 0,
                R.layout.item_adjust_header_menu, new SuperAdapter.OnViewLoadedListener() {
                    @Override
                    public void onViewLoaded(View view, Object o) {
                        ImageView ivMenuFlag = (ImageView) view.findViewById(R.id.iv_menu_flag);
                        MenuHeaderData menuData = (MenuHeaderData) o;
                        ivMenuFlag.setImageResource(menuData.getMenuResId());
                        ImageViewTools.setImageViewFocus(ivMenuFlag, menuData.getCanFocus());
                    }

                    @Override
                    public void onViewClicked(View view, Object o, int position) {
                        int itemPosition = menus_header_rv.getChildLayoutPosition(view);
                        Log.i(TAG, "onViewClicked:" + itemPosition + " postion：" + position);
                    }
                });
        //在RecyclerView上设定LayoutManager
        menus_header_rv.setLayoutManager(menusHeaderlLayoutManager);
        //在RecyclerView上设定Adapter
        menus_header_rv.setAdapter(menusHeaderAdapter);
    }


    /**
     * When the parameter singleton is missing, this logs and returns before evMenuLayoutManager or
     * evMenuAdapter is created. Unlike the other three sliders, the EV selection callback has no
     * mode check, so EV changes are sent in auto mode too, and an EV item tap scrolls without
     * checking whether the slider is touchable.
     */
    private void initEVMenu() {
        Hi3559ParamsManager hi3559ParamsManager = Hi3559ParamsManager.Companion.getInstance();
        if (hi3559ParamsManager == null) {
            Log.e(TAG, "HisiOpticsSettingsDialog.java:253 hi3559ParamsManager is null");
            return;
        }
        List<KeyValueObject> evMenuKeyValueList = hi3559ParamsManager.getEvMenuKeyValueList();
        evMenuLayoutManager = new SliderLayoutManager(builder.getContext(), 1);

        // Runs when the slider reports a selected layout position; setParam sends nothing if that
        // item's key already equals the current EV value. The device value and stored position
        // change only on success, so after a failed request both keep their previous values and
        // nothing here scrolls the slider back.
        evMenuLayoutManager.setCallback(layoutPosition -> {
            Log.i(TAG, "evMenuLayoutManager onItemSelected:" + layoutPosition);
            setParam(true, hi3559DevWorkingManager.getCur_ev_value(),
                    "Exposure Compensation",
                    evMenuAdapter, layoutPosition, evMenuKeyValueList, new SetParamsCallback() {
                        @Override
                        public void setParamSuccess(String selectedName) {
                            hi3559DevWorkingManager.setCur_ev_value(selectedName);
                            adjustParamsGlobalManager.setEvMenuEffectivePosition(layoutPosition);
                        }

                        @Override
                        public void setParamError(String selectedName) {

                        }
                    });
        });

        // The list object is shared with the selection callback above, so setParam's selected
        // flags and this adapter's rows refer to the same items.
        evMenuAdapter = SuperAdapter.Companion.create(evMenuKeyValueList,
                3, 1,
                R.layout.item_adjust_menu, new SuperAdapter.OnViewLoadedListener() {
                    @Override
                    public void onViewLoaded(View view, Object o) {
                        TextView tvMenuValue = (TextView)
                                view.findViewById(R.id.tv_menu_value);
                        ImageView ivMenuValue = (ImageView)
                                view.findViewById(R.id.iv_menu_value);
                        KeyValueObject menuValue = (KeyValueObject) o;
                        boolean selected = menuValue.getSelected();
                        boolean canFocus = menuValue.getCanFocus();
                        // The label comes from the item's toString() and the icon from the
                        // resource id in getValue(); the colour filter is on only when the item is
                        // both selected and focusable.
                        tvMenuValue.setText(o.toString());
                        ivMenuValue.setImageResource(menuValue.getValue());
                        ImageViewTools.setColorFilter(ivMenuValue, selected && canFocus);
                    }

                    @Override
                    public void onViewClicked(View view, Object o, int position) {
                        int itemPosition = ev_rv.getChildLayoutPosition(view);
                        Log.i(TAG, "onViewClicked:" + itemPosition + " postion：" + position);
                        // A tap only scrolls the slider to the tapped item; any parameter change
                        // comes from the selection callback, not from this click handler.
                        evMenuLayoutManager.smoothScrollToPosition(ev_rv,
                                null, position);
                    }
                });
        //在RecyclerView上设定LayoutManager
        ev_rv.setLayoutManager(evMenuLayoutManager);
        //在RecyclerView上设定Adapter
        ev_rv.setAdapter(evMenuAdapter);
    }

    /**
     * Same pattern as the EV slider for ISO, except that the selection callback does nothing in
     * auto mode, taps are ignored while iso_rv is not touchable, and labels come from getKey().
     */
    private void initISOMenu() {
        List<KeyValueObject> menuISOList = Hi3559ParamsManager.Companion.getInstance().getISOKeyValueParams();
        menuISOLayoutManager = new SliderLayoutManager(builder.getContext(), 1);

        menuISOLayoutManager.setCallback(layoutPosition -> {
            Log.i(TAG, "menuISOLayoutManager onItemSelected:" + layoutPosition);
            // Blocks manual ISO changes in auto mode; asynAutoOrProfessionType sends the auto
            // value itself.
            if (cameraControlManager.getAutoOrProfessionType() == 1) {
                return;
            }
            setParam(true, hi3559DevWorkingManager.getCur_iso_value(),
                    "ISO",
                    menuISOAdapter, layoutPosition, menuISOList, new SetParamsCallback() {
                        @Override
                        public void setParamSuccess(String selectedName) {
                            hi3559DevWorkingManager.setCur_iso_value(selectedName);
                            // The effective position is stored only here, after the camera
                            // accepted the value, so reopening the dialog in manual mode returns
                            // the slider to the last applied ISO.
                            adjustParamsGlobalManager.setMenuISOEffectivePosition(layoutPosition);
                        }

                        @Override
                        public void setParamError(String selectedName) {

                        }
                    });
        });

        menuISOAdapter = SuperAdapter.Companion.create(menuISOList,
                3, 1,
                R.layout.item_adjust_menu, new SuperAdapter.OnViewLoadedListener() {
                    @Override
                    public void onViewLoaded(View view, Object o) {
                        TextView tvMenuValue = (TextView)
                                view.findViewById(R.id.tv_menu_value);
                        ImageView ivMenuValue = (ImageView)
                                view.findViewById(R.id.iv_menu_value);
                        KeyValueObject menuValue = (KeyValueObject) o;
                        boolean selected = menuValue.getSelected();
                        boolean canFocus = menuValue.getCanFocus();
                        tvMenuValue.setText(menuValue.getKey());
                        ivMenuValue.setImageResource(menuValue.getValue());
                        ImageViewTools.setColorFilter(ivMenuValue, selected && canFocus);
                    }

                    @Override
                    public void onViewClicked(View view, Object o, int position) {
                        int itemPosition = iso_rv.getChildLayoutPosition(view);
                        Log.i(TAG, "onViewClicked:" + itemPosition + " postion：" + position);
                        // commSettingCanTouch(false) clears this flag in auto mode, so taps there
                        // do not move the slider.
                        if (!iso_rv.getCanTouch()) {
                            return;
                        }
                        menuISOLayoutManager.smoothScrollToPosition(iso_rv,
                                null, position);
                    }
                });
        //在RecyclerView上设定LayoutManager
        iso_rv.setLayoutManager(menuISOLayoutManager);
        //在RecyclerView上设定Adapter
        iso_rv.setAdapter(menuISOAdapter);
    }

    /**
     * Mirrors initISOMenu for white balance, writing cur_wb_value and the AWB effective position
     * on success.
     */
    private void initAWBMenu() {
        List<KeyValueObject> menuAWBList = Hi3559ParamsManager.Companion.getInstance().getAwbMenuKeyValueList();

        menuAWBLayoutManager = new SliderLayoutManager(builder.getContext(), 1);

        // In manual mode, an AWB snap is sent to the camera like the ISO and scene sliders.
        menuAWBLayoutManager.setCallback(layoutPosition -> {
            Log.i(TAG, "menuAWBLayoutManager onItemSelected:" + layoutPosition);
            if (cameraControlManager.getAutoOrProfessionType() == 1) {
                return;
            }
            setParam(true, hi3559DevWorkingManager.getCur_wb_value(),
                    "AWB",
                    menuAWBAdapter, layoutPosition, menuAWBList, new SetParamsCallback() {
                        @Override
                        public void setParamSuccess(String selectedName) {
                            hi3559DevWorkingManager.setCur_wb_value(selectedName);
                            adjustParamsGlobalManager.setMenuAWBEffectivePosition(layoutPosition);
                        }

                        @Override
                        public void setParamError(String selectedName) {

                        }
                    });
        });

        menuAWBAdapter = SuperAdapter.Companion.create(menuAWBList,
                3, 1,
                R.layout.item_adjust_menu, new SuperAdapter.OnViewLoadedListener() {
                    @Override
                    public void onViewLoaded(View view, Object o) {
                        TextView tvMenuValue = (TextView)
                                view.findViewById(R.id.tv_menu_value);
                        ImageView ivMenuValue = (ImageView)
                                view.findViewById(R.id.iv_menu_value);
                        KeyValueObject menuValue = (KeyValueObject) o;
                        boolean selected = menuValue.getSelected();
                        boolean canFocus = menuValue.getCanFocus();
                        tvMenuValue.setText(menuValue.getKey());
                        ivMenuValue.setImageResource(menuValue.getValue());
                        ImageViewTools.setColorFilter(ivMenuValue, selected && canFocus);
                    }

                    @Override
                    public void onViewClicked(View view, Object o, int position) {
                        int itemPosition = awb_rv.getChildLayoutPosition(view);
                        Log.i(TAG, "onViewClicked:" + itemPosition + " postion：" + position);
                        // Taps are ignored while auto mode has made awb_rv untouchable.
                        if (!awb_rv.getCanTouch()) {
                            return;
                        }
                        menuAWBLayoutManager.smoothScrollToPosition(awb_rv,
                                null, position);
                    }
                });
        //在RecyclerView上设定LayoutManager
        awb_rv.setLayoutManager(menuAWBLayoutManager);
        //在RecyclerView上设定Adapter
        awb_rv.setAdapter(menuAWBAdapter);
    }

    /**
     * Mirrors initISOMenu for the scene list, writing cur_scene_value and the scene effective
     * position on success.
     */
    private void initSceneMenu() {
        List<KeyValueObject> sceneMenuList = Hi3559ParamsManager.Companion.getInstance().getSceneMenuKeyValueList();
        sceneLayoutManager = new SliderLayoutManager(builder.getContext(), 1);

        sceneLayoutManager.setCallback(layoutPosition -> {
            Log.i(TAG, "sceneLayoutManager onItemSelected:" + layoutPosition);
            if (cameraControlManager.getAutoOrProfessionType() == 1) {
                return;
            }
            setParam(true, hi3559DevWorkingManager.getCur_scene_value(),
                    "Scene",
                    sceneAdapter, layoutPosition, sceneMenuList, new SetParamsCallback() {
                        @Override
                        public void setParamSuccess(String selectedName) {
                            hi3559DevWorkingManager.setCur_scene_value(selectedName);
                            adjustParamsGlobalManager.setMenuSceneEffectivePosition(layoutPosition);

                        }

                        @Override
                        public void setParamError(String selectedName) {

                        }
                    });
        });

        sceneAdapter = SuperAdapter.Companion.create(sceneMenuList,
                3, 1,
                R.layout.item_adjust_menu, new SuperAdapter.OnViewLoadedListener() {
                    @Override
                    public void onViewLoaded(View view, Object o) {
                        TextView tvMenuValue = (TextView)
                                view.findViewById(R.id.tv_menu_value);
                        ImageView ivMenuValue = (ImageView)
                                view.findViewById(R.id.iv_menu_value);
                        KeyValueObject menuValue = (KeyValueObject) o;
                        boolean selected = menuValue.getSelected();
                        boolean canFocus = menuValue.getCanFocus();
                        tvMenuValue.setText(menuValue.getKey());
                        ivMenuValue.setImageResource(menuValue.getValue());
                        ImageViewTools.setColorFilter(ivMenuValue, selected && canFocus);
                    }

                    @Override
                    public void onViewClicked(View view, Object o, int position) {
                        int itemPosition = scene_rv.getChildLayoutPosition(view);
                        Log.i(TAG, "onViewClicked:" + itemPosition + " postion：" + position);
                        // Taps are ignored while auto mode has made scene_rv untouchable.
                        if (!scene_rv.getCanTouch()) {
                            return;
                        }
                        sceneLayoutManager.smoothScrollToPosition(scene_rv,
                                null, position);
                    }
                });
        //在RecyclerView上设定LayoutManager
        scene_rv.setLayoutManager(sceneLayoutManager);
        //在RecyclerView上设定Adapter
        scene_rv.setAdapter(sceneAdapter);
    }

    // type 1 = auto, 2 = profession
    private void asynAutoOrProfessionType(int autoOrProfessionType, boolean taskInit) {
        // Applies mode 2 (manual) or 1 (auto) to the mode buttons, the sliders and the stored
        // camera mode; any other value only logs. The drawables differ between portrait and
        // landscape for both buttons.
        Log.i(TAG, "AutoOrProfessionType : " + autoOrProfessionType);
        if (autoOrProfessionType == 2
        ) {
            if (isPort) {
                fl_auto.setBackgroundResource(R.drawable.bg_bottom_left_corners_auto_unfocus);
                fl_profession.setBackgroundResource(R.drawable.bg_top_left_corners_m_focus);
            } else {
                fl_auto.setBackgroundResource(R.drawable.bg_bottom_left_right_corners_auto_unfocus);
                fl_profession.setBackgroundResource(R.drawable.bg_top_left_right_corners_m_focus);
            }
            // Mode 2 is stored before the sliders are scrolled, so a selection reported after
            // these scrolls is not stopped by the auto-mode check in the slider callbacks.
            commSettingCanTouch(true);
            cameraControlManager.setAutoOrProfession(2);
            int menuAWBEffectivePosition = adjustParamsGlobalManager.getMenuAWBEffectivePosition();
            // A negative effective position means none is known, so that slider is left where it
            // is. Example: a stored AWB position of 3 scrolls awb_rv to item 3, while -1 leaves it
            // alone.
            if (menuAWBEffectivePosition >= 0) {
                menuAWBLayoutManager.smoothScrollToPosition(awb_rv, null,
                        menuAWBEffectivePosition);
            }
            int menuSceneEffectivePosition = adjustParamsGlobalManager.getMenuSceneEffectivePosition();
            Log.i(TAG, "menuSceneEffectivePosition:" + menuSceneEffectivePosition);
            if (menuSceneEffectivePosition >= 0) {
                sceneLayoutManager.smoothScrollToPosition(scene_rv, null,
                        menuSceneEffectivePosition);
            }
            int menuISOEffectivePosition = adjustParamsGlobalManager.getMenuISOEffectivePosition();
            if (menuISOEffectivePosition >= 0) {
                menuISOLayoutManager.smoothScrollToPosition(iso_rv, null,
                        menuISOEffectivePosition);
            }
            // EV is scrolled back as well, although commSettingCanTouch never changes EV's touch
            // state.
            int evMenuEffectivePosition = adjustParamsGlobalManager.getEvMenuEffectivePosition();
            if (evMenuEffectivePosition >= 0) {
                evMenuLayoutManager.smoothScrollToPosition(ev_rv, null,
                        evMenuEffectivePosition);
            }
        } else if (autoOrProfessionType == 1) {
            if (isPort) {
                fl_auto.setBackgroundResource(R.drawable.bg_bottom_left_corners_auto_focus);
                fl_profession.setBackgroundResource(R.drawable.bg_top_left_corners_m_unfocus);
            } else {
                fl_auto.setBackgroundResource(R.drawable.bg_bottom_left_right_corners_auto_focus);
                fl_profession.setBackgroundResource(R.drawable.bg_top_left_right_corners_m_unfocus);
            }

            // These stored positions become 0 before the requests below are answered, so a later
            // switch to manual scrolls the three sliders to index 0 even if a request failed.
            adjustParamsGlobalManager.setMenuSceneEffectivePosition(0);
            adjustParamsGlobalManager.setMenuISOEffectivePosition(0);
            adjustParamsGlobalManager.setMenuAWBEffectivePosition(0);

            // Locks the ISO, AWB and scene sliders and every header item after the first before
            // the auto values are sent.
            commSettingCanTouch(false);
            List<KeyValueObject> menuISOList = Hi3559ParamsManager.Companion.getInstance().getISOKeyValueParams();
            // ISO and AWB are reset to index 0 without the loading indicator; only the scene
            // request below shows it. Each success stores the new device value and scrolls its
            // slider to 0, and setParam sends nothing when the current value already equals the
            // key at index 0.
            setParam(false, hi3559DevWorkingManager.getCur_iso_value(),
                    "ISO",
                    menuISOAdapter, 0, menuISOList, new SetParamsCallback() {
                        @Override
                        public void setParamSuccess(String selectedName) {
                            hi3559DevWorkingManager.setCur_iso_value(selectedName);
                            menuISOLayoutManager.smoothScrollToPosition(iso_rv, null,
                                    0);
                        }

                        @Override
                        public void setParamError(String selectedName) {

                        }
                    });

            List<KeyValueObject> menuAWBList = Hi3559ParamsManager.Companion.getInstance().getAwbMenuKeyValueList();
            setParam(false, hi3559DevWorkingManager.getCur_wb_value(),
                    "AWB",
                    menuAWBAdapter, 0, menuAWBList, new SetParamsCallback() {
                        @Override
                        public void setParamSuccess(String selectedName) {
                            hi3559DevWorkingManager.setCur_wb_value(selectedName);
                            menuAWBLayoutManager.smoothScrollToPosition(awb_rv, null,
                                    0);
                        }

                        @Override
                        public void setParamError(String selectedName) {

                        }
                    });


            List<KeyValueObject> menuSceneList = Hi3559ParamsManager.Companion.getInstance().getSceneMenuKeyValueList();
            setParam(true, hi3559DevWorkingManager.getCur_scene_value(),
                    "Scene",
                    sceneAdapter, 0, menuSceneList, new SetParamsCallback() {
                        @Override
                        public void setParamSuccess(String selectedName) {
                            hi3559DevWorkingManager.setCur_scene_value(selectedName);
                            sceneLayoutManager.smoothScrollToPosition(scene_rv, null,
                                    0);
                        }

                        @Override
                        public void setParamError(String selectedName) {

                        }
                    });
            // Auto mode is stored only after the three requests have been started; from then on
            // the ISO, AWB and scene callbacks return at once.
            cameraControlManager.setAutoOrProfession(1);

        }
    }

    /**
     * Delegates to showMenuData; it must run after initMenuRvAdapters, since every step it
     * triggers uses the adapters, layout managers and slider views.
     */
    protected void showAdjustMenuData() {

        showMenuData();

    }

    /**
     * Positions each slider first, then applies the camera's current mode. In auto mode this also
     * sends the index 0 values for ISO, AWB and scene wherever the device value differs. It runs
     * from the dialog's view callback on every show().
     */
    private void showMenuData() {
        initECMenuKeyValueData();
        initISOMenuKeyValueData();
        initAWBMenuKeyValueData();
        initSceneMenuKeyValueData();
        asynAutoOrProfessionType(cameraControlManager.getAutoOrProfessionType(), true);
    }

    /**
     * Sets canFocus on every header item except index 0 and on every ISO, AWB and scene item, then
     * refreshes each adapter so onViewLoaded redraws icons and colour filters. setCanTouch on
     * those three sliders gates their item taps. The EV list and ev_rv are left as they are, so EV
     * stays adjustable in both modes.
     */
    private void commSettingCanTouch(boolean canTouch) {
        List<MenuHeaderData> menusHeaderList = adjustParamsGlobalManager.getMenusHeaderList();
        for (int i = 0; i < menusHeaderList.size(); i++) {
            MenuHeaderData menuHeaderData = menusHeaderList.get(i);
            // Index 0 of the header keeps its focus state in both modes.
            if (i > 0) {
                menuHeaderData.setCanFocus(canTouch);
            }
        }
        menusHeaderAdapter.notifyDataSetChanged();
        List<KeyValueObject> menuISOList = Hi3559ParamsManager.Companion.getInstance().getISOKeyValueParams();
        for (KeyValueObject keyValueObject : menuISOList) {
            keyValueObject.setCanFocus(canTouch);
        }
        iso_rv.setCanTouch(canTouch);
        menuISOAdapter.notifyDataSetChanged();

        List<KeyValueObject> menuAWBList = Hi3559ParamsManager.Companion.getInstance().getAwbMenuKeyValueList();
        for (KeyValueObject keyValueObject : menuAWBList) {
            keyValueObject.setCanFocus(canTouch);
        }
        menuAWBAdapter.notifyDataSetChanged();
        awb_rv.setCanTouch(canTouch);

        List<KeyValueObject> menuSceneList = Hi3559ParamsManager.Companion.getInstance().getSceneMenuKeyValueList();
        for (KeyValueObject keyValueObject : menuSceneList) {
            keyValueObject.setCanFocus(canTouch);
        }
        sceneAdapter.notifyDataSetChanged();
        scene_rv.setCanTouch(canTouch);
    }


    /**
     * Chooses where the EV slider starts: the stored effective position when it is 0 or more,
     * otherwise the index of the device's current EV key, which is then stored. A lookup that
     * finds nothing stores -1, so the next call searches again, and the slider is not scrolled.
     * Example: stored -1 and a current value equal to the key at index 4 store 4 and scroll ev_rv
     * to 4.
     */
    private void initECMenuKeyValueData() {
        int showPosition;
        List<KeyValueObject> evMenuKeyValueList = Hi3559ParamsManager.Companion.getInstance().getEvMenuKeyValueList();
        if (adjustParamsGlobalManager.getEvMenuEffectivePosition() < 0) {
            showPosition = findKeyMapPosition(hi3559DevWorkingManager.getCur_ev_value(),
                    evMenuKeyValueList);
            adjustParamsGlobalManager.setEvMenuEffectivePosition(showPosition);
        } else {
            showPosition = adjustParamsGlobalManager.getEvMenuEffectivePosition();
        }
        evMenuAdapter.notifyDataSetChanged();
        if (showPosition >= 0) {
            ev_rv.smoothScrollToPosition(showPosition);
        }
    }

    private void initISOMenuKeyValueData() {
        fillISOMenus();
    }

    /**
     * Same choice for the ISO slider: a negative stored position triggers a lookup of
     * cur_iso_value, and only an index of 0 or more is scrolled to.
     */
    private void fillISOMenus() {
        int menuISOEffectivePosition;
        if (adjustParamsGlobalManager.getMenuISOEffectivePosition() < 0) {
            menuISOEffectivePosition = findKeyMapPosition(hi3559DevWorkingManager.getCur_iso_value(),
                    Hi3559ParamsManager.Companion.getInstance().getISOKeyValueParams());
            adjustParamsGlobalManager.setMenuISOEffectivePosition(menuISOEffectivePosition);
        } else {
            menuISOEffectivePosition = adjustParamsGlobalManager.getMenuISOEffectivePosition();
        }
        menuISOAdapter.notifyDataSetChanged();
        if (menuISOEffectivePosition >= 0) {
            iso_rv.smoothScrollToPosition(menuISOEffectivePosition);
        }
    }

    /**
     * Sends one parameter change for the item at selectedPosition, named by menuName and tagged
     * with the current work mode. curEffectedValue must be non-null and selectedPosition a valid
     * index; a null list only logs. On success every item is deselected, the chosen one selected,
     * the adapter refreshed and setParamSuccess called with the key. Empty data and errors only
     * dismiss the loading indicator, and setParamError is never called from here, so callers see
     * no change when a request fails.
     */
    private void setParam(boolean mShowLoading, String curEffectedValue,
                          String menuName, SuperAdapter menuAdapter, int selectedPosition,
                          List<KeyValueObject> menuKeyValueList, SetParamsCallback setParamsCallback) {
        if (menuKeyValueList == null) {
            Log.e(TAG, "HisiOpticsSettingsDialog : setParam  ---menuKeyValueList is  null");
            return;
        }
        String selectedName = menuKeyValueList.get(selectedPosition).getKey();
        Log.i(TAG, "doSettingCommParams : @  menuName: " + menuName + " selectedName "
                + selectedName + "  curEffectedParam:" + curEffectedValue);
        // Example: a current ISO value equal to the key at position 2, with position 2 selected,
        // means no request and no callback.
        if (curEffectedValue.equals(selectedName)) return;


        Hi3559NewCGIManager.getInstance().setCurParameter(
                hi3559DevWorkingManager.getCur_work_mode(), menuName, selectedName,
                new HttpRequestCallback<Boolean>() {
                    @Override
                    public void requesting() {
                        // mShowLoading affects only the indicator; each outcome below dismisses
                        // it, and the request and callbacks run the same either way.
                        if (mShowLoading) {
                            ThemeBuilder.Companion.getInstance().showLoading("");
                        }
                    }

                    @Override
                    public void requestSuccess(Boolean data) {
                        if (mShowLoading) {
                            ThemeBuilder.Companion.getInstance().dismissLoading();
                        }
                        // Clearing every flag first leaves exactly one selected item, which
                        // onViewLoaded highlights only while it is also focusable.
                        for (int i = 0; i < menuKeyValueList.size(); i++) {
                            KeyValueObject keyValueObject = menuKeyValueList.get(i);
                            keyValueObject.setSelected(false);
                        }
                        KeyValueObject keyValueObject = menuKeyValueList.get(selectedPosition);
                        keyValueObject.setSelected(true);
                        menuAdapter.notifyDataSetChanged();

                        setParamsCallback.setParamSuccess(selectedName);
                    }

                    @Override
                    public void requestDataEmpty() {
                        if (mShowLoading) {
                            ThemeBuilder.Companion.getInstance().dismissLoading();
                        }
                    }

                    @Override
                    public void requestError(ApiException throwable) {
                        if (mShowLoading) {
                            ThemeBuilder.Companion.getInstance().dismissLoading();
                        }
                    }
                }
        );

    }

    /**
     * Sizes the header row and the four sliders from pixel dimensions: the header gets the width
     * minus 81dp, each slider a quarter of that, and each slider's height is the given height
     * minus 60dp. Example at density 3 with 1080px by 600px: 1080 - 243 = 837px for the header,
     * 209px per slider by integer division, and 600 - 180 = 420px of height.
     */
    protected void findViewAdjustPanelConfigHeight(int requestedHeight, int requestedWidth) {

        int menuEffectRecycleViewWidth = requestedWidth - DisplayHelper.dp2px(builder.getContext(), 81);
        int effectRvWidth = menuEffectRecycleViewWidth / 4;
        int menuEffectItemRecycleViewHeight = requestedHeight - DisplayHelper.dp2px(builder.getContext(), 60);

        // The casts require these views to sit directly inside a LinearLayout in menu_adjust; any
        // other parent type throws ClassCastException.
        LinearLayout.LayoutParams rvHeaderLp = (LinearLayout.LayoutParams) menus_header_rv.getLayoutParams();
        rvHeaderLp.width = menuEffectRecycleViewWidth;
        menus_header_rv.setLayoutParams(rvHeaderLp);


        // Each slider receives its own height as padding height, set before the layout params
        // change. Its rows are a third of it (showCount), so the padding leaves half a row, not
        // the picker's default 40dp, on each side of the centre: a 113dp slider has 38dp rows.
        int halfRowDp = Math.round(menuEffectItemRecycleViewHeight / (2f * showCount)
                / builder.getContext().getResources().getDisplayMetrics().density);
        // halfRowDp is in dp because it is divided by the display density. Example: 420px at
        // density 3 gives 420 / 6 = 70px, or 23.33dp, rounded to 23dp for all four sliders.
        ev_rv.setDefaultPadding(halfRowDp);
        iso_rv.setDefaultPadding(halfRowDp);
        awb_rv.setDefaultPadding(halfRowDp);
        scene_rv.setDefaultPadding(halfRowDp);
        ev_rv.setPaddingHeight(menuEffectItemRecycleViewHeight);
        iso_rv.setPaddingHeight(menuEffectItemRecycleViewHeight);
        awb_rv.setPaddingHeight(menuEffectItemRecycleViewHeight);
        scene_rv.setPaddingHeight(menuEffectItemRecycleViewHeight);

        // All four sliders get the same width and height, so a quarter of the header width covers
        // them side by side.
        LinearLayout.LayoutParams rvEvLP = (LinearLayout.LayoutParams) ev_rv.getLayoutParams();
        rvEvLP.width = effectRvWidth;
        rvEvLP.height = menuEffectItemRecycleViewHeight;
        ev_rv.setLayoutParams(rvEvLP);

        LinearLayout.LayoutParams rvIsoLP = (LinearLayout.LayoutParams) iso_rv.getLayoutParams();
        rvIsoLP.width = effectRvWidth;
        rvIsoLP.height = menuEffectItemRecycleViewHeight;
        iso_rv.setLayoutParams(rvIsoLP);

        LinearLayout.LayoutParams rvAwbLP = (LinearLayout.LayoutParams) awb_rv.getLayoutParams();
        rvAwbLP.width = effectRvWidth;
        rvAwbLP.height = menuEffectItemRecycleViewHeight;
        awb_rv.setLayoutParams(rvAwbLP);

        LinearLayout.LayoutParams rvSceneLP = (LinearLayout.LayoutParams) scene_rv.getLayoutParams();
        rvSceneLP.width = effectRvWidth;
        rvSceneLP.height = menuEffectItemRecycleViewHeight;
        scene_rv.setLayoutParams(rvSceneLP);

    }

    /**
     * Returns the index of the first item whose key equals findKey, or -1 when none does; with
     * duplicate keys the earliest wins. Example: keys a, b, b and findKey b give 1. findKey must
     * be non-null because equals is called on it.
     */
    private int findKeyMapPosition(String findKey, List<KeyValueObject> keyValueList) {
        int showPos = -1;
        for (int i = 0; i < keyValueList.size(); i++) {
            if (findKey.equals(keyValueList.get(i).getKey())) {
                showPos = i;
                break;
            }
        }
        return showPos;
    }

    /**
     * Same choice for the white balance slider, looked up by cur_wb_value when the stored position
     * is negative.
     */
    private void initAWBMenuKeyValueData() {
        int showPosition;
        List<KeyValueObject> awbMenuKeyValueList = Hi3559ParamsManager.Companion.getInstance().getAwbMenuKeyValueList();

        if (adjustParamsGlobalManager.getMenuAWBEffectivePosition() < 0) {
            showPosition = findKeyMapPosition(hi3559DevWorkingManager.getCur_wb_value(),
                    awbMenuKeyValueList);
            adjustParamsGlobalManager.setMenuAWBEffectivePosition(showPosition);
        } else {
            showPosition = adjustParamsGlobalManager.getMenuAWBEffectivePosition();
        }
        menuAWBAdapter.notifyDataSetChanged();
        if (showPosition >= 0) {
            awb_rv.smoothScrollToPosition(showPosition);
        }

    }

    /**
     * Same choice for the scene slider, looked up by cur_scene_value; after auto mode has stored 0
     * here, the stored position is used and no lookup runs.
     */
    private void initSceneMenuKeyValueData() {
        int showPosition;
        List<KeyValueObject> sceneMenuKeyValueList = Hi3559ParamsManager.Companion.getInstance().getSceneMenuKeyValueList();
        // Only exactly -1 triggers a lookup here; a negative position is not scrolled to.
        if (adjustParamsGlobalManager.getMenuSceneEffectivePosition() == -1) {
            showPosition = findKeyMapPosition(hi3559DevWorkingManager.getCur_scene_value(),
                    sceneMenuKeyValueList);
            adjustParamsGlobalManager.setMenuSceneEffectivePosition(showPosition);
        } else {
            showPosition = adjustParamsGlobalManager.getMenuSceneEffectivePosition();
        }
        sceneAdapter.notifyDataSetChanged();
        if (showPosition >= 0) {
            scene_rv.smoothScrollToPosition(showPosition);
        }

    }
}
