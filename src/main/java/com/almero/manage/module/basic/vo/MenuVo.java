/*
 * Holds one menu entry: a display name, an int image value, a position and an unread count. The
 * three-argument constructor leaves unReadCount at 0. The four-argument one sets it as well.
 */
package com.almero.manage.module.basic.vo;

public class MenuVo {
        public String name;
        public int imgae;
        public int postion;
        public int unReadCount;

        public MenuVo(String name, int imgae, int postion) {
                this.name = name;
                this.imgae = imgae;
                this.postion = postion;
        }

        public MenuVo(String name, int imgae, int postion, int unReadCount) {
                this.name = name;
                this.imgae = imgae;
                this.postion = postion;
                this.unReadCount = unReadCount;
        }
}
