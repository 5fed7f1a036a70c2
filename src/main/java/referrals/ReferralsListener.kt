package referrals

/** Navigator of the referrals screen. */
interface ReferralsListener
