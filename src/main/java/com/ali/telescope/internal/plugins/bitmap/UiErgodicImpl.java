/*
 * Walks a view tree depth-first, handing each view to the analyzer before its children. The walk
 * starts from the view with the platform content id when the root contains one, and otherwise from
 * the root itself.
 */
package com.ali.telescope.internal.plugins.bitmap;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public class UiErgodicImpl implements UiErgodic {
    private final UiAnalyzer uiAnalyzer;

    public UiErgodicImpl(UiAnalyzer uiAnalyzer) {
        this.uiAnalyzer = uiAnalyzer;
    }

    @Override
    public void ergodic(View rootView) {
        View contentView = null;
        if (ID.CONTENT_ID != -1) {
            contentView = rootView.findViewById(ID.CONTENT_ID);
        }
        rootView = null != contentView ? contentView : rootView;
        innerErgodic(rootView);
    }

    private static class ID {
        private static int CONTENT_ID;

        static {
            // This block runs once, on the first access to ID inside ergodic, so Global must
            // already hold a context at that point. If the lookup throws, -1 is stored and the
            // whole root is walked.
            Resources resources = Global.instance().context().getResources();
            try {
                CONTENT_ID = resources.getIdentifier(
                        "content",
                        "id",
                        "android"
                );
            } catch (Throwable throwable) {
                CONTENT_ID = -1;
            }
        }

    }


    private void innerErgodic(View root) {
        uiAnalyzer.analysis(root);
        if (root instanceof ViewGroup) {
            ViewGroup rootGroup = (ViewGroup) root;
            int count = rootGroup.getChildCount();
            for (int index = 0; index < count; index++) {
                View child = rootGroup.getChildAt(index);
                // A null child ends the loop, so the remaining siblings in that group are skipped.
                if (null == child) {
                    break;
                }
                innerErgodic(child);
            }
        }
    }
}
