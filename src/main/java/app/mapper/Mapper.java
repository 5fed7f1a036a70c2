/*
 * Single-method contract that converts an ActionSetDayStreak into a SetPremiumAccess.
 */
package app.mapper;

import app.premium.SetPremiumAccess;
import app.streak.ActionSetDayStreak;

public interface Mapper {
    SetPremiumAccess map(ActionSetDayStreak action);
}
