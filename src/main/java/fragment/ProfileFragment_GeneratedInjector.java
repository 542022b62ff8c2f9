/*
 * Empty interface that ProfileLegacyFragment requires its generated component to implement on
 * first attach.
 */
package fragment;

public interface ProfileFragment_GeneratedInjector {
}
