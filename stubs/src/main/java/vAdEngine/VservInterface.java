/*
 * Stand-in for the Vserv ad SDK's VservInterface: the callbacks a MIDlet gives VservManager.
 */
package vAdEngine;

public interface VservInterface {
    void constructorMainApp();

    void startMainApp();

    void resumeMainApp();
}
