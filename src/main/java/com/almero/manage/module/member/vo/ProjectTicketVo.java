/*
 * Holds a count and a list of item tickets, each with item, source, business number, dates and
 * store scope. Dates and times stay separate strings that nothing here parses.
 */
package com.almero.manage.module.member.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * FileName: ProjectTicketVo
 */
public class ProjectTicketVo extends BaseVo {

    public int total;
    public List<ItemListBean> itemList;

    public static class ItemListBean {

        public int id;
        public int customercode;
        public int donation;
        public String itemcode;
        public String itemname;
        public String source;
        public String businessno;
        public String usedate;
        public String usetime;
        public String createdate;
        public String createtime;
        public String expiredate;
        public int effectivedaynum;
        public String effectiverange;
        public String effectiverangename;
    }
}
