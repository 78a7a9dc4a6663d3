/*
 * Plain holder for one download outcome: templates grouped into five lists, plus a boolean
 * fromCache flag.
 */
package com.taobao.android.dinamic.tempate;

import java.util.ArrayList;

public class TemplateDownloadResult {
    public ArrayList<DinamicTemplate> addedTemplates;
    public ArrayList<DinamicTemplate> failedTemplates;
    public boolean fromCache;
    public ArrayList<DinamicTemplate> removedTemplates;
    public ArrayList<DinamicTemplate> unchangedTemplates;
    public ArrayList<DinamicTemplate> updatedTemplates;
}
