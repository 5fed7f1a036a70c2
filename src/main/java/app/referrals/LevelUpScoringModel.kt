package app.referrals

import android.content.res.Resources

/** What the Level Up scoring screen reads its title and subtitle texts from. */
class LevelUpScoringModel(val resources: Resources)
