package app.share

/** How a referral link was shared; reported as the "referralAction" property of "Referral Shared". */
enum class ShareMethod(val value: String) {
    SHARE_BUTTON("Share Button"),
    COPY_LINK("Copy Link"),
}
