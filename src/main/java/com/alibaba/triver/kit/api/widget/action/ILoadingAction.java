package com.alibaba.triver.kit.api.widget.action;

/** The app's loading screen item: its progress and whether its logo shows. */
public interface ILoadingAction {
    void showProgress();

    void hideProgress();

    /**
     * Takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    void setLogoVisibility(int visibility);
}
