/*
 * Callback that receives the chosen filter as a plain string.
 */
package dravatra.me.ralralio.networkhelper

interface FilterClickHandler {
    fun onFilterSelect(selectedFilter: String)
}
