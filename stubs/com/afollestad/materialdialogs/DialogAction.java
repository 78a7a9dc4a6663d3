// Stand-in for the material-dialogs library's DialogAction (com.afollestad.materialdialogs): the button pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
