/*
 * Shows a settings dialog with a menu list of four entries (ev, ISO, white balance, scene) beside
 * a snapping slider of values, plus auto, custom and close buttons, and pushes choices to the
 * device through Hi3559NewCGIManager. The constructor loads the menus and the ev values, and
 * show() builds the dialog, whose convertView binds the views, builds both lists and reapplies the
 * stored mode. Auto mode sends four AUTO requests in sequence and lets weakHandler close the
 * loading once they finish. In custom mode a menu click swaps the value list, and a value click or
 * slider stop runs selectParam, then setParam, then on success updates the selection and the
 * cached value. The current menu, the mode and the effective values live in the two singleton
 * managers, while menusList and paramList are the lists the adapters draw.
 */
package com.elbelix.ui.opticssetting

import android.content.Context
import android.content.DialogInterface
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.obtafen.coreManager.ThemeBuilder
import com.obtafen.coreManager.callback.SetParamsCallback
import com.obtafen.coreManager.dataModel.KeyValueObject
import com.obtafen.coreManager.dataModel.MenuHeaderData
import com.obtafen.coreManager.hisi.Hi3559DevWorkingManager
import com.obtafen.coreManager.hisi.Hi3559NewCGIManager
import com.obtafen.coreManager.hisi.Hi3559ParamsManager
import com.obtafen.coreManager.hisi.opticssetting.OpticsCacheDataManager
import com.obtafen.coreManager.settings.IOpticsSettingsMenu
import com.talbelia.apemancore.listener.OnDialogShowDismissListener
import com.talbelia.apemancore.net.callback.HttpRequestCallback
import com.talbelia.apemancore.rv.SuperAdapter
import com.talbelia.apemancore.sliderPicker.SliderLayoutManagerDebug
import com.talbelia.fastdev.helper.DisplayHelper
import com.talbelia.fastdev.helper.WeakHandler
import com.talbelia.rxhttp.exception.ApiException
import com.ly.genjidialog.GenjiDialog
import com.ly.genjidialog.listener.DialogShowOrDismissListener
import com.ly.genjidialog.listener.OnKeyListener
import com.ly.genjidialog.listener.ViewConvertListener
import com.ly.genjidialog.other.DialogGravity
import com.ly.genjidialog.other.ViewHolder
import com.elbelix.victure.R

import io.reactivex.Observable
import io.reactivex.functions.Consumer

class OpticsSettingsMenu() : IOpticsSettingsMenu {
    /**
     * Used as the log tag and also as the key passed to setShowDismissListener on the dialog.
     */
    var TAG = OpticsSettingsMenu::class.java.simpleName

    /**
     * This and the other lateinit views and adapters are assigned only inside show()'s convertView
     * or the init methods it calls, so calling setAutoMode, setManualMode or selectParam before
     * the dialog view exists throws UninitializedPropertyAccessException.
     */
    lateinit var paramRecyclerView: RecyclerView

    lateinit var paramAdapter: SuperAdapter

    lateinit var paramSliderLayoutManager: SliderLayoutManagerDebug

    lateinit var menuRecyclerView: RecyclerView

    lateinit var menusAdapter: SuperAdapter

    lateinit var menusLayoutManager: LinearLayoutManager

    var weakHandler: WeakHandler


    /**
     * menu dialog view
     */
    var adjustCommDialog: GenjiDialog? = null

    lateinit var viewActionTypeAuto: ImageView
    lateinit var viewActionTypeCustom: ImageView
    lateinit var viewActionClose: ImageView

    lateinit var context: Context


    /**
     * menu list data
     */
    val menusList: MutableList<MenuHeaderData> = mutableListOf()

    /**
     * Backing list of paramAdapter; it is cleared and refilled in place on every menu or mode
     * switch, so the adapter always sees the same list object.
     */
    val paramList: MutableList<KeyValueObject> = mutableListOf()

    /**
     * Index in paramList of the value last confirmed or scrolled to, with -1 meaning none;
     * onItemSelected compares against it so that landing on the already applied value sends no
     * request.
     */
    var selectParamPos: Int = -1

    /**
     * show select param list
     */
    var showParamCount = 4
    /**
     * Copied into the slider layout manager in initParamsView, so changing it later does not
     * affect a manager that already exists.
     */
    var scaleValue = 0.8f


