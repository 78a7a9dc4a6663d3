// Stands in for the Dinamic SDK's DinamicTemplate (com.taobao.android.dinamic.tempate): a template the
// download results list; no caller reads a member of it.
package com.taobao.android.dinamic.tempate;

public class DinamicTemplate {
}
