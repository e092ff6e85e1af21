/*
 * Marks recommended-category types that can be selected, and requires every one of them to be
 * Parcelable.
 */
package il.co.ellevia.buyme.entities.recommendedCategories;

import android.os.Parcelable;

public interface RecommendedCategorySelectable extends Parcelable {

}