    /**
     * These four singletons hold state that outlives this object: modeType and curMenu in
     * opticsCacheDataManager, and cur_work_mode and the cur_*_value strings in
     * hi3559DevWorkingManager, which show() and the lookups read back.
     */
    val opticsCacheDataManager = OpticsCacheDataManager.instance
    val hi3559ParamsManager = Hi3559ParamsManager.getInstance()
    val hi3559NewCGIManager: Hi3559NewCGIManager = Hi3559NewCGIManager.getInstance()
    val hi3559DevWorkingManager = Hi3559DevWorkingManager.instance
    /**
     * Counts emissions of the auto request chain; the handler acts on message 200 only when it
     * equals 4 and then resets it to 0.
     */
    var modeNo = 0

    /**
     * Fills both lists before any view exists, so the adapters built later in show() start with
     * the menus and the ev values.
     */
    init {
        menusList.clear()
        menusList.addAll(opticsCacheDataManager.menusHeaderList)
        paramList.clear()
        paramList.addAll(hi3559ParamsManager.getEvMenuKeyValueList())

        // Messages 200 and 201 come only from the subscriber in setAutoMode, which posts 200 after
        // each successful emission and 201 on an error.
        weakHandler = object : WeakHandler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    // The auto strings written here match what setAutoMode sent, including
                    // mixed-case "Auto" for the scene, so later lookups against the cached values
                    // find the auto entries.
                    200 -> {
                        if (modeNo == 4) {
                            hi3559DevWorkingManager.cur_scene_value = "Auto"
                            hi3559DevWorkingManager.cur_iso_value = "AUTO"
                            hi3559DevWorkingManager.cur_wb_value = "AUTO"
                            hi3559DevWorkingManager.cur_ev_value = "AUTO"
                            ThemeBuilder.getInstance().dismissLoading()
                            modeNo = 0
                        }
                    }
                    201 -> {
                        // The auto sequence stopped on an error: close the loading and reset the count.
                        ThemeBuilder.getInstance().dismissLoading()
                        modeNo = 0
                    }
                }
            }
        }
    }

    /**
     * Builds and shows the dialog; the isPort flag picks the layout, list orientation, sizes,
     * gravity and animation, and the wrapped listener only forwards show and dismiss events.
     */
    override fun show(
        context: Context,
        isPort: Boolean,
        fragmentManager: FragmentManager,
        onDialogShowDismissListener: OnDialogShowDismissListener
    ) {
        this.context = context
        val genjiDialog = GenjiDialog()
        genjiDialog.setDialogOptions {
            // Landscape also forces the dialog height to the full screen height.
            if (isPort) {
                this.setLayoutId(R.layout.view_optics).setFullHorizontal(true)
            } else {
                this.setLayoutId(R.layout.view_optics_land)
                    .setHeight(DisplayHelper.getScreenHeight(context))
                    .setFullHorizontal(true)
            }
                .setDimAmount(0f)
                .setUnLeak(true)
                .setCanClick(false)
                .setConvertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: GenjiDialog) {
                        paramRecyclerView = holder.getView<RecyclerView>(R.id.paramRecyclerView)!!
                        menuRecyclerView = holder.getView<RecyclerView>(R.id.menuRecyclerView)!!
                        viewActionTypeAuto = holder.getView<ImageView>(R.id.viewActionTypeAuto)!!
                        viewActionClose = holder.getView<ImageView>(R.id.viewActionClose)!!
                        viewActionTypeCustom = holder.getView<ImageView>(R.id.viewActionTypeCustom)!!

                        // Portrait makes both lists a strip of 60dp height spanning the screen
                        // width minus 60dp; on a 1080px wide screen at density 3 that is 900px by
                        // 180px, while landscape swaps the axes.
                        if (isPort) {
                            val llp: ViewGroup.LayoutParams = menuRecyclerView.layoutParams
                            menuRecyclerView.setPadding(0, 0, 0, 0)
                            llp.width = DisplayHelper.getScreenWidth(context) - DisplayHelper.dpToPx(
                                60
                            )
                            llp.height = DisplayHelper.dpToPx(60)

                            val parLp: ViewGroup.LayoutParams = paramRecyclerView.layoutParams
                            parLp.width = DisplayHelper.getScreenWidth(context) - DisplayHelper.dpToPx(
                                60
                            )
                            parLp.height = DisplayHelper.dpToPx(60)
                        } else {
                            val llp: ViewGroup.LayoutParams = menuRecyclerView.layoutParams
                            menuRecyclerView.setPadding(0, 0, 0, 0)
                            llp.width = DisplayHelper.dpToPx(60)
                            llp.height =DisplayHelper.getScreenHeight(context) -  DisplayHelper.dpToPx(60)

                            val parLp: ViewGroup.LayoutParams = paramRecyclerView.layoutParams
                            parLp.width = DisplayHelper.dpToPx(60)
                            parLp.height =DisplayHelper.getScreenHeight(context) -  DisplayHelper.dpToPx(60)
                        }
                        // Both adapters must exist before the mode is applied below, since
                        // setAutoMode and setManualMode call notifyDataSetChanged on them.
                        initMenuHeader(isPort)
                        initParamsView(isPort)

                        // Restores the stored mode: 0 is auto and 1 is custom; any other value
                        // applies neither, and the buttons keep their layout images.
                        when (opticsCacheDataManager.modeType) {
                            0 -> {
                                // auto
                                setAutoMode()
                            }
                            1 ->
                                // custom
                                setManualMode()
                        }
                        viewActionTypeAuto.setOnClickListener {
                            setAutoMode()
                        }

                        viewActionTypeCustom.setOnClickListener {
                            setManualMode()
                        }

                        viewActionClose.setOnClickListener {
                            dialog.dismissAllowingStateLoss()
                        }
                    }
                }).setShowDismissListener(
                TAG,
                DialogShowOrDismissListener().apply {
                    onDialogShow {
                        onDialogShowDismissListener.onDialogShow()
                    }
                    onDialogDismiss {
                        onDialogShowDismissListener.onDialogDismiss()
                    }
                })
                .setOnKeyListener(object : OnKeyListener() {
                    // Consumes only the back key, which dismisses the dialog; every other key
                    // returns false and gets default handling.
                    override fun onKey(
                        dialog: DialogInterface,
                        keyCode: Int,
                        event: KeyEvent
                    ): Boolean {
                        Log.e("main", keyCode.toString())
                        var isHandle = false
                        if (keyCode == KeyEvent.KEYCODE_BACK) { //返回事件
                            genjiDialog.dismiss()
                            isHandle = true
                        }
                        return isHandle
                    }
                })
        }
        // Kept so that the open dialog can be reached from this object after show() returns.
        adjustCommDialog = genjiDialog

        // Portrait slides in at the bottom centre; landscape fades in at the right centre.
        if (isPort)
            genjiDialog.showOnWindow(
                fragmentManager,
                DialogGravity.CENTER_BOTTOM,
                R.style.Animation_Design_BottomSheetDialog
            )
        else
            genjiDialog.showOnWindow(
                fragmentManager,
                DialogGravity.RIGHT_CENTER,
                R.style.AlphaEnterExitAnimation
            )
    }


    /**
     * Switches to auto: every menu icon is dimmed and disabled, the value list is emptied, hidden
     * and dimmed, modeType is stored as 0, and then each of the first four menus is set to its
     * auto value. menusList must hold at least four entries, otherwise get throws
     * IndexOutOfBoundsException.
     */
    override fun setAutoMode() {

        // The loading shown here is dismissed by the weakHandler once all four auto requests
        // have completed, or one has failed.
        ThemeBuilder.getInstance().showLoading("")

        viewActionTypeAuto.setImageResource(R.drawable.mode_auto_on)
        viewActionTypeCustom.setImageResource(R.drawable.mode_custom_off)
        // map is used only for its side effect on each item; the returned list is discarded.
        menusList.map {
            it.canFocus = false
        }
        menusAdapter.notifyDataSetChanged()
        paramList.clear()
        paramAdapter.notifyDataSetChanged()
        paramRecyclerView.visibility = View.INVISIBLE
        paramRecyclerView.apply {
            isEnabled = false
            alpha = 0.5f
        }
        opticsCacheDataManager.modeType = 0

        // The work mode is read once, so all four requests target the same mode even if it changes
        // while they run.
        val curWorkMode = hi3559DevWorkingManager.cur_work_mode
        var ev0 =
            hi3559NewCGIManager.setCurParameter(curWorkMode, menusList.get(0).menuName, "AUTO")
        var iso0 =
            hi3559NewCGIManager.setCurParameter(curWorkMode, menusList.get(1).menuName, "AUTO")
        var wb0 =
            hi3559NewCGIManager.setCurParameter(curWorkMode, menusList.get(2).menuName, "AUTO")
        // The scene uses "Auto" while the other three use "AUTO"; the handler writes the same
        // spellings into the cache.
        var sn0 =
            hi3559NewCGIManager.setCurParameter(curWorkMode, menusList.get(3).menuName, "Auto")

        // The four requests are concatenated, so they run one after another and each emission
        // bumps modeNo; the handler finishes the auto switch only once the count reaches 4, i.e.
        // after all four parameters have answered. If any request errors, concat stops and the
        // handler closes the loading on what 201.
        Observable.concat(ev0, iso0, wb0, sn0)
            .subscribe(Consumer {
                // The count is raised before the message is posted, so the handler reads the total
                // reached by the time it runs the message.
                modeNo++
                weakHandler.sendEmptyMessage(200)
                Log.i(TAG, "concat responseBody:$it")
            }, Consumer<Throwable> {
                Log.e(TAG, "concat error:$it")
                weakHandler.sendEmptyMessage(201)
            })


    }


    /**
     * Switches to custom: it makes only the ev menu focusable, shows and enables the value list,
     * reloads the ev values and selects the entry equal to the cached ev value. It requires
     * cur_ev_value to be non-null because of the !! below.
     */
    override fun setManualMode() {
        //自定义模式，走之前的初始化逻辑，重新设置为true 然后追加刷新功能
        viewActionTypeCustom.setImageResource(R.drawable.mode_custom_on)
        viewActionTypeAuto.setImageResource(R.drawable.mode_auto)
        menusList.map {
            it.canFocus = false
        }
        // Manual mode starts on the ev menu, which is the only one left focusable, matching the
        // ev list loaded below.
        opticsCacheDataManager.curMenu = 0
        menusList.get(opticsCacheDataManager.curMenu).canFocus = true
        menusAdapter.notifyDataSetChanged()

        paramRecyclerView.visibility = View.VISIBLE
        paramRecyclerView.apply {
            isEnabled = true
            alpha = 1f
        }
        paramList.clear()
        paramList.addAll(hi3559ParamsManager.getEvMenuKeyValueList())
        paramAdapter.notifyDataSetChanged()
        // scrollToEffect marks the match as selected after the notify above, which is why the
        // adapter is notified again at the end.
        scrollToEffect(hi3559DevWorkingManager.cur_ev_value!!)

        opticsCacheDataManager.modeType = 1

        paramAdapter.notifyDataSetChanged()
    }


    /**
     * Menus run horizontally in portrait and vertically in landscape, matching the sizing done in
     * show().
     */
    override fun initMenuHeader(isPort: Boolean) {
        menusLayoutManager = LinearLayoutManager(
            context, if (isPort) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL, false
        )

        menusAdapter = SuperAdapter.create(
            menusList, 4,
            if (isPort) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL,
            R.layout.item_optics_menu,
            object : SuperAdapter.OnViewLoadedListener {
                // A focusable menu shows its "on" icon at full alpha and enabled; all others show
                // the plain icon at half alpha and disabled.
                override fun onViewLoaded(itemView: View, any: Any) {
                    val imgMenuFlag = itemView.findViewById<ImageView>(R.id.iv_menu_flag)
                    val menuItem = any as MenuHeaderData
                    val canFocus = menuItem.canFocus
                    if (canFocus)
                        imgMenuFlag.setImageResource(menuItem.menuOnResId)
                    else
                        imgMenuFlag.setImageResource(menuItem.menuResId)
                    imgMenuFlag.apply {
                        isEnabled = canFocus
                        alpha = if (canFocus) 1f else 0.5f
                    }
                }

                // Ignored in auto mode. Otherwise the clicked menu becomes the only focusable one,
                // paramList is refilled with that menu's values, and the entry equal to the menu's
                // cached value is marked, scrolled to and its menu stored as curMenu.
                override fun onViewClicked(itemView: View, any: Any, postion: Int) {
                    // The list is chosen from the view's layout position, while curMenu is set
                    // from the adapter-supplied postion.
                    val modePos = menuRecyclerView.getChildLayoutPosition(itemView)
                    Log.i(TAG, "onViewClicked:$modePos" + " postion：" + postion)
                    if (opticsCacheDataManager.modeType == 0) {
                        return
                    }
                    menusList.map {
                        it.canFocus = false
                    }
                    menusList.get(modePos).canFocus = true
                    menusAdapter.notifyDataSetChanged()
                    paramList.clear()
                    var paramSelectedPos = 0
                    // Each branch asks findKeyMapPosition for the index of the cached value in the
                    // freshly loaded list; the cached value must be non-null because of the !!.
                    when (modePos) {
                        0 -> {
                            // ev
                            paramList.addAll(hi3559ParamsManager.getEvMenuKeyValueList())
                            val cur_ev_value = hi3559DevWorkingManager.cur_ev_value
                            paramSelectedPos =
                                hi3559DevWorkingManager.findKeyMapPosition(
                                    cur_ev_value!!,
                                    paramList
                                )

                        }
                        1 -> {
                            // iso
                            paramList.addAll(hi3559ParamsManager.getISOKeyValueParams())
                            val cur_iso_value = hi3559DevWorkingManager.cur_iso_value
                            paramSelectedPos =
                                hi3559DevWorkingManager.findKeyMapPosition(
                                    cur_iso_value!!,
                                    paramList
                                )
                        }
                        2 -> {
                            // awb
                            paramList.addAll(hi3559ParamsManager.getAwbMenuKeyValueList())
                            val curWbValue = hi3559DevWorkingManager.cur_wb_value
                            paramSelectedPos =
                                hi3559DevWorkingManager.findKeyMapPosition(
                                    curWbValue!!,
                                    paramList
                                )
                        }
                        3 -> {
                            // scene
                            paramList.addAll(hi3559ParamsManager.getSceneMenuKeyValueList())
                            val curSceneValue = hi3559DevWorkingManager.cur_scene_value
                            paramSelectedPos =
                                hi3559DevWorkingManager.findKeyMapPosition(
                                    curSceneValue!!,
                                    paramList
                                )

                        }
                    }
                    // Marks the entry that is currently in effect so onViewLoaded draws it in its
                    // selected colour or icon.
                    paramList.get(paramSelectedPos).selected = true
                    paramAdapter.notifyDataSetChanged()
                    paramRecyclerView.smoothScrollToPosition(paramSelectedPos)
                    // Stored last, so gerCurMenuEffectParam and updateEffectParamCache refer to
                    // this menu from now on.
                    opticsCacheDataManager.curMenu = postion

                }
            })
        menuRecyclerView.layoutManager = menusLayoutManager
        menuRecyclerView.adapter = menusAdapter
    }

    /**
     * 获取当前menu（ev，iso，wb，scene）生效的参数
     */
    override fun gerCurMenuEffectParam(): String =
        when (opticsCacheDataManager.curMenu) {
            // curMenu picks which cached value is returned; for any curMenu outside 0..3, or a
            // null cached value, the trailing !! throws NullPointerException.
            0 ->
                // ev
                hi3559DevWorkingManager.cur_ev_value!!
            1 ->
                // iso
                hi3559DevWorkingManager.cur_iso_value!!
            2 ->
                // awb
                hi3559DevWorkingManager.cur_wb_value!!
            3 -> {
                // scene
                hi3559DevWorkingManager.cur_scene_value!!
            }
            else -> null
        }!!


    /**
     * Stores the applied value and its list index in the pair for curMenu, for example curMenu 1
     * writes cur_iso_value and menuISOEffectivePosition; a curMenu outside 0..3 changes nothing.
     */
    override fun updateEffectParamCache(effectiveParam: String, postion: Int) {
        when (opticsCacheDataManager.curMenu) {
            0 -> {
                // ev
                hi3559DevWorkingManager.cur_ev_value = effectiveParam
                opticsCacheDataManager.evMenuEffectivePosition = postion
                Log.i(TAG, "cur_ev_value: " + hi3559DevWorkingManager.cur_ev_value)
            }
            1 -> {
                // iso
                hi3559DevWorkingManager.cur_iso_value = effectiveParam
                opticsCacheDataManager.menuISOEffectivePosition = postion
                Log.i(TAG, "cur_iso_value: " + hi3559DevWorkingManager.cur_iso_value)
            }
            2 -> {
                // awb
                hi3559DevWorkingManager.cur_wb_value = effectiveParam
                opticsCacheDataManager.menuAWBEffectivePosition = postion
                Log.i(TAG, "cur_wb_value: " + hi3559DevWorkingManager.cur_wb_value)
            }
            3 -> {
                // scene
                hi3559DevWorkingManager.cur_scene_value = effectiveParam
                opticsCacheDataManager.menuSceneEffectivePosition = postion
                Log.i(TAG, "cur_scene_value: " + hi3559DevWorkingManager.cur_scene_value)

            }
        }
    }


    /**
     * Builds the value slider: adapter, slider layout manager with scaling, snap helper and
     * centring padding, then scrolls to the cached ev value and installs the selection callback.
     */
    override fun initParamsView(isPort: Boolean) {
        paramAdapter = SuperAdapter.create(
            paramList,
            showParamCount,
            if (isPort) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL,
            R.layout.item_optics_param,
            object : SuperAdapter.OnViewLoadedListener {
                // A key of "Temp" hides both the text and the image; otherwise useKeyShow picks
                // text (theme colour when selected) or an image (valueOn when selected, value
                // otherwise), and canFocus sets the enabled state and alpha of both.
                override fun onViewLoaded(itemView: View, any: Any) {
                    val imgMenuFlag = itemView.findViewById<ImageView>(R.id.iv_menu_flag)
                    val tvMenuFlag = itemView.findViewById<TextView>(R.id.tv_menu_flag)
                    val valueObject = any as KeyValueObject
                    val useKeyShow = valueObject.useKeyShow
                    val canFocus = valueObject.canFocus
                    val paramValue = valueObject.selected
                    val key = valueObject.key
                    if (key.equals("Temp")) {
                        imgMenuFlag.visibility = View.GONE
                        tvMenuFlag.visibility = View.GONE
                    } else {
                        if (useKeyShow) {
                            tvMenuFlag.text = key
                            tvMenuFlag.visibility = View.VISIBLE
                            imgMenuFlag.visibility = View.GONE
                            if (paramValue)
                                tvMenuFlag.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.theme_color
                                    )
                                )
                            else tvMenuFlag.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.theme_text_color
                                )
                            )
                        } else {
                            if (paramValue)
                                // valueOn and value must be non-null for image entries, or the !!
                                // throws.
                                imgMenuFlag.setImageResource(valueObject.valueOn!!)
                            else imgMenuFlag.setImageResource(valueObject.value!!)
                            imgMenuFlag.visibility = View.VISIBLE
                            tvMenuFlag.visibility = View.GONE
                        }
                        imgMenuFlag.apply {
                            isEnabled = canFocus
                            alpha = if (canFocus) 1f else 0.5f
                        }
                        tvMenuFlag.apply {
                            isEnabled = canFocus
                            alpha = if (canFocus) 1f else 0.5f
                        }
                    }
                }

                // A tap goes through the same path as a slider stop, without the selectParamPos
                // check done in onItemSelected.
                override fun onViewClicked(itemView: View, any: Any, postion: Int) {
                    Log.i(TAG, "onViewClicked selectParamPos: $selectParamPos")
                    // ev/iso/wb/scene
                    selectParam(postion)
                }
            })
        paramSliderLayoutManager = SliderLayoutManagerDebug(
            context,
            if (isPort) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL
        )
        paramSliderLayoutManager.scaleValue = scaleValue
        paramSliderLayoutManager.differLength = true
        paramRecyclerView.apply {
            clipToPadding = false
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        }
        // LinearSnapHelper settles the list with the item nearest the centre centred after a
        // scroll or fling.
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(paramRecyclerView)
        paramRecyclerView.layoutManager = paramSliderLayoutManager
        // The padding of half the screen minus 10dp lets the first and last items reach the
        // centre; a 1080px wide screen at density 3 gives 540 - 30 = 510px on each side.
        if (isPort) {
            val padding =
                DisplayHelper.getScreenWidth(context) / 2 - DisplayHelper.dpToPx(10)
            paramRecyclerView.setPadding(padding, 0, padding, 0)
            paramSliderLayoutManager.padding = padding
        } else {
            val padding =
                DisplayHelper.getScreenHeight(context) / 2 - DisplayHelper.dpToPx(10)
            paramRecyclerView.setPadding(0, padding, 0, padding)
            paramSliderLayoutManager.padding = padding
        }
        paramRecyclerView.adapter = paramAdapter
        // Matches the ev list loaded in init; cur_ev_value must be non-null here.
        scrollToEffect(hi3559DevWorkingManager.cur_ev_value!!)
        paramSliderLayoutManager.callback = object :
            SliderLayoutManagerDebug.OnItemSelectedListener {
            override fun onItemSelected(postion: Int) {
                Log.i(
                    TAG,
                    "------ onItemSelected  selectModePos : $selectParamPos postion： $postion ------- "
                )
                // Skips the position that is already applied, so the snap that follows a
                // successful selection or scrollToEffect sends no second request.
                if (selectParamPos == postion) {
                    return;
                }
                // Cleared first, so that if the request fails or the value is unchanged no stale
                // position is left; it only takes the new index in setParamSuccess.
                selectParamPos = -1
                selectParam(postion)
            }
        }

    }

    /**
     * Sends the value at postion for the current menu unless it equals the value already in
     * effect. Only on success are the selection flags moved to postion, the list redrawn and
     * scrolled, selectParamPos recorded and the cache updated; setParamError leaves the list and
     * the cache as they were.
     */
    override fun selectParam(postion: Int) {
        val param = gerCurMenuEffectParam()
        val menuName =
            menusList.get(opticsCacheDataManager.curMenu).menuName
                val newParam= paramList.get(postion).key!!
        // The comparison is against the cached value for curMenu, not against the selection flags,
        // so a value applied elsewhere and written to the cache is also skipped.
        if (param == newParam) {
            Log.i(TAG, "选择参数和当前生效的参数一致，返回")
            return
        }
        setParam(true,menuName, newParam, object : SetParamsCallback {
            override fun setParamSuccess(effectiveParam: String) {
                paramList.map {
                    it.selected = false
                }
                paramList.get(postion).selected = true
                paramAdapter.notifyDataSetChanged()
                selectParamPos = postion
                paramRecyclerView.smoothScrollToPosition(postion)
                updateEffectParamCache(effectiveParam, postion)
                Log.i(TAG, "参数设置完成,Scroll To :  $postion")
            }

            override fun setParamError(errorMsg: String?) {

            }
        })
    }

    /**
     * Looks up curParam in paramList, stores that index in selectParamPos, scrolls to it and flags
     * it as selected. It does not notify the adapter; setManualMode does that itself afterwards.
     */
    override fun scrollToEffect(curParam: String) {
        val findKeyMapPosition =
            hi3559DevWorkingManager.findKeyMapPosition(curParam, paramList)
        selectParamPos = findKeyMapPosition
        paramRecyclerView.smoothScrollToPosition(findKeyMapPosition)
        paramList.get(findKeyMapPosition).selected = true
    }

    /**
     * Sends one value through the callback overload of setCurParameter; when showLoading is true
     * the loading opens in requesting and closes on every outcome.
     */
    override fun setParam(
        showLoading: Boolean,
        menuName: String,
        setParamValue: String,
        setParamsCallback: SetParamsCallback
    ) {
        Hi3559NewCGIManager.getInstance().setCurParameter(
            hi3559DevWorkingManager.cur_work_mode,
            menuName,
            setParamValue,
            object : HttpRequestCallback<Boolean> {
                override fun requesting() {
                    if (showLoading)
                        ThemeBuilder.getInstance().showLoading("")
                }

                override fun requestSuccess(t: Boolean?) {
                    if (showLoading)
                        ThemeBuilder.getInstance().dismissLoading()
                    // Passes on the requested value, not the response, so the cache records what
                    // was sent; the Boolean result is not checked.
                    setParamsCallback.setParamSuccess(setParamValue)
                }

                // An empty response and an error only close the loading and never reach
                // setParamsCallback, so the caller sees no result for them.
                override fun requestDataEmpty() {
                    if (showLoading)
                        ThemeBuilder.getInstance().dismissLoading()
                }

                override fun requestError(apiException: ApiException) {
                    if (showLoading)
                        ThemeBuilder.getInstance().dismissLoading()
                }
            })

    }
}
