// Stand-in for the image-search SDK's preview manager: only the direction the preview pops up in.
package com.etao.imagesearch.component.preview;

public class PreviewManager {
    public enum Direction {
        up, down
    }
}
