// Stand-in for the wrapper framework's BaseVo (not served by any registry): own code written from the app's calls.
package com.easyder.wrapper.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * Base of every reply model. A reply whose payload is a JSON array is parsed as a list of
 * elementType() and handed to setDataList.
 */
public class BaseVo implements Serializable {

    public Class<?> elementType() {
        return null;
    }

    public void setDataList(List<?> list) {
    }
}
