/*
 * Data model extending BaseVo that carries a list of URL strings.
 */
package com.almero.manage.module.home.ui.visit.vo;

import com.easyder.wrapper.core.model.BaseVo;

import java.util.List;

public class UploadImageVo extends BaseVo {

    public List<String> urls;
}
