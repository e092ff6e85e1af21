package com.microsoft.clarity.constants

/** Parts of supplier names whose purchases take a special path. */
object SupplierConstants {
    /** Contained in the name of a supplier whose gifts need delivery options. */
    const val VAZA_SUPPLIER = com.microsoft.clarity.ny.b.n

    /** Start of the name of a supplier whose purchases are reported apart. */
    const val ITMOMZ_SUPPLIER = "Itmomz"
}
