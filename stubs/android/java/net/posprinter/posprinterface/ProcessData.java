// Plain stand-in for the posprinter data source (closed vendor SDK, not served): own code.
package net.posprinter.posprinterface;

import java.util.List;

public interface ProcessData {
    List<byte[]> processDataBeforeSend();
}
