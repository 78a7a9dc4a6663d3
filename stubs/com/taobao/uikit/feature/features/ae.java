// Stands in for a uikit image feature (com.taobao.uikit.feature.features.ae, an obfuscated name) that
// TUrlImageView.addFeature takes to round the image; the stand-in has no drawing of its own.
package com.taobao.uikit.feature.features;

public class ae {
}
