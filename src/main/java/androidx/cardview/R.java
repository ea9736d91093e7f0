package androidx.cardview;

public final class R {
   private R() {}
   public static final class attr {
     private attr() {}
 
     public static final int cardBackgroundColor = 0x7f03006a;
     public static final int cardCornerRadius = 0x7f03006b;
     public static final int cardElevation = 0x7f03006c;
     public static final int cardMaxElevation = 0x7f03006e;
     public static final int cardPreventCornerOverlap = 0x7f03006f;
     public static final int cardUseCompatPadding = 0x7f030071;
     public static final int cardViewStyle = 0x7f030072;
     public static final int contentPadding = 0x7f0300b0;
     public static final int contentPaddingBottom = 0x7f0300b1;
     public static final int contentPaddingLeft = 0x7f0300b2;
     public static final int contentPaddingRight = 0x7f0300b3;
     public static final int contentPaddingTop = 0x7f0300b4;
   }
   public static final class color {
     private color() {}
 
     public static final int cardview_dark_background = 0x7f05002d;
     public static final int cardview_light_background = 0x7f05002e;
     public static final int cardview_shadow_end_color = 0x7f05002f;
     public static final int cardview_shadow_start_color = 0x7f050030;
   }
   public static final class dimen {
     private dimen() {}
 
     public static final int cardview_compat_inset_shadow = 0x7f06004b;
     public static final int cardview_default_elevation = 0x7f06004c;
     public static final int cardview_default_radius = 0x7f06004d;
   }
   public static final class style {
     private style() {}
 
     public static final int Base_CardView = 0x7f10000b;
     public static final int CardView = 0x7f1000c2;
     public static final int CardView_Dark = 0x7f1000c3;
     public static final int CardView_Light = 0x7f1000c4;
   }
   public static final class styleable {
     private styleable() {}
 
     public static final int CardView_android_minHeight = 1; // 0x00000001
     public static final int CardView_android_minWidth = 0; // 0x00000000
     public static final int CardView_cardBackgroundColor = 2; // 0x00000002
     public static final int CardView_cardCornerRadius = 3; // 0x00000003
     public static final int CardView_cardElevation = 4; // 0x00000004
     public static final int CardView_cardMaxElevation = 5; // 0x00000005
     public static final int CardView_cardPreventCornerOverlap = 6; // 0x00000006
     public static final int CardView_cardUseCompatPadding = 7; // 0x00000007
     public static final int CardView_contentPadding = 8; // 0x00000008
     public static final int CardView_contentPaddingBottom = 9; // 0x00000009
     public static final int CardView_contentPaddingLeft = 10; // 0x0000000a
     public static final int CardView_contentPaddingRight = 11; // 0x0000000b
     public static final int CardView_contentPaddingTop = 12; // 0x0000000c
 
     public static final int[] CardView = {
       0x0101013f, 0x01010140, 0x7f03006a, 0x7f03006b,
       0x7f03006c, 0x7f03006e, 0x7f03006f, 0x7f030071,
       0x7f0300b0, 0x7f0300b1, 0x7f0300b2, 0x7f0300b3,
       0x7f0300b4
     };
   }
 }
