// Plain stand-in for the posprinter connection binder (closed vendor SDK, not served): own code.
package net.posprinter.posprinterface;

public interface IMyBinder {
    void ConnectBtPort(String address, TaskCallback callback);

    void DisconnectCurrentPort(TaskCallback callback);

    void WriteSendData(TaskCallback callback, ProcessData data);
}
