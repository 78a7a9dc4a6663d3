/*
 * A single shared instance builds the host's tabs from an ini file in the app's assets and keeps
 * their buttons in step with the selected tab. bindTabs must run first: it stores the navigator
 * and host, then adds a navigator tab and a radio button for each loadable section. switchTab
 * selects by position, and release drops the references.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.taobao.cun.ui.TabManager;

import org.ini4j.Config;
import org.ini4j.Ini;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The ini tab host's tabs: one per [tab] section of main_tabs_config.ini (tag, title, fragment;
 * any other key goes to the fragment as a string argument). Each tab gets a button in the host's
 * tab bar; a press switches to it. A tab whose fragment class is not in the app is left out.
 */
public class TabController {

    private static final String CONFIG_FILE = "main_tabs_config.ini";

    private static TabController instance;

    /**
     * One button per tab that was added; a skipped section takes no slot, so positions count only
     * loaded tabs.
     */
    private final List<RadioButton> buttons = new ArrayList<RadioButton>();
    private TabManager navigator;
    private Activity host;

    public static synchronized TabController getInstance() {
        if (instance == null) {
            instance = new TabController();
        }
        return instance;
    }

    public void bindTabs(ViewGroup radioGroup, TabManager navigator, Activity activity) {
        this.navigator = navigator;
        this.host = activity;
        buttons.clear();
        for (Map<String, String> tab : loadTabs(activity)) {
            Class<?> fragmentClass;
            try {
                // A section without a fragment key makes forName throw too, so that tab is skipped
                // like an unknown class.
                fragmentClass = Class.forName(tab.get("fragment"));
            } catch (Exception e) {
                Logger.e("TabController", "tab left out: " + tab.get("fragment"));
                continue;
            }
            Bundle args = new Bundle();
            // Every key, tag, title and fragment included, is passed as a string argument.
            for (Map.Entry<String, String> entry : tab.entrySet()) {
                args.putString(entry.getKey(), entry.getValue());
            }
            navigator.addTab(tab.get("tag"), fragmentClass, true, args, null);
            // Taken before the add, so the first kept tab is 0, the second 1, whatever was skipped
            // between them.
            final int index = buttons.size();
            RadioButton button = new RadioButton(activity);
            button.setText(tab.get("title"));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab(index, null);
                }
            });
            radioGroup.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            buttons.add(button);
        }
    }

    public void switchTab(int index, Intent intent) {
        if (navigator == null || index < 0 || index >= buttons.size()) {
            return;
        }
        navigator.selectTabAt(index, intent);
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setChecked(i == index);
        }
    }

    public void release(Activity activity) {
        // Only the activity that last bound the tabs can clear them, so a late release from an
        // older screen leaves a newer binding intact.
        if (host == activity) {
            buttons.clear();
            navigator = null;
            host = null;
        }
    }

    private static List<Map<String, String>> loadTabs(Activity activity) {
        List<Map<String, String>> tabs = new ArrayList<Map<String, String>>();
        try {
            Config config = Config.getGlobal().clone();
            // Multi-section mode keeps every [tab] section; the global config is cloned so it
            // stays unchanged.
            config.setMultiSection(true);
            Ini ini = new Ini();
            ini.setConfig(config);
            ini.load(activity.getAssets().open(CONFIG_FILE));
            List<? extends Map<String, String>> sections = ini.getAll("tab");
            if (sections != null) {
                tabs.addAll(sections);
            }
        } catch (Exception e) {
            Logger.e("TabController", "no tabs: " + e.getMessage());
        }
        return tabs;
    }
}
