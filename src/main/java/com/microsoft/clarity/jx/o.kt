package com.microsoft.clarity.jx

import il.co.ellevia.buyme.entities.brands.Category

/** Accepted-brands list: the sub-category chips of the chosen category. */
data class o(val categoryId: Int, val subCategories: ArrayList<Category.SubCategory>) : a
