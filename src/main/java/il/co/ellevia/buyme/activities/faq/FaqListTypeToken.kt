/*
 * Keeps the full generic type List<NewFaq> so Gson can parse JSON arrays.
 */
package il.co.ellevia.buyme.activities.faq

import com.google.gson.reflect.TypeToken

import il.co.ellevia.buyme.entities.faq.NewFaq

class FaqListTypeToken : TypeToken<List<NewFaq>>()
