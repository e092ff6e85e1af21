package com.microsoft.clarity.wy

/** The main screen as a tab sees it: O shows the events tab. */
interface f {
    fun O()
}
