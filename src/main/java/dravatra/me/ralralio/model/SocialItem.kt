/*
 * Holds social links; NetworkHelper builds one per child of "connections".
 */
package dravatra.me.ralralio.model

class SocialItem {
    var facebook: String = ""
    var instagram: String = ""
    var share: String = ""
}
