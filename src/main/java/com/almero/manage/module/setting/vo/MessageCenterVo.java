/*
 * Carries one page of messages: total is the full match count and rows holds the entries, each
 * with an id, title, content, state and two timestamps.
 */
package com.almero.manage.module.setting.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * Description：消息中心
 */

public class MessageCenterVo extends BaseVo{

    /**
     * rows : [{"gmtmodified":1512045359000,"state":0,"title":"标题","masterid":3,"id":32,"gmtcreate":1512045359000,"content":"内容"},{"gmtmodified":1511924192000,"state":0,"title":"测试","masterid":3,"id":31,"gmtcreate":1511924192000,"content":"测试"},{"gmtmodified":1511597836000,"state":0,"title":"测试","masterid":3,"id":30,"gmtcreate":1511597836000,"content":"modifymsg"}]
     * total : 3
     */

    public int total;
    /**
     * Separate from total, so its size may be smaller than total.
     */
    public List<RowsBean> rows;

    public static class RowsBean {
        /**
         * gmtmodified : 1512045359000
         * state : 0
         * title : 标题
         * masterid : 3
         * id : 32
         * gmtcreate : 1512045359000
         * content : 内容
         */

        public String gmtmodified;
        public int state;
        public String title;
        public String masterid;
        public int id;
        /**
         * A String even though the sample shows epoch milliseconds such as 1512045359000, so
         * callers must parse it before comparing or formatting times.
         */
        public String gmtcreate;
        public String content;
    }

}
