package il.co.ellevia.buyme.activities.gifts

import kotlinx.coroutines.delay

// Coroutine run after brands were loaded for the supplier: waits 100ms,
// then calls the activity's handleHeaderHeightRefresh.
/**
 * корутина, которая после загрузки брендов поставщика ждёт 100мс и вызывает handleHeaderHeightRefresh()
 */
suspend fun brandsReloadCoroutine(activity: SupplierAcceptFilterPageActivity) {
    // Wait 100ms before the refresh
    delay(100L)
    // If the coroutine is cancelled during the delay, delay throws and the refresh never runs.
    SupplierAcceptFilterPageActivity.handleHeaderHeightRefresh(activity)
}
