/*
 * Keeps the List<FileContent> generic type at runtime for Gson deserialization.
 */
package il.co.ellevia.buyme.fragments.purchaseflow

import com.google.gson.reflect.TypeToken
import il.co.ellevia.buyme.entities.common.FileContent

class FileContentListType: TypeToken<List<FileContent>>() {
}
