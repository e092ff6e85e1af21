/*
 * Parcelable bundle of text and animation references for one onboarding screen; header and
 * secondaryAnimation may be absent.
 */
package il.co.ellevia.buyme.entities.home

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OnBoardingData(
    val header: String?,
    val title: String,
    val details: String,
    val mainAnimation: String,
    val secondaryAnimation: String?
): Parcelable
