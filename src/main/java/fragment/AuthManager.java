package fragment;

/**
 * The user profile fragment's generated injector (the name the profile base casts its component
 * to). Declares no methods: ProfileBaseFragment only checks that the fragment component is one.
 */
public interface AuthManager {
}
