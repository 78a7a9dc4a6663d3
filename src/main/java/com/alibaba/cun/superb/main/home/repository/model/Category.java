/*
 * A category record of two public String fields, an id and a name, each tagged with
 * @ChartOptionKey under its own name.
 */
package com.alibaba.cun.superb.main.home.repository.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.ChartOptionKey;

public class Category implements IMTOPDataObject{

    /**
     * 分类id
     */
    @ChartOptionKey(b = "categoryId")
    public String categoryId;
    /**
     * 分类名称
     */
    @ChartOptionKey(b = "categoryName")
    public String categoryName;

}
