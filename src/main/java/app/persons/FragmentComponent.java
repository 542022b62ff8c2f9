package app.persons;

/**
 * Generated injector of the person list fragment, implemented by the fragment component (DataComponent). Empty: the
 * fragment has no injected fields.
 */
public interface FragmentComponent {
}
