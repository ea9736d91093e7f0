/*
 * Receives each fetch's outcome untyped; implementers must cast according to requestType.
 */
package dravatra.me.ralralio.networkhelper

interface NetworkResponseDelegate {
  fun onSuccess(requestType: NetworkEnum, response: Any)
  fun onError(requestType: NetworkEnum, error: Any)
}
