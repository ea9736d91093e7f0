/*
 * Holds one channel entry. Firebase fills its properties by name, and NetworkHelper then sets the
 * featured and favourite flags itself.
 */
package dravatra.me.ralralio.model

import com.google.firebase.database.PropertyName

class NetworkItem {
  var description: String = ""
  var fExtension: String = ""
  var isFeatured: Boolean = false
  var keyWords: String = ""
  var network: String = ""
  var networkName: String = ""
  var squareLogo: String = ""
  var videoURL: String = ""
  var isFavourite: Boolean = false
  var logoImage: String = ""
  /**
   * The stored key contains spaces and a dash, so both accessors are mapped to it explicitly.
   */
  @get:PropertyName("logoImage - 2")
  @set:PropertyName("logoImage - 2")
  var logoImageTwo: String = ""
  var logoImageURL: String = ""

  /**
   * Only the exact, lowercase m3u8 extension counts as playable.
   */
  val isFormatSupportedByVideoPlayer: Boolean
    get() = this.fExtension == "m3u8"

  override fun toString(): String {
    return "NetworkItem(description='$description', fExtension='$fExtension', isFeatured=$isFeatured, keyWords='$keyWords', network='$network', networkName='$networkName', squareLogo='$squareLogo', videoURL='$videoURL', isFavourite=$isFavourite, logoImage='$logoImage')"
  }
}
