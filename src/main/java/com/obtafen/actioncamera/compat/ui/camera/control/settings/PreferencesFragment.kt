/*
 * One page of the settings dialog. It lists the preferences of its type from the view model, sends
 * user changes back, and shows nested content in a container that has a back button. The fragment
 * is the adapter's change listener and also the (Boolean) -> Unit callback given to
 * preferenceChange. viewModel and type must be set before onViewInit; with a null viewModel the
 * list stays empty.
 */
package com.obtafen.actioncamera.compat.ui.camera.control.settings

import android.view.View
import android.view.ViewGroup
import com.obtafen.actioncamera.R
import com.obtafen.actioncamera.compat.ui.camera.control.ControlViewModel
import com.obtafen.actioncamera.compat.ui.camera.preferences.PreferenceAdapter
import com.obtafen.coreManager.base.ViewPagerFragment
import com.obtafen.coreManager.camrea.preferences.Preference
import com.obtafen.coreManager.widget.NiceLinearLayoutManager
import kotlinx.android.synthetic.main.frg_preferences.*

class PreferencesFragment : ViewPagerFragment(), Preference.PreferenceChangeEvent,
    ((Boolean) -> Unit) {
    var viewModel: ControlViewModel? = null
    var type: Int = -1
    private lateinit var adapter: PreferenceAdapter
    // Called back by preferenceChange; true makes the view model recompute enabled states, then
    // the list redraws.
    override fun invoke(updateUI: Boolean) {
        if (updateUI) {
            viewModel?.updatePreferenceEnableState(adapter.data) {
                adapter.notifyDataSetChanged()
            }
        }
    }

    // Changes flagged as restores are ignored, so only user changes reach the view model; a null
    // preference throws.
    override fun onPreferenceChange(preference: Preference?, restore: Boolean) {
        if (!restore) {
            viewModel?.preferenceChange(preference!!, type, this)
        }
    }

    override fun onViewInit() {
        super.onViewInit()
        adapter = PreferenceAdapter(fragmentContainer, this)
        viewRecyclerView.layoutManager = NiceLinearLayoutManager(context)
        viewRecyclerView.adapter = adapter
        // Clearing the container fires onChildViewRemoved, which hides this button again.
        viewBack.setOnClickListener {
            fragmentContainer.removeAllViews()
            viewRecyclerView.visibility = View.VISIBLE
        }
        fragmentContainer.setOnHierarchyChangeListener(object :
            ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewRemoved(parent: View, child: View) {
                viewBack.visibility = View.GONE
            }

            override fun onChildViewAdded(parent: View, child: View) {
                viewBack.visibility = View.VISIBLE
            }

        })
        viewModel?.let {
            // The title comes back at once, while the list arrives through the callback.
            val title = it.getPreferences(type) { list ->
                adapter.submitList(list)
            }
            viewTitle.setText(title)
        }
    }

    override fun layout(): Int {
        return R.layout.frg_preferences
    }
}
