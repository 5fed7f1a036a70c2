package brilenia;

import quizsettings.AdvanceMode;
import quizsettings.FeedbackTiming;

// Ordinal lookup tables for switches over the quiz setting enums.
public abstract class QuestionOrderSwitchMaps 
{
    /**
     * Each ordinal maps to a 1-based case index; an entry left unset stays 0.
     */
    public static final int[] $SwitchMap$quizsettings$FeedbackTiming;
    public static final int[] $SwitchMap$quizsettings$AdvanceMode;

    static {
        int[] timingMap = new int[FeedbackTiming.values().length];
        // NoSuchFieldError is ignored so class loading survives an enum constant that no longer
        // exists.
        try {
            timingMap[FeedbackTiming.AS_I_GO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            timingMap[FeedbackTiming.AT_THE_END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$quizsettings$FeedbackTiming = timingMap;
        int[] modeMap = new int[AdvanceMode.values().length];
        try {
            modeMap[AdvanceMode.AUTOMATIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modeMap[AdvanceMode.MANUAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$quizsettings$AdvanceMode = modeMap;
    }

    public QuestionOrderSwitchMaps()
    {
        super();
    }
}
