/*
 * Reads the captured log file line by line into one text view inside a scroll view, once, when the
 * screen is created. Nothing reloads it afterwards, so lines written later appear only when the
 * screen is opened again.
 */
package com.alibaba.triver.tools;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Shows the log lines the analyzer captured for the current app (the LOG file of LogcatCaptureTask).
 */
public class LogcatListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        StringBuilder lines = new StringBuilder();
        // The LOG file sits in a subdirectory of the app's cache directory.
        File logFile = new File(new File(getCacheDir(), com.alibaba.ariver.commonability.file.l.c("currentApp")), "LOG");
        // Try-with-resources closes the reader whether the loop ends normally or throws.
        try (BufferedReader reader = new BufferedReader(new FileReader(logFile))) {
            for (String line; (line = reader.readLine()) != null; ) {
                lines.append(line).append('\n');
            }
        } catch (IOException e) {
            // On a read failure, such as a missing file, the exception's message is shown after
            // any lines already read; a null message appends the text "null".
            lines.append(e.getMessage());
        }
        text.setText(lines);
        // The scroll view lets a log longer than the screen be scrolled.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
