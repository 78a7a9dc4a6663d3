// Stand-in for the material-dialogs library's Theme (com.afollestad.materialdialogs).
package com.afollestad.materialdialogs;

public enum Theme {
    LIGHT, DARK
}
