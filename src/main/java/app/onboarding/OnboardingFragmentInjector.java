package app.onboarding;

/**
 * Generated injector of the onboarding fragment, implemented by the fragment component (DataComponent). Empty: its field injection is
 * inlined where the screen attaches.
 */
public interface OnboardingFragmentInjector {
}
