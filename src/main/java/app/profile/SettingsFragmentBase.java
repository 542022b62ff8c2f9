package app.profile;

import ui.base.BaseFragment;

/**
 * Adds nothing to BaseFragment. It only gives HiltThemeFragment a distinct parent type.
 */
public abstract class SettingsFragmentBase<T extends I0.a_2> extends BaseFragment<T> {
}
