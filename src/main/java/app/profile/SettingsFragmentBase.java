/*
 * Empty generic fragment base over BaseFragment, which HiltThemeFragment extends.
 */
package app.profile;

import androidx.viewbinding.ViewBinding;
import ui.base.BaseFragment;

public abstract class SettingsFragmentBase<T extends ViewBinding> extends BaseFragment<T> {
}
