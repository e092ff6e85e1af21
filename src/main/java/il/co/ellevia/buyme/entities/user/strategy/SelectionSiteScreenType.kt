package il.co.ellevia.buyme.entities.user.strategy

/**
 * The screen to open once a selection-site code has been confirmed.
 */
enum class SelectionSiteScreenType {
    UnviewedGiftActivity,
    GiftToSelectFromInstitution,
    GiftToSelectFromInstitutionForVoucher,
    GiftIGaveActivity,
    ReceivedGiftActivity
}
