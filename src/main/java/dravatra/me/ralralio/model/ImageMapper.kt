/*
 * Maps string keys to Android mipmap resource ids for logo images. The table is filled once, when
 * the object is first used, and it is exposed only as a read-only Map view.
 */
package dravatra.me.ralralio.model

import dravatra.me.ralralio.R

object ImageMapper {

  /**
   * Lookups match keys exactly and are case-sensitive, and an unknown key returns null from the
   * map.
   */
  private val mutableBackgroundImageMap = mutableMapOf<String, Int>().apply {
    put("3abn_logo", R.mipmap.three_abn_logo)
    put("adtv_logo", R.mipmap.adtv_logo)
    put("ad_logo", R.mipmap.ad_logo)
    put("aftv_logo", R.mipmap.aftv_logo)
    put("bettertv_logo", R.mipmap.bettertv_logo)
    put("betterlife_logo", R.mipmap.betterlife_logo)
    put("bmtv_logo", R.mipmap.bmtv_logo)
    put("bolftv_logo", R.mipmap.bolftv_logo)
    put("d2d_logo", R.mipmap.d2d_logo)
    put("hope_logo", R.mipmap.hope_logo)
    put("hopechannel_logo", R.mipmap.hopechannel_logo)
    put("llbnhl_logo", R.mipmap.llbnhl_logo)
    put("llbnhw_logo", R.mipmap.llbnhw_logo)
    put("llbntv_logo", R.mipmap.llbntv_logo)
    put("proclaim_logo", R.mipmap.proclaim_logo)
    put("sumtv_logo", R.mipmap.sumtv_logo)
    put("slstv_logo", R.mipmap.slstv_logo)
    put("safetv_logo", R.mipmap.safetv_logo)
    put("missiontv_logo", R.mipmap.missiontv_logo)
    put("sumtvlatino_logo", R.mipmap.sumtvlatino_logo)
    put("lstv_logo", R.mipmap.lstv_logo)
  }

  /**
   * Returns the same backing map typed as read-only, so callers cannot add entries through it.
   */
  val backgroundImageMap: Map<String, Int> get() = mutableBackgroundImageMap

}
