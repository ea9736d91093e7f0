/*
 * Tags each request so one delegate can tell callbacks apart.
 */
package dravatra.me.ralralio.networkhelper

enum class NetworkEnum {
  REQUEST_ALL_CHANNEL_DATA,
  REQUEST_IS_FEATURED_DATA,
  REQUEST_ABOUT_US,
  REQUEST_ABOUT_US_SOCIAL,
  REQUEST_SERVICE_NAMES,
  REQUEST_ANNOUNCEMENT,
  ERROR
}
