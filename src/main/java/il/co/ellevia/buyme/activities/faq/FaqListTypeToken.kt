package il.co.ellevia.buyme.activities.faq

import com.google.gson.reflect.TypeToken as a

import il.co.ellevia.buyme.entities.faq.NewFaq

/**
 * Fixes List<NewFaq> as the type argument; FaqActivity passes its type.
 */
class FaqListTypeToken : a<List<NewFaq>>()
