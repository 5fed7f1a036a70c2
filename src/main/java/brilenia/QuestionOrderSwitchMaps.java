/*
 * Builds two int tables, indexed by enum ordinal, that turn StepMode and SyncMode constants into
 * case numbers 1 and 2 for switch statements; any ordinal not listed stays 0.
 */
package brilenia;

import app.model.SyncMode;
import app.model.StepMode;

// Ordinal lookup tables for switches over the quiz setting enums.
public abstract class QuestionOrderSwitchMaps 
{
    public static final int[] $SwitchMap$quizsettings$FeedbackTiming;
    public static final int[] $SwitchMap$quizsettings$AdvanceMode;

    static {
        int[] timingMap = new int[StepMode.values().length];
        // Each entry has its own try, so a constant missing at run time leaves only that slot at 0
        // and the other entries still fill.
        try {
            timingMap[StepMode.AS_I_GO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            timingMap[StepMode.AT_THE_END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$quizsettings$FeedbackTiming = timingMap;
        int[] modeMap = new int[SyncMode.values().length];
        try {
            modeMap[SyncMode.AUTOMATIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modeMap[SyncMode.MANUAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$quizsettings$AdvanceMode = modeMap;
    }

    public QuestionOrderSwitchMaps()
    {
        super();
    }
}
