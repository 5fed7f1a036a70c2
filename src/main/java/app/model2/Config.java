/*
 * Wraps an ActionSetMode built from a list and offers a shared DEFAULT, built from
 * ExamSettings.DEFAULT when the class is first loaded.
 */
package app.model2;

import collect.ActionSetLanguage;
import collect.ActionSetMode;
import collect.ExamSettings;

import java.util.List;

import support.ImageView2;

public final class Config {
    public static final Config DEFAULT;
    public final ActionSetMode options;

    static {
        ActionSetLanguage language = ActionSetMode.LANGUAGE;
        DEFAULT = new Config(ExamSettings.DEFAULT);
        ImageView2.keyFor(0);
        ImageView2.keyFor(1);
    }

    /**
     * Only the ActionSetMode produced by ActionSetMode.from is stored; the list itself is not kept
     * in a field.
     */
    public Config(List list) {
        this.options = ActionSetMode.from(list);
    }
}
