// Plain stand-in for the posprinter task callback (closed vendor SDK, not served): own code.
package net.posprinter.posprinterface;

public interface TaskCallback {
    void OnSucceed();

    void OnFailed();
}
