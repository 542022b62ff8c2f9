package ui.tabs

import app.ui.binding.FragmentTabsBinding
import com.google.android.material.button.MaterialButton

// The top lists screen under the names its MenuClickListener gives it.

/** Leaves the screen. */
fun TabsFragment2.navigateBack() = closePage()

/** The toolbar button the period picker opens from (the period selector). */
val FragmentTabsBinding.menuButton: MaterialButton
    get() = sourceSelector
