/*
 * Interface constant: one AccountState, created when the interface initializes and shared by all
 * users.
 */
package gms.core;

public interface SharedInstances {
   AccountState helper = new AccountState();
}
